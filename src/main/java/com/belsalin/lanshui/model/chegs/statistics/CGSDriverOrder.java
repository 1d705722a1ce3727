/*
 * Holds one record of string fields, filled through setters and read back through getters with no
 * parsing or checking. The only getter that changes what was stored is getCph, which swaps in a
 * fixed placeholder when the value is missing.
 */
package com.belsalin.lanshui.model.chegs.statistics;

import android.text.TextUtils;

public class CGSDriverOrder {


    /**
     * Every field is a String, so values that look numeric are kept as text and nothing checks
     * their format; any field never set stays null.
     */
    private String 年份;
    private String 种类;
    private String 月份;
    private String 单数;
    private String 金额;

    private String CompanyName;
    private String DriverID;
    private String sName;
    private String sTel;
    private String Cph;

    public String getsTel() {
        return sTel;
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public String getCph() {
        // TextUtils.isEmpty is true for both null and "", so either one yields "无车牌号"; a value of
        // " " is not empty and comes back unchanged.
        return TextUtils.isEmpty(Cph)? "无车牌号" :Cph;
    }

    /**
     * The raw value, including null, is stored as given; the placeholder is applied only when the
     * value is read.
     */
    public void setCph(String cph) {
        Cph = cph;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String get种类() {
        return 种类;
    }

    public void set种类(String 种类) {
        this.种类 = 种类;
    }

    public String get月份() {
        return 月份;
    }

    public void set月份(String 月份) {
        this.月份 = 月份;
    }

    public String get单数() {
        return 单数;
    }

    public void set单数(String 单数) {
        this.单数 = 单数;
    }

    public String get金额() {
        return 金额;
    }

    public void set金额(String 金额) {
        this.金额 = 金额;
    }

    public String getDriverID() {
        return DriverID;
    }

    public void setDriverID(String driverID) {
        DriverID = driverID;
    }

    public String get年份() {
        return 年份;
    }

    public void set年份(String 年份) {
        this.年份 = 年份;
    }
}
