/*
 * Holds a record of two user ids, an int state, a text is_kehu value and an add time, plus an
 * embedded UserInfo object carrying many profile fields. Both the outer fields and the UserInfo
 * fields are only set and read through accessors. Nothing checks that UserInfo's Id matches UserId
 * or F_UserId. UserInfo is an inner, non-static class, so each instance of it is bound to a
 * FriendInfoBean.
 */
package com.syterex.medicalapparatus.bean;

public class FriendInfoBean {
    private int Id;
    private int UserId;
    /**
     * UserId and F_UserId are separate ints, both 0 until set. Nothing here orders them or rejects
     * the case where they are equal.
     */
    private int F_UserId;
    /**
     * State is an int stored as given, and its values are not checked or interpreted in this
     * class.
     */
    private int State;
    /**
     * is_kehu is a String, not a boolean, so it can be null or any text. Callers must compare its
     * content rather than test it as a flag.
     */
    private String is_kehu;
    private String AddTime;
    /**
     * This field has the same name as the inner type UserInfo. In type positions the name means
     * the class, while in expressions a bare UserInfo means this field, because Java prefers the
     * variable when a simple name could be either.
     */
    private UserInfo UserInfo;

    /**
     * The parameter also shadows the field, so this. is required for the value to reach it. The
     * caller's reference is stored, not a copy. Until this setter runs, getUserInfo returns null,
     * so it must be null-checked before its fields are read.
     */
    public void setUserInfo(UserInfo UserInfo) {
        this.UserInfo = UserInfo;
    }

    public UserInfo getUserInfo() {
        return UserInfo;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
    public int getId(){
        return Id;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
    public int getUserId(){
        return UserId;
    }

    public void setF_UserId(int F_UserId) {
        this.F_UserId = F_UserId;
    }
    public int getF_UserId(){
        return F_UserId;
    }

    public void setState(int State) {
        this.State = State;
    }
    public int getState(){
        return State;
    }

    public void setIs_kehu(String is_kehu) {
        this.is_kehu = is_kehu;
    }
    public String getIs_kehu(){
        return is_kehu;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }
    public String getAddTime(){
        return AddTime;
    }



    /**
     * As an inner class, a UserInfo instance needs an enclosing FriendInfoBean and is created as
     * bean.new UserInfo(). Its Id field hides the outer Id, so inside UserInfo a bare Id means the
     * nested object's own value.
     */
    public class UserInfo {

        private int Id;
        private String AccountName;
        private String PcUsername;
        private String NimID;
        /**
         * IsPrimary, IsOpen, LoginState and IsDaiLiShang are primitive booleans that read false
         * until set, so an unset value cannot be told apart from an explicit false.
         */
        private boolean IsPrimary;
        private String HeadImg;
        private String JieShao;
        private String RealName;
        private boolean IsOpen;
        private String LinkTel;
        private String QQNum;
        private String WeiXinNum;
        private String Email;
        private int flag;
        private String Pwd_dl;
        private String SeeDlProvince;
        private String ResPlace;
        /**
         * province_login, Province, ResPlace and SeeDlProvince are four independent Strings.
         * Setting one never fills in or checks another.
         */
        private String province_login;
        private String Province;
        private String city;
        /**
         * AppShuaNum and shuanum are two separate int counts. Setting one never changes the other,
         * and neither is tied to AppShuaTime.
         */
        private int AppShuaNum;
        private String AppShuaTime;
        private int shuanum;
        private String PrintFlag;
        private String Company;
        private String CompClass;
        private String Address;
        private String KefuArea;
        /**
         * LastLoginTime, LastRequestTime and AppShuaTime are kept as text with no parsing.
         * Ordering or comparing them depends entirely on the format the caller stored.
         */
        private String LastLoginTime;
        private String LoginMobileGUID;
        private boolean LoginState;
        private String LoginPosition;
        private String LastRequestTime;
        private boolean IsDaiLiShang;
        /**
         * This state is a lower-case String, distinct from the outer int State. The two are
         * independent even though their names differ only in case and type.
         */
        private String state;

        public void setId(int Id) {
            this.Id = Id;
        }
        public int getId(){
            return Id;
        }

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

        /**
         * Boolean getters here use the get prefix, so JavaBeans introspection reads them as
         * properties such as isPrimary, through getIsPrimary and setIsPrimary.
         */
        public void setIsPrimary(boolean IsPrimary) {
            this.IsPrimary = IsPrimary;
        }
        public boolean getIsPrimary(){
            return IsPrimary;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }
        public String getHeadImg(){
            return HeadImg;
        }

        public void setJieShao(String JieShao) {
            this.JieShao = JieShao;
        }
        public String getJieShao(){
            return JieShao;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }
        public String getRealName(){
            return RealName;
        }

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

        public void setQQNum(String QQNum) {
            this.QQNum = QQNum;
        }
        public String getQQNum(){
            return QQNum;
        }

        public void setWeiXinNum(String WeiXinNum) {
            this.WeiXinNum = WeiXinNum;
        }
        public String getWeiXinNum(){
            return WeiXinNum;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }
        public String getEmail(){
            return Email;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
        public int getFlag(){
            return flag;
        }

        public void setPwd_dl(String Pwd_dl) {
            this.Pwd_dl = Pwd_dl;
        }
        public String getPwd_dl(){
            return Pwd_dl;
        }

        public void setSeeDlProvince(String SeeDlProvince) {
            this.SeeDlProvince = SeeDlProvince;
        }
        public String getSeeDlProvince(){
            return SeeDlProvince;
        }

        public void setResPlace(String ResPlace) {
            this.ResPlace = ResPlace;
        }
        public String getResPlace(){
            return ResPlace;
        }

        public void setProvince_login(String province_login) {
            this.province_login = province_login;
        }
        public String getProvince_login(){
            return province_login;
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

        public void setAppShuaNum(int AppShuaNum) {
            this.AppShuaNum = AppShuaNum;
        }
        public int getAppShuaNum(){
            return AppShuaNum;
        }

        public void setAppShuaTime(String AppShuaTime) {
            this.AppShuaTime = AppShuaTime;
        }
        public String getAppShuaTime(){
            return AppShuaTime;
        }

        public void setShuanum(int shuanum) {
            this.shuanum = shuanum;
        }
        public int getShuanum(){
            return shuanum;
        }

        public void setPrintFlag(String PrintFlag) {
            this.PrintFlag = PrintFlag;
        }
        public String getPrintFlag(){
            return PrintFlag;
        }

        public void setCompany(String Company) {
            this.Company = Company;
        }
        public String getCompany(){
            return Company;
        }

        public void setCompClass(String CompClass) {
            this.CompClass = CompClass;
        }
        public String getCompClass(){
            return CompClass;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }
        public String getAddress(){
            return Address;
        }

        public void setKefuArea(String KefuArea) {
            this.KefuArea = KefuArea;
        }
        public String getKefuArea(){
            return KefuArea;
        }

        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }
        public String getLastLoginTime(){
            return LastLoginTime;
        }

        public void setLoginMobileGUID(String LoginMobileGUID) {
            this.LoginMobileGUID = LoginMobileGUID;
        }
        public String getLoginMobileGUID(){
            return LoginMobileGUID;
        }

        public void setLoginState(boolean LoginState) {
            this.LoginState = LoginState;
        }
        public boolean getLoginState(){
            return LoginState;
        }

        public void setLoginPosition(String LoginPosition) {
            this.LoginPosition = LoginPosition;
        }
        public String getLoginPosition(){
            return LoginPosition;
        }

        public void setLastRequestTime(String LastRequestTime) {
            this.LastRequestTime = LastRequestTime;
        }
        public String getLastRequestTime(){
            return LastRequestTime;
        }

        public void setIsDaiLiShang(boolean IsDaiLiShang) {
            this.IsDaiLiShang = IsDaiLiShang;
        }
        public boolean getIsDaiLiShang(){
            return IsDaiLiShang;
        }

        public void setState(String state) {
            this.state = state;
        }
        public String getState(){
            return state;
        }

    }
}
