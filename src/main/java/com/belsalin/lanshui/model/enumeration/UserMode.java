/*
 * Maps integer user-role codes to constants with display labels; the static getValuse returns the
 * constant, not its label.
 */
package com.belsalin.lanshui.model.enumeration;

public enum UserMode {
    CEGS(1,"车公司"),
    LVXS(2, "旅行社"),
    SIJI(3, "司机"),
    DAOYOU(4,"导游"),
    CHENGK(5,"乘客"),
    DEFAULT(-100,""),
    /**
     * NO_BODY is declared after DEFAULT, so values() and ordinals do not follow key order.
     */
    NO_BODY(0,"无供车方");

    private String valuse;
    private int key;

    UserMode(int key, String valuse) {
        this.valuse = valuse;
        this.key = key;
    }
    public String getValuse() {
        return valuse;
    }

    public int getKey() {
        return key;
    }

    public static UserMode getValuse(int status){
        // Keys 0 to 5 are matched; -100 and any other code give DEFAULT.
        return status==CEGS.getKey()?CEGS:
                status==LVXS.getKey()?LVXS:
                        status==SIJI.getKey()?SIJI:
                                status==DAOYOU.getKey()?DAOYOU:
                                        status==CHENGK.getKey()?CHENGK:
                                                status==NO_BODY.getKey()?NO_BODY:
                                                        DEFAULT;
    }
}
