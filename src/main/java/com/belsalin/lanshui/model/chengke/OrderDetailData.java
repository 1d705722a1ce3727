/*
 * Holds one order's detail and turns raw server values into display values on read: strings pass
 * through StringUtils helpers, int amounts become money text, int status codes become PayState or
 * GpsStatus, and head counts become booleans. The setters store raw values and the getters
 * convert, so the converted result depends on which getter is used. getTimeAll and getMoney build
 * whole display lines from those converted getters, and getMoney also colours the unpaid
 * remainder.
 */
package com.belsalin.lanshui.model.chengke;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.other.StringUtils;

public class OrderDetailData {

    private String IDD;                 // =订单编号
    private String PlatformBillNumber;  // ='派车单号'
    private String WCompanyName;        // =委托单位
    private String routeTitle;          // =线路名称
    private String AgenRealName;        // =领队
    private String AgencyTel;           // =领队电话
    private String UseCarStartTime;     // =出发日期
    private String UseCarEndTime;       // ='返回日期'
    private String GetOnPlace;          // =出发地
    private String GetOffPlace;         // ='目的地'
    /**
     * The amounts are held as int so getMoney can subtract them; the String getters only format
     * them for display.
     */
    private int cPrice;                 // =总金额
    private int cPricePaid;             // =已付金额
    private int cTradeStatus;           // =交易状态
    private int DriverID;               // =司机id
    private String DriverName;          // =司机名
    private String DriverTelphone;      // =司机电话
    private int CarSeating;             // =座位数
    private String CarNumber;           // =车牌号
    private String CarType;             // =车型
    private int CLclOpen;               // =车辆是否开通LBS
    private int GuiderID;               // =导游id
    private String GuiderName;          // =导游名字
    private String GuiderTelphone;      // =导游电话
    private int GLclOpen;               // =导游是否开通LBS
    private String Route;               // =行程
    private int sijinum;                // =大于0表示有司陪
    private int daoyounum;              // =导游人数
    private int Agennum;                // =领队人数
    private int dTradeStatus;           // =司机付款状态
    private int gTradeStatus;           // =导游付款状态
    /**
     * These three ids are returned raw with no conversion.
     */
    private int WebCompanyID;
    private  int CarCompanyID;           //  承运商id
    private  int WebUserName;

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

    public int getWebUserName() {
        return WebUserName;
    }

    public void setWebUserName(int webUserName) {
        WebUserName = webUserName;
    }

    public int getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(int carCompanyID) {
        CarCompanyID = carCompanyID;
    }
    public String getPlatformBillNumber() {
        // The stored value is passed through StringUtils.isNullToConvert on each read; the field
        // keeps whatever the setter stored.
        return StringUtils.isNullToConvert(PlatformBillNumber);
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    public String getWCompanyName() {
        return StringUtils.isNullToConvert(WCompanyName);
    }

    public void setWCompanyName(String WCompanyName) {
        this.WCompanyName = WCompanyName;
    }

    public String getRouteTitle() {
        return StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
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

    public String getUseCarStartTime() {
        // The raw date text is passed through StringUtils.getNoTimeDate on read; getTimeAll relies
        // on this getter and getUseCarEndTime for its text.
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
        // Unlike getGetOnPlace, this returns the field without isNullToConvert, so it may return
        // null.
        return GetOffPlace;
    }

    public void setGetOffPlace(String getOffPlace) {
        GetOffPlace = getOffPlace;
    }

    public String getcPrice() {
        // Returns text from StringUtils.getMoney; use getcPriceInt when a number is needed.
        return StringUtils.getMoney(cPrice);
    }
    /**
     * Raw amount, the same value getMoney uses for its remaining-balance check.
     */
    public int getcPriceInt() {
       return cPrice;
    }

    public void setcPrice(int cPrice) {
        this.cPrice = cPrice;
    }

    public String getcPricePaid() {
        return StringUtils.getMoney(cPricePaid);
    }
    public int getcPricePaidInt() {
        return cPricePaid;
    }

    public void setcPricePaid(int cPricePaid) {
        this.cPricePaid = cPricePaid;
    }

    public PayState getcTradeStatus() {
        // The stored int code is mapped through PayState.getPayState on every read; the same
        // mapping is used for the driver and guide status below.
        return PayState.getPayState(cTradeStatus);
    }

    public void setcTradeStatus(int cTradeStatus) {
        this.cTradeStatus = cTradeStatus;
    }

    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    public String getDriverName() {
        // Driver name and telephone are returned raw, while the guide's name and telephone go
        // through isNullToConvert.
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getDriverTelphone() {
        return DriverTelphone;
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
        // The int flag is mapped through GpsStatus.getState on each read; GLclOpen uses the same
        // mapping.
        return GpsStatus.getState(CLclOpen);
    }

    public void setCLclOpen(int CLclOpen) {
        this.CLclOpen = CLclOpen;
    }

    public int getGuiderID() {
        return GuiderID;
    }

    public void setGuiderID(int guiderID) {
        GuiderID = guiderID;
    }

    public String getGuiderName() {
        return StringUtils.isNullToConvert(GuiderName);
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
    }

    public String getGuiderTelphone() {
        return StringUtils.isNullToConvert(GuiderTelphone);
    }

    public void setGuiderTelphone(String guiderTelphone) {
        GuiderTelphone = guiderTelphone;
    }

    public GpsStatus getGLclOpen() {
        return GpsStatus.getState(GLclOpen);
    }

    public void setGLclOpen(int GLclOpen) {
        this.GLclOpen = GLclOpen;
    }

    public String getRoute() {
        return StringUtils.isNullToConvert(Route);
    }

    public void setRoute(String route) {
        Route = route;
    }

    public boolean getAgennum() {
        // The getter exposes only whether the count is positive: 0 or a negative value gives
        // false, 2 gives true, so the count itself cannot be read back.
        return Agennum>0;
    }
    public void setAgennum(int agennum) {
        Agennum = agennum;
    }

    public boolean getSijinum() {
        // Same rule as getAgennum: true only when sijinum is above 0.
        return sijinum>0;
    }

    public void setSijinum(int sijinum) {
        this.sijinum = sijinum;
    }

    public boolean getDaoyounum() {
        // True only when daoyounum is above 0; its setter sits further down with the
        // payment-status accessors.
        return daoyounum>0;
    }

    public PayState getdTradeStatus() {
        return PayState.getPayState(dTradeStatus);
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    public PayState getgTradeStatus() {
        return PayState.getPayState(gTradeStatus);
    }

    public void setgTradeStatus(int gTradeStatus) {
        this.gTradeStatus = gTradeStatus;
    }
    public void setDaoyounum(int daoyounum) {
        this.daoyounum = daoyounum;
    }
    public String getTimeAll(){
        // Joins the two converted dates, so the output follows whatever getNoTimeDate returns for
        // each.
        return "出发 "+getUseCarStartTime()+"至"+getUseCarEndTime();
    }

    /**
     * The Context is needed only to resolve R.color.red for the span.
     */
    public SpannableString getMoney(Context context){
        // Worked example: cPrice 1000 and cPricePaid 400 give "总金额 " + getMoney(1000) + "  已付 " +
        // getMoney(400) + "  剩余 600". The remainder is appended as a plain int, not through
        // StringUtils.getMoney.
        StringBuilder sb = new StringBuilder();
        sb.append("总金额 ");
        sb.append(getcPrice());
        sb.append("  已付 ");
        sb.append(getcPricePaid());
        // The remainder part is added only when something is still unpaid; with paid equal to or
        // above the total, the text ends after the paid amount.
        if(cPrice - cPricePaid>0){
            sb.append("  剩余 ");
            sb.append(cPrice - cPricePaid);
        }
        // The span offsets are taken from sb, which holds the same text as ss. indexOf("剩余") + 3
        // skips the two label characters and the space after them, so the colour starts at the
        // first digit of the remainder and runs to the end.
        SpannableString ss = new SpannableString(sb.toString());
        // colour the remaining amount that follows the "剩余 " label
        if(cPrice - cPricePaid>0)
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),sb.indexOf("剩余")+3,sb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When nothing is unpaid, the string is returned with no span at all.
        return  ss;
    }
}
