/*
 * Shows a driver's profile and bank details and lets each field be edited in a dialog, then saved
 * to the server. addData copies the shared userData into the draft `data` and fills the menu rows.
 * The edit dialogs and the city picker change only the draft and its row. commitServerSave posts
 * the draft and, only when the server answers with code 0, copies it back into userData, stores it
 * and closes the screen. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * reruns addData when an UPDATE_USER_INFORMATION broadcast arrives, which discards any unsaved
 * edits.
 */
package com.belsalin.lanshui.ui.shiji.activity.aboutme;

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
import com.belsalin.lanshui.model.SJPersonalData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.enumeration.AppConfig;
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

import org.xutils.common.Callback.Cancelable;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonalDataActivity extends BaseActivity {

    /**
     * Opens the screen with no extras, because everything it shows comes from userData.
     */
    public static void startUI(Activity context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    /**
     * Draft of the edited values. It starts as a copy of userData in addData and is written back
     * to userData only after a successful save, so backing out without saving leaves userData
     * untouched.
     */
    private SJPersonalData data = new SJPersonalData();
    //名称
    @ViewInject(R.id.personal_data_name)
    private MenuTextView name;

    //帮定车牌
    @ViewInject(R.id.personal_data_bangDingChePaiHao)
    private MenuTextView boundCarNumber;

    @ViewInject(R.id.personal_data_cheLiangLeiXing)
    private MenuTextView carType;

    @ViewInject(R.id.personal_data_zuoWeiShu)
    private MenuTextView seatNumber;

    //银行
    @ViewInject(R.id.yinHangMingCheng)
    private MenuTextView bank;

    @ViewInject(R.id.province_city)
    private MenuTextView provinceCity;

    @ViewInject(R.id.yinHangKaHuZhu)
    private MenuTextView bankAccountHolder;

    @ViewInject(R.id.bank_num)
    private MenuTextView bankNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and addData, which look up the top bar and write
        // into the injected MenuTextView rows.
        setContentView(R.layout.sj_personal_data);
        initView();
        // Fills the draft and the rows before the receiver exists, so this first fill runs even if
        // no broadcast ever arrives.
        addData();
        myBroadcast = new MyBroadcast();
        intentFilter = new IntentFilter(GetPersonalInformation.UPDATE_USER_INFORMATION);

        /**广播：接收广播*/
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
        // Runs on every resume, not only the first, passing userData and the loading manager to
        // GetPersonalInformation.
        GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);

    }

    private IntentFilter intentFilter;
    private MyBroadcast myBroadcast;

    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored, although the filter only admits this one.
            if (action.equals(GetPersonalInformation.UPDATE_USER_INFORMATION)) {
                addData();
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate has created the receiver;
        // unregistering a receiver that was never registered would throw.
        if (myBroadcast != null) {
            unregisterReceiver(myBroadcast);
        }
        super.onDestroy();
    }

    @Event(R.id.top_right)
    private void commitServerSave(View view) {
        HttpRequestParams params = new HttpRequestParams("DriverPerson/DriverInfo");
        // id and stype go out on every request. The text fields below are sent only when
        // non-empty, so an empty value leaves the server copy as it is instead of clearing it.
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("stype", 1);
        if (!TextUtils.isEmpty(data.getSname())) {
            params.addBodyParameter("sname", data.getSname());
        }
        if (!TextUtils.isEmpty(data.getScarnum())) {
            params.addBodyParameter("scarnum", data.getScarnum());
        }
        if (!TextUtils.isEmpty(data.getScartype())) {
            params.addBodyParameter("scartype", data.getScartype());
        }
        // A seat count of 0 is treated as unset and not sent, so the server keeps its current
        // value.
        if (data.getScarseatcount() != 0) {
            params.addBodyParameter("scarseatcount", data.getScarseatcount());
        }
        // The bank number has three cases. A null value sends nothing. An empty string is sent as
        // "", which clears it. Any other value must have a length between BANK_NUM_LENGTH_MIN and
        // BANK_NUM_LENGTH_MAX inclusive.
        String bankNumText = data.getSaccountnum();
        if (bankNumText != null) {
            if (bankNumText.length() != 0) {
                if (bankNumText.length() < Global.BANK_NUM_LENGTH_MIN || bankNumText.length() > Global.BANK_NUM_LENGTH_MAX) {
                    SnackbarUtil.showLong(PersonalDataActivity.this, Global.BANK_NUM_LENGTH_HINT, 3).show();
                    UiUtils.shakeLeft(bankNum, 0.85F, 6.0F);
                    // An out-of-range card number stops the save before any request is built and
                    // sent, after a hint and a shake of the bank row.
                    return;
                } else {
                    params.addBodyParameter("saccountnum", bankNumText);
                }
            } else {
                params.addBodyParameter("saccountnum", "");
            }
        }

        // Unlike the fields above, these three are always added, even when they are empty or null.
        params.addBodyParameter("saccountholder", data.getSaccountholder());
        params.addBodyParameter("saccountplace", data.getSaccountplace());
        params.addBodyParameter("sbankname", data.getSbankname());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "修改中...", view) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // The draft is copied into userData and stored only on code 0. Any other code
                // leaves userData as it was and keeps the screen open.
                if (result.getCode() == 0) {
                    userData.setName(data.getSname());
                    userData.setsCarNum(data.getScarnum());

                    userData.setsCarType(data.getScartype());
                    userData.setsCarSeatCount(data.getScarseatcount());

                    userData.setBankName(data.getSbankname());
                    userData.setAccountPlace(data.getSaccountplace());
                    userData.setAccountHolder(data.getSaccountholder());
                    userData.setAccountNum(data.getSaccountnum());

                    UserInforData.setDbUserData(userData);
                    finish();
                }
                // Runs for every response, success or not, so the user always sees the server's
                // message.
                showMessage(result);

            }
        };

        Cancelable cancelable = x.http().post(params, callBack);
        // Registering the cancelable lets the base activity cancel the request if the screen goes
        // away first.
        addCancelable(cancelable);
    }


    /**
     * The draft takes the raw userData values, nulls included. The rows show an empty string for
     * null through isNullToConvert. The seat count is an int, so it always shows a number; an
     * unset count shows "0".
     */
    private void addData() {
        data.setSname(userData.getName());
        data.setScarnum(userData.getsCarNum());
        data.setScartype(userData.getsCarType());
        data.setScarseatcount(userData.getsCarSeatCount());

        data.setSbankname(userData.getBankName());
        data.setSaccountplace(userData.getAccountPlace());
        data.setSaccountholder(userData.getAccountHolder());
        data.setSaccountnum(userData.getAccountNum());

        name.setData(StringUtils.isNullToConvert(userData.getName(), ""));
        boundCarNumber.setData(StringUtils.isNullToConvert(userData.getsCarNum(), ""));
        carType.setData(StringUtils.isNullToConvert(userData.getsCarType(), ""));
        seatNumber.setData(userData.getsCarSeatCount() + "");
        bank.setData(StringUtils.isNullToConvert(userData.getBankName(), ""));
        provinceCity.setData(StringUtils.isNullToConvert(userData.getAccountPlace(), ""));
        bankAccountHolder.setData(StringUtils.isNullToConvert(userData.getAccountHolder(), ""));
        bankNum.setData(StringUtils.isNullToConvert(userData.getAccountNum(), ""));
    }

    /**
     * province_city is bound only on selectBankCity, so a tap on it opens the city picker.
     */
    @Event({R.id.personal_data_name, R.id.personal_data_bangDingChePaiHao, R.id.personal_data_cheLiangLeiXing,
            R.id.personal_data_zuoWeiShu,R.id.yinHangMingCheng,R.id.yinHangKaHuZhu,R.id.bank_num})
    private void personal_data_name(final View view) {
        final MenuTextView v = (MenuTextView) view;
        // Only the rows named in the @Event list reach this handler, so the cast to MenuTextView
        // relies on each of them being a MenuTextView in the layout.
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        // Generic title, overwritten by each case below. A view not covered by any case keeps it
        // and opens with an empty field.
        dialog.setTitleMain("请输入更改内容");

        switch (v.getId()) {

            case R.id.personal_data_name:
                dialog.setTitleMain("请输入名称");
                dialog.setMaxLength(Global.NAME_LENGTH);
                dialog.setContent(data.getSname());
                break;

            case R.id.personal_data_bangDingChePaiHao:
                dialog.setTitleMain("请输入车牌号");

                dialog.setMaxLength(Global.CAR_NUM_LENGTH);
                dialog.setContent(data.getScarnum());

                break;
            case R.id.personal_data_cheLiangLeiXing:
                dialog.setTitleMain("请输入车辆类型");
                dialog.setMaxLength(Global.CAR_TYPE_LENGTH);
                dialog.setContent(data.getScartype());

                break;
            case R.id.personal_data_zuoWeiShu:
                dialog.setTitleMain("请输入座位数");
                dialog.setMaxLength(Global.CAR_ZWS_LENGTH);
                // Number input keeps the keyboard numeric, but an empty confirmation still reaches
                // Integer.parseInt in the callback.
                dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                dialog.setContent(String.valueOf(data.getScarseatcount()));
                break;
            case R.id.yinHangMingCheng:
                dialog.setTitleMain("请输入银行名称");
                dialog.setMaxLength(Global.BANK_NAME_LENGTH);
                dialog.setContent(data.getSbankname());
                break;
            case R.id.yinHangKaHuZhu:
                dialog.setTitleMain("请输入银行卡户主");
                dialog.setMaxLength(Global.BANK_HOLDER_LENGTH);
                dialog.setContent(data.getSaccountholder());
                break;
            case R.id.bank_num:
                // The title shows the allowed range, and the max length stops typing past the
                // upper bound. Shorter input is checked only when the dialog is confirmed.
                dialog.setTitleMain("请输入银行卡号(" + Global.BANK_NUM_LENGTH_MIN + "-" + Global.BANK_NUM_LENGTH_MAX + "位)");
                dialog.setMaxLength(Global.BANK_NUM_LENGTH_MAX);
                dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                dialog.setContent(data.getSaccountnum());
                break;
            default:


                break;


        }

        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                try {


                    // Only position 2 applies the entered text. Any other position closes the
                    // dialog and changes nothing.
                    int position = (Integer) number;
                    if (position == 2) {
                        String contentString = (String) content;
                        if (view.getId() == R.id.personal_data_name) {
                            v.setData(contentString);
                            data.setSname(contentString);

                        } else if (view.getId() == R.id.personal_data_bangDingChePaiHao) {
                            v.setData(contentString);
                            data.setScarnum(contentString);

                        } else if (view.getId() == R.id.personal_data_cheLiangLeiXing) {
                            v.setData(contentString);
                            data.setScartype(contentString);

                        } else if (view.getId() == R.id.personal_data_zuoWeiShu) {
                            // For empty or non-numeric text, parseInt throws. The catch below
                            // swallows it, so the row and the draft keep their old seat count and
                            // no message is shown.
                            int num = Integer.parseInt(contentString);
                            // Both bounds from AppConfig are inclusive. A value outside them only
                            // shows a snackbar and keeps the old seat count.
                            if (num>=AppConfig.minZuowei&&num<=AppConfig.maxZuowei){
                                v.setData(contentString);
                                data.setScarseatcount(Integer.parseInt(contentString));
                            }else {
                                SnackbarUtil.showLong(PersonalDataActivity.this, "座位数请输入5-65之间", 3).show();
                            }
                        } else if (view.getId() == R.id.yinHangMingCheng) {
                            v.setData(contentString);
                            data.setSbankname(contentString);

                        } else if (view.getId() == R.id.province_city) {
                            v.setData(contentString);
                            data.setSaccountplace(contentString);

                        } else if (view.getId() == R.id.yinHangKaHuZhu) {
                            v.setData(contentString);
                            data.setSaccountholder(contentString);


                        } else if (view.getId() == R.id.bank_num) {
                            // Matches the rule in commitServerSave: an empty entry is accepted and
                            // clears the number, and any other entry must be within the length
                            // range or it is rejected with a hint.
                            if (contentString.length() != 0) {
                                if (contentString.length() < Global.BANK_NUM_LENGTH_MIN || contentString.length() > Global.BANK_NUM_LENGTH_MAX) {
                                    SnackbarUtil.showLong(PersonalDataActivity.this, Global.BANK_NUM_LENGTH_HINT, 3).show();
                                } else {
                                    v.setData(contentString);
                                    data.setSaccountnum(contentString);
                                }
                            } else {
                                v.setData(contentString);
                                data.setSaccountnum(contentString);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        dialog.show();

    }


    /**
     * Province and city come from a picker, not free text, so the stored account place is always a
     * value built by CityData.
     */
    @Event(R.id.province_city)
    private void selectBankCity(View view) {
        DialogCitySelect dialog=new DialogCitySelect(this);
        dialog.setClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                int position = (Integer) number;
                // Only position 2 carries a CityData. The cast is done only then, so other
                // positions never try to cast their content.
                if (position == 2) {
                    CityData citydata = (CityData) content;
                    provinceCity.setData(citydata.getData());
                    data.setSaccountplace(citydata.getData());
                }
            }
        });
        dialog.show();

    }

}
