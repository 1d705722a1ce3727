/*
 * Holds one order record whose two date fields are stored raw and passed through
 * DateUtils.string2String each time they are read. All other fields are returned exactly as set,
 * and the int fields read as 0 until a setter runs.
 */
package com.belsalin.lanshui.model.chengke;

import com.belsalin.lanshui.utils.other.DateUtils;

public class DingDanData {
    /**
     * The int fields are primitives, so a missing value cannot be told apart from a real 0.
     */
    private int ID;
    private String routeTitle;
    private String IDD;                 // =订单编号
    private int AgenNum;                // =代理人数
    private int GuiderNum;              // =导游人数
    /**
     * The date strings are kept as received; conversion happens only in the getters, never in the
     * setters.
     */
    private String UseCarStartTime;     // =出发日期
    private String UseCarEndTime;         // ='返回日期'
    private String PlatformBillNumber;  // ='派车单号'
    /**
     * CarNum has no existing comment and no conversion; it reads back as given.
     */
    private int CarNum;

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

    public int getGuiderNum() {
        return GuiderNum;
    }

    public void setGuiderNum(int guiderNum) {
        GuiderNum = guiderNum;
    }

    public String getUseCarStartTime() {
        // Because the getter returns converted text and the setter stores whatever it receives,
        // copying a value with get then set feeds already converted text back in, which may not
        // convert the same way twice.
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

    public int getCarNum() {
        return CarNum;
    }

    public void setCarNum(int carNum) {
        CarNum = carNum;
    }
}
