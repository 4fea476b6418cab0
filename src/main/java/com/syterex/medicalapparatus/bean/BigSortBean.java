/*
 * Carries three independent values, an int ClassID, a String ClassName and an int ClassNum, each
 * settable and readable with no checks tying one to another.
 */
package com.syterex.medicalapparatus.bean;

public class BigSortBean {

    private int ClassID;
    private String ClassName;
    private int ClassNum;


    public void setClassNum(int classNum) {
        ClassNum = classNum;
    }

    public int getClassNum() {
        return ClassNum;
    }

    public void setClassID(int classID) {
        ClassID = classID;
    }

    public int getClassID() {
        return ClassID;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }
}
