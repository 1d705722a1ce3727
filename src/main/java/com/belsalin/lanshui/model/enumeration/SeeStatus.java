/*
 * Maps integer codes to visibility constants with labels, falling back to WEIZHI.
 */
package com.belsalin.lanshui.model.enumeration;

public enum SeeStatus {
    OFF(0, "不可见"),
    ON(1, "可见"),
    WEIZHI(-100,"");

    private String valuse;
    private int key;

    SeeStatus(int key, String valuse) {
        this.valuse = valuse;
        this.key = key;
    }

    public String getValuse() {
        return valuse;
    }

    public int getKey() {
        return key;
    }

    public static SeeStatus getState(int status){
        // 0 gives OFF and 1 gives ON; -100 and every other value give WEIZHI.
        return status==OFF.getKey()?OFF:status==ON.getKey()?ON:status==WEIZHI.getKey()?WEIZHI:WEIZHI;
    }
}
