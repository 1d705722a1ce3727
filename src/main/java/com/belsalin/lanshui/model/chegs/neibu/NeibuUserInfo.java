/*
 * Holds six package-private strings, 权限, 手机, 车队, 部门, 姓名 and 密码, each with a plain getter and
 * setter and no checks. The field declarations are interleaved with the accessors, so their order
 * in the source does not follow the accessor order.
 */
package com.belsalin.lanshui.model.chegs.neibu;

//内部用车用户登录信息
public class NeibuUserInfo {
    String 权限;

    public String get手机() {
        return 手机;
    }

    public void set手机(String 手机) {
        this.手机 = 手机;
    }

    String 手机;
    String 车队;

    public String get部门() {
        return 部门;
    }

    public void set部门(String 部门) {
        this.部门 = 部门;
    }

    String 部门;

    public String get密码() {
        return 密码;
    }

    public void set密码(String 密码) {
        this.密码 = 密码;
    }

    String 姓名;
    String 密码;

    public String get姓名() {
        return 姓名;
    }

    public void set姓名(String 姓名) {
        this.姓名 = 姓名;
    }

    public String get车队() {
        return 车队;
    }

    public void set车队(String 车队) {
        this.车队 = 车队;
    }

    public String get权限() {
        return 权限;
    }

    public void set权限(String 权限) {
        this.权限 = 权限;
    }
}
