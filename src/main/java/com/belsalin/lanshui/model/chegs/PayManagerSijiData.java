/*
 * Carries one order's driver-payment figures: DriverPrice, DriverPricePaid and balance are ints
 * shown through StringUtils.getMoney, cTradeStatus is read as a PayState and turned into display
 * text by getStatus, and the use-car times are reformatted on read and joined by getTime. It
 * implements Serializable, and all fields are Strings or ints.
 */
package com.belsalin.lanshui.model.chegs;

import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

public class PayManagerSijiData implements Serializable {

    private String IDD;//订单ID

    private String routeTitle;//线路名称
    private String sName;//司机姓名
    private String sTel;//司机电话
    private String UseCarStartTime;//线路开始时间
    private String UseCarEndTime;//线路结束时间
    private int DriverPrice;//司机应收
    private int DriverPricePaid;//车辆公司已付
    private int balance;//待付金额
    private int cTradeStatus;//支付状态
    private String PlatformBillNumber;//订单号
    private int DriverID;//司机ID

    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    /**
     * A QUXIAO state is shown as the fixed text "  线下结清", its two leading spaces kept as written;
     * any other state shows its enum's getValuse text. getcTradeStatus is evaluated twice, once
     * for the test and once for the value.
     */
    public String getStatus() {
        return getcTradeStatus()== PayState.QUXIAO?"  线下结清":getcTradeStatus().getValuse();
    }

    /**
     * Declared between methods; exposed only as a raw int through its getter and setter.
     */
    private int OrderStatus;
    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }


    public String getsName() {
        return StringUtils.isNullToConvert(sName);
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * Returned as stored, without the isNullToConvert pass that getsName applies.
     */
    public String getsTel() {
        return sTel;
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public PayState getcTradeStatus() {
        return PayState.getPayState(cTradeStatus);
    }

    public void setcTradeStatus(int cTradeStatus) {
        this.cTradeStatus = cTradeStatus;
    }



    public String getDriverPrice() {
        return StringUtils.getMoney(DriverPrice);
    }

    public void setDriverPrice(int driverPrice) {
        DriverPrice = driverPrice;
    }

    public String getDriverPricePaid() {
        return StringUtils.getMoney(DriverPricePaid);
    }

    public void setDriverPricePaid(int driverPricePaid) {
        DriverPricePaid = driverPricePaid;
    }

    public String getBalance() {
        return StringUtils.getMoney(balance);
    }
    /**
     * Unformatted balance, alongside the money-formatted text from getBalance.
     */
    public int getBalanceInt()
    {
        return balance;
    }
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getUseCarEndTime() {
        // Converts the stored string to "yyyy-MM-dd HH:mm" first, then null-checks the converted
        // result.
        return StringUtils.isNullToConvert(DateUtils.string2String(UseCarEndTime,"yyyy-MM-dd HH:mm"));
    }

    public void setUseCarEndTime(String useCarEndTime) {
        UseCarEndTime = useCarEndTime;
    }

    public String getUseCarStartTime() {
        return StringUtils.isNullToConvert(DateUtils.string2String(UseCarStartTime,"yyyy-MM-dd HH:mm"));
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public String getPlatformBillNumber() {
        return StringUtils.isNullToConvert(PlatformBillNumber);
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }


    public String getRouteTitle() {
        return  StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }


    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }
    /**
     * Builds start, "至", end from the two formatted getters, so each half is already reformatted
     * and null-converted.
     */
    public String getTime()
    {
        return getUseCarStartTime() + "至" +getUseCarEndTime();
    }
}
