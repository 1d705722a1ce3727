/*
 * Holds one driver partner (id, name, phone) and sends requests about it. It can add, update or
 * delete the driver on an order, and can remove the driver from the agency's partner list. The
 * order requests share handleOrderDaoyou, which builds the same body as the guide version in
 * AllDaoyouData but posts to AgencyAddCar.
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
 * 参与当前订单的司机信息，最开始的时候只有这些参数
 */
public class AllSijiData implements Serializable {

    /**
     * PartnerID : 181
     * PartnerName : 3535
     * PartnerTel :
     */

    private int PartnerID;
    private String PartnerName;
    private String PartnerTel;

    public int getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(int PartnerID) {
        this.PartnerID = PartnerID;
    }

    public String getPartnerName() {
        return StringUtils.isNullToConvert(PartnerName);
    }

    public void setPartnerName(String PartnerName) {
        this.PartnerName = PartnerName;
    }

    public String getPartnerTel() {
        return StringUtils.isNullToConvert(PartnerTel);
    }

    public void setPartnerTel(String PartnerTel) {
        this.PartnerTel = PartnerTel;
    }


    /**
     * Posts to AgencyAddCar with methos, the user's Tel, the order IDD, GID and Price. The
     * wrappers below fill GID with PartnerID and methos with "add", "update" or "delete".
     */
    public <T> Callback.Cancelable handleOrderDaoyou(String idd, int GID, String methos, String Price, HttpCallBack<T> callBack) {
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddCar");

        params.addBodyParameter("methos", methos);
        params.addBodyParameter("Tel", BaseActivity.userData.getTel());
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("GID", GID);
        params.addBodyParameter("Price", Price);
        return x.http().post(params, callBack);
    }

    public <T> Callback.Cancelable addOrderDaoyou(String idd, String Price, HttpCallBack<T> callBack) {
        return handleOrderDaoyou(idd, PartnerID, "add", Price, callBack);
    }

    public <T> Callback.Cancelable updateOrderDaoyou(String idd, String Price, HttpCallBack<T> callBack) {
        return handleOrderDaoyou(idd, PartnerID, "update", Price, callBack);
    }

    public <T> Callback.Cancelable deleteOrderDaoyou(String idd, String Price, HttpCallBack<T> callBack) {
        return handleOrderDaoyou(idd, PartnerID, "delete", Price, callBack);
    }


    /**
     * Needs no order. It posts to AgencyAddCoopPartners with the user id as ID and PartnerID as
     * PID, with Type 1 and OpType 1 fixed, and sends no price. AllChengKeInfoData.addOrder uses
     * the same endpoint with Type 4 and OpType 0.
     */
    public <T> Callback.Cancelable deleteTameSiji(HttpCallBack<T> callBack) {
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddCoopPartners");
        params.addBodyParameter("ID", BaseActivity.userData.getId());
        params.addBodyParameter("PID", PartnerID);
        params.addBodyParameter("Type", 1);
        params.addBodyParameter("OpType", 1);
        return x.http().post(params, callBack);
    }

}
