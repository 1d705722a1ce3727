/*
 * Holds two private strings, 手机号码 and 姓名, with plain accessors. Unlike NeiBuYcfPersonData, which
 * has these fields plus 单位名称, it does not implement Serializable.
 */
package com.belsalin.lanshui.model.chegs.neibu;

//本单位派车人员（内部用车）
public class NeibuCarDriver {
    private String 手机号码;
    private String 姓名;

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
