/*
 * Holds the filter choices for an order list: a start time, a fuzzy-search text (mohu),
 * travel-agency and cgs selections with their order states, a UserMode, and a pay state. copy
 * moves every field into another instance, and the isScreen methods report whether any filter
 * relevant to one user role is set. Each role check looks at its own subset of fields, so the same
 * object can count as filtered for one role and not for another.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.model.chegs.OrderScreenCgsData;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.model.lvxs.OrderScreenLxsData;
import com.belsalin.lanshui.utils.other.StringUtils;

public class OrderScreenData {

    private OrderScreenLxsData lxsData;
    private LxsOrderState lxsState;
    private CgsOrderState cgsState;
    private OrderScreenCgsData cgsData;
    private String mohu;
    private UserMode gcfType;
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

    public LxsOrderState getLxsState() {
        return lxsState;
    }

    public void setLxsState(LxsOrderState lxsState) {
        this.lxsState = lxsState;
    }

    public CgsOrderState getCgsState() {
        return cgsState;
    }

    public void setCgsState(CgsOrderState cgsState) {
        this.cgsState = cgsState;
    }

    public String getMohu() {
        return mohu;
    }

    public void setMohu(String mohu) {
        this.mohu = mohu;
    }

    public UserMode getGcfType() {
        return gcfType;
    }

    public void setGcfType(UserMode gcfType) {
        this.gcfType = gcfType;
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
     * Copies from this object into the argument, not the other way round; the lxs and cgs data
     * objects are shared by reference, so changing them later affects both.
     */
    public void copy(OrderScreenData screenData){
          screenData.setCgsState(this.cgsState);
          screenData.setStartTime(this.startTime);
          screenData.setLxsState(this.lxsState);
          screenData.setLxsData(this.lxsData);
          screenData.setCgsData(this.cgsData);
          screenData.setGcfType(this.gcfType);
          screenData.setMohu(this.mohu);
          screenData.setPayState(this.payState);
    }

    public boolean isScreen() {
        // Covers every field except gcfType; example: with only gcfType set this returns false
        // while isScreenLxs returns true.
        return !StringUtils.isEmpty(startTime) || lxsData != null || cgsData != null || lxsState != null || cgsState != null || !StringUtils.isEmpty(mohu) || payState != null;
    }

    public boolean isScreenSiji() {
        // Only start time, search text and pay state count here, so a set lxsData or any order
        // state is ignored.
        return !StringUtils.isEmpty(startTime) || !StringUtils.isEmpty(mohu) || payState != null;
    }

    public boolean isScreenDaoyou() {
        return !StringUtils.isEmpty(startTime) || !StringUtils.isEmpty(mohu) || lxsData != null || payState != null;
    }

    public boolean isScreenCgs() {
        // Counts lxsData and lxsState but not payState, cgsData or cgsState.
        return !StringUtils.isEmpty(startTime) || !StringUtils.isEmpty(mohu) || lxsData != null || lxsState != null;
    }

    public boolean isScreenLxs() {
        // The only check that counts gcfType; payState and the lxs fields are ignored.
        return !StringUtils.isEmpty(startTime) || !StringUtils.isEmpty(mohu) || cgsData != null || cgsState != null || gcfType !=null;
    }
}
