package com.belsalin.lanshui.model.public_model;

import com.belsalin.lanshui.utils.other.DateUtils;

import java.io.Serializable;

/**
 * One day of empty-car availability ("EmptyCarInfo"): the day (yyyy-MM-dd) and how many cars are
 * free in the morning and in the afternoon. The month is read from time, so only time, amNum and
 * pmNum travel as JSON.
 */
public class KongCalenderItem implements Serializable {
    private String time;
    private int amNum;
    private int pmNum;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAmNum() {
        return amNum;
    }

    public void setAmNum(int amNum) {
        this.amNum = amNum;
    }

    public int getPmNum() {
        return pmNum;
    }

    public void setPmNum(int pmNum) {
        this.pmNum = pmNum;
    }

    /**
     * Month of time (1-12), 0 while time is unset or unreadable.
     */
    public int getMonth() {
        // It is computed on every call, so it follows setTime.
        return DateUtils.getMonth(time);
    }

    /**
     * The day as shown in the calendar column: "12" inside currentMonth, "3/12" in another month.
     */
    public String getDayString(int currentMonth) {
        int day = DateUtils.getDay(time);
        int month = getMonth();
        // While time is unset the month is 0, so any currentMonth from 1 to 12 gives the month/day
        // form.
        return month == currentMonth ? String.valueOf(day) : month + "/" + day;
    }
}
