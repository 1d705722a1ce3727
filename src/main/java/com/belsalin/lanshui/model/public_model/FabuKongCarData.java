/*
 * Collects a seat count, a brand, a series, a time string and a list of chosen calendar items into
 * one Serializable object. Month and day have no setters. setTime derives both from the time
 * string through DateUtils, so they stay 0 until setTime is first called and otherwise reflect the
 * last time set.
 */
package com.belsalin.lanshui.model.public_model;

import com.belsalin.lanshui.utils.other.DateUtils;

import java.io.Serializable;
import java.util.List;

public class FabuKongCarData implements Serializable{

    /**
     * 座位
     */
    private int zuowei;
    /**
     * 车品牌
     */
    private CarBrandData carBrandData;
    /**
     * 车型号
     */
    private CarLineData carLineData;
    /**
     * 时间点
     */
    private String time;
    /**
     * 月份
     */
    private int month;
    /**
     * 此月时间
     */
    private int day;
    /**
     * 已选择时间列表
     */
    private List<KongCalenderItem> timeAll;

    public CarBrandData getCarBrandData() {
        return carBrandData;
    }

    public void setCarBrandData(CarBrandData carBrandData) {
        this.carBrandData = carBrandData;
    }

    public CarLineData getCarLineData() {
        return carLineData;
    }

    public void setCarLineData(CarLineData carLineData) {
        this.carLineData = carLineData;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<KongCalenderItem> getTimeAll() {
        return timeAll;
    }

    public void setTimeAll(List<KongCalenderItem> timeAll) {
        this.timeAll = timeAll;
    }

    /**
     * Assigns time first, then recomputes day and month from it on every call.
     */
    public void setTime(String time) {
        this.time = time;
        day = DateUtils.getDay(time);
        month = DateUtils.getMonth(time);
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getZuowei() {
        return zuowei;
    }

    public void setZuowei(int zuowei) {
        this.zuowei = zuowei;
    }
}
