/*
 * Holds one team driver partner record and sends xUtils POST requests to AgencyServer/AgencyAddCar
 * for an order. One request builder takes the operation string; three wrappers fix it to add,
 * update or delete and use this instance's PartnerID. Each request reads the phone from
 * BaseActivity.userData, which must be set first. Each returns a Cancelable, with the outcome
 * delivered to the given HttpCallBack.
 */
package com.belsalin.lanshui.model.lvxs;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.x;

public class TeamSijiData implements Serializable{

    /**
     * ID is stored and exposed but is not sent by any request here; the requests use PartnerID.
     */
    private int ID;
    private int PartnerID;
    private String PartnerName;
    private String PartnerTel;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(int partnerID) {
        PartnerID = partnerID;
    }

    public String getPartnerName() {
        return StringUtils.isNullToConvert( PartnerName );
    }

    public void setPartnerName(String partnerName) {
        PartnerName = partnerName;
    }

    public String getPartnerTel() {
        // The phone is null-converted through StringUtils like the name, while both ids return
        // raw.
        return StringUtils.isNullToConvert( PartnerTel );
    }

    public void setPartnerTel(String partnerTel) {
        PartnerTel = partnerTel;
    }

    /**
     * 处理订单司机
     *
     * @param idd       订单编号
     * @param gid       司机编号
     * @param opType    处理类型 add,update,delete
     * @param callBack  接口返回
     */
    public <T> Callback.Cancelable handleOrderDaoyou(String idd, int gid, String opType, String price, HttpCallBack<T> callBack) {
        // Sends opType under the key methos, along with the user's Tel, the order IDD, the driver
        // id as GID and the price. The add, update and delete wrappers all route through here.
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyAddCar");
        params.addBodyParameter("methos", opType);
        params.addBodyParameter("Tel", BaseActivity.userData.getTel());
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("GID", gid);
        params.addBodyParameter("Price", price);
        return x.http().post(params, callBack);
    }

    /**
     * 添加订单司机
     *
     * @param idd       订单编号
     * @param callBack  接口返回
     */
    public <T> Callback.Cancelable addOrderDaoyou(String idd, String price, HttpCallBack<T> callBack) {
        return handleOrderDaoyou(idd, PartnerID,  "add", price, callBack);
    }

    /**
     * 修改订单司机
     *
     * @param idd       订单编号
     * @param callBack  接口返回
     */
    public <T> Callback.Cancelable updateOrderDaoyou(String idd, String price, HttpCallBack<T> callBack) {
        // Identical to the add wrapper except for the update operation string.
        return handleOrderDaoyou(idd, PartnerID,  "update", price, callBack);
    }

    /**
     * 删除订单司机
     *
     * @param idd       订单编号
     * @param callBack  接口返回
     */
    public <T> Callback.Cancelable deleteOrderDaoyou(String idd, String price,  HttpCallBack<T> callBack) {
        // A price is still required and sent even for delete, because all three wrappers share one
        // parameter list.
        return handleOrderDaoyou(idd,PartnerID,  "delete", price, callBack);
    }


}
