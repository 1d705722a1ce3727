/*
 * Describes one vehicle with six package-private strings, 车牌号, 车辆类型, 座位数, 车辆单价, 司机 and 司机联系方式, in
 * a Serializable bean with plain accessors.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import java.io.Serializable;

public class NeibuCarsData implements Serializable {
    String 车牌号;
    String 车辆类型;
    /**
     * 座位数 and 车辆单价 are stored as text, so any arithmetic or comparison requires the caller to
     * parse them and deal with empty or non-numeric values.
     */
    String 座位数;
    String 车辆单价;
    String 司机;
    String 司机联系方式;

    public String get车牌号() {
        return 车牌号;
    }

    public void set车牌号(String 车牌号) {
        this.车牌号 = 车牌号;
    }

    public String get车辆类型() {
        return 车辆类型;
    }

    public void set车辆类型(String 车辆类型) {
        this.车辆类型 = 车辆类型;
    }

    public String get座位数() {
        return 座位数;
    }

    public void set座位数(String 座位数) {
        this.座位数 = 座位数;
    }

    public String get车辆单价() {
        return 车辆单价;
    }

    public void set车辆单价(String 车辆单价) {
        this.车辆单价 = 车辆单价;
    }

    public String get司机() {
        return 司机;
    }

    public void set司机(String 司机) {
        this.司机 = 司机;
    }

    public String get司机联系方式() {
        return 司机联系方式;
    }

    public void set司机联系方式(String 司机联系方式) {
        this.司机联系方式 = 司机联系方式;
    }
}
