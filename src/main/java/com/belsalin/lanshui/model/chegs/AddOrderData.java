/*
 * Holds the fields of a car-company order being created or edited, and turns them into one HTTP
 * request whose endpoint depends on whether an order ID is present. Counts start at -1 to mean not
 * yet set, and the seat count is reset to -1 when it falls outside the AppConfig range. Display
 * getters wrap counts in labels and reformat times. The request sends the raw stored times, the
 * fee flag as a text label and the visibility flag as an int.
 */
package com.belsalin.lanshui.model.chegs;

import android.text.TextUtils;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.enumeration.AppConfig;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DateUtils;

import java.io.Serializable;

public class AddOrderData implements Serializable {
    private String IDD;
    private String lxsID;//： 租客
    private String title;//： 行程简介
    private String ycfName;//： 用车方
    /**
     * -1 marks a count that has not been set; zuoweiNumber and yujiNumber use the same convention.
     */
    private int renshuNumber=-1;
    private int zuoweiNumber=-1;
    private String ycfPhone;//： 电话
    private String startTime;//： 开始时间 yyyy-MM-dd HH:mm
    private String endTime;//： 结束时间yyyy-MM-dd HH:mm
    private int yujiNumber=-1;
    private String startCity;//： 上车地点
    private String endCity;//： 下车地点
    private String xcjj;//： 行程内容
    private String beizhu;//： 其他要求
    private int yusuanMoney;//： 预算车价
    private boolean isHanfei = true;//是否含费用
    private int showUser = 1; //用车客户是否可见  1可见；0不可见 默认可见

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public int getZuoweiNumber() {
        return zuoweiNumber;
    }

    /**
     * Concatenates the label with the raw value, so an unset count yields 座位数 -1.
     */
    public String getZuoweiNumberString() {
        return "座位数 " + zuoweiNumber;
    }

    public void setZuoweiNumber(int zuoweiNumber) {
        // The bounds are inclusive. A value below AppConfig.minZuowei or above AppConfig.maxZuowei
        // is not clamped to the nearest bound but reset to -1, the same as never set. An
        // out-of-range entry therefore erases any earlier valid value.
        if (zuoweiNumber >= AppConfig.minZuowei && zuoweiNumber <= AppConfig.maxZuowei) {
            this.zuoweiNumber = zuoweiNumber;
        } else {
            this.zuoweiNumber = -1;
        }
    }

    public String getLxsID() {
        return lxsID;
    }

    public void setLxsID(String lxsID) {
        this.lxsID = lxsID;
    }

    public int getRenshuNumber() {
        return renshuNumber;
    }

    public String getRenshuNumberString() {
        return "人数 " + renshuNumber;
    }

    /**
     * Unlike setZuoweiNumber there is no range check here: any int, including 0 or a negative
     * number, is stored and later sent.
     */
    public void setRenshuNumber(int renshuNumber) {
        this.renshuNumber = renshuNumber;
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

    /**
     * Reformats the stored start time through DateUtils.string2String with the pattern yyyy-MM-dd
     * HH:mm for display. getStartTime2 returns the stored string untouched, and that raw form is
     * the one the request sends.
     */
    public String getStartTime() {
        return DateUtils.string2String(startTime, "yyyy-MM-dd HH:mm");
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return DateUtils.string2String(endTime, "yyyy-MM-dd HH:mm");
    }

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
     * Returns a display label: 含费 when the flag is true and 不含费 otherwise. isHanfei2 gives the
     * boolean itself.
     */
    public String isHanfei() {
        return isHanfei ? "含费" : "不含费";
    }

    public boolean isHanfei2() {
        return isHanfei;
    }

    public void setHanfei(boolean hanfei) {
        isHanfei = hanfei;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getYcfName() {
        return ycfName;
    }

    public void setYcfName(String ycfName) {
        this.ycfName = ycfName;
    }

    public String getYcfPhone() {
        return ycfPhone;
    }

    public void setYcfPhone(String ycfPhone) {
        this.ycfPhone = ycfPhone;
    }

    public int getShowUser() {
        return showUser;
    }

    public void setShowUser(int showUser) {
        this.showUser = showUser;
    }

    /**
     * Returns true only when showUser is exactly 1; 0 or any other value counts as not visible.
     */
    public boolean isYongcheKejian() {//是否用车客户可见
        return showUser == 1;
    }

    public HttpRequestParams getHttpRequestParams() {
        // A null or empty IDD means a new order. In that case the add endpoint is used and the ID
        // from BaseActivity.userData is sent as ID, so userData must be set. A non-empty IDD
        // selects the update endpoint and sends IDD instead.
        boolean isAdd = TextUtils.isEmpty(IDD);//true，添加订单
        HttpRequestParams params = new HttpRequestParams(
                isAdd ? "CarCompany/AddMyOrders" : "CarCompany/UpdateOrders");
        if (!isAdd) {
            params.addBodyParameter("IDD", IDD);//订单ID
        } else {
            params.addBodyParameter("ID", BaseActivity.userData.getId());
        }
        params.addBodyParameter("xingchengjianjie", getTitle());//行程简介
        params.addBodyParameter("yongchefang", getYcfName());
        params.addBodyParameter("lxsid", getLxsID());
        params.addBodyParameter("yongchefangTel", getYcfPhone());//用车方电话
        // Unset counts are sent as -1, because nothing here filters them out.
        params.addBodyParameter("renshu", getRenshuNumber());
        params.addBodyParameter("zuoweishu", getZuoweiNumber());
        params.addBodyParameter("yusuanchejia", getYusuanMoney());
        // The fee field is sent as the text label from isHanfei, not as a boolean.
        params.addBodyParameter("hanfei", isHanfei());
        params.addBodyParameter("yongcheriqi1", getStartTime2());
        params.addBodyParameter("yongcheriqi2", getEndTime2());
        params.addBodyParameter("yujitianshu", getYujiNumber());
        params.addBodyParameter("shangchedidian", getStartCity());
        params.addBodyParameter("xiachedidian", getEndCity());
        params.addBodyParameter("xingchengneirong", getXcjj());//：行程内容
        params.addBodyParameter("qitayaoqiu", getBeizhu());//：其他要求
        params.addBodyParameter("showuser", getShowUser());//用车客户是否可见  1可见；0不可见
        return params;
    }
}
