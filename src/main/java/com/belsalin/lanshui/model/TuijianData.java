/*
 * Plain data holder for one record linking a user (ID, user id and user type) to a friend's name,
 * phone, property text and company name. Two getters convert stored values for display: the
 * integer registration status becomes a text label, and the company name goes through a
 * StringUtils helper.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.other.StringUtils;

public class TuijianData {

    private int ID;
    private int iUserID;
    private int iUserType;
    private String friendName;
    private String friendTel;
    /**
     * Stored as a raw int code, but getRegistStatus returns a label, so the getter and setter use
     * different types.
     */
    private int registStatus;
    private String friendProperty;
    private String ComName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getiUserID() {
        return iUserID;
    }

    public void setiUserID(int iUserID) {
        this.iUserID = iUserID;
    }

    public int getiUserType() {
        return iUserType;
    }

    public void setiUserType(int iUserType) {
        this.iUserType = iUserType;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendTel() {
        return friendTel;
    }

    public void setFriendTel(String friendTel) {
        this.friendTel = friendTel;
    }

    public String getRegistStatus() {
        // 0 maps to 未注册 (unregistered), 1 to 已注册 (registered) and 2 to 已失效 (expired). Any other
        // code, such as 3 or -1, yields an empty string.
        return registStatus == 0 ? "未注册" : registStatus == 1 ? "已注册" : registStatus == 2 ? "已失效" : "";
    }

    public void setRegistStatus(int registStatus) {
        this.registStatus = registStatus;
    }

    public String getFriendProperty() {
        return friendProperty;
    }

    public void setFriendProperty(String friendProperty) {
        this.friendProperty = friendProperty;
    }

    public String getComName() {
        // Goes through StringUtils.isNullToConvert instead of returning the raw field, unlike
        // friendName and friendTel.
        return StringUtils.isNullToConvert(ComName);
    }

    public void setComName(String comName) {
        ComName = comName;
    }
}
