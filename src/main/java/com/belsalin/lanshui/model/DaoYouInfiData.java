/*
 * Entry for one guide on an order: stores the guide's id, contact, integer amounts and status
 * codes, and converts them for display through PayState, GpsStatus and StringUtils.getMoney. Edit
 * and remove requests both go through handleOrderDaoyou, which posts to the guide endpoint; the
 * update and delete helpers fill in this entry's GuiderID and the method word. isDelete and
 * isUpdate gate those actions on the paid amount.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 订单里导游信息的实体类
 */

public class DaoYouInfiData {
    private String BillIDD, GuiderTelphone, GuiderName;
    private int GuiderPrice, GuiderPricePaid, GuiderNum, IsCancel;
    private int GuiderID;/*导游的用户id*/
    private int gTradeStatus, GLclOpen;

    public int getGuiderID() {
        return GuiderID;
    }

    public void setGuiderID(int guiderID) {
        GuiderID = guiderID;
    }

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String billIDD) {
        BillIDD = billIDD;
    }

    public String getGuiderTelphone() {
        return GuiderTelphone;
    }

    public void setGuiderTelphone(String guiderTelphone) {
        GuiderTelphone = guiderTelphone;
    }

    public String getGuiderName() {
        return GuiderName;
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
    }

    public String getgTradeStatus() {
        return PayState.getPayState(gTradeStatus).getValuse();
    }

    /**
     * Same lookup as getgTradeStatus, but it returns the PayState itself, for callers that compare
     * states rather than show text.
     */
    public PayState getgTradeStatus2() {
        return PayState.getPayState(gTradeStatus);
    }

    public void setgTradeStatus(int gTradeStatus) {
        this.gTradeStatus = gTradeStatus;
    }

    public String getGuiderPrice() {
        return StringUtils.getMoney(GuiderPrice);
    }

    /**
     * Raw amount for arithmetic or form input, where getGuiderPrice gives only the formatted text.
     */
    public int getGuiderPriceInt() {
        return GuiderPrice;
    }

    public void setGuiderPrice(int guiderPrice) {
        GuiderPrice = guiderPrice;
    }

    public String getGuiderPricePaid() {
        return StringUtils.getMoney(GuiderPricePaid);
    }

    public void setGuiderPricePaid(int guiderPricePaid) {
        GuiderPricePaid = guiderPricePaid;
    }

    public GpsStatus getGLclOpen() {
        return GpsStatus.getState(GLclOpen);
    }

    public void setGLclOpen(int GLclOpen) {
        this.GLclOpen = GLclOpen;
    }

    /**
     * True for any positive count, and false for 0 or below.
     */
    public boolean getGuiderNum() {
        return GuiderNum > 0;
    }

    public void setGuiderNum(int guiderNum) {
        GuiderNum = guiderNum;
    }

    /**
     * Only the value 1 counts as cancelled; 0, 2 or any other value reads as not cancelled.
     */
    public boolean getIsCancel() {
        return IsCancel == 1;
    }

    public void setIsCancel(int isCancel) {
        IsCancel = isCancel;
    }

    public String getMoney() {
        return "总额 " + getGuiderPrice() + "  已付 " + getGuiderPricePaid() + "  未付 " + StringUtils.getMoney(GuiderPrice - GuiderPricePaid);
    }

    /**
     * This check and isUpdate depend on the paid amount alone: with 0 paid the guide can be
     * removed or edited, while any payment, even 1, blocks both.
     */
    public boolean isDelete() {
        return GuiderPricePaid > 0 ? false : true;
    }

    public boolean isUpdate() {
        return GuiderPricePaid > 0 ? false : true;
    }

    /**
     * 修改订单里导游列表
     *
     * @param idd     订单编号
     * @param GID     导游ID
     * @param methos  update,delete
     * @param Price   价格
     * @param callBack 回调
     */
    public <T> Callback.Cancelable handleOrderDaoyou(String idd, int GID, String methos, String Price, HttpCallBack<T> callBack) {
        // The request carries the logged-in user's phone from BaseActivity.userData, so a user
        // must be signed in before this runs.
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddGuiders");
        params.addBodyParameter("methos", methos);
        params.addBodyParameter("Tel", BaseActivity.userData.getTel());
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("GID", GID);
        params.addBodyParameter("Price", Price);
        return x.http().post(params, callBack);
    }

    /**
     * 修改订单里导游的价格
     *
     * @param idd     订单编号
     * @param Price   价格
     * @param callBack 回调
     */
    public <T> Callback.Cancelable updateOrderDaoyou(String idd, String Price, HttpCallBack<T> callBack) {
        // Sends this entry's own GuiderID, so the guide changed is the one this object describes.
        return handleOrderDaoyou(idd, GuiderID, "update", Price, callBack);
    }

    /**
     * 删除订单里的导游
     *
     * @param idd     订单编号
     * @param callBack 回调
     */
    public <T> Callback.Cancelable deleteOrderDaoyou(String idd, HttpCallBack<T> callBack) {
        // Passes null as the price because removal needs none.
        return handleOrderDaoyou(idd, GuiderID, "delete", null, callBack);
    }
}
