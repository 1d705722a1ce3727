// Stand-in for com.alipay.sdk.app.PayTask (the Alipay billing SDK is not served by any registry).
// No payment can be made here: payV2 answers unpaid ("6001", cancelled by the user) unless a test's
// own call has set setPaid(true). When paid it tells the merchant's server, as a pay service does:
// it POSTs the order (out_trade_no, subject, body, total_fee, passback_params) with
// trade_status=TRADE_SUCCESS as a urlencoded form to the order's notify_url, then answers "9000",
// or "4000" with the error when that notify fails. It blocks, so callers run it off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {

    private static final String[] NOTIFY_FIELDS = {"out_trade_no", "subject", "body", "total_fee", "passback_params"};

    private static volatile boolean paid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: whether the next payments succeed (default false; app code never sets it). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * showLoading is ignored and no pay screen opens, unlike Alipay's payV2, which shows its own
     * pay interface.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!paid) {
            return result("6001", "用户取消");
        }
        try {
            Map<String, String> order = parseForm(orderInfo);
            String notifyUrl = order.get("notify_url");
            if (notifyUrl == null || notifyUrl.isEmpty()) {
                return result("4000", "订单缺少notify_url");
            }
            StringBuilder form = new StringBuilder();
            for (String key : NOTIFY_FIELDS) {
                if (order.containsKey(key)) {
                    appendField(form, key, order.get(key));
                }
            }
            appendField(form, "trade_status", "TRADE_SUCCESS");
            int status = post(notifyUrl, form.toString());
            if (status < 200 || status >= 300) {
                return result("4000", "支付通知失败: HTTP " + status);
            }
            return result("9000", "支付成功");
        } catch (Exception e) {
            return result("4000", "支付通知失败: " + e);
        }
    }

    /**
     * Only resultStatus and memo are filled. Alipay's payV2 also returns a result entry, which is
     * absent here.
     */
    private static Map<String, String> result(String resultStatus, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("memo", memo);
        return map;
    }

    /** Splits a urlencoded k=v&k=v string; values are decoded as UTF-8. */
    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null) {
            return map;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static void appendField(StringBuilder form, String key, String value) throws UnsupportedEncodingException {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    /** POSTs the form and returns the HTTP status; the reply body is read and dropped. */
    private static int post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] bytes = form.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream body = in) {
                    byte[] buffer = new byte[1024];
                    while (body.read(buffer) != -1) {
                        // drain
                    }
                }
            }
            return status;
        } finally {
            connection.disconnect();
        }
    }
}
