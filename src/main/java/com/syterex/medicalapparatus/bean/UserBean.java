/*
 * Holds one account's login, profile, agent and membership data in private fields, each with a
 * getter that returns it and a setter that assigns it, with no validation, copying or derived
 * values. Nothing in the class links related fields. Data held twice, such as the int PrimaryFlag
 * and the boolean IsPrimary, or the int flag and the boolean LoginState, must be kept in step by
 * whoever sets it. Unset fields keep Java defaults: 0 for int, false for boolean and null for
 * String.
 */
package com.syterex.medicalapparatus.bean;

/**
 * 用户登陆实体
 */
public class UserBean {
    /**
     * A new instance reports 0 here until setId is called, so code that treats 0 as a real id
     * cannot tell it apart from an unset one.
     */
    private int Id;
    /**
     * Kept apart from IsPrimary below. Setting one leaves the other unchanged, so a caller that
     * changes the primary status must set both.
     */
    private int PrimaryFlag;//是不是主帐号（1是0否）
    /**
     * setState stores any int it is given. The three listed values are a convention of the
     * callers, not something this class enforces.
     */
    private int state;//状态（1正常，0禁用，-1注销）
    private int flag;//0为未登录，1为登录！
    /**
     * This and AppShuaNum are plain counters with no increment method here, so a caller must read
     * the count, add to it and set it back.
     */
    private int shuanum;//刷新手机次数
    private String Email;//邮箱
    private String AccountName;//‘邮箱’
    private String Alias;//二维码编号
    private String Mobile;//注册手机
    private String AccountPW;//注册密码
    private String Pwd_dl;//代理密码
    private String PrintFlag;//是否允许登录打印
    private boolean IsPrimary;//是否是主帐号（true，false）
    private boolean IsPerfectDL;//是否完善了代理资料（true，false）
    private String NimID;//网易云通信ID
    private String NimPW;//网易云通信密码
    private String HeadImg;//头像地址
    private String RealName;//真实姓名(多企业隐藏收缩功能)
    private String LinkTel;//联系电话(公司电话)
    private boolean IsOpen;//是否公开(公司跟个人)
    private String QQNum;//qq号码
    private String WeiXinNum;//微信号码
    private String Province;//省
    private String city;//市
    private String Company;//公司名
    private String CompClass;//企业类型
    private String Address;//公司地址
    private String Postcode;//邮编
    private String KefuArea;//地区客服手机
    private String JieShao;//介绍
    private String SeeDlProvince;//可浏览省份
    /**
     * RegTime, LastRequestTime, LastLoginTime, AppShuaTime and the vip dates are kept as raw
     * strings with no parsing or format check here. Comparing them as Strings orders them as text,
     * so any ordering depends on the format their writers use.
     */
    private String RegTime;//注册时间
    /**
     * Token, LoginMobileGUID and LoginPosition are only stored and returned here. Nothing in this
     * class generates or checks them.
     */
    private String Token;//登录缓存ID（Token）
    private String LastRequestTime;//最后一次请求时间
    private String LoginMobileGUID;//手机识别码
    private String LoginPosition;//手机登录位置
    private boolean LoginState;//登录状态
    private String LastLoginTime;//最后登录时间
    private String PcUsername;//电脑登录账号  
    private int AppShuaNum;//手机app刷新几次
    private String AppShuaTime;//刷新的时间
    private int logintimes;//更换省份记录
    private String DailiTypeString; //代理所属类型
    private String QudaoString; //代理渠道类型
    private String userip; //注册IP
    private String province_login; //注册IP所属省
    /**
     * Held as a String, so a level check must compare text, for example
     * "2".equals(getUserclass()). Using == or comparing against the int 2 does not match a value
     * that was read in as "2".
     */
    private String userclass;//会员等级   1超级 ，2金牌，3银牌，4铜牌 6体验金牌
    private String vip_start; //会员开始时间
    private String vip_end; //会员结束时间

    /**
     * Every accessor pair in this class has this shape: the getter returns the stored value as is
     * and the setter replaces it. A null String is accepted and kept as null.
     */
    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getQudaoString() {
        return QudaoString;
    }

    public void setQudaoString(String qudaoString) {
        QudaoString = qudaoString;
    }

    public String getDailiTypeString() {
        return DailiTypeString;
    }

    public void setDailiTypeString(String dailiTypeString) {
        DailiTypeString = dailiTypeString;
    }

    public int getPrimaryFlag() {
        return PrimaryFlag;
    }

    public void setPrimaryFlag(int primaryFlag) {
        PrimaryFlag = primaryFlag;
    }

    public int getState() {
        return state;
    }

    /**
     * The parameter is named states, but the setter writes the single state field. Bean tools
     * still see the property as state because they read the method names.
     */
    public void setState(int states) {
        this.state = states;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setId(int value) {
        this.Id = value;
    }

    public int getId() {
        return this.Id;
    }

    public void setAccountName(String value) {
        this.AccountName = value;
    }

    public String getAccountName() {
        return this.AccountName;
    }

    public void setMobile(String value) {
        this.Mobile = value;
    }

    public String getMobile() {
        return this.Mobile;
    }

    public void setAccountPW(String value) {
        this.AccountPW = value;
    }

    public String getAccountPW() {
        return this.AccountPW;
    }

    public void setPwd_dl(String value) {
        this.Pwd_dl = value;
    }

    public String getPwd_dl() {
        return this.Pwd_dl;
    }

    public void setSeeDlProvince(String value) {
        this.SeeDlProvince = value;
    }

    public String getSeeDlProvince() {
        return this.SeeDlProvince;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setProvince_login(String value) {
        this.province_login = value;
    }

    public String getProvince_login() {
        return this.province_login;
    }

    public void setProvince(String value) {
        this.Province = value;
    }

    public String getProvince() {
        return this.Province;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getCity() {
        return this.city;
    }

    public void setUserip(String value) {
        this.userip = value;
    }

    public String getUserip() {
        return this.userip;
    }

    public void setLogintimes(int value) {
        this.logintimes = value;
    }

    public int getLogintimes() {
        return this.logintimes;
    }

    public void setAppShuaNum(int value) {
        this.AppShuaNum = value;
    }

    public int getAppShuaNum() {
        return this.AppShuaNum;
    }

    public void setAppShuaTime(String value) {
        this.AppShuaTime = value;
    }

    public String getAppShuaTime() {
        return this.AppShuaTime;
    }

    public void setShuanum(int value) {
        this.shuanum = value;
    }

    public int getShuanum() {
        return this.shuanum;
    }

    public void setUserclass(String value) {
        this.userclass = value;
    }

    public String getUserclass() {
        return this.userclass;
    }

    public void setVip_start(String value) {
        this.vip_start = value;
    }

    public String getVip_start() {
        return this.vip_start;
    }

    public void setVip_end(String value) {
        this.vip_end = value;
    }

    public String getVip_end() {
        return this.vip_end;
    }

    public void setPrintFlag(String printFlag) {
        PrintFlag = printFlag;
    }

    public String getPrintFlag() {
        return PrintFlag;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPcUsername(String pcUsername) {
        PcUsername = pcUsername;
    }

    public String getPcUsername() {
        return PcUsername;
    }

    public void setIsPrimary(boolean isPrimary) {
        IsPrimary = isPrimary;
    }

    /**
     * JavaBeans introspection derives property names from the accessors, not from the capitalised
     * fields. getIsPrimary gives the property isPrimary for the field IsPrimary, and
     * getAccountName gives accountName. getQQNum gives QQNum, because the first letter is
     * lowercased only when the second letter is not also uppercase. A tool that maps by field name
     * therefore sees different keys than one that maps by accessor.
     */
    public boolean getIsPrimary() {
        return IsPrimary;
    }

    public void setIsPerfectDL(boolean isPerfectDL) {
        IsPerfectDL = isPerfectDL;
    }

    public boolean getIsPerfectDL() {
        return IsPerfectDL;
    }

    public void setNimID(String nimID) {
        NimID = nimID;
    }

    public String getNimID() {
        return NimID;
    }

    public void setNimPW(String nimPW) {
        NimPW = nimPW;
    }

    public String getNimPW() {
        return NimPW;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setLinkTel(String linkTel) {
        LinkTel = linkTel;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setIsOpen(boolean isOpen) {
        IsOpen = isOpen;
    }

    public boolean getIsOpen() {
        return IsOpen;
    }

    public void setQQNum(String qQNum) {
        QQNum = qQNum;
    }

    public String getQQNum() {
        return QQNum;
    }

    public void setWeiXinNum(String weiXinNum) {
        WeiXinNum = weiXinNum;
    }

    public String getWeiXinNum() {
        return WeiXinNum;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompClass(String compClass) {
        CompClass = compClass;
    }

    public String getCompClass() {
        return CompClass;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddress() {
        return Address;
    }

    public void setJieShao(String jieShao) {
        JieShao = jieShao;
    }

    public String getJieShao() {
        return JieShao;
    }

    public void setKefuArea(String kefuArea) {
        KefuArea = kefuArea;
    }

    public String getKefuArea() {
        return KefuArea;
    }

    public void setRegTime(String regTime) {
        RegTime = regTime;
    }

    public String getRegTime() {
        return RegTime;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getToken() {
        return Token;
    }

    public void setLoginMobileGUID(String loginMobileGUID) {
        LoginMobileGUID = loginMobileGUID;
    }

    public String getLoginMobileGUID() {
        return LoginMobileGUID;
    }

    public void setLoginPosition(String loginPosition) {
        LoginPosition = loginPosition;
    }

    public String getLoginPosition() {
        return LoginPosition;
    }

    public void setLastRequestTime(String lastRequestTime) {
        LastRequestTime = lastRequestTime;
    }

    public String getLastRequestTime() {
        return LastRequestTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        LastLoginTime = lastLoginTime;
    }

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLoginState(boolean loginState) {
        LoginState = loginState;
    }

    /**
     * The last accessor. Like the others, it returns whatever was last set, or false on a fresh
     * instance.
     */
    public boolean getLoginState() {
        return LoginState;
    }
}
