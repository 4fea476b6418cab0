package com.syterex.medicalapparatus.bean;

/**
 * One city of a province, as the city list returns it ({"CityName": "..."}).
 */
public class CityBean {

    private String CityName;

    public CityBean(String cityName) {
        CityName = cityName;
    }

    public String getCityName() {
        return CityName;
    }
}
