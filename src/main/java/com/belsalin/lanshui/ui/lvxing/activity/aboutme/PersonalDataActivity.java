/*
 * Shows the user's agency profile (company, region, address, contact, phone and bank account) and
 * lets the user edit it and save it. onCreate copies userData into the working holder `data` and
 * into the MenuTextViews through addData, then registers a receiver that reruns addData whenever
 * the user-information update broadcast arrives. Clicking a row opens either a text-entry
 * BaseDialog or a DialogCitySelect, and a confirmed result is written to both the row and `data`.
 * commitServerSave posts `data` to AgencyServer/AgencyInfo. On a zero result code it copies the
 * values back into userData, stores them through UserInforData.setDbUserData and closes the
 * screen.
 */
package com.belsalin.lanshui.ui.lvxing.activity.aboutme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.model.CityData;
import com.belsalin.lanshui.model.LXSPersonalData;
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
 * <p>
 * 个人资料界面
 * </p>
 */
public class PersonalDataActivity extends BaseActivity {

    @ViewInject(R.id.companyName)
    private MenuTextView companyName;//公司名称

    @ViewInject(R.id.companyPlace)
    private MenuTextView companyPlace;//公司所在地区/省-市

    @ViewInject(R.id.companyDetailsPlace)
    private MenuTextView companyDetailsPlace;//公司具体地址

    @ViewInject(R.id.linkman)
    private MenuTextView linkman;//联系人

    @ViewInject(R.id.bankHolder)
    private MenuTextView bankHolder;//银行卡户主

    @ViewInject(R.id.bankName)
    private MenuTextView bankName;//银行卡名称=开户行

    @ViewInject(R.id.bankNumber)
    private MenuTextView bankNum;//银行卡账号

    @ViewInject(R.id.provinceCity)
    private MenuTextView provinceCity;//省市

    @ViewInject(R.id.linkmanPhone)
    private MenuTextView linkmanPhone;//联系人电话


    /**
     * Working copy of the edited values, filled from userData by addData; userData itself changes
     * only after the server accepts a save.
     */
    private LXSPersonalData data = new LXSPersonalData();

    /**
     * Registered in onCreate and unregistered in onDestroy; set to null afterwards so that
     * onDestroy can never unregister it twice.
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
        setContentView(R.layout.lxs_personal_data);
        // The rows are filled before the receiver is registered, so a broadcast that triggers
        // addData always finds the views already set up.
        initView();
        addData();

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
        // Runs on every resume, including the first one right after onCreate, so the profile is
        // requested again each time the screen returns to the foreground.
        GetPersonalInformation.getUserDAta(this,userData,loadingAndRetryManager);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy so that the receiver is removed while the
        // Activity is still a valid Context.
        if (myBroadcast != null) {
            unregisterReceiver(myBroadcast);
            myBroadcast = null;
        }
        super.onDestroy();
    }


    /**
     * <p>
     *  保存
     * </p>
     *
     * @param v
     */
    @Event(R.id.commitServerSave)
    private void commitServerSave(View v) {

        // The request is built entirely from `data`, except for the phone number, which is read
        // from the row's text because phone edits are stored only in the view.
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyInfo");
        // "Tel" carries the stored phone from userData, while "Telphone" carries the value
        // currently shown in the row, which may have been edited.
        params.addBodyParameter("Tel", userData.getTel());
        params.addBodyParameter("Telphone", linkmanPhone.getData());
        if (!TextUtils.isEmpty(data.getCompanyName())) {
            params.addBodyParameter("CName", data.getCompanyName());
        }


        if (!TextUtils.isEmpty(data.getUserName())) {
            params.addBodyParameter("PName", data.getUserName());
        }
        //使用当前用户资料的密码
        params.addBodyParameter("password", userData.getPwd());

        // The bank number has three outcomes: null sends no "Num", an empty string sends "Num" as
        // "" to clear it, and any other value is checked by its trimmed length.
        if (data.getBankNum() != null) {//银行卡

            if(data.getBankNum().length()==0){//空字符串用于清空银行卡号
                params.addBodyParameter("Num", "");
            }else if (data.getBankNum().trim().length() < Global.BANK_NUM_LENGTH_MIN ||
                    data.getBankNum().trim().length() > Global.BANK_NUM_LENGTH_MAX) {
                // If the trimmed length falls outside the BANK_NUM_LENGTH_MIN..MAX range, the save
                // is abandoned before any request is sent: a hint is shown and the bank number row
                // shakes.
                SnackbarUtil.showLong(this, Global.BANK_NUM_LENGTH_HINT, 3).show();
                UiUtils.shakeLeft(bankNum, 0.85f, 6);
                return;
            }else{
                // The value that passed the trimmed-length check is sent without trimming, so
                // leading or trailing spaces reach the server unchanged.
                params.addBodyParameter("Num", data.getBankNum());
            }


        }
        // Unlike the optional fields around them, "Owner" and "Place" are always added, even when
        // addData left them null because userData had no value.
        params.addBodyParameter("Owner", data.getBankHolder());
        params.addBodyParameter("Place", data.getBankName());

        if (!TextUtils.isEmpty(data.getProvinceCity())) {
            params.addBodyParameter("BankPlace", data.getProvinceCity());
        }

        if (!TextUtils.isEmpty(data.getCompanyPlaceProvince())) {
            params.addBodyParameter("Province", data.getCompanyPlaceProvince());
        }
        if (!TextUtils.isEmpty(data.getCompanyPlaceCity())) {
            params.addBodyParameter("city", data.getCompanyPlaceCity());
        }
        if (!TextUtils.isEmpty(data.getCompanyPlaceCounty())) {
            params.addBodyParameter("County", data.getCompanyPlaceCounty());
        }
        if (!TextUtils.isEmpty(data.getCompanyDetailsPlace())) {
            params.addBodyParameter("Adress", data.getCompanyDetailsPlace());
        }


        // The progress text and the clicked view are handed to HttpCallBack along with this
        // Activity.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "修改中...", v) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Only a zero code updates userData. The phone is taken from the row and
                // everything else from `data`, so the stored user matches what was just sent.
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
                    UserInforData.setDbUserData(userData);
                    // finish is called before showMessage, so the result message is shown for both
                    // success and failure codes, in the success case while the screen is closing.
                    PersonalDataActivity.this.finish();
                }
                showMessage(result);
            }
        };

        // The pending request is passed to addCancelable rather than dropped.
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * <p>
     * 添加数据
     * </p>
     *
     */
    private void addData() {
        // `data` keeps the raw userData values, which may be null, whereas the rows below convert
        // null to "" for display. Code that reads `data` must therefore allow for null.
        data.setUserName(userData.getName());
        data.setCompanyName(userData.getCompanyName());
        data.setCompanyPlaceProvince(userData.getInProvince());//公司所在地区，省
        data.setCompanyPlaceCity(userData.getInCity());//公司所在地区，市
        data.setCompanyPlaceCounty(userData.getInCounty());//公司所在地区，县
        data.setCompanyDetailsPlace(userData.getAddress());//公司所在具体地址
        data.setBankHolder(userData.getAccountHolder());//银行卡 开户人
        data.setBankName(userData.getBankName());//银行卡名称：开户行
        data.setBankNum(userData.getAccountNum());//银行卡账号
        data.setProvinceCity(userData.getAccountPlace());//开户行所在城市/省-市

        companyName.setData(StringUtils.isNullToConvert(userData.getCompanyName(), ""));//公司名称
        // The company name row is enabled only while the name is empty, so once a company name
        // exists it cannot be changed from this screen.
        companyName.setEnabled(StringUtils.isEmpty(companyName.getData()));

        // The region row shows the combined text from getAddressToPCC, while `data` holds
        // province, city and county in separate fields.
        companyPlace.setData(userData.getAddressToPCC());//公司所在城市

        companyDetailsPlace.setData(StringUtils.isNullToConvert(userData.getAddress(), ""));

        linkman.setData(StringUtils.isNullToConvert(userData.getName(), ""));//联系人
        linkmanPhone.setData(StringUtils.isNullToConvert(userData.getTel(), ""));//联系人电话
        bankHolder.setData(StringUtils.isNullToConvert(userData.getAccountHolder(), ""));//银行卡户主
        bankName.setData(StringUtils.isNullToConvert(userData.getBankName(), ""));//银行卡名称=开户行
        bankNum.setData(StringUtils.isNullToConvert(userData.getAccountNum(), ""));//银行卡账号
        provinceCity.setData(StringUtils.isNullToConvert(userData.getAccountPlace(), ""));//省市
    }

    /**
     * <p>
     * 选择城市
     * </p>
     *
     * @param v
     */
    @Event(R.id.companyPlace)
    private void selectCity(View v) {
        DialogCitySelect dialogCitySelect = new DialogCitySelect(this);
        dialogCitySelect.setClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a callback number of 2 applies the chosen city; every other number is
                // ignored. The cast fails if the dialog passes something other than an Integer.
                if ((Integer) number == 2) {
                    CityData citydata = (CityData) content;
                    // The displayed text joins the parts with the province and city suffixes. For
                    // example, parts A, B and C display as "A省B市C", but only the bare A, B and C
                    // are stored and sent.
                    companyPlace.setData(citydata.getProName() + "省" + citydata.getCityName() + "市" + citydata.getAreaName());
                    data.setCompanyPlaceProvince(citydata.getProName());
                    data.setCompanyPlaceCity(citydata.getCityName());
                    data.setCompanyPlaceCounty(citydata.getAreaName());
                }


            }
        });
        dialogCitySelect.show();
    }


    /**
     * <p>
     * 选择银行城市
     * </p>
     *
     * @param v
     */
    @Event(R.id.provinceCity)
    private void selectBankCity(View v) {
        DialogCitySelect dialogCitySelect = new DialogCitySelect(this);
        dialogCitySelect.setClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number == 2) {
                    CityData citydata = (CityData) content;
                    // For the bank's city, the single string from getData is both displayed and
                    // stored, unlike the company region, which is split into three fields.
                    provinceCity.setData(citydata.getData());
                    data.setProvinceCity(citydata.getData());
                }


            }
        });
        dialogCitySelect.show();
    }

    /**
     * <p>
     * 编辑名称，账号，地址等
     * </p>
     *
     * @param view
     */
    @Event({R.id.companyName, R.id.companyDetailsPlace, R.id.linkman,R.id.linkmanPhone,
            R.id.bankHolder, R.id.bankName, R.id.bankNumber})
    private void personal_data_name(View view) {

        // The cast depends on every id listed in @Event being a MenuTextView. v is final so that
        // the result callback below can switch on the same row.
        final MenuTextView v = (MenuTextView) view;
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        switch (v.getId()) {
            case R.id.companyName:
                dialog.setTitleMain("请输入公司名");
                dialog.setMaxLength(Global.COMPANY_NAME_LENGTH);
                // Each dialog is prefilled from `data`, except the phone dialog, which is
                // prefilled from the row's own text.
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
                // The phone entry is limited to 11 characters and uses the phone input type.
                dialog.setMaxLength(11);
                dialog.setContentInputType(EditorInfo.TYPE_CLASS_PHONE);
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
                // The title shows the allowed range built from the Global bounds, and the input is
                // capped at the upper bound. The lower bound is checked only when saving, in
                // commitServerSave.
                dialog.setTitleMain("请输入银行卡号(" + Global.BANK_NUM_LENGTH_MIN + "-" + Global.BANK_NUM_LENGTH_MAX + "位)");
                dialog.setMaxLength(Global.BANK_NUM_LENGTH_MAX);
                dialog.setContentInputType(EditorInfo.TYPE_CLASS_NUMBER);
                dialog.setContent(data.getBankNum());
                break;
        }
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // As with the city dialogs, a callback number of 2 commits the typed text. Any
                // other number leaves both the row and `data` as they were.
                if ((Integer) number == 2) {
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
                        case R.id.linkmanPhone:
                            // The phone is stored only in the row's text, which is where
                            // commitServerSave and its success handler read it from.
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
     * Registered only for the user-information update action, it refreshes the screen from
     * userData whenever that broadcast is sent.
     */
    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This compares the action a second time even though the filter already limits
            // deliveries to that action. getAction is called before equals, so an intent with a
            // null action would throw here.
            if (intent.getAction().equals(GetPersonalInformation.UPDATE_USER_INFORMATION)) {
                addData();
            }
        }
    }

}
