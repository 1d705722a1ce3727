/*
 * Holds one listing of a car with open time as used in the list screen, with the publisher's name
 * and phone, the brand and series (each with an int id), seat count, calendar items, and the
 * publisher's user type and id. getCarInfo builds a one-line label from brand, series and seats,
 * isSelf compares the publisher against the logged-in user held in BaseActivity.userData, and
 * getFabuKongCarData repacks the listing into a FabuKongCarData for the publish form. The brand
 * and series ids are kept beside their names so that form gets both.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.public_model.CarBrandData;
import com.belsalin.lanshui.model.public_model.CarLineData;
import com.belsalin.lanshui.model.public_model.FabuKongCarData;
import com.belsalin.lanshui.model.public_model.KongCalenderItem;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;

public class KongCarListData {

    private String publishName;
    private String phone;
    private String brand;
    private String cheXi;
    private int seatNum;


    /**
     * Calendar entries for the listing; only the first entry's time is read by getFabuKongCarData.
     */
    private ArrayList<KongCalenderItem> time;

    private int bId;
    private int xId;
    /**
     * Together with ID, identifies who published the listing; isSelf needs both to match.
     */
    private int UserType;
    private int ID;
    public String getPublishName() {
        // Only the publisher name passes through StringUtils.isNullToConvert; phone, brand and
        // series are returned as stored.
        return StringUtils.isNullToConvert(publishName);
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCheXi() {
        return cheXi;
    }

    public void setCheXi(String cheXi) {
        this.cheXi = cheXi;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public ArrayList<KongCalenderItem> getTime() {
        return time;
    }

    public void setTime(ArrayList<KongCalenderItem> time) {
        this.time = time;
    }

    public int getbId() {
        return bId;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    public int getxId() {
        return xId;
    }

    public void setxId(int xId) {
        this.xId = xId;
    }

    public String getCarInfo(){
        // Example: brand "A", series "B", seatNum 7 gives "品牌 A 车系 B  7座", with two spaces before
        // the seat count.
        return "品牌 "+StringUtils.isNullToConvert(brand) +" 车系 "+StringUtils.isNullToConvert(cheXi)+"  "+seatNum+"座";
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public boolean isSelf(){
        // True only when a user is logged in and both the user type and the id equal this
        // listing's; the same id under another user type does not match.
        return BaseActivity.userData != null && BaseActivity.userData.getUserType() == UserType && BaseActivity.userData.getId() ==ID;
    }

    public FabuKongCarData getFabuKongCarData(){
        // A listing with no calendar items cannot fill the form, so null is returned; callers must
        // check for it.
        if (time!=null && time.size()!=0){
            FabuKongCarData data = new FabuKongCarData();
            CarBrandData carBrandData = new CarBrandData();
            carBrandData.setID(this.bId);
            carBrandData.setBrand(this.brand);
            data.setCarBrandData(carBrandData);

            CarLineData carLineData = new CarLineData();
            carLineData.setID(this.xId);
            carLineData.setXilie(this.cheXi);
            data.setCarLineData(carLineData);

            // Only element 0 is copied, so any later calendar items are dropped from the form
            // data.
            data.setTime(time.get(0).getTime());
            data.setZuowei(seatNum);
            return data;
        }

       return  null;
    }
}
