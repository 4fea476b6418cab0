/*
 * Holds one banner record as plain mutable state. Each private field has a public setter that
 * stores the value unchanged and a getter that returns it. No value is validated, derived from
 * another field or shared between instances.
 */
package com.syterex.medicalapparatus.bean;

public class BannerBean {

    /**
     * String fields start null and int fields start 0 until a setter runs. For example, getProId
     * returns 0 both when it was never set and when 0 was stored, so callers cannot tell the two
     * apart.
     */
    private String ImageUrl;
    private int Type;
    private String LinkUrl;
    private int ProId;
    private String PcUsername;
    private String CompanyName;
    private int LeiXin;
    private String LinkText;
    private String Subject;
    private String comp_logo;
    private String MaiDian;
    private String danwei;
    private String danwei_sc;

    public String getComp_logo() {
        return comp_logo;
    }

    public void setComp_logo(String comp_logo) {
        this.comp_logo = comp_logo;
    }

    public String getMaiDian() {
        return MaiDian;
    }

    /**
     * The parameter differs from the field only in case, and Java names are case-sensitive. The
     * bare name MaiDian therefore still resolves to the field, and no this. prefix is needed.
     */
    public void setMaiDian(String maiDian) {
        MaiDian = maiDian;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getDanwei_sc() {
        return danwei_sc;
    }

    public void setDanwei_sc(String danwei_sc) {
        this.danwei_sc = danwei_sc;
    }

    public void setLeiXin(int leiXin) {
        LeiXin = leiXin;
    }

    public int getLeiXin() {
        return LeiXin;
    }

    public void setLinkText(String linkText) {
        LinkText = linkText;
    }

    public String getLinkText() {
        return LinkText;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    /**
     * Type and LeiXin are separate int fields, and neither setter checks range, so any int,
     * including a negative one, is kept exactly as given.
     */
    public void setType(int type) {
        Type = type;
    }

    public int getType() {
        return Type;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setProId(int proId) {
        ProId = proId;
    }

    public int getProId() {
        return ProId;
    }

    public void setPcUsername(String pcUsername) {
        PcUsername = pcUsername;
    }

    public String getPcUsername() {
        return PcUsername;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyName() {
        return CompanyName;
    }
}
