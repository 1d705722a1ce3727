/*
 * Holds one vehicle as listed for a car company: order BillIDD, update time, CarID, plate, model
 * and seat count. Model and plate pass through StringUtils.isNullToConvert on read; the other
 * fields are returned as stored.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.utils.other.StringUtils;

/**
 * 车公司上面车辆的对象
 */
public class CheLiangData {
    
    /**
     * BillIDD : 20161106_003
     * UpdateTime : yyyy-MM-dd HH:mm:ss
     * CarID : 7
     * Cph : 车牌
     * CarType : 拖拉机
     * SCount : 1
     */

    private String BillIDD;
    private String UpdateTime;
    private int CarID;
    private String Cph;
    private String CarType;
    private int SCount;

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String BillIDD) {
        this.BillIDD = BillIDD;
    }

    /**
     * The update time comes back exactly as stored, with no date reformatting.
     */
    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int CarID) {
        this.CarID = CarID;
    }

    public String getCph() {
        return StringUtils.isNullToConvert(Cph);
    }

    public void setCph(String Cph) {
        this.Cph = Cph;
    }

    public String getCarType() {
        return StringUtils.isNullToConvert(CarType);
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    /**
     * Returns the raw count, so 0 is shown as 0. CheLangData.getSCount instead turns zero or less
     * into "未知".
     */
    public int getSCount() {
        return SCount;
    }

    public void setSCount(int SCount) {
        this.SCount = SCount;
    }

}
