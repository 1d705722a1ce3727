/*
 * Holds one package-private string, 更新时间, as text, with a plain getter and setter.
 */
package com.belsalin.lanshui.model.chegs.neibu;

/**
 * 更新查询的时间点
 */
public class UpdateTime {
    String 更新时间;

    public String get更新时间() {
        return 更新时间;
    }

    public void set更新时间(String 更新时间) {
        this.更新时间 = 更新时间;
    }
}
