/*
 * Holds one home-page entry as plain mutable values. A single constructor fills every private
 * field, and getter/setter pairs then read or replace them one at a time with no checks, so null
 * strings and any int pass through unchanged.
 */
package com.syterex.medicalapparatus.bean;

public class HomeInfoBean {
    private int id;
    private String title;
    private String image;
    private String content;
    private String remake;
    private String pcUserName;
    private String time;
    /**
     * This int is kept alongside the String image, and neither value is derived from or updated
     * with the other.
     */
    private int imgresource;
    private String maidian;//埋点
    /**
     * No constructor or accessor sets this public field, so it starts false and callers read or
     * write it directly.
     */
    public boolean isRedpacket;

    /**
     * All nine values are required up front, since no other constructor exists. Arguments are
     * stored in the order given, so swapping two String arguments still compiles but puts each
     * value in the wrong field.
     */
    public HomeInfoBean(int id, String title, String image, String content, String remake,
                        String pcUserName, String time,int imgresource,String maidian) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.content = content;
        this.remake = remake;
        this.pcUserName = pcUserName;
        this.time = time;
        this.imgresource = imgresource;
        this.maidian = maidian;
    }

    public String getMaidian() {
        return maidian;
    }

    public void setMaidian(String maidian) {
        this.maidian = maidian;
    }

    public int getImgresource() {
        return imgresource;
    }

    public void setImgresource(int imgresource) {
        this.imgresource = imgresource;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getPcUserName() {
        return pcUserName;
    }

    public void setPcUserName(String pcUserName) {
        this.pcUserName = pcUserName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
