package com.belsalin.lanshui.model.chegs.neibu;

/**
 * Car twin of SendDriverMsg: one arranged car of an inner order, read from the inner system and
 * written into Web_BillCarNew. Every field is a String and stays null until set.
 */
public class SendCarMsg {
    /**
     * Fields start with a capital letter, so the setters assign without this.
     */
    private String BillIDD;
    private String CarID;
    private String CarName;
    private String UpdateTime;

    public String getBillIDD() {
        return BillIDD;
    }

    public void setBillIDD(String billIDD) {
        BillIDD = billIDD;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    /**
     * The value is neither parsed nor checked.
     */
    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
