/*
 * Edits the guide's name and bank details: account holder, bank name, card number and card
 * location. The field data is a working copy. addData fills it and the MenuTextViews from the
 * shared userData, and the edit dialogs and city picker change only data and the shown text.
 * commitServerSave posts data to "Guiders/GuiderInfo". Only a reply with code 0 copies data back
 * into userData, saves it and closes the page. onResume asks GetPersonalInformation to refresh
 * userData, and its UPDATE_USER_INFORMATION broadcast reruns addData, which replaces both the
 * working copy and the shown values with what userData then holds.
 */
package com.belsalin.lanshui.ui.daoyou.activity.aboutme;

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
import com.belsalin.lanshui.model.CityData;
import com.belsalin.lanshui.model.DYPersonalData;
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
 * @function PersonalDataActivity  个人资料
 */
public class PersonalDataActivity extends BaseActivity {
    /**
     * Kept apart from userData so edits that are never submitted, or are rejected by the server,
     * leave the stored user unchanged.
     */
    private DYPersonalData data = new DYPersonalData();
    @ViewInject(R.id.personal_data_name)private MenuTextView name;//姓名
    @ViewInject(R.id.yinHangKaHuZhu)private MenuTextView bankAccountHolder;
    @ViewInject(R.id.yinHangMingCheng)private MenuTextView bank;
    @ViewInject(R.id.bank_num)private MenuTextView bankNum;//银行卡号
    @ViewInject(R.id.province_city)private MenuTextView provinceCity;//银行卡所在地
    private MyBroadcast myBroadcast;// 广播
    private IntentFilter intentFilter;// 广播的filter

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, PersonalDataActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_personal_data);
        initView();
        // Shows the cached values at once; the request made in onResume later refreshes them
        // through the broadcast.
        addData();
        myBroadcast = new MyBroadcast();
        intentFilter = new IntentFilter(GetPersonalInformation.UPDATE_USER_INFORMATION);
        // onResume always follows onCreate, so this receiver is in place before the refresh
        // request is sent.
        registerReceiver(myBroadcast, intentFilter);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.personal_data),null,0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        GetPersonalInformation.getUserDAta(this,userData,loadingAndRetryManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if the receiver was created.
        if (myBroadcast != null) {
            unregisterReceiver(myBroadcast);
        }
    }
    //==============================Event===========================================================
    @Event(R.id.dy_personal_data_commit)
    private void commitServerSave(View v)
    {
        HttpRequestParams params = new HttpRequestParams("Guiders/GuiderInfo");
        // The phone number from userData is always sent along with the edited fields.
        params.addBodyParameter("Tel", userData.getTel());
        // Name is sent only when non-empty, so a cleared name sends no Name parameter at all.
        if(!TextUtils.isEmpty(data.getName()))
        {
            params.addBodyParameter("Name", data.getName());
        }
        // Card number rules: null sends no Num parameter, an empty string sends an empty Num, and
        // a length outside BANK_NUM_LENGTH_MIN..BANK_NUM_LENGTH_MAX aborts before any request. For
        // example, a number one digit shorter than the minimum shows the hint, shakes the
        // card-number row and returns.
        String bank = data.getNum();
        if(bank != null)
        {
            if(bank.length() == 0)
            {
                params.addBodyParameter("Num", "");
            }
            else if(bank.length() < Global.BANK_NUM_LENGTH_MIN || bank.length() > Global.BANK_NUM_LENGTH_MAX)
            {
                SnackbarUtil.showLong(this, Global.BANK_NUM_LENGTH_HINT, 3).show();
                UiUtils.shakeLeft(bankNum, 0.85F, 6F);
                return;
            }
            else
            {
                params.addBodyParameter("Num", bank);
            }
        }
        // The location, holder and bank name are added as they are, with no length or empty
        // checks.
        params.addBodyParameter("BankPlace", data.getProvinceCity());
        params.addBodyParameter("Owner", data.getBankAccountHolder());
        params.addBodyParameter("Place", data.getBankName());
        // The callback is given a "修改中..." message and the tapped view v.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "修改中...", v)
        {
            @Override
            public void onSuccess(SimpleJsonData result)
            {
                super.onSuccess(result);
                // Only a code-0 reply copies the working values into userData; any other code
                // leaves both userData and the page as they are.
                if(result.getCode()==0){
                    userData.setName(data.getName());
                    userData.setBankName(data.getBankName());
                    userData.setAccountPlace(data.getProvinceCity());
                    userData.setAccountHolder(data.getBankAccountHolder());
                    userData.setAccountNum(data.getNum());
                    // Saving to the local store before finishing lets other screens that load the
                    // stored user see the new details.
                    UserInforData.setDbUserData(userData);
                    finish();
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void addData()
    {
        data.setName(userData.getName());
        data.setBankName(userData.getBankName());
        data.setBankAccountHolder(userData.getAccountHolder());
        data.setNum(userData.getAccountNum());
        data.setProvinceCity(userData.getAccountPlace());

        // Each row shows userData's value through StringUtils.isNullToConvert with an empty-string
        // fallback.
        name.setData(StringUtils.isNullToConvert(userData.getName(),""));
        bankAccountHolder.setData(StringUtils.isNullToConvert(userData.getAccountHolder(),""));
        bank.setData(StringUtils.isNullToConvert(userData.getBankName(),""));
        bankNum.setData(StringUtils.isNullToConvert(userData.getAccountNum(),""));
        provinceCity.setData(StringUtils.isNullToConvert(userData.getAccountPlace(),""));
    }
    /**
     * @功能描述 : 所在地
     */
    @Event(R.id.province_city)
    private void selectBankCity(View v)
    {
        DialogCitySelect dialogCitySelect = new DialogCitySelect(this);
        dialogCitySelect.setClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only callback code 2 applies the pick: the content is cast to CityData and its
                // text goes to both the row and the working copy. Other codes change nothing.
                if((int)number==2){
                    CityData citydata=(CityData)content;
                    provinceCity.setData(citydata.getData());
                    data.setProvinceCity(citydata.getData());
                }
            }
        });
                dialogCitySelect.show();
    }
    /**
     * @功能描述 : 姓名
     */
    @Event({R.id.personal_data_name,R.id.yinHangKaHuZhu,R.id.yinHangMingCheng,R.id.bank_num})
    private void personal_data_name(final View view)
    {
        // The handler is bound to four row ids, all MenuTextView, so the cast holds for each of
        // them. The switch below sets each dialog's title, length limit and current value.
        final MenuTextView v = (MenuTextView)view;
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        // Generic title, replaced in every case of the switch below.
        dialog.setTitleMain("请输入更改内容");
        switch (v.getId())
        {
            case R.id.personal_data_name:
                dialog.setTitleMain("请输入名称");
                dialog.setMaxLength(Global.NAME_LENGTH);
                dialog.setContent(data.getName());
                break;
            case R.id.yinHangKaHuZhu:
                dialog.setTitleMain("请输入银行卡户主");
                dialog.setMaxLength(Global.BANK_HOLDER_LENGTH);
                dialog.setContent(data.getBankAccountHolder());
                break;
            case R.id.yinHangMingCheng:
                dialog.setTitleMain("请输入银行名称");
                dialog.setMaxLength(Global.BANK_NAME_LENGTH);
                dialog.setContent(data.getBankName());
                break;
            case R.id.bank_num:
                dialog.setTitleMain("请输入银行卡号(" + Global.BANK_NUM_LENGTH_MIN + "-" + Global.BANK_NUM_LENGTH_MAX + "位)");
                // The maximum length stops the dialog from taking more than BANK_NUM_LENGTH_MAX
                // digits, and the input is limited to numbers; the minimum is checked only after
                // confirmation.
                dialog.setMaxLength(Global.BANK_NUM_LENGTH_MAX);
                dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                dialog.setContent(data.getNum());
                break;
        }

        dialog.setOnClickCallback(new OnClickCallback()
        {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content)
            {
                // Code 2 means the edited text is applied; the row's id decides which field of the
                // working copy receives it.
                if((int)number == 2) {
                    String contentString = (String) content;
                    if (view.getId() == R.id.personal_data_name) {
                        v.setData(contentString);
                        data.setName(contentString);
                    } else if (view.getId() == R.id.yinHangMingCheng) {
                        v.setData(contentString);
                        data.setBankName(contentString);
                    } else if (view.getId() == R.id.yinHangKaHuZhu) {
                        v.setData(contentString);
                        data.setBankAccountHolder(contentString);
                    } else if (view.getId() == R.id.bank_num) {
                        // An empty value is accepted and clears the number, while a non-empty one
                        // shorter than the minimum is refused with the hint, keeping the previous
                        // value. The length range is checked again on submit.
                        if (contentString.length() != 0 && contentString.length() < Global.BANK_NUM_LENGTH_MIN) {
                            SnackbarUtil.showLong(PersonalDataActivity.this, Global.BANK_NUM_LENGTH_HINT, 3).show();
                        } else {
                            v.setData(contentString);
                            data.setNum(contentString);
                        }
                    } else if (view.getId() == R.id.province_city) {
                        v.setData(contentString);
                        data.setProvinceCity(contentString);
                    }
                }
            }
        });
        dialog.show();
    }
    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits deliveries to this action, and a match reloads the rows
            // and the working copy from userData.
            if (intent.getAction().equals(GetPersonalInformation.UPDATE_USER_INFORMATION)) {
                addData();
            }
        }
    }
}
