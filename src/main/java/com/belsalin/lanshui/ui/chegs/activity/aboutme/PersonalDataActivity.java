/*
 * Shows and edits a carrier's profile: company name, location and address, contact person and
 * phone, and bank account details. addData copies the inherited userData into the CGSPersonalData
 * working copy and into the MenuTextView rows. Row clicks open an edit dialog or a city picker,
 * and each one writes to both the row and the working copy. Saving posts the working copy to
 * "CarCompany/CarCompInfo"; only a result code of 0 copies it back into userData, stores it
 * locally and closes the screen. A receiver that lives from onCreate to onDestroy reruns addData
 * whenever an UPDATE_USER_INFORMATION broadcast arrives.
 */
package com.belsalin.lanshui.ui.chegs.activity.aboutme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.model.CGSPersonalData;
import com.belsalin.lanshui.model.CityData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.public_model.GetPersonalInformation;
import com.belsalin.lanshui.ui.widget.MenuTextView;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogCitySelect;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 承运商, 个人资料
 */
public class PersonalDataActivity extends BaseActivity {
    /**
     * Working copy that the dialogs edit and commitServerSave reads; userData changes only after
     * the server accepts a save.
     */
    private CGSPersonalData data = new CGSPersonalData();

    @ViewInject(R.id.companyName)
    private MenuTextView companyName;
    @ViewInject(R.id.companyPlace)
    private MenuTextView companyPlace;
    @ViewInject(R.id.companyDetailsPlace)
    private MenuTextView companyDetailsPlace;
    @ViewInject(R.id.linkman)
    private MenuTextView linkman;
    @ViewInject(R.id.linkmanPhone)
    private MenuTextView linkmanPhone;
    @ViewInject(R.id.bankHolder)
    private MenuTextView bankHolder;
    @ViewInject(R.id.bankName)
    private MenuTextView bankName;
    @ViewInject(R.id.bankNumber)
    private MenuTextView bankNum;
    @ViewInject(R.id.provinceCity)
    private MenuTextView provinceCity;

    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private MyBroadcast myBroadcast;
    private IntentFilter intentFilter;

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, PersonalDataActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_personal_data);
        initView();
        addData();
        // Registered after addData has filled the rows, so later broadcasts refill the rows and
        // the working copy.
        myBroadcast = new MyBroadcast();
        intentFilter = new IntentFilter(GetPersonalInformation.UPDATE_USER_INFORMATION);
        registerReceiver(myBroadcast, intentFilter);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.personal_data), null, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; the rows are refilled only
        // when the matching broadcast reaches MyBroadcast.
        GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver was created, since unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (myBroadcast != null) {
            unregisterReceiver(myBroadcast);
        }
    }

    @Event(value = R.id.edit_save)
    private void editSave(View view) {
        commitServerSave(view);
    }

    /**
     * 服务器保存数据
     *
     * @param view
     */
    private void commitServerSave(View view) {
        // Optional text fields are added only when non-empty, while ID, Telphone, Bankuser and
        // Bankname are always added, even when their value is null.
        HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompInfo");
        params.addBodyParameter("ID", userData.getId());
        // The phone is read from the row's text, because the phone dialog updates only the row and
        // never the working copy.
        params.addBodyParameter("Telphone", linkmanPhone.getData());
        if (!TextUtils.isEmpty(data.getUserName())) {
            params.addBodyParameter("Name", data.getUserName());
        }
        if (!TextUtils.isEmpty(data.getCompanyName())) {
            params.addBodyParameter("compname", data.getCompanyName());
        }
        // A null bank number adds nothing, an empty one adds an empty "Num" parameter, and any
        // other value must have a trimmed length between BANK_NUM_LENGTH_MIN and
        // BANK_NUM_LENGTH_MAX. For example, " 1234 " is checked as 4 characters. Out of range, the
        // method shows a snackbar, shakes the row and returns before any request is sent.
        if (data.getBankNum() != null) {
            if (data.getBankNum().length() != 0) {
                if (data.getBankNum().trim().length() < Global.BANK_NUM_LENGTH_MIN ||
                        data.getBankNum().trim().length() > Global.BANK_NUM_LENGTH_MAX) {
                    SnackbarUtil.showLong(this, Global.BANK_NUM_LENGTH_HINT, 3).show(); // 错误输入提示
                    UiUtils.shakeLeft(bankNum,0.85f,6f);
                    return;
                } else {
                    // The untrimmed string is sent, so surrounding spaces reach the server even
                    // though the length check ignored them.
                    params.addBodyParameter("Banknum", data.getBankNum());
                }
            } else {
                params.addBodyParameter("Num", "");
            }
        }
        if (!TextUtils.isEmpty(data.getCompanyPlaceProvince())) {
            params.addBodyParameter("Inprovince", data.getCompanyPlaceProvince());
        }
        if (!TextUtils.isEmpty(data.getCompanyPlaceCity())) {
            params.addBodyParameter("Incity", data.getCompanyPlaceCity());
        }
        if (!TextUtils.isEmpty(data.getCompanyPlaceCounty())) {
            params.addBodyParameter("Incounty", data.getCompanyPlaceCounty());
        }
        if (!TextUtils.isEmpty(data.getCompanyDetailsPlace())) {
            params.addBodyParameter("Address", data.getCompanyDetailsPlace());
        }
        params.addBodyParameter("Bankuser", data.getBankHolder());
        params.addBodyParameter("Bankname", data.getBankName());
        if (!TextUtils.isEmpty(data.getProvinceCity())) {
            params.addBodyParameter("BankPlace", data.getProvinceCity());
        }

        // The view and the loading text are handed to the callback along with the activity.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(PersonalDataActivity.this, "修改中...", view) {

            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // On a non-zero code, the edits stay only in data and the screen stays open; the
                // server message is shown in both cases.
                if (result.getCode() == 0) {
                    userData.setName(data.getUserName());
                    userData.setTel(linkmanPhone.getData());
                    userData.setCompanyName(data.getCompanyName());
                    userData.setInProvince(data.getCompanyPlaceProvince());
                    userData.setInCity(data.getCompanyPlaceCity());
                    userData.setInCounty(data.getCompanyPlaceCounty());
                    userData.setAddress(data.getCompanyDetailsPlace());
                    userData.setBankName(data.getBankName());
                    userData.setAccountNum(data.getBankNum());
                    userData.setAccountPlace(data.getProvinceCity());
                    userData.setAccountHolder(data.getBankHolder());

                    // Persisted only after every field of userData has been updated, so the stored
                    // copy matches what was just saved.
                    UserInforData.setDbUserData(userData); // 本地化

                    finish();
                }
                showMessage(result);
            }
        };
        // The request is passed to the inherited addCancelable together with its Cancelable
        // handle.
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Called from onCreate and from MyBroadcast, so a broadcast overwrites both the rows and any
     * unsaved edits in data with userData's values. Null values are shown as "" in the rows but
     * copied as they are into data.
     */
    private void addData() {
        data.setUserName(userData.getName());
        data.setCompanyName(userData.getCompanyName());
        data.setCompanyPlaceProvince(userData.getInProvince());
        data.setCompanyPlaceCity(userData.getInCity());
        data.setCompanyPlaceCounty(userData.getInCounty());
        data.setCompanyDetailsPlace(userData.getAddress());
        data.setBankHolder(userData.getAccountHolder());
        data.setBankName(userData.getBankName());
        data.setBankNum(userData.getAccountNum());
        data.setProvinceCity(userData.getAccountPlace());

        companyName.setData(StringUtils.isNullToConvert(userData.getCompanyName(), ""));
        // The company name row is enabled only while the name is empty, so once a name is set it
        // can no longer be edited here.
        companyName.setEnabled(StringUtils.isEmpty(companyName.getData()));
        // The location row shows userData.getAddressToPCC rather than the three separate fields
        // stored in data.
        companyPlace.setData(userData.getAddressToPCC());
        companyDetailsPlace.setData(StringUtils.isNullToConvert(userData.getAddress(), ""));
        linkman.setData(StringUtils.isNullToConvert(userData.getName(), ""));
        linkmanPhone.setData(StringUtils.isNullToConvert(userData.getTel(), ""));

        bankHolder.setData(StringUtils.isNullToConvert(userData.getAccountHolder(), ""));
        bankName.setData(StringUtils.isNullToConvert(userData.getBankName(), ""));
        bankNum.setData(StringUtils.isNullToConvert(userData.getAccountNum(), ""));
        provinceCity.setData(StringUtils.isNullToConvert(userData.getAccountPlace(), ""));

    }

    /**
     * Company location is picked from DialogCitySelect rather than typed; only a callback with
     * number 2 changes anything.
     */
    @Event(value = {R.id.companyPlace})
    private void selectCity(View v) {
        final DialogCitySelect dialogCitySelect = new DialogCitySelect(this);
        dialogCitySelect.setClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if (((Integer) number) == 2)
                {
                    CityData citydata = (CityData) content;
                    // The row joins the parts with "省" and "市", so "A", "B" and "C" display as
                    // "A省B市C", while data keeps the three parts separately for Inprovince, Incity
                    // and Incounty.
                    companyPlace.setData(citydata.getProName() + "省" + citydata.getCityName() + "市" + citydata.getAreaName());
                    data.setCompanyPlaceProvince(citydata.getProName());
                    data.setCompanyPlaceCity(citydata.getCityName());
                    data.setCompanyPlaceCounty(citydata.getAreaName());
                }

            }
        });
        dialogCitySelect.show();
    }

    @Event(value = R.id.provinceCity)
    private void selectBankCity(View v) {
        final DialogCitySelect dialogCitySelect = new DialogCitySelect(this);
        dialogCitySelect.setClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if (((Integer) number) == 2)
                {
                    CityData citydata = (CityData) content;
                    // The bank location is a single string from CityData.getData; the same text is
                    // shown in the row and later sent as BankPlace.
                    provinceCity.setData(citydata.getData());
                    data.setProvinceCity(citydata.getData());
                }
            }
        });
        dialogCitySelect.show();
    }

    /**
     * companyPlace and provinceCity have their own dialog handlers.
     */
    @Event(value = {R.id.companyName, R.id.companyDetailsPlace, R.id.linkman, R.id.linkmanPhone
            , R.id.bankHolder, R.id.bankName, R.id.bankNumber})
    private void personal_data_name(View view) {
        // Every id bound to this handler is a MenuTextView, so the cast holds for these rows.
        final MenuTextView v = (MenuTextView) view;
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        // Each case sets the dialog title, a maximum length, an optional input type and the
        // starting text; all cases except the phone start from the working copy.
        switch (v.getId()) {
            case R.id.companyName:
                dialog.setTitleMain("请输入公司名");
                dialog.setMaxLength(Global.COMPANY_NAME_LENGTH);
                dialog.setContent(data.getCompanyName());
                break;
            case R.id.companyPlace:
                dialog.setTitleMain("请输入公司所在地区");
                dialog.setMaxLength(Global.COMPANY_NAME_LENGTH);
                dialog.setContent(data.getCompanyPlaceProvince() + data.getCompanyPlaceCity() + data.getCompanyPlaceCounty());
                break;
            case R.id.companyDetailsPlace:
                dialog.setTitleMain("请输入公司具体地址");
                dialog.setMaxLength(Global.COMPANY_ADDRESS_LENGTH);
                dialog.setContent(data.getCompanyDetailsPlace());
                break;
            case R.id.linkman:
                dialog.setTitleMain("请输入联系人");
                dialog.setMaxLength(Global.NAME_LENGTH);
                dialog.setContent(data.getUserName());
                break;
            case R.id.linkmanPhone:
                dialog.setTitleMain("请输入联系电话");
                // Phone input is capped at 11 characters and uses the phone keypad.
                dialog.setMaxLength(11);
                dialog.setContentInputType(InputType.TYPE_CLASS_PHONE);
                dialog.setContent(v.getData());
                break;
            case R.id.bankHolder:
                dialog.setTitleMain("请输入银行卡户主");
                dialog.setMaxLength(Global.NAME_LENGTH);
                dialog.setContent(data.getBankHolder());
                break;
            case R.id.bankName:
                dialog.setTitleMain("请输入开户行名称");
                dialog.setMaxLength(Global.BANK_NAME_LENGTH);
                dialog.setContent(data.getBankName());
                break;
            case R.id.bankNumber:
                // The title shows the allowed digit range, but the dialog enforces only the
                // maximum; the minimum is checked only at save time.
                dialog.setTitleMain("请输入银行卡号(" + Global.BANK_NUM_LENGTH_MIN + "-" + Global.BANK_NUM_LENGTH_MAX + "位)");
                dialog.setMaxLength(Global.BANK_NUM_LENGTH_MAX);
                dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                dialog.setContent(data.getBankNum());
                break;
        }
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a callback with number 2 is handled, and its content is cast to String.
                if (((Integer) number) == 2)
                {
                    String contentString = (String) content;
                    switch (v.getId()) {
                        case R.id.companyName:
                            v.setData(contentString);
                            data.setCompanyName(contentString);
                            break;
                        case R.id.companyDetailsPlace:
                            v.setData(contentString);
                            data.setCompanyDetailsPlace(contentString);
                            break;
                        case R.id.linkman:
                            v.setData(contentString);
                            data.setUserName(contentString);
                            break;
                        // Only the row changes here, because commitServerSave reads the phone from
                        // linkmanPhone.getData().
                        case R.id.linkmanPhone:
                            v.setData(contentString);
                            break;
                        case R.id.bankHolder:
                            v.setData(contentString);
                            data.setBankHolder(contentString);
                            break;
                        case R.id.bankName:
                            v.setData(contentString);
                            data.setBankName(contentString);
                            break;
                        case R.id.bankNumber:
                            v.setData(contentString);
                            data.setBankNum(contentString);
                            break;
                    }
                }

            }
        });
        dialog.show();
    }

    /**
     * Declared as an inner class so it can call addData on this activity; it checks the action
     * again before refreshing.
     */
    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GetPersonalInformation.UPDATE_USER_INFORMATION)) {
                addData();
            }
        }
    }
}
