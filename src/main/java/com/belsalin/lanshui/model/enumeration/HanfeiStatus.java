/*
 * Maps integer codes to the two fee constants with labels, falling back to WEIZHI.
 */
package com.belsalin.lanshui.model.enumeration;

public enum HanfeiStatus {
    NO(0, "不含费"),
    YSE(1, "含费"),
    WEIZHI(-100,"");

    private String valuse;
    private int key;

    HanfeiStatus(int key, String valuse) {
        this.valuse = valuse;
        this.key = key;
    }

    public String getValuse() {
        return valuse;
    }

    public int getKey() {
        return key;
    }

    public static HanfeiStatus getHanfeiStatus(int status){
        // 0 gives NO and 1 gives YSE; -100 and every other value give WEIZHI.
        return status==NO.getKey()?NO:status==YSE.getKey()?YSE:status==WEIZHI.getKey()?WEIZHI:WEIZHI;
    }
}
