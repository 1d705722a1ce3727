/*
 * Holds the payment search popup's criteria as plain strings. Each field stays null until its
 * setter runs.
 */
package com.belsalin.lanshui.model;

/**
 * Criteria typed into the payment search popup.
 */
public class PopupWindowSearchData {
    private String orderNumber;
    /**
     * Free text; no date format is checked here.
     */
    private String date;
    private String departAddress;
    private String goalAddress;
    private String linkman;
    private String linkmanPhone;
    private String carCompany;

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDepartAddress(String departAddress) {
        this.departAddress = departAddress;
    }

    public void setGoalAddress(String goalAddress) {
        this.goalAddress = goalAddress;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        this.linkmanPhone = linkmanPhone;
    }

    public void setCarCompany(String carCompany) {
        this.carCompany = carCompany;
    }
}
