/*
 * Holds one rental company used when adding vehicles. Each string getter passes its field through
 * StringUtils.isNullToConvert, while the setters keep raw values. The class can also post a
 * request to remove this company from the partners of the user held in BaseActivity.userData.
 */
package com.belsalin.lanshui.model.chegs;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.x;

/*
 *
 * 用于添加车辆 租赁公司数据
 * **/
public class CheGongSData implements Serializable {
    private int CompanyID;
    private String CompanyName;//租赁公司名称
    private String Telphone;
    private String BackUp4;
    private int ZID;


    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return StringUtils.isNullToConvert(CompanyName);
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getTelphone() {
        return StringUtils.isNullToConvert(Telphone);
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    public String getBackUp4() {
        return StringUtils.isNullToConvert(BackUp4);
    }

    public void setBackUp4(String backUp4) {
        BackUp4 = backUp4;
    }

    public int getZID() {
        return ZID;
    }

    public void setZID(int ZID) {
        this.ZID = ZID;
    }

    /**
     * 移除合作的租赁公司
     * **/
    public <T> Callback.Cancelable deleteTameCgs(HttpCallBack<T> callBack) {
        // Posts to AgencyServer/AgencyAddCoopPartners with the ID from BaseActivity.userData, this
        // object's CompanyID and a fixed Type of 3. BaseActivity.userData must be set and
        // CompanyID filled first. ZID is not sent. The returned Cancelable lets the caller abort
        // the request, and the outcome arrives through callBack.
        HttpRequestParams requestParams = new HttpRequestParams("AgencyServer/AgencyAddCoopPartners");
        requestParams.addBodyParameter("ID", BaseActivity.userData.getId());
        requestParams.addBodyParameter("PID", CompanyID);
        requestParams.addBodyParameter("Type", 3);
        requestParams.addBodyParameter("OpType", 1);//1为移除；0为添加；
        return x.http().post(requestParams, callBack);
    }
}
