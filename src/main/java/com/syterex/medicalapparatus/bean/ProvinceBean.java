package com.syterex.medicalapparatus.bean;

/**
 * One province, as the province list returns it ({"ProvinceName": "..."}).
 */
public class ProvinceBean {

    private String ProvinceName;

    public ProvinceBean(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }
}
