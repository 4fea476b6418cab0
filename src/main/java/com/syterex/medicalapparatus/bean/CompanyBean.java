/*
 * Holds one company record together with a list of product entries modeled by the inner class
 * Prolist. The outer fields and every Prolist field are only written through setters and read
 * through getters. No field is derived from another, so for example ProNum is not kept in step
 * with the size of prolist. Because Prolist is an inner class rather than a static nested one,
 * each entry is bound to a CompanyBean instance, and any code that creates entries must supply
 * one.
 */
package com.syterex.medicalapparatus.bean;

import java.util.List;

public class CompanyBean {
    private int id;
    private String PcUsername;
    private String company;
    private String comp_logo;
    private String content;
    /**
     * This flag belongs to the company. Each Prolist has its own flag field, which hides this one
     * inside the inner class.
     */
    private int flag;
    private String Province;
    private String city;
    /**
     * ProNum, HitTotalNum, DaiLiNum and FansNum are plain stored counts defaulting to 0. None is
     * incremented or recomputed here, so a prolist with three entries can sit beside a ProNum of 0
     * if no caller sets it.
     */
    private int ProNum;
    /**
     * ProShuanTime is text that is never parsed, so its format is whatever the caller supplied.
     */
    private String  ProShuanTime;
    private int  HitTotalNum ;
    private int DaiLiNum;
    private int FansNum;
    /**
     * prolist starts null, not empty, so code that iterates the result of getProlist must handle
     * null when no list was set.
     */
    private List<Prolist> prolist;

    /**
     * The list reference is stored as given, not copied. Later changes the caller makes to that
     * list show through getProlist, and changes made through the returned list affect this bean.
     */
    public void setProlist(List<Prolist> prolist) {
        this.prolist = prolist;
    }

    public List<Prolist> getProlist() {
        return prolist;
    }

    public void setProNum(int ProNum) {
        this.ProNum = ProNum;
    }
    public int getProNum() {
        return ProNum;
    }

    public void setHitTotalNum(int HitTotalNum) {
        this.HitTotalNum = HitTotalNum;
    }
    public int getHitTotalNum() {
        return HitTotalNum;
    }
    public void setDaiLiNum(int DaiLiNum) {
        this.DaiLiNum = DaiLiNum;
    }
    public int getDaiLiNum() {
        return DaiLiNum;
    }

    public void setFansNum(int FansNum) {
        this.FansNum = FansNum;
    }
    public int getFansNum() {
        return FansNum;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }



    public void setPcUsername(String pcUsername) {
        this.PcUsername = pcUsername;
    }
    public String getPcUsername() {
        return PcUsername;
}

/**
 * The closing brace just above ends getPcUsername, not the class. Despite the indentation, these
 * accessors still belong to CompanyBean, and Prolist begins further down.
 */
public void setCompany(String company) {
        this.company = company;
        }
public String getCompany() {
        return company;
        }

public void setComp_logo(String comp_logo) {
        this.comp_logo = comp_logo;
        }
public String getComp_logo() {
        return comp_logo;
        }

public void setContent(String content) {
        this.content = content;
        }
public String getContent() {
        return content;
        }

public void setFlag(int flag) {
        this.flag = flag;
        }
public int getFlag() {
        return flag;
        }

    public void setProvince(String Province) {
        this.Province = Province;
    }
    public String getProvince() {
        return Province;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public String getCity() {
        return city;
    }

    public void setProShuanTime(String ProShuanTime) {
        this.ProShuanTime = ProShuanTime;
    }
    public String getProShuanTime() {
        return ProShuanTime;
    }


    /**
     * Prolist is an inner, non-static class, so each new instance needs an enclosing CompanyBean,
     * written as company.new Prolist(), and holds an implicit reference to it. Its PcUsername and
     * flag fields hide the outer fields of the same name, so inside Prolist those names mean the
     * entry's own values; the company's values are reached through CompanyBean.this.
     */
    public class Prolist {
        /**
         * Id, AppUserId, SubjectId, ClassID and nClassID are independent ints defaulting to 0, so
         * an entry whose ids were never set reports 0 for each.
         */
        private int Id;
        private int AppUserId;
        private String PcUsername;
        private String Subject;
        private int SubjectId;
        private int ClassID;
        private int nClassID;
        private String Content;
        private String SalesType;
        private String YongTu;
        private String DlYaoQiu;
        private String LinkMan;
        private String LinkTel;
        private String Fax;
        private String Adress;
        private String Postcode;
        private String Email;
        private String danwei;
        private String danwei_sc;
        private String ZsArea;
        private String ZsZhengCe;
        private String Url;
        /**
         * gqtime and time are Strings, stored and returned as given, with no parsing and no
         * comparison between them.
         */
        private String gqtime;
        /**
         * newhit, flag, ShenHe and AppShua are ints kept as supplied. No method here changes them,
         * so newhit, for example, stays 0 unless setNewhit is called.
         */
        private int newhit;
        private String time;
        private int flag;
        private int ShenHe;
        private String image;
        private int AppShua;
        private String ppai_name;
        private String otc;
        private String MaiDian;
        private String x_pzwh;
        private String x_gg;
        private String yibaobm;

        /**
         * The six Class_ int fields default to 0, while Class_ks_t and Class_qudao are Strings
         * defaulting to null. No setter checks that any of them agrees with ClassID or nClassID.
         */
        private int Class_gx_t1;
        private int Class_gx_t2;
        private int Class_jy_j1;
        private int Class_jy_j2;
        private int Class_3_t1;
        private int Class_hc_t1;
        private String Class_ks_t;
        private String Class_qudao;

        /**
         * The is_ fields are primitive booleans. Each reads false until set, and none can hold an
         * absent value distinct from false.
         */
        private boolean is_zhongbiao;
        private boolean is_hc;
        private boolean is_bjqx;
        private boolean is_jtylqx;
        private boolean is_zl;
        /**
         * zlh is a separate String. Nothing here requires it to be set when is_zl is true or
         * cleared when is_zl is false.
         */
        private String zlh;

        /**
         * cyfl is declared apart from the other fields, but it is an ordinary String defaulting to
         * null, and its position has no effect on behaviour.
         */
        private String cyfl;

        public void setCyfl(String cyfl) {
            this.cyfl = cyfl;
        }
        public String getCyfl() {
            return cyfl;
        }

        public void setClass_hc_t1(int Class_hc_t1) {
            this.Class_hc_t1 = Class_hc_t1;
        }
        public int getClass_hc_t1() {
            return Class_hc_t1;
        }

        public void setId(int Id) {
            this.Id = Id;
        }
        public int getId() {
            return Id;
        }

        public void setAppUserId(int AppUserId) {
            this.AppUserId = AppUserId;
        }
        public int getAppUserId() {
            return AppUserId;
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

        /**
         * The accessors capitalize the N, so JavaBeans introspection sees the property as
         * NClassID: a name whose first two letters are capitals keeps its case. The field itself
         * is nClassID, so tools that match by property name and tools that match by field name see
         * different spellings.
         */
        public void setNClassID(int nClassID) {
            this.nClassID = nClassID;
        }
        public int getNClassID() {
            return nClassID;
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

        public void setClass_ks_t(String Class_ks_t) {
            this.Class_ks_t = Class_ks_t;
        }
        public String getClass_ks_t() {
            return Class_ks_t;
        }

        public void setClass_qudao(String Class_qudao) {
            this.Class_qudao = Class_qudao;
        }
        public String getClass_qudao() {
            return Class_qudao;
        }

        /**
         * The parameter is named zhongbiao, but the value goes into is_zhongbiao, which is the
         * same field getIs_zhongbiao returns.
         */
        public void setIs_zhongbiao(boolean zhongbiao) {
            this.is_zhongbiao = zhongbiao;
        }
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
    }
}
