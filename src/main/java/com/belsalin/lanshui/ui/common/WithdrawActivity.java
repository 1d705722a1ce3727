/*
 * Shows the logged-in user's balance and bank details, gets a withdrawal amount from a numeric
 * dialog, asks the server ("TiXianPrice") for the fee and the net payout, and then submits a
 * "GetCash" request with otype 1. The amount dialog checks the range and calls getFeilv. getFeilv
 * stores the server's answer in feilvData and shows the fee row. withdraw() will not submit until
 * feilvData is non-null and the user and bank fields pass their checks, so the fee lookup must
 * succeed first. A failed lookup sets feilvData back to null and hides the row. After a successful
 * submit a hint dialog appears, and dismissing it closes the screen.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.model.FeilvData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.AppConfig;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//提现
public class WithdrawActivity extends BaseActivity{
    @ViewInject(R.id.account_balance)
    private TextView accountBalance;
    @ViewInject(R.id.num_holder)
    private TextView numHolder;
    @ViewInject(R.id.bank_name)
    private TextView bank_name;
    @ViewInject(R.id.bank_num)
    private TextView bank_num;
    @ViewInject(R.id.userName)
    private TextView userName;
    @ViewInject(R.id.withdraw_money)
    private TextView withdraw_money;
    @ViewInject(R.id.money_huilv)
    private TextView moneyHuilv;
    @ViewInject(R.id.money_shiji)
    private TextView moneyShiji;
    @ViewInject(R.id.huilvLL)
    private LinearLayout huilvLL;
    /**
     * Null until a fee lookup succeeds, and reset to null when a lookup fails or errors.
     * withdraw() sends its price, fee and final amount, not the text shown in withdraw_money.
     */
    private FeilvData feilvData=null;
    /**
     * Starts the screen with no extras; balance and bank details come from userData in the base
     * activity.
     */
    public static void startUI(Activity context) {

        Intent intent = new Intent(context,WithdrawActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_withdraw);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.withdraw), null, 0);
        accountBalance.setText(String.valueOf(userData.getsBalance()));
        numHolder.setText(StringUtils.isNullToConvert(userData.getAccountHolder(), ""));
        bank_name.setText(StringUtils.isNullToConvert(userData.getBankName(),""));
        bank_num.setText(StringUtils.isNullToConvert(userData.getAccountNum(),""));
        userName.setText(StringUtils.isNullToConvert(userData.getName(),""));
        // The fee and net rows stay hidden until getFeilv gets a successful answer.
        huilvLL.setVisibility(View.GONE);
        withdraw_money.setFocusable(true);
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Opens an edit-text dialog for the amount. TYPE_CLASS_NUMBER without the signed flag allows
     * digits only, and the maximum length of 5 caps the input at 99999.
     */
    @Event(value = {R.id.withdraw_money})//输入提现金额
    private void withdraw_money(View v){
        final BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        baseDialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        baseDialog.setMaxLength(5);
        baseDialog.setTitleMain("请输入提现金额\n("+AppConfig.minMoney+"-"+AppConfig.maxMoney+" 元)");
        // Auto-dismiss is off so the dialog can stay open on bad input; each branch of the
        // callback closes it itself.
        baseDialog.setAutoDismiss(false);
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object index, Object val) {
                final int i = (int) index;
                // Index 2 is handled as the confirm action; any other index just closes the dialog
                // and leaves feilvData unchanged.
                if (i == 2) {
                    String content = val.toString();
                    int number;
                    try {
                        // Empty or non-numeric text makes Integer.valueOf throw
                        // NumberFormatException. An amount outside the inclusive
                        // minMoney..maxMoney range throws the same exception, so a single catch
                        // handles both cases.
                        number = Integer.valueOf(content);
                        if(number < AppConfig.minMoney || number > AppConfig.maxMoney){
                            throw new NumberFormatException("价格有误");
                        }
                    } catch (NumberFormatException e) {
                        UiUtils.shakeLeft(dialog.getContentTv(),0.85f,6);
                        ToastUtils.showShort(WithdrawActivity.this,"价格有误");
                        // Returning here keeps the dialog open after the shake and toast, so the
                        // user can correct the amount.
                        return;
                    }
                    // Only starts the fee lookup. Any earlier feilvData stays in place until the
                    // response arrives.
                    getFeilv(number);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        baseDialog.show();
    }

    @Event(value = {R.id.account_state})//账户状态
    private void accountState(View v){
        WithdrawRecordActivity.startUI(WithdrawActivity.this);
    }

    //提现
    @Event(value = R.id.apply_withdraw)
    private void withdraw(View v){
        // Hides the keyboard. The checks below run in order; the first one that fails shows a
        // snackbar and nothing is sent.
        UiUtils.exitInput(this);
        if(TextUtils.isEmpty(userData.getName())){
            SnackbarUtil.showLong(v,"请把个人信息填写完整后再提现",3).show();
        } else if(userData.getsBalance() == 0){
            SnackbarUtil.showLong(v,"没有余额可以提现",3).show();
        }else if(feilvData == null ){
            SnackbarUtil.showLong(v,"金额错误",3).show();
        }
        else if(TextUtils.isEmpty(numHolder.getText().toString())){
            SnackbarUtil.showLong(v,"户主不能为空",3).show();
        }else if(TextUtils.isEmpty(numHolder.getText().toString())){
            SnackbarUtil.showLong(v,"户主不能为空",3).show();
        }else if(TextUtils.isEmpty(bank_name.getText().toString())){
            SnackbarUtil.showLong(v,"银行名称不能为空",3).show();
        }else if(TextUtils.isEmpty(bank_num.getText().toString())){
            SnackbarUtil.showLong(v,"银行卡号称不能为空",3).show();
        }else if(feilvData.getPrice() > userData.getsBalance()){
            SnackbarUtil.showLong(v,"输入金额不能大于余额",3).show();
        } else if(bank_num.getText().length() < Global.BANK_NUM_LENGTH_MIN){
            SnackbarUtil.showLong(v,Global.BANK_NUM_LENGTH_HINT,3).show();
        }else {
            // Money, ShuiFei and Final all come from the same FeilvData, so the request carries
            // the figures the fee row displayed.
            HttpRequestParams params = new HttpRequestParams("GetCash");
            params.addBodyParameter("otype", 1);   //申请提现
            params.addBodyParameter("Ptype", userData.getUserType());
            params.addBodyParameter("ID", userData.getId());
            params.addBodyParameter("tPname", userData.getName());
            params.addBodyParameter("tPTel", userData.getTel());
            params.addBodyParameter("tAccountID", bank_num.getText().toString());     //银行卡号
            params.addBodyParameter("tBank", bank_name.getText().toString());        //银行名称
            params.addBodyParameter("Money", feilvData.getPrice());               //提现金额
            params.addBodyParameter("ShuiFei", feilvData.getShuiFei());             //税费
            params.addBodyParameter("Final", feilvData.getFinal());               //实际到账
            params.addBodyParameter("tAcntUser", numHolder.getText().toString());     //持卡人
            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    // A code of 0 means success. Any other code is passed to showMessage.
                    if (result.getCode() == 0) {
                        BaseDialog baseDialog = new BaseDialog(WithdrawActivity.this,BaseDialog.MODE.HINT);
                        baseDialog.setTitleMain("提现成功");
                        baseDialog.setContent("等待审核，请等待");
                        // Closing the hint in any way finishes this activity.
                        baseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                WithdrawActivity.this.finish();
                            }
                        });
                        baseDialog.show();
                    } else {
                        showMessage(result);
                    }
                }
            };
            // The pending call's handle is passed to addCancelable.
            addCancelable(x.http().post(params, callBack));
        }
    }

    //获取提现税费
    private void getFeilv(final int money) {
        // Asks the server for the fee and net payout of the given amount. The callback shows a
        // loading message while the request runs.
        HttpRequestParams params = new HttpRequestParams("TiXianPrice");
        params.addBodyParameter("price", money);   //提现金额
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "获取价格中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    // Stores the result, shows the fee row, and replaces the amount text with the
                    // server's price so the display matches what withdraw() will send.
                    feilvData = result.getDataOne(FeilvData.class);
                    huilvLL.setVisibility(View.VISIBLE);
                    withdraw_money.setText(String.valueOf(feilvData.getPrice()));
                    moneyHuilv.setText("支付宝收取手续费(元)   "+feilvData.getShuiFei());
                    moneyShiji.setText("实际到账(元)   "+feilvData.getFinal());
                } else {
                    // Clearing feilvData makes withdraw() stop at the 金额错误 check until a new
                    // lookup succeeds.
                    feilvData = null;
                    huilvLL.setVisibility(View.GONE);
                    showMessageNoFinish(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network or parse errors reset the state the same way a non-zero code does.
                feilvData = null;
                huilvLL.setVisibility(View.GONE);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
}
