package com.belsalin.lanshui.model;

/**
 * Passenger profile: the name sent with CustS/CustInfo.
 */
public class YHPersonalData {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        // The parameter differs from the field only in case, so no this is needed.
        Name = name;
    }
}
