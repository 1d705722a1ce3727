/*
 * Describes a car brand and keeps an initials string in step with the brand name. getInitial picks
 * a one-letter group key from that string.
 */
package com.belsalin.lanshui.model.public_model;

import com.belsalin.lanshui.utils.other.HanziToPinyin;

import java.io.Serializable;

public class CarBrandData implements Serializable {
    private String allInitial;
    private String brand;
    private int ID;
    private String bImg;

    public String getBrand() {
        return brand;
    }

    /**
     * Each brand change recomputes allInitial from the new name, discarding any value given
     * earlier to setAllInitial.
     */
    public void setBrand(String brand) {
        this.brand = brand;
        this.allInitial = HanziToPinyin.getPinYinInitial(brand);
    }

    /**
     * Returns "#" when allInitial is null or empty, otherwise its first character upper-cased; for
     * allInitial "ab" the result is "A".
     */
    public String getInitial() {
        if (allInitial == null || allInitial.length() == 0) {
            return "#";
        }
        return allInitial.substring(0, 1).toUpperCase();
    }

    public String getAllInitial() {
        return allInitial;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * A value set here lasts only until the next setBrand call overwrites it.
     */
    public void setAllInitial(String allInitial) {
        this.allInitial = allInitial;
    }

    public String getbImg() {
        return bImg;
    }

    public void setbImg(String bImg) {
        this.bImg = bImg;
    }
}
