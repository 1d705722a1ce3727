/*
 * Holds one order row as supplied through its setters, mostly raw strings and int codes, and
 * converts some of them on read. The payment code becomes a PayState, and the two car-use times
 * pass through DateUtils.string2String each time they are read. CHEGONGSI_ID chooses which party
 * the three contact getters at the end describe: -1 picks the travel-company fields, and any other
 * value picks the car-company fields.
 */
package com.belsalin.lanshui.model.siji;

import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.utils.other.DateUtils;

public class DingDanData {
    private int ID;
    private String routeTitle;
    private String IDD;
    private int CarCompNum;
    private int SijiNum;
    private int TravNum;
    private int CustNum;
    /**
     * Kept as the raw int code and turned into a PayState only inside getSjStatus, so the getter
     * and setter types differ.
     */
    private int sjStatus;
    private String TravCompName;
    private String TravRenName;
    private String TravRenTel;
    private int GuiderNum;

    public int getCHEGONGSI_ID() {
        return CHEGONGSI_ID;
    }

    public void setCHEGONGSI_ID(int CHEGONGSI_ID) {
        this.CHEGONGSI_ID = CHEGONGSI_ID;
    }

    /**
     * The value -1 is the only one that routes getLxsAndCgsName, getLxrName and getLxrPhone to the
     * travel-company fields, and 0 counts as a car company here.
     */
    private int CHEGONGSI_ID;
    private String CarCompRenName;
    private String CarCompName;
    private String CarCompTel;
    /**
     * Both times are stored exactly as set; formatting happens in the getters, so the raw form is
     * never returned.
     */
    private String UseCarStartTime;
    private String UseCarEndTime;

    private String PlatformBillNumber;
    private String BillNumber;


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

    public int getCarCompNum() {
        return CarCompNum;
    }

    public void setCarCompNum(int carCompNum) {
        CarCompNum = carCompNum;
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

    public int getCustNum() {
        return CustNum;
    }

    public void setCustNum(int custNum) {
        CustNum = custNum;
    }

    /**
     * Maps the stored int through PayState.getPayState on every call, so the result follows the
     * latest setSjStatus value.
     */
    public PayState getSjStatus() {
        return PayState.getPayState(sjStatus);
    }

    public void setSjStatus(int sjStatus) {
        this.sjStatus = sjStatus;
    }

    public String getTravCompName() {
        return TravCompName;
    }

    public void setTravCompName(String travCompName) {
        TravCompName = travCompName;
    }

    public String getTravRenName() {
        return TravRenName;
    }

    public void setTravRenName(String travRenName) {
        TravRenName = travRenName;
    }

    public String getTravRenTel() {
        return TravRenTel;
    }

    public void setTravRenTel(String travRenTel) {
        TravRenTel = travRenTel;
    }

    public String getCarCompRenName() {
        return CarCompRenName;
    }

    public void setCarCompRenName(String carCompRenName) {
        CarCompRenName = carCompRenName;
    }

    public String getCarCompName() {
        return CarCompName;
    }

    public void setCarCompName(String carCompName) {
        CarCompName = carCompName;
    }

    public String getCarCompTel() {
        return CarCompTel;
    }

    public void setCarCompTel(String carCompTel) {
        CarCompTel = carCompTel;
    }

    public int getGuiderNum() {
        return GuiderNum;
    }

    public void setGuiderNum(int guiderNum) {
        GuiderNum = guiderNum;
    }

    /**
     * Reformats the stored string on each call instead of caching, so a later setUseCarStartTime
     * shows up at once.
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

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String billNumber) {
        BillNumber = billNumber;
    }

    /**
     * Example: CHEGONGSI_ID = -1 returns TravCompName, while CHEGONGSI_ID = 0 or 7 returns
     * CarCompName. The two methods below switch on the same test, so name, contact person and
     * phone always come from the same side.
     */
    public String getLxsAndCgsName() {
        return CHEGONGSI_ID == -1 ? getTravCompName() : getCarCompName();
    }

    public String getLxrName() {
        return CHEGONGSI_ID == -1 ? getTravRenName() : getCarCompRenName();
    }

    public String getLxrPhone() {
        return CHEGONGSI_ID == -1 ? getTravRenTel() : getCarCompTel();
    }
}
