/*
 * Holds one passenger attached to an order: id, name and phone, with name and phone passed through
 * StringUtils.isNullToConvert on read. It can also post a request that adds this passenger to an
 * agency order with a price.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 参与当前订单的游客信息
 */
public class AllChengKeInfoData  {

    /**
     * Id : 6
     * cName : 1234
     * cTel : 1234
     */

    private int Id;
    private String cName;
    private String cTel;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getcName() {
        return StringUtils.isNullToConvert(cName);
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcTel() {
        return StringUtils.isNullToConvert(cTel);
    }

    public void setcTel(String cTel) {
        this.cTel = cTel;
    }


    /**
     * Posts to AgencyAddCoopPartners with the user's id as ID and this passenger's Id as PID. Type
     * 4 and OpType 0 are fixed here; AllSijiData.deleteTameSiji uses the same endpoint with 1 and
     * 1. The returned Cancelable lets the caller stop the request.
     */
    public <T> Callback.Cancelable addOrder(String idd, String Price, HttpCallBack<T> callBack) {
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddCoopPartners");
        params.addBodyParameter("ID", BaseActivity.userData.getId());
        params.addBodyParameter("PID", Id);
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("Type", 4);
        params.addBodyParameter("OpType", 0);
        params.addBodyParameter("Price", Price);
        return x.http().post(params, callBack);
    }




}
