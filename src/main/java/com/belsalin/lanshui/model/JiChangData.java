/*
 * Bean with an integer id and a name; only the name field carries the SelectItem annotation.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.annotation.SelectItem;

public class JiChangData {
    private int aAPId;
    @SelectItem
    private String aAPName;

    public int getaAPId() {
        return aAPId;
    }

    public void setaAPId(int aAPId) {
        this.aAPId = aAPId;
    }

    public String getaAPName() {
        return aAPName;
    }

    public void setaAPName(String aAPName) {
        this.aAPName = aAPName;
    }
}
