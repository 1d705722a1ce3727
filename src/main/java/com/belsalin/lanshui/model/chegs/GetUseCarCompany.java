/*
 * Pairs a company that needs vehicles with a logistics provider as a plain data holder. It stores
 * the provider's number, name, account, region, telephone and remark, with one String field and
 * one getter and setter for each. No getter converts null, so callers must handle missing values
 * themselves.
 */
package com.belsalin.lanshui.model.chegs;

/**
 * Not Serializable, unlike CheLiangData and ClAndSijiInfoData.
 */
public class GetUseCarCompany {

    /**
     * ID : 对应的物流公司
     * cgsID : 立即需要车的公司编号
     * lxsID : 物流商编号
     * lxsName : 物流商名称
     * lxsUID : 物流商
     * InProvince : 省
     * InCounty : 县
     * InCity : 市
     * Telphone : 电话号码
     * BackUp4 : 备注
     */

    private String ID;
    private String cgsID;
    private String lxsID;
    private String lxsName;
    private String lxsUID;
    private String InProvince;
    private String InCounty;
    private String InCity;
    /**
     * The field and accessor names use the spelling Telphone.
     */
    private String Telphone;
    private String BackUp4;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCgsID() {
        return cgsID;
    }

    public void setCgsID(String cgsID) {
        this.cgsID = cgsID;
    }

    public String getLxsID() {
        return lxsID;
    }

    public void setLxsID(String lxsID) {
        this.lxsID = lxsID;
    }

    public String getLxsName() {
        return lxsName;
    }

    public void setLxsName(String lxsName) {
        this.lxsName = lxsName;
    }

    public String getLxsUID() {
        return lxsUID;
    }

    public void setLxsUID(String lxsUID) {
        this.lxsUID = lxsUID;
    }

    public String getInProvince() {
        return InProvince;
    }

    public void setInProvince(String inProvince) {
        InProvince = inProvince;
    }

    public String getInCounty() {
        return InCounty;
    }

    public void setInCounty(String inCounty) {
        InCounty = inCounty;
    }

    public String getInCity() {
        return InCity;
    }

    public void setInCity(String inCity) {
        InCity = inCity;
    }

    public String getTelphone() {
        return Telphone;
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    public String getBackUp4() {
        return BackUp4;
    }

    public void setBackUp4(String backUp4) {
        BackUp4 = backUp4;
    }
}
