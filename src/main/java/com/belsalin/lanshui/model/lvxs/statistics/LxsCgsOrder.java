/*
 * Holds one row of per-car-company order statistics as String fields filled through setters. Only
 * the two name getters substitute the placeholder "未知" when the name is missing. The other getters
 * return the raw field, so 年份, 月份, 单数, 金额, 种类 and CarCompanyID may come back null.
 */
package com.belsalin.lanshui.model.lvxs.statistics;

import android.text.TextUtils;

public class LxsCgsOrder {

    private String CarCompanyName;
    private String CompanyName;
    private String 年份;
    private String 月份;
    private String 单数;
    private String CarCompanyID;
    private String 金额;
    private String 种类;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one yields "未知" rather than a
     * blank label.
     */
    public String getCarCompanyName() {
        return TextUtils.isEmpty(CarCompanyName) ? "未知" : CarCompanyName;
    }

    public void setCarCompanyName(String carCompanyName) {
        CarCompanyName = carCompanyName;
    }

    public String getCompanyName() {
        return TextUtils.isEmpty(CompanyName) ? "未知" : CompanyName;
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

    public String getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(String carCompanyID) {
        CarCompanyID = carCompanyID;
    }
}
