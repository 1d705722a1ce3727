/*
 * Holds one guide's id, name, phone and type, and sends add, update or delete requests that tie
 * this guide to an order. The three public wrappers differ only in the verb they pass. All of them
 * go through handleOrderDaoyou, which posts to AgencyAddGuiders with the current user's phone
 * number.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 得到的所有的导游的信息
 */
public class AllDaoyouData implements Serializable {

    /**
     * Id : 127
     * sName :
     * sTel :
     * sType : 2
     */

    private int Id;
    private String sName;
    private String sTel;
    private int sType;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getsName() {
        return StringUtils.isNullToConvert(sName);
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsTel() {
        return StringUtils.isNullToConvert(sTel);
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public int getsType() {
        return sType;
    }

    public void setsType(int sType) {
        this.sType = sType;
    }


    /**
     * Builds the body from methos, the logged-in user's Tel (not the user id), the order IDD, the
     * guide id as GID and Price, then posts it with xUtils. The caller's callback receives the
     * result, and the Cancelable can abort the request.
     */
    public <T> Callback.Cancelable handleOrderDaoyou(String idd, int GID, String methos, String Price, HttpCallBack<T> callBack) {
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddGuiders");
        params.addBodyParameter("methos", methos);
        params.addBodyParameter("Tel", BaseActivity.userData.getTel());
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("GID", GID);
        params.addBodyParameter("Price", Price);
        return x.http().post(params, callBack);
    }

    /**
     * Passes this guide's own Id as GID. The object must therefore hold a guide loaded from the
     * server, not a blank one whose Id is still 0.
     */
    public <T> Callback.Cancelable addOrderDaoyou(String idd, String Price, HttpCallBack<T> callBack) {
        return handleOrderDaoyou(idd, Id, "add", Price, callBack);
    }

    public <T> Callback.Cancelable updateOrderDaoyou(String idd, String Price, HttpCallBack<T> callBack) {
        return handleOrderDaoyou(idd, Id, "update", Price, callBack);
    }

    public <T> Callback.Cancelable deleteOrderDaoyou(String idd, String Price, HttpCallBack<T> callBack) {
        return handleOrderDaoyou(idd, Id, "delete", Price, callBack);
    }

}
