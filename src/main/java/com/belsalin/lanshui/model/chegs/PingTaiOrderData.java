/*
 * Holds one order row for display, and most getters turn raw values into text rather than
 * returning them as stored. Most string getters pass through StringUtils.isNullToConvert, the two
 * status ints are mapped through LxsOrderState and CgsOrderState, and the start time goes through
 * StringUtils.getNoTimeDate. The shown bill number is chosen from PlatformBillNumber, BillNumber
 * and WebCompanyID together, so all three should be set before getPlatformBillNumber is read.
 */
package com.belsalin.lanshui.model.chegs;

import android.text.TextUtils;

import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.utils.other.StringUtils;

public class PingTaiOrderData {

    private String BillNumber;
    private String UseCarStartTime;
    private int carBesure;
    private String PlatformBillNumber;
    private int TourCopTrueStatus;
    private int WebCompanyID;
    private String RealName;
    private String Telphone;
    /**
     * Tri-state code read by two methods: -1 shows "暂无", any value above 0 shows "未确认", and 0 or
     * any other negative shows "确认"; isSijiQd is true only for exactly 0.
     */
    private int nmam;
    private String IDD;// 订单ID
    private String routeTitle;
    private	String	CompanyName	;
    private	int	TravNum	;
    private	int	SijiNum	;
    private int ALCust;
    private int BanTuoCust;

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getRouteTitle() {
        return StringUtils.isNullToConvert(routeTitle);
    }

    public void setRouteTitle(String routeTitle) {
        this.routeTitle = routeTitle;
    }

    public String getPlatformBillNumber() {
        // With WebCompanyID above 0 the platform number is used. Otherwise a non-empty BillNumber
        // wins and gets "（内部）" appended. For example, WebCompanyID 0 and BillNumber "A1" give
        // "A1（内部）", and an empty BillNumber falls back to PlatformBillNumber.
        return (WebCompanyID > 0) ?
                StringUtils.isNullToConvert(PlatformBillNumber)
                : (TextUtils.isEmpty(getBillNumber()) ?
                        StringUtils.isNullToConvert(PlatformBillNumber)
                        : StringUtils.isNullToConvert(getBillNumber()) + "（内部）");
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }

    public int getALCust() {
        return ALCust;
    }

    public void setALCust(int ALCust) {
        this.ALCust = ALCust;
    }

    public int getBanTuoCust() {
        return BanTuoCust;
    }

    public void setBanTuoCust(int banTuoCust) {
        BanTuoCust = banTuoCust;
    }

    public String getTourCopTrueStatus() {
        // Returns the enum's text, not the stored int; the mapping of unknown codes is left to
        // LxsOrderState.getOrderState.
        return LxsOrderState.getOrderState(TourCopTrueStatus).getValuse();
    }

    public void setTourCopTrueStatus(int tourCopTrueStatus) {
        TourCopTrueStatus = tourCopTrueStatus;
    }

    public String getNmam() {
        return nmam == -1 ? "暂无" : (nmam > 0 ? "未确认" : "确认");
    }

    public boolean isSijiQd() {
        return nmam == 0 ? true : false;
    }

    public void setNmam(int nmam) {
        this.nmam = nmam;
    }

    public String getRealName() {
        return StringUtils.isNullToConvert(RealName);
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getTelphone() {
        return StringUtils.isNullToConvert(Telphone);
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    public int getSijiNum() {
        return SijiNum;
    }

    public void setSijiNum(int sijiNum) {
        SijiNum = sijiNum;
    }

    public int getTravNum() {
        return TravNum;
    }

    public void setTravNum(int travNum) {
        TravNum = travNum;
    }

    public String getCompanyName() {
        return StringUtils.isNullToConvert(CompanyName);
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getUseCarStartTime() {
        return StringUtils.getNoTimeDate(UseCarStartTime);
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public CgsOrderState getCarBesure() {
        // Returns the enum looked up from the raw int, so callers compare states rather than
        // numbers.
        return CgsOrderState.getOrderState(carBesure);
    }

    public void setCarBesure(int carBesure) {
        this.carBesure = carBesure;
    }

    public int getWebCompanyID() {
        return WebCompanyID;
    }

    public void setWebCompanyID(int webCompanyID) {
        WebCompanyID = webCompanyID;
    }

    public String getBillNumber() {
        // Returns the raw value without isNullToConvert, unlike the other string getters;
        // getPlatformBillNumber depends on this to test for an empty value with TextUtils.isEmpty.
        return BillNumber;
    }

    public void setBillNumber(String billNumber) {
        BillNumber = billNumber;
    }
}
