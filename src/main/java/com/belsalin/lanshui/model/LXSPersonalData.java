/*
 * Holds a travel-agency user's profile as received: user and company name, company province, city,
 * county and street address, and bank name, bank region, holder and account number. Setters store
 * values unchanged and getters trim on read, so surrounding spaces are kept in the fields but
 * never handed out.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.other.StringUtils;

public class LXSPersonalData {

    private String userName;
    private String companyName;
    private String companyPlaceProvince;
    private String companyPlaceCity;
    private String companyPlaceCounty;

    private String companyDetailsPlace;
    private String bankName;
    private String provinceCity;
    private String bankHolder;
    private String bankNum;


    public String getUserName() {
        // String.trim on a null field throws NullPointerException; the same holds for every getter
        // here that calls trim directly.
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

    public String getBankName() {
        // Unlike the other getters, bank name is trimmed through StringUtils.trim rather than
        // String.trim.
        return StringUtils.trim(bankName);
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getProvinceCity() {
        return provinceCity.trim();
    }

    public void setProvinceCity(String provinceCity) {
        this.provinceCity = provinceCity;
    }


    public String getBankHolder() {
        // The only getter that guards null itself: a missing holder reads as an empty string
        // instead of throwing.
        return bankHolder ==null?"":bankHolder.trim();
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
