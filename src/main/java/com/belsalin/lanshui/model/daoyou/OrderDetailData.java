/*
 * Holds one order's details as raw values and formats them when they are read. Setters store raw
 * ints and strings. Most text getters pass the stored value through StringUtils.isNullToConvert,
 * the two time getters use StringUtils.getNoTimeDate, and the two price getters use
 * StringUtils.getMoney. Status getters map int codes to PayState, GpsStatus, LxsOrderState or
 * SeeStatus. getTimeAll and getMoney build display text from these getters, and getMoney also
 * reads the raw price ints to work out the unpaid remainder and colour it red.
 */
package com.belsalin.lanshui.model.daoyou;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.utils.other.StringUtils;

public class OrderDetailData {
    private String IDD;
    private int WebCompanyID;
    private int CarCompanyID;
    private int WebUserName;
    private String routeTitle;
    private String WCompanyName;
    private String AgenRealName;
    private String AgencyTel;

    private String UseCarStartTime;
    private String UseCarEndTime;
    private String GetOnPlace;
    private String GetOffPlace;

    /**
     * Prices are kept as int; their getters return a String from StringUtils.getMoney, while
     * getMoney(Context) subtracts these raw ints directly.
     */
    private int GuiderPrice;
    private int GuiderPricePaid;
    /**
     * The status codes gTradeStatus, CLclOpen, AgenycyStatus, dySee and dTradeStatus are stored as
     * int and mapped to enums only in their getters, so their setters take the raw code.
     */
    private int gTradeStatus;

    private int DriverID;
    private String DriverName;
    private String DriverTelphone;
    private int CarSeating;
    private String CarNumber;
    private String CarType;
    private int CLclOpen;
    private int ALLCust;
    private int PlaceCust;
    private String PlatformBillNumber;
    private String Route;


    private int AgenycyStatus;
    /**
     * Agennum and sijinum are set as ints but read back only as booleans: true when above zero,
     * false for zero or negative.
     */
    private int Agennum;
    private int sijinum;
    private int dySee;
    private int dTradeStatus;

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public int getWebCompanyID() {
        return WebCompanyID;
    }

    public void setWebCompanyID(int webCompanyID) {
        WebCompanyID = webCompanyID;
    }

    public int getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(int carCompanyID) {
        CarCompanyID = carCompanyID;
    }

    public int getWebUserName() {
        return WebUserName;
    }

    public void setWebUserName(int webUserName) {
        WebUserName = webUserName;
    }

    public String getRouteTitle() {
        return StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getWCompanyName() {
        return StringUtils.isNullToConvert(WCompanyName);
    }

    public void setWCompanyName(String WCompanyName) {
        this.WCompanyName = WCompanyName;
    }

    public String getAgenRealName() {
        return StringUtils.isNullToConvert(AgenRealName);
    }

    public void setAgenRealName(String agenRealName) {
        AgenRealName = agenRealName;
    }

    public String getAgencyTel() {
        return StringUtils.isNullToConvert(AgencyTel);
    }

    public void setAgencyTel(String agencyTel) {
        AgencyTel = agencyTel;
    }

    /**
     * Returns StringUtils.getNoTimeDate of the stored string, not the raw value; getUseCarEndTime
     * does the same, and getTimeAll relies on both.
     */
    public String getUseCarStartTime() {
        return StringUtils.getNoTimeDate(UseCarStartTime);
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public String getUseCarEndTime() {
        return StringUtils.getNoTimeDate(UseCarEndTime);
    }

    public void setUseCarEndTime(String useCarEndTime) {
        UseCarEndTime = useCarEndTime;
    }

    public String getGetOnPlace() {
        return StringUtils.isNullToConvert(GetOnPlace);
    }

    public void setGetOnPlace(String getOnPlace) {
        GetOnPlace = getOnPlace;
    }

    public String getGetOffPlace() {
        return StringUtils.isNullToConvert(GetOffPlace);
    }

    public void setGetOffPlace(String getOffPlace) {
        GetOffPlace = getOffPlace;
    }

    /**
     * Returns formatted text, not the int; arithmetic must use the GuiderPrice field, as
     * getMoney(Context) does.
     */
    public String getGuiderPrice() {
        return StringUtils.getMoney(GuiderPrice);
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

    public PayState getgTradeStatus() {
        return PayState.getPayState(gTradeStatus);
    }

    public void setgTradeStatus(int gTradeStatus) {
        this.gTradeStatus = gTradeStatus;
    }

    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    public String getDriverName() {
        return StringUtils.isNullToConvert(DriverName);
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getDriverTelphone() {
        return StringUtils.isNullToConvert(DriverTelphone);
    }

    public void setDriverTelphone(String driverTelphone) {
        DriverTelphone = driverTelphone;
    }

    public int getCarSeating() {
        return CarSeating;
    }

    public void setCarSeating(int carSeating) {
        CarSeating = carSeating;
    }

    public String getCarNumber() {
        return StringUtils.isNullToConvert(CarNumber);
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getCarType() {
        return StringUtils.isNullToConvert(CarType);
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public GpsStatus getCLclOpen() {
        return GpsStatus.getState(CLclOpen);
    }

    public void setCLclOpen(int CLclOpen) {
        this.CLclOpen = CLclOpen;
    }

    public int getALLCust() {
        return ALLCust;
    }

    public void setALLCust(int ALLCust) {
        this.ALLCust = ALLCust;
    }

    public int getPlaceCust() {
        return PlaceCust;
    }

    public void setPlaceCust(int placeCust) {
        PlaceCust = placeCust;
    }

    public String getPlatformBillNumber() {
        return StringUtils.isNullToConvert(PlatformBillNumber);
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    public String getRoute() {
        return StringUtils.isNullToConvert(Route);
    }

    public void setRoute(String route) {
        Route = route;
    }

    public LxsOrderState getAgenycyStatus() {
        return LxsOrderState.getOrderState(AgenycyStatus);
    }

    public void setAgenycyStatus(int agenycyStatus) {
        AgenycyStatus = agenycyStatus;
    }

    /**
     * Its name reads like a count getter, but it returns a boolean: setAgennum(3) makes it true,
     * while setAgennum(0) or setAgennum(-1) makes it false.
     */
    public boolean getAgennum() {
        return Agennum > 0;
    }

    public void setAgennum(int agennum) {
        Agennum = agennum;
    }

    public boolean getSijinum() {
        return sijinum > 0;
    }

    public void setSijinum(int sijinum) {
        this.sijinum = sijinum;
    }

    public SeeStatus getDySee() {
        return SeeStatus.getState(dySee);
    }

    public void setDySee(int dySee) {
        this.dySee = dySee;
    }

    public PayState getdTradeStatus() {
        return PayState.getPayState(dTradeStatus);
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    /**
     * Builds the range from the formatted getters, so each date has already gone through
     * StringUtils.getNoTimeDate before it is joined with the fixed labels.
     */
    public String getTimeAll() {
        return "出发 " + getUseCarStartTime() + "至" + getUseCarEndTime();
    }

    /**
     * Returns the labelled total and paid amounts, plus the unpaid remainder in red, only when
     * that remainder is positive.
     */
    public SpannableString getMoney(Context context) {
        StringBuilder tag_money = new StringBuilder();
        SpannableString ss;
        tag_money.append("总金额 " + getGuiderPrice());
        tag_money.append("   已付 " + getGuiderPricePaid());
        // Computed from the raw ints, not the formatted getters: a price of 500 with 200 paid
        // gives 300, while paying 500 or more gives zero or less, so no remainder part is added.
        int surplus = GuiderPrice - GuiderPricePaid;
        if (surplus > 0) {
            // The remainder is appended as the plain int, not passed through StringUtils.getMoney
            // like the two amounts before it.
            tag_money.append("   剩余 " + surplus);
        }
        // The text must be complete before this point, because the SpannableString copies the
        // builder's current contents and later appends would not reach it.
        ss = new SpannableString(tag_money.toString());
        if (surplus > 0) {
            // The span starts 3 characters after the remainder label begins, which skips the
            // label's two characters and the space after them. It ends at the text length, so only
            // the number turns red; with a surplus of 300, the coloured part is "300".
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), tag_money.indexOf("剩余") + 3, tag_money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
