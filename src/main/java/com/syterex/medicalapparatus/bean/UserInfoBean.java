/*
 * Holds a user's profile and login-status fields in private members, with plain getters and
 * setters that only read or assign and do no checks or derivations. It shares many field names
 * with UserBean but adds ResPlace and IsDaiLiShang. It leaves out fields such as AccountPW, NimPW,
 * Token, Mobile, userclass and the vip dates. Nothing here converts between the two classes, so
 * data moves across only by copying each field through the accessors.
 */
package com.syterex.medicalapparatus.bean;

public class UserInfoBean {
	  /**
	   * Unset fields keep Java defaults: on a new instance Id reads 0, the booleans read false and
	   * every String reads null.
	   */
	  private int Id;
      private String PcUsername;//电脑登录名 
      private String AccountName;//注册名 邮箱 
      private String HeadImg;//头像 
      /**
       * The only primary-account marker in this class. Unlike UserBean, there is no int
       * PrimaryFlag alongside it.
       */
      private boolean IsPrimary;//是否主账号
      private String NimID;//网易云ID 
      private boolean IsOpen;//是否公开 可见 
      private String SeeDlProvince;//代理待代理浏览省份  
      /**
       * ResPlace exists only in this class, so a field-by-field copy from a UserBean leaves it
       * null unless it is set separately.
       */
      private String ResPlace;//代理负责精确到县   
      private String RealName;//真实姓名 
      private String LinkTel;//公司电话 电话固定 
      private String QQNum;//qq号码 
      private String WeiXinNum;//微信号码 
      private String Email;//邮箱 
      private int AppShuaNum;// 刷新总数 
      private String AppShuaTime;// 刷新时间 时间
      private String Province;//省份
      private String city;//市
      private String Company;//公司
      private String CompClass;//企业类别
      private String Address;//地址
      private String KefuArea;//客服区域  
      private String JieShao;//公司介绍
      private String PrintFlag;//是否允许登录打印
      /**
       * setFlag stores any int. Its comment here describes display, while the flag in UserBean is
       * commented as login status, so the two are not interchangeable by name alone.
       */
      private int flag;//0不显示 1显示 
      private int shuanum;//已刷新手机次数  
      private String Pwd_dl;//代理密码     
      private String province_login;//可查的省级代理省份    
      private String LastLoginTime;//最后登录时间 
      private boolean LoginState;//登录状态
      private String LoginPosition;//登录位置 
      /**
       * The login-status fields here are stored values only. Nothing in this class updates
       * LastRequestTime or LoginState by itself.
       */
      private String LastRequestTime;//最后一次请求时间 
      /**
       * Present only in this class, and false unless a caller sets it.
       */
      private boolean IsDaiLiShang;//是否市县区代理商，或被授权人  
	/**
	 * Accessors return the stored value unchanged and setters overwrite it. Null Strings are
	 * accepted and kept.
	 */
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getAccountName() {
		return AccountName;
	}
	public void setAccountName(String accountName) {
		AccountName = accountName;
	}
	public String getPcUsername() {
		return PcUsername;
	}
	public void setPcUsername(String pcUsername) {
		PcUsername = pcUsername;
	}
	
	public String getNimID() {
		return NimID;
	}
	public void setNimID(String nimID) {
		NimID = nimID;
	}
	/**
	 * Boolean getters use the get prefix, so JavaBeans introspection names this property isPrimary
	 * while the field is IsPrimary. In the same way getQQNum gives the property QQNum and
	 * getPwd_dl gives pwd_dl, because the first letter is lowercased only when the second is not
	 * also uppercase.
	 */
	public boolean getIsPrimary() {
		return IsPrimary;
	}
	public void setIsPrimary(boolean isPrimary) {
		IsPrimary = isPrimary;
	}
	public String getHeadImg() {
		return HeadImg;
	}
	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}
	public String getJieShao() {
		return JieShao;
	}
	public void setJieShao(String jieShao) {
		JieShao = jieShao;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public boolean getIsOpen() {
		return IsOpen;
	}
	public void setIsOpen(boolean isOpen) {
		IsOpen = isOpen;
	}
	public String getLinkTel() {
		return LinkTel;
	}
	public void setLinkTel(String linkTel) {
		LinkTel = linkTel;
	}
	public String getQQNum() {
		return QQNum;
	}
	public void setQQNum(String qQNum) {
		QQNum = qQNum;
	}
	public String getWeiXinNum() {
		return WeiXinNum;
	}
	public void setWeiXinNum(String weiXinNum) {
		WeiXinNum = weiXinNum;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getPwd_dl() {
		return Pwd_dl;
	}
	public void setPwd_dl(String pwd_dl) {
		Pwd_dl = pwd_dl;
	}
	public String getSeeDlProvince() {
		return SeeDlProvince;
	}
	public void setSeeDlProvince(String seeDlProvince) {
		SeeDlProvince = seeDlProvince;
	}
	public String getResPlace() {
		return ResPlace;
	}
	public void setResPlace(String resPlace) {
		ResPlace = resPlace;
	}
	public String getProvince_login() {
		return province_login;
	}
	public void setProvince_login(String province_login) {
		this.province_login = province_login;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getAppShuaNum() {
		return AppShuaNum;
	}
	public void setAppShuaNum(int appShuaNum) {
		AppShuaNum = appShuaNum;
	}
	public String getAppShuaTime() {
		return AppShuaTime;
	}
	public void setAppShuaTime(String appShuaTime) {
		AppShuaTime = appShuaTime;
	}
	public int getShuanum() {
		return shuanum;
	}
	public void setShuanum(int shuanum) {
		this.shuanum = shuanum;
	}
	public String getPrintFlag() {
		return PrintFlag;
	}
	public void setPrintFlag(String printFlag) {
		PrintFlag = printFlag;
	}
	public String getCompany() {
		return Company;
	}
	public void setCompany(String company) {
		Company = company;
	}
	public String getCompClass() {
		return CompClass;
	}
	public void setCompClass(String compClass) {
		CompClass = compClass;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getKefuArea() {
		return KefuArea;
	}
	public void setKefuArea(String kefuArea) {
		KefuArea = kefuArea;
	}
	public String getLastLoginTime() {
		return LastLoginTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}
	public boolean getLoginState() {
		return LoginState;
	}
	public void setLoginState(boolean loginState) {
		LoginState = loginState;
	}
	public String getLoginPosition() {
		return LoginPosition;
	}
	public void setLoginPosition(String loginPosition) {
		LoginPosition = loginPosition;
	}
	public String getLastRequestTime() {
		return LastRequestTime;
	}
	public void setLastRequestTime(String lastRequestTime) {
		LastRequestTime = lastRequestTime;
	}
	public boolean getIsDaiLiShang() {
		return IsDaiLiShang;
	}
	public void setIsDaiLiShang(boolean isDaiLiShang) {
		IsDaiLiShang = isDaiLiShang;
	}
}
