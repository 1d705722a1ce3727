/*
 * Serializable pair of package-private Strings, IDD and 订单号, each read and written through a plain
 * getter and setter with no checks.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import java.io.Serializable;

public class IDDAndOrder implements Serializable{
      String IDD ;
    String 订单号;

    public String get订单号() {
        return 订单号;
    }

    public void set订单号(String 订单号) {
        this.订单号 = 订单号;
    }

    public String getIDD() {
        return IDD;
    }

    public void setIDD(String IDD) {
        this.IDD = IDD;
    }



}
