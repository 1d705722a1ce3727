/*
 * Holds one order record as plain fields with a getter and setter for each. Most getters return
 * the stored value unchanged. The trade-status getter turns the stored int code into a PayState
 * through PayState.getPayState. The two use-car time getters pass the stored string through
 * DateUtils.string2String. Setters store raw input, so callers read converted values, not what
 * they stored.
 */
package com.belsalin.lanshui.model.daoyou;

import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.other.DateUtils;

public class DingDanData {

    private int ID;
    private String routeTitle;
    private String IDD;
    private int AgenNum;
    private int ComNum;
    private int CarNum;
    private int CustNum;
    /**
     * Kept as the raw int code and converted only in getGgTradeStatus, so the field and its setter
     * stay in int form.
     */
    private int GgTradeStatus;
    private String AgenComName;
    private String RealName;
    private String Telphone;
    private String UseCarStartTime;
    private String UseCarEndTime;
    private String PlatformBillNumber;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getRouteTitle() {
        return routeTitle;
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

    public int getAgenNum() {
        return AgenNum;
    }

    public void setAgenNum(int agenNum) {
        AgenNum = agenNum;
    }

    public int getComNum() {
        return ComNum;
    }

    public void setComNum(int comNum) {
        ComNum = comNum;
    }

    public int getCarNum() {
        return CarNum;
    }

    public void setCarNum(int carNum) {
        CarNum = carNum;
    }

    public int getCustNum() {
        return CustNum;
    }

    public void setCustNum(int custNum) {
        CustNum = custNum;
    }

    /**
     * Converts on every call instead of caching, so a later setGgTradeStatus shows up at once; the
     * getter returns PayState while the setter takes an int.
     */
    public PayState getGgTradeStatus() {
        return PayState.getPayState(GgTradeStatus);
    }

    public void setGgTradeStatus(int ggTradeStatus) {
        GgTradeStatus = ggTradeStatus;
    }

    public String getAgenComName() {
        return AgenComName;
    }

    public void setAgenComName(String agenComName) {
        AgenComName = agenComName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getTelphone() {
        return Telphone;
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    /**
     * Returns DateUtils.string2String applied to the stored text, not the stored text itself;
     * getUseCarEndTime does the same for the end time.
     */
    public String getUseCarStartTime() {
        return DateUtils.string2String(UseCarStartTime);
    }

    public void setUseCarStartTime(String useCarStartTime) {
        UseCarStartTime = useCarStartTime;
    }

    public String getUseCarEndTime() {
        return DateUtils.string2String(UseCarEndTime);
    }

    public void setUseCarEndTime(String useCarEndTime) {
        UseCarEndTime = useCarEndTime;
    }

    public String getPlatformBillNumber() {
        return PlatformBillNumber;
    }

    public void setPlatformBillNumber(String platformBillNumber) {
        PlatformBillNumber = platformBillNumber;
    }
}
