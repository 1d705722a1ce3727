/*
 * Maps keys 1 to 3 to car constants with display labels, with lookups that return either the label
 * or the constant.
 */
package com.belsalin.lanshui.model.enumeration;

public enum CarPropetry {
    All(1,"全部"),
    KONG(2, "空车"),
    YEWU(3, "业务");

    private String valuse;
    private int key;

    CarPropetry(int key, String valuse) {
        this.valuse = valuse;
        this.key = key;
    }
    public String getValuse() {
        return valuse;
    }

    public int getKey() {
        return key;
    }
    public static String getValuse(int key){
        // Unknown keys give an empty string rather than an exception.
        switch (key){
            case 1:
                return All.getValuse();
            case 2:
                return KONG.getValuse();
            case 3:
                return YEWU.getValuse();
            default:
                return "";
        }
    }

    public static CarPropetry getEnum(int key){
        // Unknown keys such as 0 give null, so callers must check the result before calling its
        // getters.
        switch (key){
            case 1:
                return All;
            case 2:
                return KONG;
            case 3:
                return YEWU;
            default:
                return null;
        }
    }
}
