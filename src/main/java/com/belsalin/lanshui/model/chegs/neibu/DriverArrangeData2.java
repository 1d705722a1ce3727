/*
 * Mutable holder of two int and two String fields, each behind a plain getter and setter with no
 * checks.
 */
package com.belsalin.lanshui.model.chegs.neibu;

public class DriverArrangeData2 {
    private int ID;
    private String IDD;
    private String SYS;
    private int WebCompanyID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }

    public String getSYS() {
        return SYS;
    }

    public void setSYS(String SYS) {
        this.SYS = SYS;
    }

    public int getWebCompanyID() {
        return WebCompanyID;
    }

    /**
     * Assigns without this because the parameter differs from the field only by case; WebCompanyID
     * is an int here but a String in DriverArrangeData3.
     */
    public void setWebCompanyID(int webCompanyID) {
        WebCompanyID = webCompanyID;
    }
}
