/*
 * Holds one driver payment record: id, trade date, amount, team number and remark, all returned as
 * set.
 */
package com.belsalin.lanshui.model;

public class SJPayRecodData {


    private int ID;
    private String tTradeDate;
    /**
     * The amount stays a String, so any arithmetic on it needs parsing first.
     */
    private String tMoney;
    private String TeamNumber;
    private String tRemark;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Accessor names use a capital T (getTMoney for tMoney).
     */
    public String getTMoney() {
        return tMoney;
    }

    public void setTMoney(String tMoney) {
        this.tMoney = tMoney;
    }

    public String getTTradeDate() {
        return tTradeDate;
    }

    public void setTTradeDate(String tTradeDate) {
        this.tTradeDate = tTradeDate;
    }

    public String getTeamNumber() {
        return TeamNumber;
    }

    public void setTeamNumber(String teamNumber) {
        TeamNumber = teamNumber;
    }

    public String getTRemark() {
        return tRemark;
    }

    public void setTRemark(String tRemark) {
        this.tRemark = tRemark;
    }
}
