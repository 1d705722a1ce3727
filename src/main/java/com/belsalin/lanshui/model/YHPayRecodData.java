/*
 * Holds one payment record: an ID, an amount, a trade date, a team number and a remark, read and
 * written through plain getters and setters with no conversion or checks. The amount and date are
 * kept as strings, so any arithmetic or date comparison must parse them first.
 */
package com.belsalin.lanshui.model;

public class YHPayRecodData {
    private int ID;
    private String tMoney;//": 20,
    private String tTradeDate;//": "08月01日",
    private String TeamNumber;//": "A10002"
    private String tRemark;//": "团队下单提成"

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String gettMoney() {
        return tMoney;
    }

    public void settMoney(String tMoney) {
        this.tMoney = tMoney;
    }

    public String gettTradeDate() {
        return tTradeDate;
    }

    public void settTradeDate(String tTradeDate) {
        this.tTradeDate = tTradeDate;
    }

    public String getTeamNumber() {
        return TeamNumber;
    }

    public void setTeamNumber(String teamNumber) {
        TeamNumber = teamNumber;
    }

    public String gettRemark() {
        return tRemark;
    }

    public void settRemark(String tRemark) {
        this.tRemark = tRemark;
    }
}
