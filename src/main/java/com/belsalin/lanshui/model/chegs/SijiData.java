/*
 * Serializable driver record whose getters pass strings through StringUtils.isNullToConvert. It
 * also offers addSijiOrder, which asks the user for a numeric quote in a BaseDialog. Only after
 * the dialog reports button 2 does it post the driver's ID, the order id and the quote to the
 * CarCompany/AddNewCarDriver endpoint. On a result code of 0 it closes the calling
 * TameSijiListActivity with a result so the previous screen can react.
 */
package com.belsalin.lanshui.model.chegs;

import android.text.InputType;

import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.TameSijiListActivity;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.io.Serializable;

import org.xutils.x;

public class SijiData implements Serializable {

    private int PartnerID;
    private int SijiID;
    private String sName;
    private String sTel;
    private String sCarNum;
    private String sCarType;
    private int sCarSeatCount;
    private int sIsEnable;


    public int getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(int partnerID) {
        PartnerID = partnerID;
    }

    public int getSijiID() {
        return SijiID;
    }

    public void setSijiID(int sijiID) {
        SijiID = sijiID;
    }

    public String getsName() {
        // The one-argument isNullToConvert supplies its own fallback for null. The "2" variants
        // below pass an empty string as the fallback instead.
        return StringUtils.isNullToConvert(sName);
    }

    public String getsName2() {
        return StringUtils.isNullToConvert(sName, "");
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsTel() {
        return StringUtils.isNullToConvert(sTel);
    }

    public String getsTel2() {
        return StringUtils.isNullToConvert(sTel, "");
    }

    public void setsTel(String sTel) {
        this.sTel = sTel;
    }

    public String getsCarNum() {
        return StringUtils.isNullToConvert(sCarNum);
    }

    public void setsCarNum(String sCarNum) {
        this.sCarNum = sCarNum;
    }

    public String getsCarType() {
        return StringUtils.isNullToConvert(sCarType);
    }

    public void setsCarType(String sCarType) {
        this.sCarType = sCarType;
    }

    public int getsCarSeatCount() {
        return sCarSeatCount;
    }

    public void setsCarSeatCount(int sCarSeatCount) {
        this.sCarSeatCount = sCarSeatCount;
    }

    public int getsIsEnable() {
        return sIsEnable;
    }

    public void setsIsEnable(int sIsEnable) {
        this.sIsEnable = sIsEnable;
    }

    /**
     * 加入订单
     *
     * @param activity
     * @param idd
     */
    public void addSijiOrder(final TameSijiListActivity activity, final String idd) {
        // Returns without showing any dialog when no order id is given, so nothing is sent.
        if (StringUtils.isEmpty(idd)) {
            return;
        }
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.EDITTEXT);
        // Numeric input type keeps the typed quote to digits before it is sent as Money.
        dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        dialog.setTitleMain("给司机的报价");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // The callback's number is cast to int. Only the value 2 starts the request, and
                // any other value closes the flow without a network call.
                if ((int) number == 2) {
                    HttpRequestParams params = new HttpRequestParams("CarCompany/AddNewCarDriver");
                    params.addBodyParameter("operate", "addsiji");
                    params.addBodyParameter("DriverID", getSijiID());
                    params.addBodyParameter("IDD", idd);
                    // The entered text is sent unchanged as the quote amount.
                    params.addBodyParameter("Money", content.toString());
                    // The progress text is passed to HttpCallBack along with the activity;
                    // super.onSuccess runs first so the base callback's own handling still
                    // happens.
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(activity, "正在加入订单...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            // Only code 0 sets the result and finishes the activity. showMessage
                            // runs for every result, so failures are still reported to the user.
                            if (result.getCode() == 0) {
                                activity.setResult(TameSijiListActivity.REQUEST_CODE);
                                activity.finish();
                            }
                            showMessage(result);
                        }
                    };
                    // xUtils posts asynchronously, so this method returns before any result
                    // arrives.
                    x.http().post(params, callBack);
                }
            }
        });
        dialog.show();
    }
}
