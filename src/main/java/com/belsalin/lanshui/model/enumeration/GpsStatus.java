/*
 * Maps integer codes to on/off constants with labels, falling back to WEIZHI.
 */
package com.belsalin.lanshui.model.enumeration;

public enum GpsStatus {
    OFF(0, "关闭"),
    ON(1, "打开"),
    WEIZHI(-100,"");

    private String valuse;
    private int key;

    GpsStatus(int key, String valuse) {
        this.valuse = valuse;
        this.key = key;
    }

    public String getValuse() {
        return valuse;
    }

    public int getKey() {
        return key;
    }

    public static GpsStatus getState(int status){
        // 0 gives OFF and 1 gives ON; -100 and every other value give WEIZHI.
        return status==OFF.getKey()?OFF:status==ON.getKey()?ON:status==WEIZHI.getKey()?WEIZHI:WEIZHI;
    }
}
