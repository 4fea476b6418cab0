package com.syterex.medicalapparatus.bean;

/**
 * One hospital department (科室), as the department list returns it ({"Id": 1, "ClassName": "..."}).
 */
public class KeshiBean {

    private int Id;
    private String ClassName;

    public int getId() {
        return Id;
    }

    public String getClassName() {
        return ClassName;
    }
}
