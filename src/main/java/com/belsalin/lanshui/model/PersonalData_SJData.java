/*
 * Holds a driver's profile for local storage through xUtils: name, account number, car number, car
 * type, seat count, bank name, account region and account holder. Every getter returns its field
 * exactly as set, null included, with no trimming or conversion.
 */
package com.belsalin.lanshui.model;

import org.xutils.db.annotation.Table;

/**
 * 个人信息
 * name 为表名称, 如果不指定, 默认使用类名
 */
@Table(name = "UserInforData")
public class PersonalData_SJData {

    /**
     * All eight fields are plain Strings, so empty, null and untrimmed values are stored as they
     * come.
     */
    private String sName;
    private String sAccountNum;
    private String sCarNum;
    private String sCarType;
    /**
     * Seat count is a String here, whereas SJPersonalData keeps it as an int; code moving data
     * between the two must convert.
     */
    private String sCarSeatCount;
    private String sBankName;
    private String sAccountPlace;
    private String sAccountHolder;


    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsAccountNum() {
        return sAccountNum;
    }

    public void setsAccountNum(String sAccountNum) {
        this.sAccountNum = sAccountNum;
    }

    public String getsCarNum() {
        return sCarNum;
    }

    public void setsCarNum(String sCarNum) {
        this.sCarNum = sCarNum;
    }

    public String getsCarType() {
        return sCarType;
    }

    public void setsCarType(String sCarType) {
        this.sCarType = sCarType;
    }

    public String getsCarSeatCount() {
        return sCarSeatCount;
    }

    public void setsCarSeatCount(String sCarSeatCount) {
        this.sCarSeatCount = sCarSeatCount;
    }

    public String getsBankName() {
        return sBankName;
    }

    public void setsBankName(String sBankName) {
        this.sBankName = sBankName;
    }

    public String getsAccountPlace() {
        return sAccountPlace;
    }

    public void setsAccountPlace(String sAccountPlace) {
        this.sAccountPlace = sAccountPlace;
    }

    public String getsAccountHolder() {
        return sAccountHolder;
    }

    public void setsAccountHolder(String sAccountHolder) {
        this.sAccountHolder = sAccountHolder;
    }





}
