/*
 * Wraps one package-private string, 单位名称, in a Serializable bean; the field is declared after its
 * accessors.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import java.io.Serializable;

//用车单位（内部用车）
public class NeiBuYcdwData implements Serializable {

    public String get单位名称() {
        return 单位名称;
    }

    public void set单位名称(String 单位名称) {
        this.单位名称 = 单位名称;
    }

    String 单位名称;
}
