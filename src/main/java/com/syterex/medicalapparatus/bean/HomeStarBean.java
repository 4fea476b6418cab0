/*
 * Carries one option with a parameter name/value pair and a list of ad entries, each entry held in
 * the inner AdInfoList type. Both types implement Serializable and expose each private field
 * through a plain getter and setter with no checks.
 */
package com.syterex.medicalapparatus.bean;

import java.io.Serializable;
import java.util.List;

public class HomeStarBean implements Serializable {
    private String OptionName;
    /**
     * The field shares its name with the nested type, but in type positions AdInfoList still
     * resolves to the class, so this is a list of entries.
     */
    private List<AdInfoList> AdInfoList;
    private String ParameterName;
    private String ParameterValue;


    public String getOptionName() {
        return OptionName;
    }

    public void setOptionName(String optionName) {
        OptionName = optionName;
    }

    public java.util.List<AdInfoList> getAdInfoList() {
        return AdInfoList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getAdInfoList.
     */
    public void setAdInfoList(java.util.List<AdInfoList> adInfoList) {
        AdInfoList = adInfoList;
    }

    public String getParameterName() {
        return ParameterName;
    }

    public void setParameterName(String parameterName) {
        ParameterName = parameterName;
    }

    public String getParameterValue() {
        return ParameterValue;
    }

    public void setParameterValue(String parameterValue) {
        ParameterValue = parameterValue;
    }

    /**
     * This class is non-static, so each entry keeps a hidden reference to a HomeStarBean and must
     * be created through one, as outer.new AdInfoList(). Serializing an entry also writes that
     * enclosing object.
     */
    public class AdInfoList implements Serializable {
        private int Type;
        private String ImageUrl;
        private String CompanyName;
        /**
         * Held as a bare int with no range check, and it stays 0 until set.
         */
        private int LeiXin;
        private String PcUsername;
        private String comp_logo;
        private String company;
        private String LinkText;

        public String getLinkText() {
            return LinkText;
        }

        public void setLinkText(String linkText) {
            LinkText = linkText;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public int getLeiXin() {
            return LeiXin;
        }

        public void setLeiXin(int leiXin) {
            LeiXin = leiXin;
        }

        public String getPcUsername() {
            return PcUsername;
        }

        public void setPcUsername(String pcUsername) {
            PcUsername = pcUsername;
        }

        public String getComp_logo() {
            return comp_logo;
        }

        public void setComp_logo(String comp_logo) {
            this.comp_logo = comp_logo;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }


    }
}
