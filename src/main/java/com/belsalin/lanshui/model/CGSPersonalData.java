/*
 * Bean for an operator's company profile and bank account details; setters store values as given
 * and the getters hand back trimmed text.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.other.StringUtils;

public class CGSPersonalData {
    /**
     * Ten string fields with no defaults, so each stays null until its setter runs.
     */
    private String userName,/*经营者名字*/companyName,/*公司名*/
            companyPlaceProvince,/*公司所在省*/companyPlaceCity/*公司所在市*/,companyPlaceCounty/*公司所在县区*/,
            companyDetailsPlace/*详情地址*/, bankName, provinceCity, bankHolder, bankNum;
    /**
     * Calls String.trim directly, so userName must be set before this getter is used; the same
     * holds for companyName, the three place fields, the detailed address and bankNum.
     */
    public String getUserName() {
        return userName.trim();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return companyName.trim();
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPlaceProvince() {
        return companyPlaceProvince.trim();
    }

    public void setCompanyPlaceProvince(String companyPlaceProvince) {
        this.companyPlaceProvince = companyPlaceProvince;
    }

    public String getCompanyPlaceCity() {
        return companyPlaceCity.trim();
    }

    public void setCompanyPlaceCity(String companyPlaceCity) {
        this.companyPlaceCity = companyPlaceCity;
    }

    public String getCompanyPlaceCounty() {
        return companyPlaceCounty.trim();
    }

    public void setCompanyPlaceCounty(String companyPlaceCounty) {
        this.companyPlaceCounty = companyPlaceCounty;
    }

    public String getCompanyDetailsPlace() {
        return companyDetailsPlace.trim();
    }

    public void setCompanyDetailsPlace(String companyDetailsPlace) {
        this.companyDetailsPlace = companyDetailsPlace;
    }

    /**
     * The bank name, province-city and holder getters go through StringUtils.trim instead of
     * String.trim, so those three fields follow that helper's own handling.
     */
    public String getBankName() {
        return StringUtils.trim(bankName);
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getProvinceCity() {
        return StringUtils.trim(provinceCity);
    }

    public void setProvinceCity(String provinceCity) {
        this.provinceCity = provinceCity;
    }

    public String getBankHolder() {
        return StringUtils.trim(bankHolder);
    }

    public void setBankHolder(String bankHolder) {
        this.bankHolder = bankHolder;
    }

    public String getBankNum() {
        return bankNum.trim();
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }
}
