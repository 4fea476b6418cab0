/*
 * Holds one record as a flat set of private fields, each reachable only through a setter and a
 * getter that copy the value in or out with no validation or conversion. No constructor is
 * declared, so the implicit no-argument one leaves every int at 0 and every String null until a
 * setter runs. A fresh instance therefore cannot be told apart from one explicitly set to those
 * values. No method reads more than its own field, so setters can be called in any order.
 */
package com.syterex.medicalapparatus.bean;

/**
 * @Explain:这是需求库的封装
 */
public class NeedsLibraryBean {
    /**
     * An int state code: the class accepts any value, and nothing here maps numbers to states.
     */
    private int CompleteState;
    private int Id;
    private int AppUserId;
    private String PcUsername;
    private String ZsUsername;
    private int ZcFrom;
    private String NimID;
    private String DailiArea;//代理地区
    private String Content;//代理内容
    private String Qudao;//渠道
    private String LinkTel;//联系电话
    private String LinkMan;//联系人
    private String LinkAddress;//联系地址
    private String QQ;//QQ
    private String Email;//邮箱地址
    private String DailiType;//代理类型
    private String ShenFen;//身份
    private String DlCompany;//单位名称
    /**
     * Stored independently of ProName, so setting one never updates the other and callers must
     * keep the pair consistent themselves.
     */
    private int ProId;//产品ID
    private String ProName;//产品名称
    /**
     * A plain int rather than a boolean, so values other than 0 and 1 are kept as given, and 0 is
     * also the default before any setter runs.
     */
    private int IsDel;
    private int Flag;
    /**
     * Kept as raw text with no parsing or format check, so any string, including an empty one, is
     * accepted.
     */
    private String gqtime;
    /**
     * Another unchecked int that stays 0 until setChaKanQuanXian is called.
     */
    private int ChaKanQuanXian;

    public int getCompleteState() {
        return CompleteState;
    }

    public void setCompleteState(int completeState) {
        CompleteState = completeState;
    }

    /**
     * Accessor pairs in this class list the setter first, and each touches only its own field.
     */
    public void setNimID(String nimID) {
        NimID = nimID;
    }

    public String getNimID() {
        return NimID;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setAppUserId(int appUserId) {
        AppUserId = appUserId;
    }

    public int getAppUserId() {
        return AppUserId;
    }

    public void setPcUsername(String pcUsername) {
        PcUsername = pcUsername;
    }

    public String getPcUsername() {
        return PcUsername;
    }

    public void setDailiArea(String dailiArea) {
        DailiArea = dailiArea;
    }

    public String getDailiArea() {
        return DailiArea;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getContent() {
        return Content;
    }

    public void setQudao(String qudao) {
        Qudao = qudao;
    }

    public String getQudao() {
        return Qudao;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkAddress(String linkAddress) {
        LinkAddress = linkAddress;
    }

    public String getLinkAddress() {
        return LinkAddress;
    }

    public void setQQ(String qq) {
        QQ = qq;
    }

    public String getQQ() {
        return QQ;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getEmail() {
        return Email;
    }

    public void setDailiType(String dailiType) {
        DailiType = dailiType;
    }

    public String getDailiType() {
        return DailiType;
    }

    public void setShenFen(String shenFen) {
        ShenFen = shenFen;
    }

    public String getShenFen() {
        return ShenFen;
    }

    public void setDlCompany(String dlCompany) {
        DlCompany = dlCompany;
    }

    public String getDlCompany() {
        return DlCompany;
    }

    public void setProId(int proId) {
        ProId = proId;
    }

    public int getProId() {
        return ProId;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getProName() {
        return ProName;
    }

    public void setZsUsername(String zsUsername) {
        ZsUsername = zsUsername;
    }

    public String getZsUsername() {
        return ZsUsername;
    }

    public void setIsDel(int isDel) {
        IsDel = isDel;
    }

    public int getIsDel() {
        return IsDel;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getFlag() {
        return Flag;
    }

    public void setGqtime(String gqtime) {
        this.gqtime = gqtime;
    }

    public String getGqtime() {
        return gqtime;
    }

    /**
     * Unlike the String identifiers around it, ZcFrom is an int, so a missing value reads as 0
     * rather than null.
     */
    public void setZcFrom(int zcFrom) {
        ZcFrom = zcFrom;
    }

    public int getZcFrom() {
        return ZcFrom;
    }

    public void setChaKanQuanXian(int chaKanQuanXian) {
        ChaKanQuanXian = chaKanQuanXian;
    }

    public int getChaKanQuanXian() {
        return ChaKanQuanXian;
    }

}
