/*
 * Lets the user top up by entering an amount and paying it through Alipay. apply_withdraw checks
 * the entry, converts it to an int and starts an Alipay payment in CONGZHI mode. The callback
 * either shows the failure message and keeps the screen open, or shows a success toast and closes
 * the screen.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.server_pay.alipay.Alipay;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.Validators;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 充值
 */

public class PayActivity extends BaseActivity {
    /**
     * Amount field read when the pay button is pressed; invalid input shakes it.
     */
    @ViewInject(R.id.editText_money)
    private EditText editTextMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_congzhi);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.pay), null, 0);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivity(intent);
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

    //支付
    @Event(value = {R.id.apply_withdraw2})
    private void apply_withdraw(View v) {
        final String moneyStr = editTextMoney.getText().toString();
        // Input that is not a number shakes the field, shows a hint and returns before any payment
        // starts.
        if (!Validators.isNumber(moneyStr)) {
            UiUtils.shakeLeft(editTextMoney, 0.85f, 6);
            SnackbarUtil.showShort(v, "请正确输入金额", 3).show();
            return;
        }
        // The amount is parsed to an int and passed to Alipay as is.
        int money = StringUtils.getInt(moneyStr);
        // The subject is 充值, and the body is the user type's display value followed by 充值.
        new Alipay(this, new Alipay.OnAlipayCallback() {
            @Override
            public void onCallback(boolean isSuccess, String msg, String out_trade_no, String subject, String body, String total_fee) {
                // On failure the screen stays open with the message; on success a toast is shown
                // and the screen closes.
                if (isSuccess == false) {
                    SnackbarUtil.showLong(PayActivity.this, msg, 1).show();
                } else {
                    ToastUtils.show(PayActivity.this, msg, 1);
                    finish();
                }
            }

        }).alipay("充值", UserMode.getValuse(userData.getUserType()).getValuse() + "充值", money, Alipay.MODE.CONGZHI);
    }
}
