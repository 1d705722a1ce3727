/*
 * Serializable holder for one package-private String 姓名, read and written through a plain getter
 * and setter.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import java.io.Serializable;

public class CounterMan implements Serializable{

    String 姓名 ;

    public String get姓名() {
        return 姓名;
    }

    public void set姓名(String 姓名) {
        this.姓名 = 姓名;
    }
}
