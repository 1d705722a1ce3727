/*
 * Holds one display cell: its text, a time string, a clicked flag and a morning/afternoon marker
 * encoded as an int. Helper methods read the marker as booleans or as a label.
 */
package com.belsalin.lanshui.model.public_model;

import com.belsalin.lanshui.utils.other.StringUtils;

public class KongShowData{
    /**
     * 显示的数字 上午下午不显示数字
     */
    private String showText;
    /**
     * 从服务器get的时间点
     */
    private String time;

    /**
     * 默认false，true 标示 已点击
     */
    private boolean isCheLiang = false;

    /**
     * -1标示 未设置 1标示 上午 2标示 下午
     */
    private int amAndPm = -1;

    public String getShowText() {
        return showText;
    }

    /**
     * Converts showText with StringUtils.getInt on each call; the result is not cached.
     */
    public int getNumber() {
        return StringUtils.getInt(showText);
    }
    public boolean isAm() {
        return amAndPm == 1;
    }
    public boolean isPm() {
        return amAndPm == 2;
    }
    public void setIsAm() {
        amAndPm = 1;
    }
    public void setIsPm() {
        amAndPm = 2;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public boolean isCheLiang() {
        return isCheLiang;
    }

    public void setCheLiang(boolean cheLiang) {
        isCheLiang = cheLiang;
    }

    /**
     * Yields "上午" for 1, "下午" for 2, and "" for -1 or any other value.
     */
    public String getAMandPMString(){
        return isAm() ? "上午" : (isPm() ? "下午":"");
    }
    public int getAmAndPm() {
        return amAndPm;
    }

    /**
     * No range check: a value other than 1 or 2 makes both isAm and isPm false.
     */
    public void setAmAndPm(int amAndPm) {
        this.amAndPm = amAndPm;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
