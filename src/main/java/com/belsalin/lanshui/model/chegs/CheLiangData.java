/*
 * Holds one vehicle's record as a Serializable bean: plate, type, seat count, brand and series ids
 * and names, model, color and image. Most getters pass fields through unchanged. Plate, type and
 * color have two getters: one routes the value through StringUtils.isNullToConvert for display,
 * and the other, suffixed 2, returns the raw field. Two further getters, getZuoWeiShu and
 * getNameAndCarLine, build display text from several fields.
 */
package com.belsalin.lanshui.model.chegs;

import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

/**
 * 车辆信息的所有类型
 */
public class CheLiangData implements Serializable {
    private int ID;
    private String Cph;
    private String CarType;
    private int sCount;
    private int bID;
    private int xID;
    private int VCjoinID;
    private String Cpxh;
    private String Color;
    private String bImg;
    private String bName;
    private String xName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCph() {
        return StringUtils.isNullToConvert(Cph);
    }

    /**
     * Returns the stored plate untouched, so it can be null, unlike getCph.
     */
    public String getCph2(){
        return Cph;
    }

    public void setCph(String cph) {
        Cph = cph;
    }

    public String getCarType() {
        return StringUtils.isNullToConvert(CarType);
    }

    public String getCarType2(){
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public int getsCount() {
        return sCount;
    }

    /**
     * Adds the seat suffix only for a positive count: 7 gives "7 座", while 0 (the unset default)
     * or any negative value gives an empty string.
     */
    public String getZuoWeiShu() {
        return sCount>0?sCount+" 座":"";
    }
    public void setsCount(int sCount) {
        this.sCount = sCount;
    }

    public int getVCjoinID() {
        return VCjoinID;
    }

    public void setVCjoinID(int VCjoinID) {
        this.VCjoinID = VCjoinID;
    }

    public int getbID() {
        return bID;
    }

    public void setbID(int bID) {
        this.bID = bID;
    }

    public int getxID() {
        return xID;
    }

    public void setxID(int xID) {
        this.xID = xID;
    }

    public String getCpxh() {
        return Cpxh;
    }

    public void setCpxh(String Cpxh) {
        this.Cpxh = Cpxh;
    }

    public String getColor() {
        // Unlike getCph and getCarType, passes an explicit second argument to the converter.
        return StringUtils.isNullToConvert(Color,"");
    }

    public String getColor2(){
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getbImg() {
        return bImg;
    }

    public void setbImg(String bImg) {
        this.bImg = bImg;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getxName() {
        return xName;
    }

    public void setxName(String xName) {
        this.xName = xName;
    }

    /**
     * Brand name uses the one-argument conversion and series name the two-argument one, joined
     * with two spaces after the "品牌" label.
     */
    public String getNameAndCarLine(){
        return "品牌  "+ StringUtils.isNullToConvert(bName)+"  " + StringUtils.isNullToConvert(xName,"");
    }
}
