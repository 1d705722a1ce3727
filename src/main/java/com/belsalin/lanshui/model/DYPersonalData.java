/*
 * Bean for a guide's contact and bank details; setters store raw values and each getter passes its
 * field through StringUtils.trim before returning it.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.other.StringUtils;

public class DYPersonalData {
    /**
     * Six string fields, all null until set; nothing is checked on write, so trimming on read is
     * the only normalisation applied.
     */
    private String Tel, Name, Num, bankAccountHolder, bankName, provinceCity;

    public String getTel() {
        return StringUtils.trim(Tel);
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getName() {
        return StringUtils.trim(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNum() {
        return StringUtils.trim(Num);
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getBankAccountHolder() {
        return StringUtils.trim(bankAccountHolder);
    }

    public void setBankAccountHolder(String bankAccountHolder) {
        this.bankAccountHolder = bankAccountHolder;
    }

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
}
