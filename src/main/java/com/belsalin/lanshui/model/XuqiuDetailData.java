/*
 * Holds one supply-and-demand entry for display: contact details, vehicle needs, times, and the
 * start and end locations, each set and read through plain accessors. Two methods join the
 * separate province, city and district strings of each end into one place name, adding a missing
 * administrative suffix to each part. The two time getters return the stored string only after
 * passing it through StringUtils.getNoTimeDate. Setters store raw values with no checks, so every
 * derived result is computed at read time from whatever was last set.
 */
package com.belsalin.lanshui.model;

import android.text.TextUtils;

import com.belsalin.lanshui.utils.other.StringUtils;

public class XuqiuDetailData {
	private String mId;//String 供需ID
	private String mTitle;//String 标题
	private String mCompanyName;//String 公司名称
	private String mConnector;//String 联系人
	private String mConnectTel;//String 联系方式
	private String mCarType;//String 车型等级
	private int mSeatNum;//Int 座位数
	private int mPersonCnt;//Int 人数
	private String mType;//String 类型
	private int  mIsPublic;//Int 是否公开 1 公开  -1 不公开
	private String mUpTime;//String 出发时间
	private String mDnTime;//String 目的地时间
	private String mUpLctProvince;//String 出发地
	private String mUpLctCity;//String 出发地
	private String mUpLctDistrict;//String 出发地
	private String mDnLctProvince;//String 目的地
	private String mDnLctCity;//String 目的地
	private String mDNLctDistrict;//String 目的地

	private int mPersonId;//发布信息的个人或团队
	private int mPersonType;//0 个人，1团队租车公司，2车主

	private String mOption;//补充说明


	/**
	 * Joins the start province, city and district in that order and skips any part that is null or
	 * empty. It appends 省, 市 or 区 to a part that does not already contain that character. A
	 * district that already contains 市 gets no 区. Example: 广东, 深圳, 南山 gives 广东省深圳市南山区, and 江苏, 苏州,
	 * 昆山市 gives 江苏省苏州市昆山市. With all three parts empty the result is an empty string, never null.
	 */
	public String getStartCityData(){
		StringBuilder res=new StringBuilder();
		if (!TextUtils.isEmpty(mUpLctProvince)){
			res.append(mUpLctProvince).append(mUpLctProvince.contains("省") ? "" : "省");
		}
		if (!TextUtils.isEmpty(mUpLctCity)){
			res.append(mUpLctCity).append(mUpLctCity.contains("市") ? "" : "市");
		}
		if (!TextUtils.isEmpty(mUpLctDistrict)){
			res.append(mUpLctDistrict)
					.append(mUpLctDistrict.contains("区") ?
							"" : (mUpLctDistrict.contains("市"))?"":"区");
		}
		return res.toString();
	}

	/**
	 * Applies the same joining and suffix rules as getStartCityData to the destination fields, so
	 * a change to the suffix logic has to be made in both methods to keep the two ends consistent.
	 */
	public String getEndCityData(){
		StringBuilder res=new StringBuilder();
		if (!TextUtils.isEmpty(mDnLctProvince)){
			res.append(mDnLctProvince).append(mDnLctProvince.contains("省") ? "" : "省");
		}
		if (!TextUtils.isEmpty(mDnLctCity)){
			res.append(mDnLctCity).append(mDnLctCity.contains("市") ? "" : "市");
		}
		if (!TextUtils.isEmpty(mDNLctDistrict)){
			res.append(mDNLctDistrict)
					.append(mDNLctDistrict.contains("区") ?
							"" : (mDNLctDistrict.contains("市"))?"":"区");
		}
		return res.toString();
	}
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getmTitle() {
		return mTitle;
	}
	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	public String getmCompanyName() {
		return mCompanyName;
	}
	public void setmCompanyName(String mCompanyName) {
		this.mCompanyName = mCompanyName;
	}
	public String getmConnector() {
		return mConnector;
	}
	public void setmConnector(String mConnector) {
		this.mConnector = mConnector;
	}
	public String getmConnectTel() {
		return mConnectTel;
	}
	public void setmConnectTel(String mConnectTel) {
		this.mConnectTel = mConnectTel;
	}
	public String getmCarType() {
		return mCarType;
	}
	public void setmCarType(String mCarType) {
		this.mCarType = mCarType;
	}
	public int getmSeatNum() {
		return mSeatNum;
	}
	public void setmSeatNum(int mSeatNum) {
		this.mSeatNum = mSeatNum;
	}
	public int getmPersonCnt() {
		return mPersonCnt;
	}
	public void setmPersonCnt(int mPersonCnt) {
		this.mPersonCnt = mPersonCnt;
	}
	public String getmType() {
		return mType;
	}
	public void setmType(String mType) {
		this.mType = mType;
	}
	public int getmIsPublic() {
		return mIsPublic;
	}
	public void setmIsPublic(int mIsPublic) {
		this.mIsPublic = mIsPublic;
	}
	/**
	 * Returns the result of StringUtils.getNoTimeDate on the stored value rather than the raw
	 * field. A value read here can therefore differ from what setmUpTime was given, so getter and
	 * setter are not a round trip.
	 */
	public String getmUpTime() {
		return StringUtils.getNoTimeDate(mUpTime);
	}
	public void setmUpTime(String mUpTime) {
		this.mUpTime = mUpTime;
	}
	/**
	 * Applies the same conversion as getmUpTime, here to the destination time.
	 */
	public String getmDnTime() {
		return StringUtils.getNoTimeDate(mDnTime);
	}
	public void setmDnTime(String mDnTime) {
		this.mDnTime = mDnTime;
	}
	public String getmUpLctProvince() {
		return mUpLctProvince;
	}
	public void setmUpLctProvince(String mUpLctProvince) {
		this.mUpLctProvince = mUpLctProvince;
	}
	public String getmUpLctCity() {
		return mUpLctCity;
	}
	public void setmUpLctCity(String mUpLctCity) {
		this.mUpLctCity = mUpLctCity;
	}
	public String getmUpLctDistrict() {
		return mUpLctDistrict;
	}
	public void setmUpLctDistrict(String mUpLctDistrict) {
		this.mUpLctDistrict = mUpLctDistrict;
	}
	public String getmDnLctProvince() {
		return mDnLctProvince;
	}
	public void setmDnLctProvince(String mDnLctProvince) {
		this.mDnLctProvince = mDnLctProvince;
	}
	public String getmDnLctCity() {
		return mDnLctCity;
	}
	public void setmDnLctCity(String mDnLctCity) {
		this.mDnLctCity = mDnLctCity;
	}
	public String getmDNLctDistrict() {
		return mDNLctDistrict;
	}
	public void setmDNLctDistrict(String mDNLctDistrict) {
		this.mDNLctDistrict = mDNLctDistrict;
	}

	public int getmPersonId() {
		return mPersonId;
	}

	public void setmPersonId(int mPersonId) {
		this.mPersonId = mPersonId;
	}

	public int getmPersonType() {
		return mPersonType;
	}

	public void setmPersonType(int mPersonType) {
		this.mPersonType = mPersonType;
	}

	public String getmOption() {
		return mOption;
	}

	public void setmOption(String mOption) {
		this.mOption = mOption;
	}
}
