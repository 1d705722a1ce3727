/*
 * Holds one row of the agency's order list. The server's numeric status codes are stored as ints
 * and turned into enums only when read. The car company's confirmation becomes CgsOrderState, the
 * car and guide trade statuses become AcceptPayState, and the agency's own status becomes
 * LxsOrderState. The two use-car dates are reformatted at different points: the start date on
 * read, the end date on write.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.model.enumeration.AcceptPayState;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;

/**
 * 所有订单之中的对象，和新增订单有区别
 */
public class DingDanData  {

    /**
     * IDD : 20161201_003
     * routeTitle : 柑橘-测试
     * PlatformBillNumber :
     * PeopleNum : 3
     * NoReceiveNum : 2
     * CarCompanyID : 1
     * CarComBeSure : 1
     * carTradeStatus : 1
     * GgTradeStatus : 0
     * GuiderNum : 1
     * CarComNum : 4
     * CustNum : 1
     * PersonCarNum : 3
     * UseCarStartTime : 2016.12.05
     * UseCarEndTime : 2016.12.05
     * AgenycyStatus : 1
     */

    private String IDD;
    private String routeTitle;
    private String PlatformBillNumber;
    private int PeopleNum;
    private int NoReceiveNum;
    private int CarCompanyID;
    private int CarComBeSure;
    private int carTradeStatus;
    private int GgTradeStatus;
    private int GuiderNum;
    private int CarComNum;
    private int CustNum;
    private int PersonCarNum;
    private String UseCarStartTime;
    private String UseCarEndTime;
    private int AgenycyStatus;

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getRouteTitle() {
        return routeTitle;
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    /**
     * Passed through StringUtils.isNullToConvert, unlike routeTitle and IDD, which are returned as
     * stored and can be null.
     */
    public String getPlatformBillNumber() {
        return StringUtils.isNullToConvert(PlatformBillNumber);
    }

    public void setPlatformBillNumber(String PlatformBillNumber) {
        this.PlatformBillNumber = PlatformBillNumber;
    }

    public int getPeopleNum() {
        return PeopleNum;
    }

    public void setPeopleNum(int PeopleNum) {
        this.PeopleNum = PeopleNum;
    }

    public int getNoReceiveNum() {
        return NoReceiveNum;
    }

    public void setNoReceiveNum(int NoReceiveNum) {
        this.NoReceiveNum = NoReceiveNum;
    }

    public int getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(int CarCompanyID) {
        this.CarCompanyID = CarCompanyID;
    }

    /**
     * The enum is looked up from the stored int on every call via CgsOrderState.getOrderState, so
     * setCarComBeSure takes the raw code, not an enum.
     */
    public CgsOrderState getCarComBeSure() {
        return CgsOrderState.getOrderState(CarComBeSure);
    }

    public void setCarComBeSure(int CarComBeSure) {
        this.CarComBeSure = CarComBeSure;
    }

    /**
     * This car trade status and the guide trade status below both go through
     * AcceptPayState.getPayState, so both codes share one mapping.
     */
    public AcceptPayState getCarTradeStatus() {
        return AcceptPayState.getPayState(carTradeStatus);
    }

    public void setCarTradeStatus(int carTradeStatus) {
        this.carTradeStatus = carTradeStatus;
    }

    public AcceptPayState getGgTradeStatus() {
        return AcceptPayState.getPayState(GgTradeStatus);
    }

    public void setGgTradeStatus(int GgTradeStatus) {
        this.GgTradeStatus = GgTradeStatus;
    }

    public int getGuiderNum() {
        return GuiderNum;
    }

    public void setGuiderNum(int GuiderNum) {
        this.GuiderNum = GuiderNum;
    }

    public int getCarComNum() {
        return CarComNum;
    }

    public void setCarComNum(int CarComNum) {
        this.CarComNum = CarComNum;
    }

    public int getCustNum() {
        return CustNum;
    }

    public void setCustNum(int CustNum) {
        this.CustNum = CustNum;
    }

    public int getPersonCarNum() {
        return PersonCarNum;
    }

    public void setPersonCarNum(int PersonCarNum) {
        this.PersonCarNum = PersonCarNum;
    }

    /**
     * Reformatted on each read through StringUtils.getNoTimeDate; the stored value keeps the
     * original text.
     */
    public String getUseCarStartTime() {
        return StringUtils.getNoTimeDate(UseCarStartTime);
    }

    public void setUseCarStartTime(String UseCarStartTime) {
        this.UseCarStartTime = UseCarStartTime;
    }

    /**
     * Returns the stored text as is, because the conversion happens in setUseCarEndTime. A value
     * stored without that setter is returned unconverted.
     */
    public String getUseCarEndTime() {
        return UseCarEndTime;
    }

    public void setUseCarEndTime(String UseCarEndTime) {
        // Converts with the one-argument DateUtils.string2String before storing, so the original
        // text is not kept.
        this.UseCarEndTime = DateUtils.string2String(UseCarEndTime);
    }

    /**
     * AgenycyStatus is read as the agency-side LxsOrderState, the same enum type that AddOrderData
     * sends as TrueStatus.
     */
    public LxsOrderState getAgenycyStatus() {
        return LxsOrderState.getOrderState(AgenycyStatus);
    }

    public void setAgenycyStatus(int AgenycyStatus) {
        this.AgenycyStatus = AgenycyStatus;
    }
}
