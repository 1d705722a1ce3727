/*
 * Holds a single package-private string, 种类, with a plain getter and setter and no checks, in a
 * Serializable bean.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import java.io.Serializable;

//车辆属性（内部用车）
public class NeiBuCarProperty implements Serializable{
    String 种类;

    public String get种类() {
        return 种类;
    }

    public void set种类(String 种类) {
        this.种类 = 种类;
    }
}
