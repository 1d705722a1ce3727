package com.belsalin.lanshui.ui.yonghu.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.server_pay.alipay.Alipay;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 乘客订单支付
 */
public class PayCkActivity extends BaseActivity {
    /**
     * Also the result code of a successful payment.
     */
    public static final int REQUEST_CODE = 3335;

    @ViewInject(R.id.money)
    private TextView moneyTv;
    @ViewInject(R.id.routeInfo)
    private TextView routeInfoTv;
    @ViewInject(R.id.payment)
    private FlatButton payment;

    private int price;
    private String title;
    private String idd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jiexiIntent();
        setContentView(R.layout.yh_pay_order);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单支付", null, 0);
        moneyTv.setText(StringUtils.getMoney(price));
        routeInfoTv.setText(StringUtils.isNullToConvert(title));
    }

    /**
     * @param price 支付金额
     * @param title 行程名称
     * @param idd   订单号
     */
    public static void startUI(Activity activity, int price, String title, String idd) {
        Intent intent = new Intent(activity, PayCkActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("title", title);
        intent.putExtra("idd", idd);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        price = intent.getIntExtra("price", 0);
        title = intent.getStringExtra("title");
        idd = intent.getStringExtra("idd");
    }

    @Event(R.id.payment)
    private void payOnClick(View view) {
        if (price <= 0) {
            SnackbarUtil.showLong(this, "支付金额有误", 3).show();
            return;
        }
        new Alipay(this, new Alipay.OnAlipayCallback() {
            @Override
            public void onCallback(boolean isSuccess, String msg, String out_trade_no, String subject, String body, String total_fee) {
                if (isSuccess) {
                    ToastUtils.showShort(PayCkActivity.this, msg);
                    setResult(REQUEST_CODE);
                    finish();
                } else {
                    SnackbarUtil.showLong(PayCkActivity.this, msg, 1).show();
                }
            }
        }).alipay("订单支付", StringUtils.isNullToConvert(title, "订单支付"), price, Alipay.MODE.ORDER, idd);
    }
}
