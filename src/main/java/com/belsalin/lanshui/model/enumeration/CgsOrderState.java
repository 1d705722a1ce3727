/*
 * Maps integer order codes to constants with display labels and builds key/label lists for
 * choosing a different state. WEIZHI, key -100, is the fallback for unknown codes and is never
 * offered in the lists.
 */
package com.belsalin.lanshui.model.enumeration;

import com.belsalin.lanshui.model.KeyAndValus;

import java.util.ArrayList;

public enum  CgsOrderState{
    NO_QUEREN(0,"订单待确认"),
    YES(1, "确认有车"),
    QUXIAO(2, "无车不接单"),
    WEIZHI(-100,"");

    private String valuse;
    private int key;

    CgsOrderState(int key, String valuse) {
        this.valuse = valuse;
        this.key = key;
    }
    public String getValuse() {
        return valuse;
    }

    public int getKey() {
        return key;
    }
    public static CgsOrderState getOrderState(int status){
        // Only 0, 1 and 2 are matched; -100 and every other code give WEIZHI.
        return status==NO_QUEREN.getKey()?NO_QUEREN:
                status==YES.getKey()?YES:
                        status==QUXIAO.getKey()?QUXIAO:WEIZHI;
    }

    // Lists the selectable states other than the given one
    public static ArrayList<KeyAndValus> getList(CgsOrderState orderState){
        ArrayList<KeyAndValus> data=new ArrayList<>();
        // Entries keep the order NO_QUEREN, YES, QUXIAO; for example, getList(YES) gives keys 0
        // and 2, while WEIZHI or null gives all three.
        if(orderState!=NO_QUEREN){
            KeyAndValus d1 = new KeyAndValus(NO_QUEREN.getKey(), NO_QUEREN.getValuse());
            data.add(d1);
        }
        if(orderState!=YES){
            KeyAndValus d2 = new KeyAndValus(YES.getKey(), YES.getValuse());
            data.add(d2);
        }
        if(orderState!=QUXIAO){
            KeyAndValus d3 = new KeyAndValus(QUXIAO.getKey(), QUXIAO.getValuse());
            data.add(d3);
        }
        return data;
    }
}
