package com.syterex.medicalapparatus.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * One row of the friend list, indexed by nickname. Rows marked top (the fixed entries above the
 * friends) keep the tag they were given, stay first and get no group header.
 */
public class MyFriendBean extends BaseIndexPinyinBean {

    private int userid;
    private String nimId;
    private String headUrl;
    private String nickName;
    private String province;
    private String city;
    private boolean isTop;

    public MyFriendBean(int userid, String nimId, String headUrl, String nickName, String province, String city) {
        this.userid = userid;
        this.nimId = nimId;
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.province = province;
        this.city = city;
    }

    public MyFriendBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public String getTarget() {
        return nickName;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public int getUserid() {
        return userid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
