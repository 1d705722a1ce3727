/*
 * Holds a vehicle-and-driver entry on a bill as a Serializable bean whose getters turn raw ints
 * into display forms: money strings, booleans, and GpsStatus or PayState values. It also sends
 * requests through xUtils x.http().post and hands back the Cancelable. updateOrder and deleteOrder
 * both go through handleOrderDaoyou and pass this object's ID as GID. The three cgs methods post
 * to CarCompany/AddNewCarDriver, differ by their operate value, and key on ID and BillIDD or on
 * bcpid. Those fields must already be filled before a request method is called.
 */
package com.belsalin.lanshui.model.chegs;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.x;

public class ClAndSijiInfoData implements Serializable{
    private String BillIDD;
    private String CarType;
    private String Cph;
    private int ID;
    private int sCount;
    private String sName;
    private String sTel;
    private int IsCancel;       //是否可取消订单 1取消，  0  不取消
    private int bcpid;
    private int DriverPrice;    //总价
    private int DriverPricePaid;    //已付金额
    private int CarCompanyID;   //承运
    private int num;   // >0 时 getNum 返回 true
    private int LclOpen;    //当前状态 ，0未开启，1已开启
    private int dTradeStatus;

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String billIDD) {
        BillIDD = billIDD;
    }

    public String getCarType() {
        return StringUtils.isNullToConvert(CarType);
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public String getCph() {
        return StringUtils.isNullToConvert(Cph);
    }

    public void setCph(String cph) {
        Cph = cph;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getsCount() {
        return sCount;
    }

    public void setsCount(int sCount) {
        this.sCount = sCount;
    }

    public String getsName() {
        return StringUtils.isNullToConvert(sName);
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsTel() {
        return StringUtils.isNullToConvert(sTel);
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    /**
     * Only a stored 1 yields true; 0, the unset default, or any other value yields false.
     */
    public boolean getIsCancel() {
        return IsCancel==1;
    }

    public void setIsCancel(int isCancel) {
        IsCancel = isCancel;
    }

    public int getBcpid() {
        return bcpid;
    }

    public void setBcpid(int bcpid) {
        this.bcpid = bcpid;
    }

    /**
     * Returns the amount formatted by StringUtils.getMoney; use getDriverPriceInt when the raw int
     * is needed for arithmetic.
     */
    public String getDriverPrice() {
        return StringUtils.getMoney(DriverPrice);
    }

    public int getDriverPriceInt(){return DriverPrice;}

    public void setDriverPrice(int driverPrice) {
        DriverPrice = driverPrice;
    }

    public String getDriverPricePaid() {
        return StringUtils.getMoney(DriverPricePaid);
    }

    public void setDriverPricePaid(int driverPricePaid) {
        DriverPricePaid = driverPricePaid;
    }

    public int getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(int carCompanyID) {
        CarCompanyID = carCompanyID;
    }

    public boolean getNum() {
        return num > 0;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Converts the raw flag on every call, so how values outside 0 and 1 map depends on
     * GpsStatus.getState.
     */
    public GpsStatus getLclOpen() {
        return GpsStatus.getState(LclOpen);
    }

    public void setLclOpen(int lclOpen) {
        LclOpen = lclOpen;
    }

    /**
     * The raw status int is mapped on each call by PayState.getPayState.
     */
    public PayState getdTradeStatus() {
        return PayState.getPayState(dTradeStatus);
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    //------alert: 以下为接口类

    //物流商车辆操作
    public <T> Callback.Cancelable handleOrderDaoyou( String idd,int GID,String methos,
                             String Price, HttpCallBack<T> callBack){
        // The methos body value picks the action; the wrappers below send "update" or "delete".
        HttpRequestParams params  = new HttpRequestParams("AgencyServer/AgencyAddCar");
        params.addBodyParameter("methos",methos);
        // Reads the phone from the static BaseActivity.userData, so this throws a
        // NullPointerException if that user data is null.
        params.addBodyParameter("Tel", BaseActivity.userData.getTel());
        params.addBodyParameter("IDD",idd);
        params.addBodyParameter("GID",GID);
        params.addBodyParameter("Price",Price);
       // Returning the Cancelable lets the caller abort the pending request.
       return x.http().post(params,callBack);
    }

    // 修改签约车辆，只修改一条数据
    public <T> Callback.Cancelable updateOrder(String idd,String Price,HttpCallBack<T> callBack){
        // The GID sent is this object's own ID field, so it always acts on the row this object was
        // built from.
        return handleOrderDaoyou(idd,ID, "update", Price, callBack);
    }

    // 删除一条数据
    public <T> Callback.Cancelable deleteOrder(String idd, HttpCallBack<T> callBack) {
        // Sends a null price, since a delete needs no amount.
        return handleOrderDaoyou(idd,ID, "delete",null, callBack);
    }

    /**
     * 车辆公司手动删除车辆
     */
    public <T> Callback.Cancelable cgsDeleteOrder(HttpCallBack<T> callBack) {
        HttpRequestParams params = new HttpRequestParams("CarCompany/AddNewCarDriver");
        params.addBodyParameter("operate", "delcar");
        // CarID is the ID field and IDD is the raw BillIDD, with no null conversion applied.
        params.addBodyParameter("CarID", ID);
        params.addBodyParameter("IDD",getBillIDD());
        return x.http().post(params, callBack);
    }

    // 车辆公司取消或不取消司机订单
    public <T> Callback.Cancelable cgsQuxiaoSijiOrder(HttpCallBack<T> callBack, boolean isQuxiao) {
        HttpRequestParams params = new HttpRequestParams("CarCompany/AddNewCarDriver");
        // true sends "cancel" and false sends "nocancel" for the row identified by bcpid.
        params.addBodyParameter("operate", isQuxiao ?"cancel":"nocancel");
        params.addBodyParameter("bcpid", getBcpid());
        return x.http().post(params, callBack);
    }

    // 车辆公司更改金额
    public <T> Callback.Cancelable cgsMoneySijiOrder(HttpCallBack<T> callBack, int Money) {
        HttpRequestParams params = new HttpRequestParams("CarCompany/AddNewCarDriver");
        params.addBodyParameter("operate", "updatemoney");
        params.addBodyParameter("bcpid", getBcpid());
        // Money is sent as the raw int given, not the formatted string the price getters produce.
        params.addBodyParameter("Money", Money);
        return x.http().post(params, callBack);
    }



    /**
     * Joins the two formatted amounts, e.g. "总价 " + total + "   已付 " + paid.
     */
    public String getMonry() {
        return "总价 " + getDriverPrice() + "   已付 " + getDriverPricePaid();
    }


}
