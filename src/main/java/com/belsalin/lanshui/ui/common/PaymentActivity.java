/*
 * Screen where the user picks a number of months, fetches a per-month price from the server and
 * pays their product through Alipay. The launch flag isEnable sets the mode: when false, the hint
 * asks the user to pay, a delayed call to ActivityManager is scheduled, and back navigation is
 * intercepted. Choosing months runs monthSelect and then getMonthMoney, whose successful response
 * sets moneyM and enables the pay button; apply_withdraw then charges month * moneyM. A successful
 * payment sets isJiaofei and reuses onBackPressed to route the user on, to the login screen with
 * stored credentials when the account was not enabled.
 */
package com.belsalin.lanshui.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.ActivityManager;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.server_pay.alipay.Alipay;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账户缴费
 */
public class PaymentActivity extends BaseActivity {

    @ViewInject(R.id.apply_withdraw)
    private FlatButton applyWithdraw;
    @ViewInject(R.id.hint)
    private TextView hintTv;

    @ViewInject(R.id.month)
    private SpinnerButton monthSb;
    @ViewInject(R.id.monthMoney)
    private TextView monthMoney;
    /**
     * Per-month price from the last GetEveryPrice response with code 0; it stays 0 until then,
     * while the pay button is still disabled.
     */
    private int moneyM = 0;
    /**
     * Months last chosen; getMonthMoney sets it before the price request, so it changes even if
     * that request later fails.
     */
    private int month=0;
    /**
     * Read from the launching intent; false means the account must be paid for before use.
     */
    private boolean isEnable = false;
    /**
     * Set only by the Alipay callback; true after a successful payment, which changes where
     * onBackPressed sends the user.
     */
    private boolean isJiaofei = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_pay);

        // jiexiIntent must run before initView, because initView reads isEnable to choose the hint
        // text.
        jiexiIntent();
        initView();
    }


    private void jiexiIntent() {
        isEnable = getIntent().getBooleanExtra("isEnable", false);
        if (!isEnable) {
            // The no-argument Handler posts to the current (main) thread's looper, so
            // ActivityManager.exitAllActivity is called with this class and LogInActivity 800 ms
            // after creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityManager.getInstance().exitAllActivity(PaymentActivity.class, LogInActivity.class);
                }
            }, 800);
        }
    }

    @Override
    public void initView() {
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.payment), null, 0);
        // Stays disabled until getMonthMoney receives a valid price, so no payment can start
        // without a month count and a price.
        applyWithdraw.setEnabled(false);
        if (!isEnable) {
            hintTv.setText("您的账户暂时不可用,请先缴费。");
        }else{
            hintTv.setText("");
        }

    }


    /**
     * isEnable travels as an intent extra and is read back by jiexiIntent.
     */
    public static void startUI(Context activity, boolean isEnable) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("isEnable", isEnable);
        activity.startActivity(intent);
    }

    @Event(R.id.top_bar_left)
    private void top_bar_left(View v) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {

        // Enabled accounts leave normally; otherwise the user goes to the login screen instead of
        // whatever lies below.
        if (isEnable) {
            super.onBackPressed();
        } else {
            if(isJiaofei){
                // After a successful payment, the login screen opens with the phone and password
                // held in userData.
                LogInActivity.startUI(this, userData.getTel(), userData.getPwd());
                finish();
            }else {
                BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
                dialog.setTitleMain("提示");
                dialog.setContent("您未缴费, 账户不可使用,确定放弃缴费？");
                dialog.setConfirm("放弃");
                dialog.setQuxiao("继续缴费");
                dialog.setOnClickCallback(new OnClickCallback() {
                    @Override
                    public void onClick(BaseDialog dialog, Object number, Object content) {

                        // Only callback number 2 abandons payment: login opens without credentials
                        // and this screen finishes; any other number leaves the user here.
                        if ((int) number == 2) {
                            LogInActivity.startUI(PaymentActivity.this);
                            finish();
                        }

                    }
                });
                dialog.show();
            }
        }

    }

    @Override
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


    @Event(R.id.apply_withdraw)
    private void apply_withdraw(View view) {

        // Amount is month * moneyM; for example, 3 months at a price of 50 gives 150, and month is
        // also passed on its own. Success sets isJiaofei and calls onBackPressed to leave; failure
        // only shows the message.
        new Alipay(this, new Alipay.OnAlipayCallback() {
            @Override
            public void onCallback(boolean isSuccess, String msg, String out_trade_no, String subject,
                                   String body, String total_fee) {

                SnackbarUtil.showLong(PaymentActivity.this, msg, 1).show();
                if(!isSuccess){
                    isJiaofei =false;
                }else{
                    isJiaofei = true;
                    onBackPressed();
                }

            }
        }).alipay("账户缴费",
                UserMode.getValuse(userData.getUserType()) + "账户缴费",
                month * moneyM,
                Alipay.MODE.PAYMENT,
                month);


    }

    @Event(R.id.month)
    private void monthSelect(View view) {
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        List<String> list = new ArrayList<>();
        // Offers the strings 1 through 12 as choices.
        for (int i = 1; i < 13; i++) {
            list.add(String.valueOf(i));
        }
        dialog.setTitleMain("选择月数");
        dialog.setSelectData(list);
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // A negative number counts as no selection; the chosen text is parsed back to an
                // int.
                if ((int) number >= 0) {
                    getMonthMoney(StringUtils.getInt((String) content));
                }

            }
        });
        dialog.show();
    }

    private void getMonthMoney(final int month) {
        // Non-positive counts are ignored, leaving the previous month, price and button state
        // unchanged.
        if (month > 0) {
            this.month = month;
                HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "获取价格...") {
                    @Override
                    public void onSuccess(SimpleJsonData result) {
                        super.onSuccess(result);
                        try {
                            // Only code 0 is accepted; Price is the per-month rate, shown
                            // multiplied by the captured month, e.g. 3 × 50 shows 150.
                            if (result.getCode() == 0) {

                                moneyM = result.getJsonObject().getInt("Price");

                                monthMoney.setText("应交  " + (month * moneyM) + " 元");
                                applyWithdraw.setEnabled(true);
                            } else {
                                SnackbarUtil.showLong(PaymentActivity.this, result.getMsg(), 4).show();
                                applyWithdraw.setEnabled(false);
                                monthMoney.setText(result.getMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SnackbarUtil.showLong(PaymentActivity.this, "获取价格失败", 4).show();
                            applyWithdraw.setEnabled(false);
                            monthMoney.setText("获取价格失败");
                        }
                    }

                    @Override
                    public void onError(Throwable error, boolean isOnCallback) {
                        super.onError(error, isOnCallback);
                        // Network or server failure disables payment but keeps the earlier moneyM.
                        applyWithdraw.setEnabled(false);
                        monthMoney.setText("获取价格失败");

                    }
                };
                // The request carries only the user's phone, not the month, so the total is
                // computed locally from the returned per-month Price.
                HttpRequestParams params = new HttpRequestParams("GetEveryPrice");
                params.addPhone(userData);

                x.http().post(params, callBack);
            }
    }
}
