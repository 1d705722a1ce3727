/*
 * Holds one record of string fields through setters and getters. The two company-name getters
 * replace a null or empty value with "未知"; every other getter returns its field as stored.
 */
package com.belsalin.lanshui.model.chegs.statistics;

import android.text.TextUtils;

public class CGSLxsOrder {

    /**
     * These values are stored as text with no numeric checks, so whatever the setter receives is
     * what the getter returns.
     */
    private String 年份;
    private String 种类;
    private String 月份;
    private String 单数;
    private String 金额;

    /**
     * WebCompanyID has no fallback, so it reads back as null when never set.
     */
    private String WebCompanyID;
    private String CompanyName;
    private String CarCompanyName;

    public String getCarCompanyName() {
        // TextUtils.isEmpty covers both null and "", so either returns "未知"; only a non-empty
        // value, even " ", is returned as is.
        return TextUtils.isEmpty(CarCompanyName)?"未知":CarCompanyName;
    }

    public void setCarCompanyName(String carCompanyName) {
        CarCompanyName = carCompanyName;
    }

    public String getCompanyName() {
        // Same fallback rule as getCarCompanyName: null or "" gives "未知".
        return TextUtils.isEmpty(CompanyName)?"未知":CompanyName;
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

    public String get年份() {
        return 年份;
    }

    public void set年份(String 年份) {
        this.年份 = 年份;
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

    public String getWebCompanyID() {
        return WebCompanyID;
    }

    public void setWebCompanyID(String webCompanyID) {
        WebCompanyID = webCompanyID;
    }
}
