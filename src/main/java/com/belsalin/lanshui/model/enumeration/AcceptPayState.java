/*
 * Maps integer acceptance codes to enum constants, each paired with a display label. Four
 * constants (YES1, YES2, YES3 and YES5) share one label and are grouped together by isYes, while
 * getPayState turns a stored code back into its constant.
 */
package com.belsalin.lanshui.model.enumeration;

public enum AcceptPayState {

    NULL(-2,"暂无"),
    NO_ACCEPT(-1,"未确认"),
    YES1(0, "确认"),
    YES2(1, "确认"),
    YES3(2, "确认"),
    REFUSE(3, "拒绝接单"),
    QUXIAO(4, "已取消"),
    YES5(5, "确认"),
    DEFAULT(-100,"");

    /**
     * Label text shown for the constant; key is the stored integer code that getPayState matches
     * against.
     */
    private String valuse;
    private int key;

    AcceptPayState(int key, String valuse) {
        this.valuse = valuse;
        this.key = key;
    }

    /**
     * True for codes 0, 1, 2 and 5; false for NULL, NO_ACCEPT, REFUSE, QUXIAO and DEFAULT.
     */
    public boolean isYes(){
        return this==YES1||this==YES2||this==YES3||this==YES5;
    }

    public String getValuse() {
        return valuse;
    }

    public int getKey() {
        return key;
    }

    public static AcceptPayState getPayState(int status){
        // Unknown codes fall back to DEFAULT, so 7 gives DEFAULT while -2 gives NULL.
        return status==NO_ACCEPT.getKey()?NO_ACCEPT:
                status==YES1.getKey()?YES1:
                        status==YES2.getKey()?YES2:
                                status==YES3.getKey()?YES3:
                                        status==REFUSE.getKey()?REFUSE:
                                                status==QUXIAO.getKey()?QUXIAO:
                                                        status==YES5.getKey()?YES5:
                                                        status==NULL.getKey()?NULL:
                                                        DEFAULT;
    }
}
