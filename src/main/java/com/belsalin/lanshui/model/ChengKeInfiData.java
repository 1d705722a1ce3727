/*
 * Entry for one customer on an order: holds names, ids and integer amounts, and turns raw codes
 * into display values through PayState, GpsStatus and StringUtils.getMoney. It can also ask the
 * server to remove this customer from an order when the logged-in user is of the LVXS type.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.common.Callback;
import org.xutils.x;

public class ChengKeInfiData {
    private String cCustomerName, cCustomerTel,BillIDD;
    private int cId;
    private int cTradeStatus,cIsReady;
    private int cPrice, cPricePaid, ULclOpen, CustNum;


    /**
     * Maps cIsReady to one of two fixed labels: only exactly 1 gives the first, and 0, 2 or any
     * other value gives the second.
     */
    public String getcIsReady() {
        return cIsReady == 1 ? "办妥" : "未办妥";
    }

    public void setcIsReady(int cIsReady) {
        this.cIsReady = cIsReady;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String billIDD) {
        BillIDD = billIDD;
    }

    public String getcCustomerTel() {
        return cCustomerTel;
    }

    public void setcCustomerTel(String cCustomerTel) {
        this.cCustomerTel = cCustomerTel;
    }

    public String getcCustomerName() {
        return cCustomerName;
    }

    public void setcCustomerName(String cCustomerName) {
        this.cCustomerName = cCustomerName;
    }

    public String getcTradeStatus() {
        return PayState.getPayState(cTradeStatus).getValuse();
    }

    public void setcTradeStatus(int cTradeStatus) {
        this.cTradeStatus = cTradeStatus;
    }

    public String getcPrice() {
        return StringUtils.getMoney(cPrice);
    }

    public void setcPrice(int cPrice) {
        this.cPrice = cPrice;
    }

    public String getcPricePaid() {
        return StringUtils.getMoney(cPricePaid);
    }

    public void setcPricePaid(int cPricePaid) {
        this.cPricePaid = cPricePaid;
    }

    public GpsStatus getULclOpen() {
        return GpsStatus.getState(ULclOpen);
    }

    public void setULclOpen(int ULclOpen) {
        this.ULclOpen = ULclOpen;
    }

    /**
     * Reports only whether a count is present: 3 gives true, while 0 or a negative value gives
     * false.
     */
    public boolean getCustNum() {
        return CustNum > 0;
    }

    public void setCustNum(int custNum) {
        CustNum = custNum;
    }

    /**
     * The unpaid part is derived here, not stored: a price of 1000 with 300 paid passes 700 to
     * getMoney, and an overpayment gives a negative figure.
     */
    public String getMoney() {
        return "总额 " + getcPrice() + "  已付 " + getcPricePaid() + "  未付 " + StringUtils.getMoney(cPrice - cPricePaid);
    }

    /**
     * Returns null without sending anything unless the current user's type equals UserMode.LVXS's
     * key; otherwise it posts to AgencyAddCoopPartners with this entry's cId as PID and Type 4,
     * and returns the handle so the caller can cancel the request.
     */
    public <T> Callback.Cancelable deleteUserToOrder(String idd, HttpCallBack<T> callBack) {
        Callback.Cancelable cancelable = null;
//        ID 旅行社用户Id
//        PID 合作方Id
//        IDD 订单编号
//        OpType 1为删除
        if (BaseActivity.userData.getUserType() == UserMode.LVXS.getKey()) {
            HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddCoopPartners");
            params.addBodyParameter("ID", BaseActivity.userData.getId());
            params.addBodyParameter("PID", cId);
            params.addBodyParameter("IDD", idd);
            params.addBodyParameter("Type", 4);
            params.addBodyParameter("OpType", 1);
            cancelable = x.http().post(params, callBack);
        }
        return cancelable;
    }
}
