/*
 * Holds the full detail of one order as supplied through setters, raw int codes and strings, and
 * turns them into display values on read. Int codes become LxsOrderState, CgsOrderState, PayState,
 * GpsStatus and SeeStatus, counts become booleans, and strings and amounts pass through
 * StringUtils. CarCompanyID decides which side the order is shown from: at or below 0 the
 * travel-company fields and AgenycyStatus are used, and above 0 the car-company fields and
 * carBesure are used. getMoney needs an Android Context only to read the red colour resource.
 */
package com.belsalin.lanshui.model.siji;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.utils.other.StringUtils;

public class OrderDetailData {
    private int WebCompanyID;
    /**
     * Tested as <= 0 or > 0 by the side-selecting getters below, so 0 and negative values behave
     * the same, unlike the -1 test in DingDanData.
     */
    private int CarCompanyID;
    private String routeTitle;
    private String IDD;
    private int WebUserName;
    //路线社
    private String TravCompName;
    private String TravRenName;
    private String TravRenTel;
    //车公司
    private String CarCompRenName;
    private String CarCompName;
    private String CarCompRenTel;
    private String UserCompanyName;

    private String UseCarStartTime;
    private String UseCarEndTime;
    private String Route;
    private String GetOnPlace;
    private String GetOffPlace;

    /**
     * Raw code, exposed only as a GpsStatus through GpsStatus.getState.
     */
    private int Glclopen;
    private int ALLCust;
    private int PlaceCust;

    private String PlatformBillNumber;
    private String extraInfo;//APP备注
    //路线社备注
    private String AgencyTel;
    /**
     * Travel-company order state code; getCgsAndLxsStatus reads it only when CarCompanyID <= 0.
     */
    private int AgenycyStatus;
    /**
     * Both getters exist: getShowUser returns the raw int, and isShowUser is true only for exactly
     * 1, so 2 or -1 count as false.
     */
    private int showUser;
    private int CheNum;

    public int getShowUser() {
        return showUser;
    }

    public boolean isShowUser() {
        return showUser == 1;
    }

    public void setShowUser(int showUser) {
        this.showUser = showUser;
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

    public String getRouteTitle() {
        // Most string getters pass through StringUtils.isNullToConvert, but getIDD,
        // getGuiderTelphone, getExtraInfo, getAgencyTel and getUserCompanyName return the field as
        // stored.
        return StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getTravCompName() {
        return StringUtils.isNullToConvert(TravCompName);
    }

    public void setTravCompName(String travCompName) {
        TravCompName = travCompName;
    }

    public String getTravRenName() {
        return StringUtils.isNullToConvert(TravRenName);
    }

    public void setTravRenName(String travRenName) {
        TravRenName = travRenName;
    }

    public String getTravRenTel() {
        return StringUtils.isNullToConvert(TravRenTel);
    }

    public void setTravRenTel(String travRenTel) {
        TravRenTel = travRenTel;
    }

    public String getCarCompRenName() {
        return StringUtils.isNullToConvert(CarCompRenName);
    }

    public void setCarCompRenName(String carCompRenName) {
        CarCompRenName = carCompRenName;
    }

    public String getCarCompName() {
        return StringUtils.isNullToConvert(CarCompName);
    }

    public void setCarCompName(String carCompName) {
        CarCompName = carCompName;
    }

    public String getCarCompRenTel() {
        return StringUtils.isNullToConvert(CarCompRenTel);
    }

    public void setCarCompRenTel(String carCompTel) {
        CarCompRenTel = carCompTel;
    }

    public String getUseCarStartTime() {
        // The stored value is kept whole, and StringUtils.getNoTimeDate is applied on each read.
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

    public String getRoute() {
        return StringUtils.isNullToConvert(Route);
    }

    public void setRoute(String route) {
        Route = route;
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



    //领队
    private String GuiderName;
    private String GuiderTelphone;
    private int GuiderID;
    private int GuiderNum;
    private String OtherRequire;//其他备注
    private int LXSNum;

    public String getGuiderName() {
        return StringUtils.isNullToConvert(GuiderName);
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
    }

    public String getGuiderTelphone() {
        return GuiderTelphone;
    }

    public void setGuiderTelphone(String guiderTelphone) {
        GuiderTelphone = guiderTelphone;
    }

    public int getGuiderID() {
        return GuiderID;
    }

    public void setGuiderID(int guiderID) {
        GuiderID = guiderID;
    }

    public int getWebUserName() {
        return WebUserName;
    }

    public void setWebUserName(int webUserName) {
        WebUserName = webUserName;
    }

    /**
     * Returns whether the count is above 0 rather than the count itself, so 3 and 1 both give
     * true, while 0 or a negative gives false.
     */
    public boolean getGuiderNum() {
        return GuiderNum > 0;
    }

    public void setGuiderNum(int guiderNum) {
        GuiderNum = guiderNum;
    }

    public String getOtherRequire() {
        return StringUtils.isNullToConvert(OtherRequire);
    }

    public void setOtherRequire(String otherRequire) {
        OtherRequire = otherRequire;
    }

    /**
     * Same count-to-boolean rule as getGuiderNum; getLxsAndCgsLiuyan reads the raw field directly
     * with the same > 0 test.
     */
    public boolean getLXSNum() {
        return LXSNum > 0;
    }

    public void setLXSNum(int LXSNum) {
        this.LXSNum = LXSNum;
    }

    public LxsOrderState getAgenycyStatus() {
        return LxsOrderState.getOrderState(AgenycyStatus);
    }

    public void setAgenycyStatus(int agenycyStatus) {
        AgenycyStatus = agenycyStatus;
    }

    /**
     * carBesure is declared further down; it is the car-company order state, read by
     * getCgsAndLxsStatus when CarCompanyID > 0.
     */
    public CgsOrderState getCarBesure() {
        return CgsOrderState.getOrderState(carBesure);
    }

    public void setCarBesure(int carBesure) {
        this.carBesure = carBesure;
    }

    public boolean getCheNum() {
        return CheNum > 0;
    }

    public void setCheNum(int cheNum) {
        CheNum = cheNum;
    }

    public GpsStatus getGlclopen() {
        return GpsStatus.getState(Glclopen);
    }

    public void setGlclopen(int glclopen) {
        Glclopen = glclopen;
    }

    public String getPlatformBillNumber() {
        return StringUtils.isNullToConvert(PlatformBillNumber);
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    /**
     * dTradeStatus and gTradeStatus are separate int codes, and both map through
     * PayState.getPayState.
     */
    public PayState getdTradeStatus() {
        return PayState.getPayState(dTradeStatus);
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    private int carBesure;//车公司订单状态


    //金额
    private int dTradeStatus;//乘客付款状态
    /**
     * Amounts stay as ints; the getters format them with StringUtils.getMoney, and
     * getMoney(Context) subtracts the raw ints.
     */
    private int DriverPrice;//乘客付款
    private int DriverPricePaid;//乘客已付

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

    /**
     * sjSee and cgsSee are separate codes, each mapped through SeeStatus.getState.
     */
    private int sjSee;
    public SeeStatus getSjSee() {
        return SeeStatus.getState(sjSee);
    }

    public void setSjSee(int sjSee) {
        this.sjSee = sjSee;
    }

    public SeeStatus getCgsSee() {
        return SeeStatus.getState(cgsSee);
    }

    public void setCgsSee(int cgsSee) {
        this.cgsSee = cgsSee;
    }

    private int cgsSee;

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

    private String Cph;

    public String getCph() {
        return StringUtils.isNullToConvert(Cph);
    }

    public void setCph(String cph) {
        Cph = cph;
    }




    public PayState getgTradeStatus() {
        return PayState.getPayState(gTradeStatus);
    }

    public void setgTradeStatus(int gTradeStatus) {
        this.gTradeStatus = gTradeStatus;
    }

    private int gTradeStatus;


    //app备注
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }


    public String getAgencyTel() {
        return AgencyTel;
    }

    public void setAgencyTel(String agencyTel) {
        AgencyTel = agencyTel;
    }

    public String getUserCompanyName() {
        return UserCompanyName;
    }

    public void setUserCompanyName(String userCompanyName) {
        UserCompanyName = userCompanyName;
    }

    /**
     * Example: CarCompanyID = 0 returns TravCompName, and CarCompanyID = 12 returns CarCompName.
     * getLxrName and getLxrPhone use the same test, so all three values come from one side.
     */
    public String getLxsAndCgsName() {
        return getCarCompanyID() <= 0 ? getTravCompName() : getCarCompName();
    }

    public String getLxrName() {
        return getCarCompanyID() <= 0 ? getTravRenName() : getCarCompRenName();
    }

    public String getLxrPhone() {
        return getCarCompanyID() <= 0 ? getTravRenTel() : getCarCompRenTel();
    }

    /**
     * 路线社备注和车公司备注或者已读未读
     */
    public boolean getLxsAndCgsLiuyan() {
        // Picks LXSNum when CarCompanyID <= 0 and CheNum otherwise, so the count for the other
        // side is ignored.
        return getCarCompanyID() <= 0 ? LXSNum > 0 : CheNum > 0;
    }

    /**
     * Both dates come from the getters, so they already went through getNoTimeDate.
     */
    public String getTimeAll() {
        return "出发 " + getUseCarStartTime() + "至" + getUseCarEndTime();
    }

    /**
     * Builds one line of text: total, paid and, only when something is still owed, the remainder,
     * with the remainder coloured red.
     */
    public SpannableString getMoney(Context context) {
        StringBuilder sbOne = new StringBuilder();
        sbOne.append("总金额：");
        sbOne.append(getDriverPrice());
        sbOne.append("                 已付：");
        sbOne.append(getDriverPricePaid());
        // The remainder is appended as the plain int difference, without StringUtils.getMoney.
        // Example: 500 total and 200 paid appends 300, while 500 and 500, or overpayment, add no
        // remainder part.
        if(DriverPrice - DriverPricePaid > 0){
            sbOne.append("               剩余：");
            sbOne.append(DriverPrice - DriverPricePaid);
        }
        SpannableString spannableStr = new SpannableString(sbOne.toString());
        if(DriverPrice - DriverPricePaid > 0){
            // The start offset skips the two label characters and the full-width colon, so the red
            // span covers just the remainder digits up to the end. It uses the same > 0 test as
            // the append, so indexOf never returns -1 here.
            spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                    sbOne.indexOf("剩余") + 3, sbOne.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStr;
    }

    /**
     * Returns the label from getValuse of whichever state enum matches the side chosen by
     * CarCompanyID.
     */
    public String getCgsAndLxsStatus() {
        return getCarCompanyID() <= 0 ?
                getAgenycyStatus().getValuse() :
                getCarBesure().getValuse();
    }

    /**
     * Only for a car-company order (CarCompanyID > 0). WebCompanyID <= 0 gives UserCompanyName,
     * and a positive WebCompanyID gives the travel contact name. Otherwise the fixed "未知" text is
     * returned.
     */
    public String getYongCheName() {
        return getCarCompanyID() > 0
                ? getWebCompanyID() <= 0 ? StringUtils.isNullToConvert(UserCompanyName) : StringUtils.isNullToConvert
                (getTravRenName()) : "未知";
    }

    /**
     * Same branches as getYongCheName, with AgencyTel for WebCompanyID <= 0 and TravRenTel when it
     * is positive.
     */
    public String getYongCheTel() {
        return getCarCompanyID() > 0
                ? getWebCompanyID() <= 0 ? StringUtils.isNullToConvert(AgencyTel) : StringUtils.isNullToConvert
                (getTravRenTel()) : "未知";
    }

    /**
     * Returns TravCompName only when both CarCompanyID and WebCompanyID are above 0, and the fixed
     * "用车单位" label in every other case.
     */
    public String getYongCheCompName() {
        return getCarCompanyID() > 0
                ? getWebCompanyID() <= 0 ? "用车单位" : StringUtils.isNullToConvert(getTravCompName()) : "用车单位";
    }
}
