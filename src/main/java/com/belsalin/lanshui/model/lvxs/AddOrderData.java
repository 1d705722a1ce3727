/*
 * Holds one tour order that the agency is creating or editing, and turns it into a request for the
 * server. Screens fill the fields through the setters. The count fields start at -1 and the two
 * state fields start at NO_QUEREN, so an order nobody has touched can be recognised.
 * getHttpRequestParams then reads the fields and the logged-in user from BaseActivity.userData,
 * and picks the create or update endpoint by whether IDD is empty. Time strings are stored as
 * given and only reformatted for display; the request sends the raw strings.
 */
package com.belsalin.lanshui.model.lvxs;

import android.text.TextUtils;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.chegs.CheGongSData;
import com.belsalin.lanshui.model.enumeration.AppConfig;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DateUtils;

import java.io.Serializable;

/**
 * 这个是一个订单对象，他不仅仅代表了发布信息对象，也代表着订单对象，从订单对象转到了
 * 发布信息对象
 */
public class AddOrderData implements Serializable {


    /**
     * IDD : 订单ID 如果这个ID是空的则为添加
     * zuoweiNumber : 座位数
     * renshuNumber : 人数
     * chelNumber : 车辆数
     * yujiNumber : 预计天数 起始时间-结束时间
     * isHanfei : 是否含税
     * orderState : 订单状态 是否确认
     * chegsState : 车公司订单状态
     * title : 标题
     */

    private String IDD;

    /**
     * -1 marks a count that has not been chosen yet. The String getters show it as is, so an unset
     * seat count displays as "座位数 -1".
     */
    private int zuoweiNumber = -1;
    private int renshuNumber = -1;
    private int chelNumber = -1;
    private int yujiNumber = -1;
    private String startTime;//出发时间
    private String endTime; //结束时间
    /**
     * Defaults to true, so a new order is sent with InClued = 1 unless setHanfei(false) is called.
     */
    private boolean isHanfei = true;
    /**
     * Must stay non-null, because getHttpRequestParams calls orderState.getKey() and would throw a
     * NullPointerException on null.
     */
    private LxsOrderState orderState = LxsOrderState.NO_QUEREN;
    private CgsOrderState chegsState = CgsOrderState.NO_QUEREN;
    private String title;
    private CheGongSData cheGongSData;

    private String startCity;
    private String endCity;
    private String xcjj;
    private String beizhu;
    /**
     * Unlike the count fields this starts at 0, not -1, so an unset budget is sent as HopePrice 0.
     */
    private int yusuanMoney;     //预算金额

    /**
     * 判断是不是已经选了车
     */
    private boolean isSelectCar = false;

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public int getZuoweiNumber() {
        return zuoweiNumber;
    }

    public String getZuoweiNumberString() {
        return "座位数 " + zuoweiNumber;
    }


    public void setZuoweiNumber(int zuoweiNumber) {
        // Only values inside AppConfig.minZuowei..maxZuowei, both ends included, are kept.
        // Anything outside resets the field to -1 instead of keeping the previous value, so a bad
        // entry clears an earlier valid one.
        if (zuoweiNumber >= AppConfig.minZuowei && zuoweiNumber <= AppConfig.maxZuowei) {
            this.zuoweiNumber = zuoweiNumber;
        } else {
            this.zuoweiNumber = -1;
        }
    }

    public int getRenshuNumber() {
        return renshuNumber;
    }

    public String getRenshuNumberString() {
        return "人数 " + renshuNumber;
    }

    public void setRenshuNumber(int renshuNumber) {
        this.renshuNumber = renshuNumber;
    }

    public int getChelNumber() {
        return chelNumber;
    }

    public String getChelNumberString() {
        return "车辆数 " + chelNumber;
    }

    public void setChelNumber(int chelNumber) {
        this.chelNumber = chelNumber;
    }

    public int getYujiNumber() {
        return yujiNumber;
    }

    public String getYujiNumberString() {
        return "天数 " + yujiNumber;
    }

    public void setYujiNumber(int yujiNumber) {
        this.yujiNumber = yujiNumber;
    }

    public String getStartTime() {
        // Returns DateUtils.string2String applied to the stored text with the "yyyy-MM-dd HH:mm"
        // pattern. The field itself is not changed, and getStartTime2 returns the stored text.
        return DateUtils.string2String(startTime, "yyyy-MM-dd HH:mm");
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return DateUtils.string2String(endTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * Raw stored start time, used for the STime request parameter in place of the formatted
     * getStartTime.
     */
    public String getStartTime2() {
        return startTime;
    }

    public String getEndTime2() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the flag as 1 or 0 because the request's InClued parameter is sent as a number;
     * isHanfei2 returns the boolean.
     */
    public int isHanfei() {
        return isHanfei ? 1 : 0;
    }

    public boolean isHanfei2() {
        return isHanfei;
    }

    public void setHanfei(boolean hanfei) {
        isHanfei = hanfei;
    }

    public LxsOrderState getOrderState() {
        return orderState;
    }

    public void setOrderState(LxsOrderState orderState) {
        this.orderState = orderState;
    }

    public CgsOrderState getChegsState() {
        return chegsState;
    }

    public void setChegsState(CgsOrderState chegsState) {
        this.chegsState = chegsState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CheGongSData getCheGongSData() {
        return cheGongSData;
    }

    public void setCheGongSData(CheGongSData cheGongSData) {
        this.cheGongSData = cheGongSData;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getXcjj() {
        return xcjj;
    }

    public void setXcjj(String xcjj) {
        this.xcjj = xcjj;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public int getYusuanMoney() {
        return yusuanMoney;
    }

    public void setYusuanMoney(int yusuanMoney) {
        this.yusuanMoney = yusuanMoney;
    }

    public boolean isSelectCar() {
        return isSelectCar;
    }

    public void setSelectCar(boolean selectCar) {
        isSelectCar = selectCar;
    }

    public HttpRequestParams getHttpRequestParams() {


        // TextUtils.isEmpty is true for both null and "", so either value makes this a new order
        // posted to NewOrderList. Any other IDD goes to UpdateOrder with IDD in the body.
        boolean isAdd = TextUtils.isEmpty(IDD);
        HttpRequestParams params = new HttpRequestParams(isAdd ? "AgencyServer/NewOrderList"
                : "AgencyServer/UpdateOrder");
        if (!isAdd) {
            params.addBodyParameter("IDD", IDD);
        }

        // BaseActivity.userData must be set before this is called, or this line throws.
        params.addBodyParameter("UID", BaseActivity.userData.getId());
        params.addBodyParameter("RouteTtle", getTitle());
        // CarID is sent only once a car company has been attached. Otherwise the parameter is left
        // out entirely rather than sent empty.
        if (getCheGongSData() != null) {
            params.addBodyParameter("CarID", getCheGongSData().getCompanyID());
        }
        // Counts are sent as stored, so a count that was never chosen goes out as -1.
        params.addBodyParameter("SRequire", getZuoweiNumber());
        params.addBodyParameter("peopleRequire", getRenshuNumber());
        params.addBodyParameter("CarCount", getChelNumber());
        params.addBodyParameter("HopePrice", getYusuanMoney());
        params.addBodyParameter("InClued", isHanfei());
        params.addBodyParameter("STime", getStartTime2());
        params.addBodyParameter("ETime", getEndTime2());
        params.addBodyParameter("DayNumber", getYujiNumber());
        params.addBodyParameter("GOnPlace", getStartCity());
        params.addBodyParameter("GOffPlace", getEndCity());
        params.addBodyParameter("TrueStatus", orderState.getKey());
        params.addBodyParameter("RouteContent", getXcjj());
        params.addBodyParameter("Require", getBeizhu());
        return params;
    }

}
