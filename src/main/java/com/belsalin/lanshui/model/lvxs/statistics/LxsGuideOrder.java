/*
 * Holds one row of per-guide order statistics as String fields set through setters. Only
 * getGuiderName replaces a null or empty value, using "未知". CompanyName and the Chinese-named
 * fields are returned exactly as set, so they can be null.
 */
package com.belsalin.lanshui.model.lvxs.statistics;

import android.text.TextUtils;

public class LxsGuideOrder {

    private String GuiderID;
    private String GuiderName;
    private String CompanyName;
    private String 种类;
    private String 年份;
    private String 单数;
    private String 金额;
    private String 月份;

    /**
     * GuiderID has no fallback, so a caller using it as a key must handle null itself.
     */
    public String getGuiderID() {
        return GuiderID;
    }

    public void setGuiderID(String guiderID) {
        GuiderID = guiderID;
    }

    /**
     * Unlike LxsCgsOrder, which defaults both of its name getters, this class defaults only the
     * guide name.
     */
    public String getGuiderName() {
        return TextUtils.isEmpty(GuiderName) ? "未知" : GuiderName;
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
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

    public String get年份() {
        return 年份;
    }

    public void set年份(String 年份) {
        this.年份 = 年份;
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

    public String get月份() {
        return 月份;
    }

    public void set月份(String 月份) {
        this.月份 = 月份;
    }
}
