/*
 * Holds one vehicle on an agency order: its row id, order BillIDD, model, plate and seat count.
 * The text fields pass through StringUtils.isNullToConvert on read.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.utils.other.StringUtils;

/**
 * 旅行社上面车辆的对象
 */
public class CheLangData {
    
    /**
     * ID : 5
     * BillIDD : 20161113_002
     * CarType : 车辆型号
     * Cph : 车牌
     * SCount : 座位
     */

    private int ID;
    private String BillIDD;
    private String CarType;
    private String Cph;
    private int SCount;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String BillIDD) {
        this.BillIDD = BillIDD;
    }

    public String getCarType() {
        return StringUtils.isNullToConvert(CarType);
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public String getCph() {
        return StringUtils.isNullToConvert(Cph);
    }

    public void setCph(String Cph) {
        this.Cph = Cph;
    }

    /**
     * Returns the seat count as text, using "未知" for zero or any negative value. For example, 41
     * gives "41" and the unset default 0 gives "未知".
     */
    public String getSCount() {
        return SCount <= 0 ? "未知" : String.valueOf(SCount);
    }

    public void setSCount(int SCount) {
        this.SCount = SCount;
    }
}
