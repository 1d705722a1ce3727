/*
 * Mutable holder for one record, with private fields behind plain getters and setters that store
 * and return values unchanged, with no checks or cross-field logic. The two status fields are ints
 * that read 0 until set. Every other field is a String that reads null until set, with dates and
 * times kept as separate text.
 */
package com.belsalin.lanshui.model.chegs.neibu;

public class DriverArrangeData {
    private int id;
    private String drivername;
    private String 手机号码;
    private String 用车单位;
    /**
     * Both status fields are int, so an unset status and a status of 0 look the same to a reader.
     */
    private int dTradeStatus;
    private int dSeeStatus;
    private String idd;
    private String 实际行程100;
    private String 团队行程100;
    /**
     * Start and return moments are each split into a date string and a time string; no format is
     * checked and the end is never compared with the start.
     */
    private String 用车日期;
    private String 用车时间;
    private String 返车日期;
    private String 返车时间;
   private String march;
   private String sfsc;

    public String getIdd() {
        return idd;
    }

    public void setIdd(String idd) {
        this.idd = idd;
    }

    public String get订单号() {
        return 订单号;
    }

    public void set订单号(String 订单号) {
        this.订单号 = 订单号;
    }

    /**
     * Declared after the accessors that use it, which Java allows; with no initializer, its
     * position changes nothing.
     */
    private String 订单号;

    public String get用车日期() {
        return 用车日期;
    }

    public void set用车日期(String 用车日期) {
        this.用车日期 = 用车日期;
    }

    public String get用车时间() {
        return 用车时间;
    }

    public void set用车时间(String 用车时间) {
        this.用车时间 = 用车时间;
    }

    public String get返车日期() {
        return 返车日期;
    }

    public void set返车日期(String 返车日期) {
        this.返车日期 = 返车日期;
    }

    public String get返车时间() {
        return 返车时间;
    }

    public void set返车时间(String 返车时间) {
        this.返车时间 = 返车时间;
    }

    public String get团队行程100() {
        return 团队行程100;
    }

    public void set团队行程100(String 团队行程100) {
        this.团队行程100 = 团队行程100;
    }

    public String get实际行程100() {
        return 实际行程100;
    }

    public void set实际行程100(String 实际行程100) {
        this.实际行程100 = 实际行程100;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String get手机号码() {
        return 手机号码;
    }

    public void set手机号码(String 手机号码) {
        this.手机号码 = 手机号码;
    }

    public String get用车单位() {
        return 用车单位;
    }

    public void set用车单位(String 用车单位) {
        this.用车单位 = 用车单位;
    }

    public String getMarch() {
        return march;
    }

    public void setMarch(String march) {
        this.march = march;
    }

    /**
     * The accessor keeps the lowercase d after get, so JavaBeans introspection reports the
     * property as dTradeStatus; getdSeeStatus below works the same way.
     */
    public int getdTradeStatus() {
        return dTradeStatus;
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }

    public int getdSeeStatus() {
        return dSeeStatus;
    }

    public void setdSeeStatus(int dSeeStatus) {
        this.dSeeStatus = dSeeStatus;
    }

    public String getSfsc() {
        return sfsc;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }
}
