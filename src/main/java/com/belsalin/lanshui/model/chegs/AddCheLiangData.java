/*
 * Carries one vehicle's data: plate, type, color, a count, brand and series objects, an
 * own-company flag and a join ID. The static init copies an existing CheLiangData into a new
 * instance. It builds brand and series objects from that object's IDs and names, so the result
 * starts from the stored vehicle's values.
 */
package com.belsalin.lanshui.model.chegs;

import com.belsalin.lanshui.model.public_model.CarBrandData;
import com.belsalin.lanshui.model.public_model.CarLineData;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

public class AddCheLiangData implements Serializable {
    private String Cph;
    private String CarType;
    private String CarColor;
    private int sCount;
    private CarBrandData carBrandData;//： 品牌
    private CarLineData carLineData;//：车系
    private boolean isBenGs=true;//默认本公司车辆
    private int VCjoinID;

    public String getCph() {
        return Cph;
    }

    public String getCph2() {
        return Cph ;
    }

    public void setCph(String cph) {
        Cph = cph;
    }

    public String getCarType() {
        return CarType;
    }

    public String getCarColor() {
        return CarColor;
    }

    public void setCarColor(String carColor) {
        CarColor = carColor;
    }

    /**
     * Returns CarType passed through StringUtils.isNullToConvert with an empty-string default,
     * whereas getCarType returns the field as stored.
     */
    public String getCarType2() {
        return  StringUtils.isNullToConvert(CarType, "");
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public int getsCount() {
        return sCount;
    }

    public void setsCount(int sCount) {
        this.sCount = sCount;
    }

    public CarBrandData getCarBrandData() {
        return carBrandData;
    }

    public void setCarBrandData(CarBrandData carBrandData) {
        this.carBrandData = carBrandData;
    }

    public CarLineData getCarLineData() {
        return carLineData;
    }

    public void setCarLineData(CarLineData carLineData) {
        this.carLineData = carLineData;
    }

    public boolean isBenGs() {
        return isBenGs;
    }

    public void setBenGs(boolean benGs) {
        isBenGs = benGs;
    }

    public int getVCjoinID() {
        return VCjoinID;
    }

    public void setVCjoinID(int VCjoinID) {
        this.VCjoinID = VCjoinID;
    }

    /**
     * cheLiangData is read without a null check and must not be null. isBenGs is taken from the
     * argument, which replaces the default of true.
     */
    public static AddCheLiangData init(CheLiangData cheLiangData,boolean isBenGs){
        AddCheLiangData res=new AddCheLiangData();
        // A brand object is built only when bID is above 0. With a bID of 0 or less, carBrandData
        // stays null, so callers of getCarBrandData must handle null. Only the ID and brand name
        // are filled in.
        if (cheLiangData.getbID()>0){
            CarBrandData carBrandData=new CarBrandData();
            carBrandData.setID(cheLiangData.getbID());
            carBrandData.setBrand(cheLiangData.getbName());
            res.setCarBrandData(carBrandData);
        }
        // The series follows the same rule: an xID of 0 or less leaves carLineData null.
        if (cheLiangData.getxID()>0){
            CarLineData carLineData=new CarLineData();
            carLineData.setID(cheLiangData.getxID());
            carLineData.setXilie(cheLiangData.getxName());
            res.setCarLineData(carLineData);
        }
        res.setCph(cheLiangData.getCph2());
        res.setCarType(cheLiangData.getCarType2());
        res.setCarColor(cheLiangData.getColor2());
        res.setsCount(cheLiangData.getsCount());
        res.setBenGs(isBenGs);
        res.setVCjoinID(cheLiangData.getVCjoinID());
        return res;
    }
}
