/*
 * Builds an Alipay order string and pays it on a background thread. Each public overload fills in
 * defaults (0 months, empty idd) and calls the private alipay. That method makes a trade number,
 * URL-encodes key=value pairs joined by &, and nests the passback pairs as one more encoded value
 * inside the order. PayTask.payV2 blocks, so it runs off the UI thread; its result map is taken
 * back to the UI thread and reduced to a success flag and a message for OnAlipayCallback.
 */
package com.belsalin.lanshui.server_pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.utils.http.HttpRequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Pays through Alipay. The order tells the server in passback_params what was paid for: the mode,
 * the user's id and type, the months of a fee and the order idd of an order payment.
 */
public class Alipay {

    /**
     * CONGZHI 充值, PAYMENT 账户缴费(按月), ORDER 乘客支付订单余款
     */
    public enum MODE {CONGZHI, PAYMENT, ORDER}

    public interface OnAlipayCallback {
        void onCallback(boolean isSuccess, String msg, String out_trade_no, String subject, String body, String total_fee);
    }

    private Activity activity;
    /**
     * May be null; the payment result is then dropped.
     */
    private OnAlipayCallback callback;

    public Alipay(Activity activity, OnAlipayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void alipay(String subject, String body, int totalFee, MODE mode) {
        alipay(subject, body, totalFee, mode, 0, "");
    }

    public void alipay(String subject, String body, int totalFee, MODE mode, int months) {
        alipay(subject, body, totalFee, mode, months, "");
    }

    public void alipay(String subject, String body, int totalFee, MODE mode, String idd) {
        alipay(subject, body, totalFee, mode, 0, idd);
    }

    private void alipay(final String subject, final String body, int totalFee, MODE mode, int months, String idd) {
        // 17 digits of local time down to the millisecond, followed by a random number from 1000
        // to 9999, so two calls in the same millisecond differ only in that random part.
        final String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + (1000 + new Random().nextInt(9000));
        // The fee is sent as its decimal text, without any unit conversion here.
        final String totalFeeText = String.valueOf(totalFee);
        StringBuilder passback = new StringBuilder();
        append(passback, "mode", mode.name());
        // With no logged-in user, both id and type are sent as 0.
        append(passback, "id", String.valueOf(BaseActivity.userData == null ? 0 : BaseActivity.userData.getId()));
        append(passback, "type", String.valueOf(BaseActivity.userData == null ? 0 : BaseActivity.userData.getUserType()));
        append(passback, "months", String.valueOf(months));
        // A null idd becomes empty, the same value the overloads pass when there is no order.
        append(passback, "idd", idd == null ? "" : idd);
        final StringBuilder order = new StringBuilder();
        append(order, "out_trade_no", outTradeNo);
        append(order, "subject", subject);
        append(order, "body", body);
        append(order, "total_fee", totalFeeText);
        append(order, "notify_url", HttpRequestParams.getBaseUrl() + "AlipayNotify.ashx");
        // passback was already encoded pair by pair; append encodes the whole string again, so its
        // = and & signs travel as a single value.
        append(order, "passback_params", passback.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay returns; the second argument asks it to show its
                // loading UI.
                final Map<String, String> result = new PayTask(activity).payV2(order.toString(), true);
                // The activity must still be alive here, because the callback runs through its UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a resultStatus of "9000" counts as success; a null map counts as
                        // failure.
                        boolean isSuccess = result != null && "9000".equals(result.get("resultStatus"));
                        String memo = result == null ? null : result.get("memo");
                        // A failure shows Alipay's memo when it has one, and otherwise the generic
                        // failure text.
                        String msg = isSuccess ? "支付成功" : (TextUtils.isEmpty(memo) ? "支付失败" : memo);
                        if (callback != null) {
                            callback.onCallback(isSuccess, msg, outTradeNo, subject, body, totalFeeText);
                        }
                    }
                });
            }
        }).start();
    }

    private static void append(StringBuilder sb, String key, String value) {
        // Puts the separator before every pair except the first.
        if (sb.length() > 0) {
            sb.append('&');
        }
        try {
            sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
