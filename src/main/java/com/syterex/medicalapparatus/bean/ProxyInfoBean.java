/*
 * Holds one record as plain mutable data: two int ids, several descriptive strings and a list of
 * KeShiInfo entries, all set and read through accessors that do no validation. The keshi string
 * and the KeShiInfo list are independent fields, so nothing keeps them consistent. Unlike
 * ProductBean, this class does not implement Serializable.
 */
package com.syterex.medicalapparatus.bean;

import java.util.List;

public class ProxyInfoBean {

    /**
     * A non-static inner class, so each instance is bound to an enclosing ProxyInfoBean.
     * setClassName assigns the field without this., which works because the parameter's case
     * differs from the field's.
     */
    public class KeShiInfo {
        private int id;
        private String ClassName;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

    }

    /**
     * Id : 1
     * UserId : 4419
     * daili_sort : 病房资料书籍电子书 护理电子书
     * daili_type : 零售/批发/团购
     * qudao : 综合中间商 网上商城 电子商务 微商代理
     * czd : 北京,湖北
     * keshi : 内科,外科
     * AddTime : 2015-10-09 10:15:53
     */


    private int Id;
    /**
     * Strings such as czd and keshi are stored whole, exactly as given; nothing splits them into
     * parts. AddTime is likewise kept as text and not parsed.
     */
    private int UserId;
    private String daili_sort;
    private String daili_type;
    private String qudao;
    private String czd;
    private String keshi;
    private String AddTime;
    private List<KeShiInfo> KeShiInfo;

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return Id;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setDaili_sort(String daili_sort) {
        this.daili_sort = daili_sort;
    }

    public String getDaili_sort() {
        return daili_sort;
    }

    public void setDaili_type(String daili_type) {
        this.daili_type = daili_type;
    }

    public String getDaili_type() {
        return daili_type;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public String getQudao() {
        return qudao;
    }

    public void setCzd(String czd) {
        this.czd = czd;
    }

    public String getCzd() {
        return czd;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    public List<KeShiInfo> getKeShiInfo() {
        return KeShiInfo;
    }

    /**
     * Stores the list reference as given, not a copy. The field shares its name with the KeShiInfo
     * class, so inside this method the bare name refers to the field.
     */
    public void setKeShiInfo(List<KeShiInfo> keShiInfo) {
        KeShiInfo = keShiInfo;
    }

}
