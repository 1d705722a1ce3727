/*
 * A plain data holder for a logistics provider's identity, company name, region and remark, with
 * one String field and one getter and setter for each item listed in the class comment.
 */
package com.belsalin.lanshui.model.chegs;

/**
 * No getter converts null, so any field missing from the source stays null. Unlike the
 * Serializable beans in this package, this class cannot be passed where a Serializable is
 * required.
 */
public class GetAllUseCar {

    /**
     * lxsID : 车辆物流商编号
     * lxsUID : 车辆物流公司账号
     * CompanyName : 物流公司名称
     * InProvince : 省
     * InCity : 市
     * InCounty : 县
     * BackUp4 : 备注
     */

    private String lxsID;
    private String lxsUID;
    private String CompanyName;
    private String InProvince;
    private String InCity;
    private String InCounty;
    private String BackUp4;

    public String getLxsID() {
        return lxsID;
    }

    public void setLxsID(String lxsID) {
        this.lxsID = lxsID;
    }

    public String getLxsUID() {
        return lxsUID;
    }

    public void setLxsUID(String lxsUID) {
        this.lxsUID = lxsUID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getInProvince() {
        return InProvince;
    }

    public void setInProvince(String inProvince) {
        InProvince = inProvince;
    }

    public String getInCity() {
        return InCity;
    }

    public void setInCity(String inCity) {
        InCity = inCity;
    }

    public String getInCounty() {
        return InCounty;
    }

    public void setInCounty(String inCounty) {
        InCounty = inCounty;
    }

    public String getBackUp4() {
        return BackUp4;
    }

    public void setBackUp4(String backUp4) {
        BackUp4 = backUp4;
    }
}
