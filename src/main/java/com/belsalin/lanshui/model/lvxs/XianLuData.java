/*
 * Holds one route entry: an id, an agency id and six text attributes covering types, car line,
 * classes, on and off places and title. Every String getter passes its field through
 * StringUtils.isNullToConvert, while both int getters return the stored value. Unlike the payment
 * and team records, this class is not Serializable.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.utils.other.StringUtils;

public class XianLuData{

    private int Id;
    private int lAgencyID;
    private String lTypes;
    private String lCarLine;
    private String lClasses;
    private String lOnPlace;
    private String lOffPlace;
    private String lTitle;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getlAgencyID() {
        return lAgencyID;
    }

    public void setlAgencyID(int lAgencyID) {
        this.lAgencyID = lAgencyID;
    }

    /**
     * All six text getters apply the same StringUtils.isNullToConvert call, so callers always
     * receive the converted value, never the raw field.
     */
    public String getlTypes() {
        return StringUtils.isNullToConvert(lTypes);
    }

    public void setlTypes(String lTypes) {
        this.lTypes = lTypes;
    }

    public String getlClasses() {
        return StringUtils.isNullToConvert(lClasses);
    }

    public void setlClasses(String lClasses) {
        this.lClasses = lClasses;
    }

    public String getlOnPlace() {
        return StringUtils.isNullToConvert(lOnPlace);
    }

    public void setlOnPlace(String lOnPlace) {
        this.lOnPlace = lOnPlace;
    }

    public String getlOffPlace() {
        return StringUtils.isNullToConvert(lOffPlace);
    }

    public void setlOffPlace(String lOffPlace) {
        this.lOffPlace = lOffPlace;
    }

    public String getlTitle() {
        return StringUtils.isNullToConvert(lTitle);
    }

    public void setlTitle(String lTitle) {
        this.lTitle = lTitle;
    }

    public String getlCarLine() {
        return StringUtils.isNullToConvert(lCarLine);
    }

    public void setlCarLine(String lCarLine) {
        this.lCarLine = lCarLine;
    }

}
