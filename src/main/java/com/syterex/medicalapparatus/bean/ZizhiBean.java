/*
 * Stores one qualification record tied to a user through PcUsername: its name, issuing body, start
 * and end, publish time, image path, and delete and review markers. Each field is read and written
 * through plain accessors with no checks.
 */
package com.syterex.medicalapparatus.bean;

import java.io.Serializable;

/**
 * Serializable lets instances pass through Java object serialization. Every field is an int or a
 * String, and both serialize without extra handling.
 */
public class ZizhiBean implements Serializable{
	  private int id;
      private String zsname;//证书名称
      private String zsjiguan;//颁布机关
      private String zsstart;//开始时间
      private String zsend;//结束时间
      private String PcUsername;// 用户电脑编号
      private String fbtime;//发布时间
      private String zsimage;//证书图片
      /**
       * The setters store isdel and shenghe as ints without checking them. Deleting here only
       * means setting a value in isdel; nothing in this class removes the record.
       */
      private int isdel;//是否删除
      private int shenghe;//是否审核
      private String shengheinfo;//审核或驳回原因
      
      
	public String getShengheinfo() {
		return shengheinfo;
	}
	public void setShengheinfo(String shengheinfo) {
		this.shengheinfo = shengheinfo;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return this.id;
	}

	public void setZsname(String zsname) {
		this.zsname = zsname;
	}
	public String getZsname() {
		return this.zsname;
	}

	public void setZsjiguan(String zsjiguan) {
		this.zsjiguan = zsjiguan;
	}
	public String getZsjiguan() {
		return this.zsjiguan;
	}

	public void setZsstart(String zsstart) {
		this.zsstart = zsstart;
	}
	public String getZsstart() {
		return this.zsstart;
	}

	public void setZsend(String zsend) {
		this.zsend = zsend;
	}
	public String getZsend() {
		return this.zsend;
	}

	public void setPcUsername(String PcUsername) {
		this.PcUsername = PcUsername;
	}
	public String getPcUsername() {
		return this.PcUsername;
	}

	public void setFbtime(String fbtime) {
		this.fbtime = fbtime;
	}
	public String getFbtime() {
		return this.fbtime;
	}

	public void setZsimage(String zsimage) {
		this.zsimage = zsimage;
	}
	public String getZsimage() {
		return this.zsimage;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}
	public int getIsdel() {
		return this.isdel;
	}

	public void setShenghe(int shenghe) {
		this.shenghe = shenghe;
	}
	public int getShenghe() {
		return this.shenghe;
	}
}
