/*
 * Holds one entry with its own Id, a tPid value and a tName marked with the @SelectItem
 * annotation. All getters and setters store and return the values as they are.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.utils.annotation.SelectItem;

public class XianLuFLData {

    private int Id;
    private int tPid;
    @SelectItem
    private String tName;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int gettPid() {
        return tPid;
    }

    public void settPid(int tPid) {
        this.tPid = tPid;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }


}
