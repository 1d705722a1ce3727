/*
 * Collects what a user enters for a carpool request or a vehicle-available entry and converts it
 * into the body of one HTTP request. Start and end places are held as CityData objects rather than
 * separate strings, and getHttpRequestParams reads province, city, area and airport names from
 * both. The person ID and person type that are sent come from BaseActivity.userData, not from the
 * mPersonId and mPersonType fields. BaseActivity.userData must therefore be set before the request
 * is built.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.utils.http.HttpRequestParams;

public class XuqiuFabuData {
	private String mId;//String 供需ID
	private String mTitle;//String 标题
	private String mCompanyName;//String 公司名称
	private String mConnector;//String 联系人
	private String mConnectTel;//String 联系方式
	private String mCarType;//String 车型等级
	private int mSeatNum;//Int 座位数
	private int mPersonCnt;//Int 人数
	/**
	 * 	b 我要拼车
	 * 	c 我有车
	 * 	**/
	private String mType;//String 类型
	/**
	 *   1 公开
	 *   -1 不公开
	 * **/
	private int mIsPublic;//Int 是否公开

	private String startTime;//String 出发时间
	private String endTime;//String 目的地时间

	private CityData startCityData;//出发地
	private CityData endCityData;//目的地

	private int mPersonId;//发布信息的个人或团队
	private int mPersonType;//0 个人，1团队租车公司，2车主

	private String mOption;//补充说明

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

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStartCityData(CityData startCityData) {
		this.startCityData = startCityData;
	}

	public CityData getStartCityData() {
		return startCityData;
	}

	public CityData getEndCityData() {
		return endCityData;
	}

	public void setEndCityData(CityData endCityData) {
		this.endCityData = endCityData;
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

	/**
	 * Builds the request for the EmptyCarInfomation endpoint field by field. Both startCityData
	 * and endCityData must be set first: their getters are called without a null check, and a
	 * missing one throws NullPointerException. mId and mIsPublic are not placed in the request.
	 */
	public HttpRequestParams getHttpRequestParams(){
		HttpRequestParams params =new HttpRequestParams("EmptyCarInfomation");
		params.addBodyParameter("mpersonid", BaseActivity.userData.getId());
		params.addBodyParameter("mpersontype", BaseActivity.userData.getUserType());
		// When the user type in BaseActivity.userData matches UserMode.LVXS, the stored mType is
		// ignored and b is sent. Any other user type sends mType as stored, even if it was never
		// set.
		if (BaseActivity.userData.getUserType() == UserMode.LVXS.getKey()) {
			params.addBodyParameter("mtype","b");//租客发布的都是需要车
		} else {
			params.addBodyParameter("mtype", getmType());
		}
		params.addBodyParameter("mtitle", getmTitle());//：标题
		params.addBodyParameter("mcompanyname", getmCompanyName());//：公司名称
		params.addBodyParameter("mconnector", getmConnector());//：联系人
		params.addBodyParameter("mconnecttel", getmConnectTel());//：联系电话
		// Times are sent exactly as set, with no formatting here, so the caller must supply them
		// in the form the server expects.
		params.addBodyParameter("muptime", getStartTime());//: 出发时间
		params.addBodyParameter("mupLctprovince", getStartCityData().getProName());//：出发地
		params.addBodyParameter("muplctcity", getStartCityData().getCityName());//：出发地
		params.addBodyParameter("muplctdistrict", getStartCityData().getAreaName());//：出发地
		params.addBodyParameter("muplctairport", getStartCityData().getJichangName());//：出发地
		params.addBodyParameter("mdntime", getEndTime());//：目的地时间
		params.addBodyParameter("mdnlctprovince", getEndCityData().getProName());//：目的地
		params.addBodyParameter("mdnlctcity", getEndCityData().getCityName());//：目的地
		params.addBodyParameter("mdnlctdistrict", getEndCityData().getAreaName());//：目的地
		params.addBodyParameter("mdnlctairport", getEndCityData().getJichangName());//：目的地
		// Seat count and person count are ints that default to 0 when never set, and that 0 is
		// sent.
		params.addBodyParameter("mseatnum", getmSeatNum());//：座位数
		params.addBodyParameter("mpersoncnt", getmPersonCnt());//：人数
		// Only the supplementary note is turned from null into an empty string; every other getter
		// value is passed as stored.
		params.addBodyParameter("mOption",getmOption()==null?"":getmOption());//：补充说明
		params.addBodyParameter("mCarType",getmCarType());//: 车型
		return params;
	}
}
