/*
 * Holds one record of independent mutable fields with paired setters and getters. Nothing is
 * computed, validated or shared between instances, so the object only carries what a caller stores
 * in it.
 */
package com.syterex.medicalapparatus.bean;

public class ChannelLibraryBean {
    /**
     * Id and UserId are separate ints that default to 0. Nothing ties one to the other or checks
     * that either is positive.
     */
    private int Id;
    private int UserId;
    private String daili_sort;
    private String daili_type;
    private String qudao;
    private String czd;
    private String keshi;
    private String AccountName;
    private String PcUsername;
    private String NimID;
    private String HeadImg;
    private String RealName;
    /**
     * IsOpen is a primitive boolean and defaults to false, so a value that was never set reads the
     * same as an explicit false through getIsOpen.
     */
    private boolean IsOpen;
    private String LinkTel;
    private String JieShao;
    private String Company;
    private String Province;
    private String city;
    private String LastRequestTime;

    public void setId(int id) {
        Id = id;
    }

    public int getId(){
        return Id;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getUserId(){
        return UserId;
    }

    public void setDaili_sort(String daili_sort) {
        this.daili_sort = daili_sort;
    }

    public String getDaili_sort(){
        return daili_sort;
    }

    public void setDaili_type(String daili_type) {
        this.daili_type = daili_type;
    }

    public String getDaili_type(){
        return daili_type;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public String getQudao(){
        return qudao;
    }

    public void setCzd(String czd) {
        this.czd = czd;
    }

    public String getCzd(){
        return czd;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getKeshi(){
        return keshi;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so the this. prefix is what
     * makes the assignment reach the field. Without it the setter would only reassign its own
     * parameter and the field would stay null.
     */
    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getAccountName(){
        return AccountName;
    }

    public void setPcUsername(String PcUsername) {
        this.PcUsername = PcUsername;
    }

    public String getPcUsername(){
        return PcUsername;
    }

    public void setNimID(String NimID) {
        this.NimID = NimID;
    }

    public String getNimID(){
        return NimID;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getHeadImg(){
        return HeadImg;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getRealName(){
        return RealName;
    }

    /**
     * The getter uses the get prefix rather than is. Under JavaBeans introspection, getIsOpen and
     * setIsOpen therefore pair as a boolean property named isOpen.
     */
    public void setIsOpen(boolean IsOpen) {
        this.IsOpen = IsOpen;
    }

    public boolean getIsOpen(){
        return IsOpen;
    }

    public void setLinkTel(String LinkTel) {
        this.LinkTel = LinkTel;
    }

    public String getLinkTel(){
        return LinkTel;
    }

    public void setJieShao(String JieShao) {
        this.JieShao = JieShao;
    }

    public String getJieShao(){
        return JieShao;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getCompany(){
        return Company;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getProvince(){
        return Province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity(){
        return city;
    }

    /**
     * LastRequestTime is kept as a String and never parsed. Whatever text is stored comes back
     * unchanged, and an empty or malformed value is not rejected.
     */
    public void setLastRequestTime(String LastRequestTime) {
        this.LastRequestTime = LastRequestTime;
    }

    public String getLastRequestTime(){
        return LastRequestTime;
    }

}
