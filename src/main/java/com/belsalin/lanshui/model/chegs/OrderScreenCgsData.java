/*
 * Pairs a company's int ID with its name; the name field carries @SelectItem, and its getter
 * passes an empty string as the fallback to StringUtils.isNullToConvert.
 */
package com.belsalin.lanshui.model.chegs;

import com.belsalin.lanshui.utils.annotation.SelectItem;
import com.belsalin.lanshui.utils.other.StringUtils;

public class OrderScreenCgsData {
    private int CarCompanyID;

    public int getCarCompanyID() {
        return CarCompanyID;
    }

    public void setCarCompanyID(int carCompanyID) {
        CarCompanyID = carCompanyID;
    }

    @SelectItem
    private String CarCompanyName;


    public String getCarCompanyName() {
        return StringUtils.isNullToConvert(CarCompanyName,"");
    }

    public void setCarCompanyName(String carCompanyName) {
        CarCompanyName = carCompanyName;
    }
}
