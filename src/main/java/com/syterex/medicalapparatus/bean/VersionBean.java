/*
 * Carries a version-check result through plain accessors: whether an update exists, whether it is
 * forced, a message, a download path, a version string and a combined description.
 */
package com.syterex.medicalapparatus.bean;

/**
 * 版本更新实体
 */
public class VersionBean {
    private int IsUpdate;//是否更新
    private String msg;//信息
    /**
     * Because | is a regex metacharacter, String.split needs "\\|" here. With it, "2.1|fixes"
     * gives ["2.1", "fixes"], while split("|") splits between every character.
     */
    private String verdesc;//版本更新号和描述内容,中间“|”间隔
    private String httppath;//更新下载地址 
    private int ForceUpdate;//是否强制更新
    private String version;//版本号

    public void setIsUpdate(int IsUpdate) {
        this.IsUpdate = IsUpdate;
    }

    public int getIsUpdate() {
        return this.IsUpdate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setVerdesc(String verdesc) {
        this.verdesc = verdesc;
    }

    public String getVerdesc() {
        return this.verdesc;
    }

    public void setHttppath(String httppath) {
        this.httppath = httppath;
    }

    public String getHttppath() {
        return this.httppath;
    }

    public void setForceUpdate(int ForceUpdate) {
        this.ForceUpdate = ForceUpdate;
    }

    public int getForceUpdate() {
        return this.ForceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }
}
