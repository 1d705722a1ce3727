/*
 * Holds one team guide partner's id, name and phone, and sends xUtils POST requests built from
 * this partner's PartnerID. Each request reads BaseActivity.userData, so the logged-in user data
 * must be set before calling, or the dereference throws. Every request method returns the xUtils
 * Cancelable so the caller can abort it, and results arrive through the supplied HttpCallBack.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.x;

public class TeamDaoyouData implements Serializable{

    private int PartnerID;
    private String PartnerName;
    private String PartnerTel;

    public int getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(int partnerID) {
        PartnerID = partnerID;
    }

    public String getPartnerName() {
        // Name and phone go through StringUtils.isNullToConvert, while the id is returned as
        // stored.
        return StringUtils.isNullToConvert( PartnerName );
    }

    public void setPartnerName(String partnerName) {
        PartnerName = partnerName;
    }

    public String getPartnerTel() {
        return StringUtils.isNullToConvert( PartnerTel );
    }

    public void setPartnerTel(String partnerTel) {
        PartnerTel = partnerTel;
    }

    /**
     * 处理订单导游
     *
     * @param idd       订单编号
     * @param gid       导游编号
     * @param opType    处理类型
     * @param callBack  接口返回
     */
    public <T> Callback.Cancelable handleOrderDaoyou(String idd, int gid, String opType, String price, HttpCallBack<T> callBack) {
        // Posts to AgencyServer/AgencyAddGuiders. The operation goes under the key methos,
        // together with the user's phone, the order idd, the partner id as GID and the price
        // string as given.
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddGuiders");
        params.addBodyParameter("methos", opType);
        params.addBodyParameter("Tel", BaseActivity.userData.getTel());
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("GID", gid);
        params.addBodyParameter("Price", price);
        return x.http().post(params, callBack);
    }

    /**
     * 添加订单导游
     *
     * @param idd       订单编号
     * @param callBack  接口返回
     */
    public <T> Callback.Cancelable addOrderDaoyou(String idd, String price, HttpCallBack<T> callBack) {
        // Fixes the operation to add and supplies this instance's PartnerID as GID, so the caller
        // only provides the order and price.
        return handleOrderDaoyou(idd, PartnerID,  "add", price, callBack);
    }

    /**
     * 删除队内导游
     *
     * @param callBack  接口返回
     */
    public <T> Callback.Cancelable deleteTameDaoyou( HttpCallBack<T> callBack) {
        // Posts to AgencyServer/AgencyAddCoopPartners with the user's Id as ID and this partner as
        // PID, plus the fixed codes Type 2 and OpType 1. No order id is sent.
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddCoopPartners");
        params.addBodyParameter("ID", BaseActivity.userData.getId());
        params.addBodyParameter("PID", PartnerID);
        params.addBodyParameter("Type", 2);
        params.addBodyParameter("OpType", 1);
        return x.http().post(params, callBack);
    }

}
