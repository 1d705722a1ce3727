/*
 * Groups three private strings, 单位名称, 手机号码 and 姓名, in a Serializable bean. The setters store
 * values as given, with no format check on 手机号码 and no handling of null.
 */
package com.belsalin.lanshui.model.chegs.neibu;

import java.io.Serializable;

//用车方人员（内部用车）
public class NeiBuYcfPersonData implements Serializable {
    private String 单位名称;
    private String 手机号码;
    private String 姓名;

    public String get单位名称() {
        return 单位名称;
    }

    public void set单位名称(String 单位名称) {
        this.单位名称 = 单位名称;
    }

    public String get手机号码() {
        return 手机号码;
    }

    public void set手机号码(String 手机号码) {
        this.手机号码 = 手机号码;
    }

    public String get姓名() {
        return 姓名;
    }

    public void set姓名(String 姓名) {
        this.姓名 = 姓名;
    }
}
