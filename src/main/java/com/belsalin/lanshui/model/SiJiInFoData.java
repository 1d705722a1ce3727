/*
 * Holds one driver assigned to a bill: bill id, record id, driver id, name and phone, car number,
 * and three int codes. The codes are stored as ints and read back as a GpsStatus, a boolean and a
 * PayState.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;

public class SiJiInFoData {


    private String BillIDD;
    private int ID;
    private int DriverID;
    private String DriverName;
    private String DriverTelphone;
    /**
     * Raw code as set; getULclOpen maps it through GpsStatus.getState.
     */
    private int  ULclOpen;
    private int CarNum;

    private int IsCancel;
    private int dTradeStatus;

    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String billIDD) {
        BillIDD = billIDD;
    }

    public String getDriverTelphone() {
        return DriverTelphone;
    }

    public void setDriverTelphone(String driverTelphone) {
        DriverTelphone = driverTelphone;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public GpsStatus getULclOpen() {
        // The setter takes an int but the getter returns GpsStatus, so the two do not form a
        // matching pair.
        return GpsStatus.getState(ULclOpen);
    }

    public void setULclOpen(int ULclOpen) {
        this.ULclOpen = ULclOpen;
    }

    public int getCarNum() {
        return CarNum;
    }

    public void setCarNum(int CarNum) {
        this.CarNum = CarNum;
    }

    public boolean getIsCancel() {
        // True only for exactly 1; 0, 2 or -1 all read as not cancelled.
        return IsCancel==1;
    }

    public void setIsCancel(int isCancel) {
        IsCancel = isCancel;
    }

    public PayState getdTradeStatus() {
        // Maps the stored code through PayState.getPayState; the raw int has no getter.
        return PayState.getPayState(dTradeStatus);
    }

    public void setdTradeStatus(int dTradeStatus) {
        this.dTradeStatus = dTradeStatus;
    }
}
