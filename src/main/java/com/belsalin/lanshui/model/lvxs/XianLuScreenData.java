/*
 * Pairs a title with one XianLuFLData and one XianLuZLData, each held by reference and returned
 * exactly as set. Either object stays null until its setter is called.
 */
package com.belsalin.lanshui.model.lvxs;

public class XianLuScreenData {

    private String title;
    private XianLuFLData luFLData;
    private XianLuZLData luZLData;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the same object reference passed to setLuZLData.
     */
    public XianLuZLData getLuZLData() {
        return luZLData;
    }

    public void setLuZLData(XianLuZLData luZLData) {
        this.luZLData = luZLData;
    }

    public XianLuFLData getLuFLData() {
        return luFLData;
    }

    public void setLuFLData(XianLuFLData luFLData) {
        this.luFLData = luFLData;
    }

    
}
