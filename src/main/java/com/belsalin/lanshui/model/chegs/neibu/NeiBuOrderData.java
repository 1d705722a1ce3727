/*
 * Carries one order row as an int id plus ten String fields, with plain accessors and no
 * validation. clearCache resets every field so the same instance can be reused for another row.
 * The fields are package-private, so other classes in this package can also read or write them
 * directly.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import java.io.Serializable;

public class NeiBuOrderData implements Serializable {

    /**
     * Because this is an int, a new instance reports 0 here, while every String field starts as
     * null until it is set.
     */
    int id;         //序号
    String IDD;     //订单编号
    String 用车单位 ; //用车单位名称
    String 用车日期 ; //用车日期
    String 用车时间1;  //用车开始时间
    String 团队行程100 ;  //详细行程
    String 车牌号 ;  //车牌号
    String 司机 ;  //司机姓名
    String 订车状态 ;
    String 司机车辆安排状态 ;
    String useCarEndTime ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String get用车单位() {
        return 用车单位;
    }

    public void set用车单位(String 用车单位) {
        this.用车单位 = 用车单位;
    }

    public String get用车日期() {
        return 用车日期;
    }

    public void set用车日期(String 用车日期) {
        this.用车日期 = 用车日期;
    }

    public String get用车时间1() {
        return 用车时间1;
    }

    public void set用车时间1(String 用车时间1) {
        this.用车时间1 = 用车时间1;
    }

    public String get团队行程100() {
        return 团队行程100;
    }

    public void set团队行程100(String 团队行程100) {
        this.团队行程100 = 团队行程100;
    }


    public String get车牌号() {
        return 车牌号;
    }

    public void set车牌号(String 车牌号) {
        this.车牌号 = 车牌号;
    }

    public String get司机() {
        return 司机;
    }

    public void set司机(String 司机) {
        this.司机 = 司机;
    }

    public String get订车状态() {
        return 订车状态;
    }

    public void set订车状态(String 订车状态) {
        this.订车状态 = 订车状态;
    }

    public String get司机车辆安排状态() {
        return 司机车辆安排状态;
    }

    public void set司机车辆安排状态(String 司机车辆安排状态) {
        this.司机车辆安排状态 = 司机车辆安排状态;
    }

    public String getUseCarEndTime() {
        return useCarEndTime;
    }

    public void setUseCarEndTime(String useCarEndTime) {
        this.useCarEndTime = useCarEndTime;
    }


    /**
     * Resets id to 0 and each String to an empty string rather than null. A fresh object returns
     * null from getIDD(), but after this call it returns "", so code that checks for null treats
     * the two states differently. Any field added to the class must also be reset here, or it will
     * keep the previous row's value.
     */
    public void clearCache() {
        id = 0;
        IDD = "";
        用车单位 = "";
        用车日期 = "";
        用车时间1 = "";
        团队行程100 = "";
        车牌号 = "";
        司机 = "";
        订车状态 = "";
        司机车辆安排状态 = "";
        useCarEndTime = "";

    }
}
