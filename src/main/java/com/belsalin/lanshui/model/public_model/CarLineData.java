/*
 * Serializable pair of a series name (xilie) and a numeric ID, with plain accessors and no logic.
 */
package com.belsalin.lanshui.model.public_model;

import java.io.Serializable;

public class CarLineData implements Serializable{
    private String xilie;
    private int ID;

    public String getXilie() {
        return xilie;
    }

    public void setXilie(String xilie) {
        this.xilie = xilie;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
