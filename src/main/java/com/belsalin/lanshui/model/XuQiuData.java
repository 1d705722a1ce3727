/*
 * Display-side holder for one listing entry. Most string getters pass through
 * StringUtils.isNullToConvert, the two times are reformatted, and the match flag is returned as a
 * text label instead of its stored int.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.other.StringUtils;

public class XuQiuData {

    private String mId;
    private String mTitle;
    private String mUpTime;
    private String mDnTime;
    private String mUpLctCity;
    private String mDnLctCity;
    private String mConnectTel;
    private String mCompanyName;
    private int mIsEnable;
    private int IsMatch;
    private String mType;
    private int mSeatNum;
    private String mCarType;

    public String getIsMatch() {
        // Only 1 gives 可套. Every other value, including the default 0, gives 不可套.
        return IsMatch == 1 ? "可套" : "不可套";
    }

    public void setIsMatch(int IsMatch) {
        this.IsMatch = IsMatch;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return StringUtils.isNullToConvert(mTitle);
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmUpTime() {
        // The stored string is reformatted on every read through StringUtils.getNoTimeDate with
        // pattern MM-dd HH:mm. getmDnTime uses the same pattern, so both times display alike.
        return StringUtils.getNoTimeDate(mUpTime, "MM-dd HH:mm");
    }

    public void setmUpTime(String mUpTime) {
        this.mUpTime = mUpTime;
    }

    public String getmDnTime() {
        return StringUtils.getNoTimeDate(mDnTime,"MM-dd HH:mm");
    }

    public void setmDnTime(String mDnTime) {
        this.mDnTime = mDnTime;
    }

    public String getmUpLctCity() {
        return StringUtils.isNullToConvert(mUpLctCity);
    }

    public void setmUpLctCity(String mUpLctCity) {
        this.mUpLctCity = mUpLctCity;
    }

    public String getmDnLctCity() {
        return StringUtils.isNullToConvert(mDnLctCity);
    }

    public void setmDnLctCity(String mDnLctCity) {
        this.mDnLctCity = mDnLctCity;
    }

    public String getmConnectTel() {
        return StringUtils.isNullToConvert(mConnectTel);
    }

    public void setmConnectTel(String mConnectTel) {
        this.mConnectTel = mConnectTel;
    }

    public String getmCompanyName() {
        // Calls the two-argument overload with 车寻 as its second argument, unlike the other string
        // getters, which use the one-argument form.
        return StringUtils.isNullToConvert(mCompanyName,"车寻");
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public int getmIsEnable() {
        // Returned as stored, with no label conversion, unlike IsMatch.
        return mIsEnable;
    }

    public void setmIsEnable(int mIsEnable) {
        this.mIsEnable = mIsEnable;
    }

    public String getmType() {
        return StringUtils.isNullToConvert(mType);
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public int getmSeatNum() {
        return mSeatNum;
    }

    public void setmSeatNum(int mSeatNum) {
        this.mSeatNum = mSeatNum;
    }

    public String getmCarType() {
        return StringUtils.isNullToConvert(mCarType);
    }

    public void setmCarType(String mCarType) {
        this.mCarType = mCarType;
    }
}
