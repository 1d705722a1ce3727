/*
 * Maps integer payment codes to constants with display labels and builds key/label lists for
 * filters. getFkStatusData asks the private helper getKeyAndValus about each of six states, and
 * the helper drops any state the caller excludes. WEIZHI, key -100, is the fallback for unknown
 * codes.
 */
package com.belsalin.lanshui.model.enumeration;

import com.belsalin.lanshui.model.KeyAndValus;

import java.util.ArrayList;

public enum PayState {


    NO_ACCEPT(-1,"未接单"),
    NO_PAY(0, "未结清"),
    YES_PAY(1, "已结清"),
    REFUND(2,"已退款"),
    REFUSE(3, "拒绝接单"),
    QUXIAO(4, "已取消"),
    JIEDIAN(5, "已接单"),
    WEIZHI(-100,"");

    private String valuse;
    private int key;

    PayState(int key, String valuse) {
        this.valuse = valuse;
        this.key = key;
    }
    public String getValuse() {
        return valuse;
    }

    public int getKey() {
        return key;
    }
    public static PayState getPayState(int status){
        // Codes -1 through 5 are matched; -100 and anything else give WEIZHI.
        return status==NO_ACCEPT.getKey()?NO_ACCEPT:
                status==NO_PAY.getKey()?NO_PAY:
                status==YES_PAY.getKey()?YES_PAY:
                status==REFUND.getKey()?REFUND:
                status==REFUSE.getKey()?REFUSE:
                status==QUXIAO.getKey()?QUXIAO:
                status==JIEDIAN.getKey()?JIEDIAN:
                        WEIZHI;
    }

    /**
     * Lists NO_ACCEPT to QUXIAO in key order, never JIEDIAN or WEIZHI. For example, passing REFUND
     * and QUXIAO leaves keys -1, 0, 1 and 3, and passing nothing leaves all six.
     */
    public static ArrayList<KeyAndValus> getFkStatusData(PayState ...payState){
        ArrayList<KeyAndValus> data=new ArrayList<>();

        KeyAndValus d1 = getKeyAndValus(NO_ACCEPT,payState);
        KeyAndValus d2 = getKeyAndValus(NO_PAY,payState);
        KeyAndValus d3 = getKeyAndValus(YES_PAY,payState);
        KeyAndValus d4 = getKeyAndValus(REFUND,payState);
        KeyAndValus d5 = getKeyAndValus(REFUSE,payState);
        KeyAndValus d6 = getKeyAndValus(QUXIAO,payState);

        if(d1!=null)data.add(d1);
        if(d2!=null)data.add(d2);
        if(d3!=null)data.add(d3);
        if(d4!=null)data.add(d4);
        if(d5!=null)data.add(d5);
        if(d6!=null)data.add(d6);

        return data;
    }
    // Returns null when pp is among the excluded states
    private static KeyAndValus getKeyAndValus(PayState pp, PayState ...payState){
        // A linear scan, so repeated excluded states are harmless, but an explicit null array
        // throws NullPointerException.
        for (PayState p:payState){
            if(pp==p){
                return null;
            }
        }
        return new KeyAndValus(pp.getKey(),pp.getValuse());
    }

    /**
     * True only for NO_PAY, YES_PAY, REFUND and JIEDIAN.
     */
    public static boolean isSeeWeizhi(PayState payState){
        return payState==NO_PAY||payState==YES_PAY||payState==REFUND||payState==JIEDIAN;
    }
}
