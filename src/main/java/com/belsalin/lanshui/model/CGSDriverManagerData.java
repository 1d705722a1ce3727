/*
 * Plain bean for one driver and vehicle record: name, contact number, plate, vehicle type, seat
 * count and the driver and partner ids, each read and written unchanged.
 */
package com.belsalin.lanshui.model;

public class CGSDriverManagerData {
    private String sName, sTel/*车辆拥有者联系方式，常用*/, sCarNum, sCarType;
    /**
     * These ints default to 0 until set, so an unset seat count or id reads as 0 rather than
     * signalling absence.
     */
    private int SijiID, sCarSeatCount, PartnerID;

    public int getSijiID() {
        return SijiID;
    }

    public void setSijiID(int sijiID) {
        SijiID = sijiID;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsTel() {
        return sTel;
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public String getsCarNum() {
        return sCarNum;
    }

    public void setsCarNum(String sCarNum) {
        this.sCarNum = sCarNum;
    }

    public int getsCarSeatCount() {
        return sCarSeatCount;
    }

    public void setsCarSeatCount(int sCarSeatCount) {
        this.sCarSeatCount = sCarSeatCount;
    }

    public String getsCarType() {
        return sCarType;
    }

    public void setsCarType(String sCarType) {
        this.sCarType = sCarType;
    }

    public int getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(int partnerID) {
        PartnerID = partnerID;
    }
}
