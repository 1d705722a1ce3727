/*
 * Holds one driver booked on an agency order, with price, payment, car and GPS details, and sends
 * the requests that change that booking. The display getters format money through
 * StringUtils.getMoney and turn status codes into PayState and GpsStatus values. isDelete and
 * isUpdate use the paid amount to decide whether the booking may be changed. updateOrder and
 * deleteOrder go through handleOrder to AgencyAddCar, keyed by DriverID, while cgsDeleteOrder
 * sends the row ID to a car company endpoint.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 旅行社司机的数据然后 司机的详细数据
 */
public class LxsSiJiInFoData {
    
    /**
     * ID : 1
     * DriverID : 188
     * DriverName : 司机姓名
     * DriverTelphone : 司机电话
     * DriverPrice : 100
     * DriverPricePaid : 2
     * dTradeStatus : 1
     * CarType : 大巴车
     * CarSeating : 41
     * CarNumber : 车牌
     * BillIDD : 20161126_002
     * ULclOpen : 0
     * CarNum : 0
     * IsCancel : 1
     */

    private int ID;
    private int DriverID;
    private String DriverName;
    private String DriverTelphone;
    private int DriverPrice;
    private int DriverPricePaid;
    private int dTradeStatus;
    private String CarType;
    private int CarSeating;
    private String CarNumber;
    private String BillIDD;
    private int ULclOpen;
    private int CarNum;
    private int IsCancel;

    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int DriverID) {
        this.DriverID = DriverID;
    }

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String BillIDD) {
        this.BillIDD = BillIDD;
    }

    public String getDriverTelphone() {
        return DriverTelphone;
    }

    public void setDriverTelphone(String DriverTelphone) {
        this.DriverTelphone = DriverTelphone;
    }

    public String getCarType() {
        return StringUtils.isNullToConvert(CarType);
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public int getCarSeating() {
        return CarSeating;
    }

    public void setCarSeating(int CarSeating) {
        this.CarSeating = CarSeating;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }


    /**
     * Returns the display text of the PayState for the stored code, via its getValuse.
     * getdTradeStatus2 returns the enum itself for comparisons.
     */
    public String getdTradeStatus() {
        return PayState.getPayState(dTradeStatus).getValuse();
    }

    public PayState getdTradeStatus2() {
        return PayState.getPayState(dTradeStatus);

    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    public String getDriverPrice() {
        return StringUtils.getMoney(DriverPrice);
    }

    public String getMoney() {
        // The unpaid amount is computed from the raw ints before formatting. For example,
        // DriverPrice 100 and DriverPricePaid 2 format the total from 100, the paid amount from 2
        // and the unpaid amount from 98, each through StringUtils.getMoney. A paid amount above
        // the price gives a negative unpaid value.
        return "总额 " + getDriverPrice() + "  已付 " + getDriverPricePaid() + "  未付 " + StringUtils.getMoney(DriverPrice - DriverPricePaid);
    }

    /**
     * Raw price as an int for arithmetic; getDriverPrice returns the formatted text.
     */
    public int getDriverPriceInt() {
        return DriverPrice;
    }

    public void setDriverPrice(int DriverPrice) {
        this.DriverPrice = DriverPrice;
    }

    public String getDriverPricePaid() {
        return StringUtils.getMoney(DriverPricePaid);
    }

    public void setDriverPricePaid(int DriverPricePaid) {
        this.DriverPricePaid = DriverPricePaid;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public GpsStatus getULclOpen() {
        return GpsStatus.getState(ULclOpen);
    }

    public void setULclOpen(int ULclOpen) {
        this.ULclOpen = ULclOpen;
    }

    /**
     * True for any positive count; 0 or a negative value gives false.
     */
    public boolean getCarNum() {
        return CarNum > 0;
    }

    public void setCarNum(int CarNum) {
        this.CarNum = CarNum;
    }

    /**
     * Only the exact code 1 counts as cancelled; 0, 2 or any other value returns false.
     */
    public boolean getIsCancel() {
        return IsCancel == 1;
    }

    public void setIsCancel(int IsCancel) {
        this.IsCancel = IsCancel;
    }

    public String getCarNumber() {
        // Unlike getCarType, this passes "" as a second argument to StringUtils.isNullToConvert.
        return StringUtils.isNullToConvert(CarNumber, "");
    }

    public void setCarNumber(String CarNumber) {
        this.CarNumber = CarNumber;
    }


    /**
     * 已经支付过金额的司机不能删除或者修改，否则都是可以的
     **/
    public boolean isDelete() {
        return DriverPricePaid <= 0;
    }

    /**
     * Same test as isDelete: a DriverPricePaid of 0 allows the change, and any positive amount
     * such as 2 blocks it.
     */
    public boolean isUpdate() {
        return DriverPricePaid <= 0;
    }


    /**
     * Posts to AgencyAddCar with methos, the user's Tel, the order IDD, GID and Price, the same
     * body that AllSijiData.handleOrderDaoyou sends.
     */
    public <T> Callback.Cancelable handleOrder(String idd, int GID, String methos, String Price, HttpCallBack<T> callBack) {
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddCar");

        params.addBodyParameter("methos", methos);
        params.addBodyParameter("Tel", BaseActivity.userData.getTel());
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("GID", GID);
        params.addBodyParameter("Price", Price);
        return x.http().post(params, callBack);
    }

    public <T> Callback.Cancelable updateOrder(String idd, String Price, HttpCallBack<T> callBack) {
        // The driver is identified by DriverID, not by the booking row ID.
        return handleOrder(idd, DriverID, "update", Price, callBack);
    }

    public <T> Callback.Cancelable deleteOrder(String idd, HttpCallBack<T> callBack) {
        // Passes null as Price. This method does not check isDelete itself, so that check rests
        // with the caller.
        return handleOrder(idd, DriverID, "delete", null, callBack);
    }

    public <T> Callback.Cancelable cgsDeleteOrder(HttpCallBack<T> callBack) {
        // Car-company side delete. It uses the booking row ID as BCPID with Operate "del", and
        // sends no user data or order IDD.
        HttpRequestParams params = new HttpRequestParams("CarCompany/AddDeleteDriver");

        params.addBodyParameter("BCPID", ID);
        params.addBodyParameter("Operate", "del");
        return x.http().post(params, callBack);
    }
}
