/*
 * Holds one product record as plain mutable data: private fields with paired getters and setters,
 * three public fields read and written directly, and four inner classes used as the element types
 * of its lists. Several scalar fields sit beside a list of small records: Class_3_t1 with
 * Class_3_t1_Info, Class_ks_t with Class_ks_t_Info, Class_qudao with Class_qudao_Info, and cyfl
 * with Cyfl_Info. No method validates, converts or derives anything, so each value comes out
 * exactly as it went in. Setters may be called in any order, and unset fields keep Java defaults:
 * 0 for int, false for boolean, and null for String and List.
 */
package com.syterex.medicalapparatus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java serialization computes the
 * stream version from the class's members. Adding, removing or retyping a field changes that
 * version, and streams written with the earlier shape then fail to read.
 */
public class ProductBean implements Serializable {


    /**
     * As a non-static inner class, an instance can only be created through an enclosing
     * ProductBean, as in outer.new Class_3_t1_Info(). It keeps a reference to that bean and writes
     * the bean along with itself when serialized. It holds an id, a name, an order number and a
     * value, and nothing links them.
     */
    public class Class_3_t1_Info implements Serializable   {
        private int TypeId;
        private String TypeName;
        private int TypeOrder;
        private String TypeValue;

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeValue(String TypeValue) {
            this.TypeValue = TypeValue;
        }

        public String getTypeValue() {
            return TypeValue;
        }

        public void setTypeOrder(int TypeOrder) {
            this.TypeOrder = TypeOrder;
        }

        public int getTypeOrder() {
            return TypeOrder;
        }

    }

    /**
     * Follows the same enclosing-instance rule and carries only an int id and a name. These are
     * the same two fields as ProxyInfoBean.KeShiInfo, but the two types are not interchangeable.
     */
    public class Class_ks_t_Info implements Serializable   {
        private int id;
        private String ClassName;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getClassName() {
            return ClassName;
        }

    }

    /**
     * Field for field this matches Class_3_t1_Info and Cyfl_Info, yet it is a distinct type. A
     * List<Class_3_t1_Info> therefore cannot be stored here, or the reverse, without copying each
     * element into the other type.
     */
    public class Class_qudao_Info implements Serializable   {
        private int TypeId;
        private String TypeName;
        private int TypeOrder;
        private String TypeValue;

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeValue(String TypeValue) {
            this.TypeValue = TypeValue;
        }

        public String getTypeValue() {
            return TypeValue;
        }

        public void setTypeOrder(int TypeOrder) {
            this.TypeOrder = TypeOrder;
        }

        public int getTypeOrder() {
            return TypeOrder;
        }

    }

    /**
     * 代理数量
     */
    private int DaiLiNum;

    /**
     * Returns the stored value unchanged. The field starts at 0, so callers cannot tell a bean
     * that was never given this value from one holding a real zero.
     */
    public int getDaiLiNum() {
        return DaiLiNum;
    }

    public void setDaiLiNum(int daiLiNum) {
        DaiLiNum = daiLiNum;
    }

    /**
     * 收藏数量
     */
    private int FansNum;

    /**
     * The same 0 default as DaiLiNum applies here.
     */
    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int fansNum) {
        FansNum = fansNum;
    }

    /**
     * Id : 3124
     * UserId : 4474
     * ClassID : 739
     * ClassName : 阴道子宫颈、宫内节育器检查用器械及辅料
     * nClassID : 1139
     * nClassName : 阴道窥器
     * SubjectId : 3124
     * SalesType : 品牌
     * YongTu : LED无影灯适用于各种手术操作过程中的照明
     * DlYaoQiu : true
     * gqtime : 2015-11-28
     * newhit : 4
     * time : 2015-10-10 14:53:09
     * flag : 1
     * ShenHe : 1
     * AppShua : 0
     * ppai_name :
     * otc : otc
     * x_pzwh :
     * x_gg :
     * yibaobm :
     * Class_gx_t1 : 0
     * Class_gx_t2 : 0
     * Class_jy_j1 : 0
     * Class_jy_j2 : 0
     * Class_3_t1 : 0
     * Class_3_t1_Info :
     * Class_ks_t : 0
     * Class_ks_t_Info :
     * Class_qudao :
     * Class_qudao_Info :
     */

    private int Id;
    /**
     * These private fields carry no annotations. Anything that fills them by reflection must match
     * their exact names and case, for example nClassID versus ClassID, or else go through the
     * setters.
     */
    private int UserId;
    private String PcUsername;
    private int ClassID;
    private String ClassName;
    private int nClassID;
    private String nClassName;
    private String Subject;
    private int SubjectId;
    private String Content;
    private String SalesType;
    private String YongTu;
    /**
     * Stored as a String rather than a boolean, so a flag-like value arrives as text and callers
     * must compare strings instead of testing true or false.
     */
    private String DlYaoQiu;
    private String LinkMan;
    private String LinkTel;
    private String Fax;
    private String Adress;
    private String Postcode;
    private String Email;
    private String QQNum;
    private String Url;
    /**
     * gqtime and time are kept as raw text and nothing here parses them. Date ordering or
     * arithmetic on them needs parsing by the caller.
     */
    private String gqtime;
    private int newhit;
    private String time;
    private int flag;
    private String image;
    private int ShenHe;
    private int AppShua;
    private String ppai_name;
    private String otc;
    private String x_pzwh;
    private String x_gg;
    private String yibaobm;
    private int Class_gx_t1;
    private int Class_gx_t2;
    private int Class_jy_j1;
    private int Class_jy_j2;
    /**
     * Class_3_t1 is an int, while Class_ks_t and Class_qudao below are Strings, even though each
     * sits beside a list of same-named records. Code reading them must use the matching type.
     */
    private int Class_3_t1;
    /**
     * This field shares its name with the inner class Class_3_t1_Info. Java keeps type names and
     * field names apart, so the identifier means the list in expressions and the class in type
     * positions. The other *_Info fields work the same way.
     */
    private List<Class_3_t1_Info> Class_3_t1_Info;
    private String Class_ks_t;
    private List<Class_ks_t_Info> Class_ks_t_Info;
    private String Class_qudao;
    private List<Class_qudao_Info> Class_qudao_Info;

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

    public void setPcUsername(String PcUsername) {
        this.PcUsername = PcUsername;
    }

    public String getPcUsername() {
        return PcUsername;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubjectId(int SubjectId) {
        this.SubjectId = SubjectId;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public void setClassID(int ClassID) {
        this.ClassID = ClassID;
    }

    public int getClassID() {
        return ClassID;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassName() {
        return ClassName;
    }

    /**
     * The accessor names capitalise the leading n, so the JavaBeans property is NClassID while the
     * field is nClassID. Because the first two letters are both uppercase, the property name keeps
     * its capital N.
     */
    public void setNClassID(int nClassID) {
        this.nClassID = nClassID;
    }

    public int getNClassID() {
        return nClassID;
    }

    public void setNClassName(String nClassName) {
        this.nClassName = nClassName;
    }

    public String getNClassName() {
        return nClassName;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContent() {
        return Content;
    }

    public void setSalesType(String SalesType) {
        this.SalesType = SalesType;
    }

    public String getSalesType() {
        return SalesType;
    }

    public void setYongTu(String YongTu) {
        this.YongTu = YongTu;
    }

    public String getYongTu() {
        return YongTu;
    }

    public void setDlYaoQiu(String DlYaoQiu) {
        this.DlYaoQiu = DlYaoQiu;
    }

    public String getDlYaoQiu() {
        return DlYaoQiu;
    }

    public void setLinkMan(String LinkMan) {
        this.LinkMan = LinkMan;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkTel(String LinkTel) {
        this.LinkTel = LinkTel;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public String getFax() {
        return Fax;
    }

    public void setAdress(String Adress) {
        this.Adress = Adress;
    }

    public String getAdress() {
        return Adress;
    }

    public void setPostcode(String Postcode) {
        this.Postcode = Postcode;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getEmail() {
        return Email;
    }

    public void setQQNum(String QQNum) {
        this.QQNum = QQNum;
    }

    public String getQQNum() {
        return QQNum;
    }

    /**
     * danwei, danwei_sc, ZsArea, ZsZhengCe and MaiDian are declared further down the class. Java
     * lets methods use fields declared later, so these accessors work wherever the fields appear.
     */
    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei_sc(String danwei_sc) {
        this.danwei_sc = danwei_sc;
    }

    public String getDanwei_sc() {
        return danwei_sc;
    }

    public void setZsArea(String ZsArea) {
        this.ZsArea = ZsArea;
    }

    public String getZsArea() {
        return ZsArea;
    }

    public void setZsZhengCe(String ZsZhengCe) {
        this.ZsZhengCe = ZsZhengCe;
    }

    public String getZsZhengCe() {
        return ZsZhengCe;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getUrl() {
        return Url;
    }

    public void setGqtime(String gqtime) {
        this.gqtime = gqtime;
    }

    public String getGqtime() {
        return gqtime;
    }

    public void setNewhit(int newhit) {
        this.newhit = newhit;
    }

    public int getNewhit() {
        return newhit;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setShenHe(int ShenHe) {
        this.ShenHe = ShenHe;
    }

    public int getShenHe() {
        return ShenHe;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setAppShua(int AppShua) {
        this.AppShua = AppShua;
    }

    public int getAppShua() {
        return AppShua;
    }

    public void setPpai_name(String ppai_name) {
        this.ppai_name = ppai_name;
    }

    public String getPpai_name() {
        return ppai_name;
    }

    public void setOtc(String otc) {
        this.otc = otc;
    }

    public String getOtc() {
        return otc;
    }

    public void setMaiDian(String MaiDian) {
        this.MaiDian = MaiDian;
    }

    public String getMaiDian() {
        return MaiDian;
    }

    public void setX_pzwh(String x_pzwh) {
        this.x_pzwh = x_pzwh;
    }

    public String getX_pzwh() {
        return x_pzwh;
    }

    public void setX_gg(String x_gg) {
        this.x_gg = x_gg;
    }

    public String getX_gg() {
        return x_gg;
    }

    public void setYibaobm(String yibaobm) {
        this.yibaobm = yibaobm;
    }

    public String getYibaobm() {
        return yibaobm;
    }

    public void setClass_gx_t1(int Class_gx_t1) {
        this.Class_gx_t1 = Class_gx_t1;
    }

    public int getClass_gx_t1() {
        return Class_gx_t1;
    }

    public void setClass_gx_t2(int Class_gx_t2) {
        this.Class_gx_t2 = Class_gx_t2;
    }

    public int getClass_gx_t2() {
        return Class_gx_t2;
    }

    public void setClass_jy_j1(int Class_jy_j1) {
        this.Class_jy_j1 = Class_jy_j1;
    }

    public int getClass_jy_j1() {
        return Class_jy_j1;
    }

    public void setClass_jy_j2(int Class_jy_j2) {
        this.Class_jy_j2 = Class_jy_j2;
    }

    public int getClass_jy_j2() {
        return Class_jy_j2;
    }

    public void setClass_3_t1(int Class_3_t1) {
        this.Class_3_t1 = Class_3_t1;
    }

    public int getClass_3_t1() {
        return Class_3_t1;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made through the caller's
     * reference show up in getClass_3_t1_Info. Passing null leaves the field null.
     */
    public void setClass_3_t1_Info(List<Class_3_t1_Info> Class_3_t1_Info) {
        this.Class_3_t1_Info = Class_3_t1_Info;
    }

    public List<Class_3_t1_Info> getClass_3_t1_Info() {
        return Class_3_t1_Info;
    }

    public void setClass_ks_t(String Class_ks_t) {
        this.Class_ks_t = Class_ks_t;
    }

    public String getClass_ks_t() {
        return Class_ks_t;
    }

    public void setClass_ks_t_Info(List<Class_ks_t_Info> Class_ks_t_Info) {
        this.Class_ks_t_Info = Class_ks_t_Info;
    }

    public List<Class_ks_t_Info> getClass_ks_t_Info() {
        return Class_ks_t_Info;
    }

    public void setClass_qudao(String Class_qudao) {
        this.Class_qudao = Class_qudao;
    }

    public String getClass_qudao() {
        return Class_qudao;
    }

    public void setClass_qudao_Info(List<Class_qudao_Info> Class_qudao_Info) {
        this.Class_qudao_Info = Class_qudao_Info;
    }

    public List<Class_qudao_Info> getClass_qudao_Info() {
        return Class_qudao_Info;
    }

    private String MaiDian;
    private String danwei;
    private String danwei_sc;
    private String ZsArea;
    private String ZsZhengCe;
    /**
     * These five flags start false, so a bean that never had them set reads false for each, and an
     * unset flag looks the same as an explicit false.
     */
    private boolean is_zhongbiao;
    private boolean is_hc;
    private boolean is_bjqx;
    private boolean is_jtylqx;
    private boolean is_zl;
    private String zlh;
    private int Class_hc_t1;
    private String cyfl;
    /**
     * Paired with cyfl in the same way as the Class_* fields: a String beside a list of Cyfl_Info
     * records. Each is set through its own setter, and nothing keeps the two in step.
     */
    private List<Cyfl_Info> cyfl_Info;

    public void setIs_zhongbiao(boolean is_zhongbiao) {
        this.is_zhongbiao = is_zhongbiao;
    }

    /**
     * Uses a get prefix, which JavaBeans also accepts for booleans. Introspection decapitalises
     * Is_zhongbiao to the property name is_zhongbiao, which matches the field. The other four
     * flags follow the same pattern.
     */
    public boolean getIs_zhongbiao() {
        return is_zhongbiao;
    }

    public void setIs_hc(boolean is_hc) {
        this.is_hc = is_hc;
    }

    public boolean getIs_hc() {
        return is_hc;
    }

    public void setIs_bjqx(boolean is_bjqx) {
        this.is_bjqx = is_bjqx;
    }

    public boolean getIs_bjqx() {
        return is_bjqx;
    }

    public void setIs_jtylqx(boolean is_jtylqx) {
        this.is_jtylqx = is_jtylqx;
    }

    public boolean getIs_jtylqx() {
        return is_jtylqx;
    }

    public void setIs_zl(boolean is_zl) {
        this.is_zl = is_zl;
    }

    public boolean getIs_zl() {
        return is_zl;
    }

    public void setZlh(String zlh) {
        this.zlh = zlh;
    }

    public String getZlh() {
        return zlh;
    }

    public void setClass_hc_t1(int Class_hc_t1) {
        this.Class_hc_t1 = Class_hc_t1;
    }

    public int getClass_hc_t1() {
        return Class_hc_t1;
    }

    public void setCyfl(String cyfl) {
        this.cyfl = cyfl;
    }

    public String getCyfl() {
        return cyfl;
    }

    public void setCyfl_Info(List<Cyfl_Info> cyfl_Info) {
        this.cyfl_Info = cyfl_Info;
    }

    public List<Cyfl_Info> getCyfl_Info() {
        return cyfl_Info;
    }

    /**
     * A fourth inner record type with the same four fields as Class_3_t1_Info. As a non-static
     * inner class, it also needs an enclosing ProductBean to be created.
     */
    public class Cyfl_Info implements Serializable {
        private int TypeId;
        private String TypeName;
        private int TypeOrder;
        private String TypeValue;

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeValue(String TypeValue) {
            this.TypeValue = TypeValue;
        }

        public String getTypeValue() {
            return TypeValue;
        }

        public void setTypeOrder(int TypeOrder) {
            this.TypeOrder = TypeOrder;
        }

        public int getTypeOrder() {
            return TypeOrder;
        }

    }

    /**
     * 是否是红包
     */
    public boolean isRedpacket;
    /**
     * 是否抢过红包
     */
    public boolean isRedpacketFinish;

    /**
     * Unlike the rest of the class, shenchainfo and the two red-packet flags above are public
     * fields with no accessors, read and assigned directly. They start as null and false, and
     * being non-transient they are included when the bean is serialized.
     */
    public String shenchainfo;
}
