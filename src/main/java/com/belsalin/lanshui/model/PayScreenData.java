/*
 * Holds the filter choices for a bill list: start time, fuzzy-search text, pay state, and the
 * travel-agency and cgs selections. copy writes every field of this object into the given one.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.model.chegs.OrderScreenCgsData;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.lvxs.OrderScreenLxsData;

/**
 * 账单筛选
 */

public class PayScreenData{

    /**
     * Same selection types as OrderScreenData, so a chosen entry can move between the two screens
     * unchanged.
     */
    private OrderScreenLxsData lxsData;
    private OrderScreenCgsData cgsData;
    private String mohu;
    private PayState payState;
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public OrderScreenLxsData getLxsData() {
        return lxsData;
    }

    public void setLxsData(OrderScreenLxsData lxsData) {
        this.lxsData = lxsData;
    }

    public String getMohu() {
        return mohu;
    }

    public void setMohu(String mohu) {
        this.mohu = mohu;
    }

    public PayState getPayState() {
        return payState;
    }

    public void setPayState(PayState payState) {
        this.payState = payState;
    }

    public OrderScreenCgsData getCgsData() {
        return cgsData;
    }

    public void setCgsData(OrderScreenCgsData cgsData) {
        this.cgsData = cgsData;
    }


    /**
     * Direction is from this to the argument; the two data objects are shared by reference rather
     * than duplicated.
     */
    public void copy(PayScreenData screenData){
          screenData.setStartTime(this.startTime);
          screenData.setLxsData(this.lxsData);
          screenData.setCgsData(this.cgsData);
          screenData.setMohu(this.mohu);
          screenData.setPayState(this.payState);
    }
}
