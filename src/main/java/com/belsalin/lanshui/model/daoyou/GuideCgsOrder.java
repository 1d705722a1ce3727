/*
 * Plain holder for one grouped order row: eight String fields, each with a getter and setter that
 * store and return the value unchanged, with no parsing or checks.
 */
package com.belsalin.lanshui.model.daoyou;

public class GuideCgsOrder {

    private String WebCompanyID;
    private String CompanyName;
    private String GuiderName;
    /**
     * The last five fields are named in Chinese characters, and their accessors carry the same
     * characters after get or set, so any code that binds data to this class by accessor name must
     * match them exactly.
     */
    private String 种类;
    private String 年份;
    private String 月份;
    private String 单数;
    private String 金额;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getGuiderName() {
        return GuiderName;
    }

    public void setGuiderName(String guiderName) {
        GuiderName = guiderName;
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
