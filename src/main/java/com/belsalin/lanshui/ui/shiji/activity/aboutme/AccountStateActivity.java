/*
 * Account-state screen showing remaining time, payment method and balance. Views are filled only
 * when a broadcast with the UPDATE_USER_INFORMATION action arrives; the fetch that precedes it is
 * started by GetPersonalInformation.getUserDAta on every resume and on retry. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it stays active while the activity is
 * paused. Buttons open payment, withdrawal, recharge, payment-record and add-friend screens.
 */
package com.belsalin.lanshui.ui.shiji.activity.aboutme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.public_model.GetPersonalInformation;
import com.belsalin.lanshui.ui.common.AddFriendActivity;
import com.belsalin.lanshui.ui.common.PayActivity;
import com.belsalin.lanshui.ui.common.PaymentActivity;
import com.belsalin.lanshui.ui.common.WithdrawActivity;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类 名：  AccountStateActivity
 * Description： 账户状态
 */
public class AccountStateActivity extends BaseActivity {

    @ViewInject(R.id.residue)
    private TextView residue;
    @ViewInject(R.id.balance)
    private TextView balance;
    @ViewInject(R.id.payType)
    private TextView payType;
    /**
     * Created in onCreate and released in onDestroy; this pairing must stay matched or the
     * receiver is left registered.
     */
    private MyBroadcast myBroadcast;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_state);
        myBroadcast = new MyBroadcast();
        //实例化过滤器并设置要过滤的广播
        intentFilter = new IntentFilter(GetPersonalInformation.UPDATE_USER_INFORMATION);
        // Registering before onResume starts the first fetch means that fetch's broadcast cannot
        // arrive before anyone is listening.
        registerReceiver(myBroadcast, intentFilter);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.account_state), null, 0);
    }

    /**
     * 跳到页面
     *
     * @param activity
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, AccountStateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // Retry repeats the same fetch used on resume, with the same user data and loading
        // manager.
        GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each resume, so values are current after returning from the payment,
        // withdrawal or recharge screens.
        GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcast);
    }

    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so addData runs once per such broadcast.
            if (intent.getAction().equals(GetPersonalInformation.UPDATE_USER_INFORMATION)) {
                addData();
            }
        }
    }

    /**
     * Reads the inherited userData rather than the intent, so it shows whatever that object holds
     * when the broadcast is received.
     */
    private void addData() {

        residue.setText(String.valueOf(userData.getEndtime()));
        payType.setText(StringUtils.isNullToConvert(userData.getPWay()));
        balance.setText(String.valueOf(userData.getsBalance()));

    }
    /**
     * 缴费
     *
     * @param v
     */
    @Event(value = R.id.jiaofei)
    private void jiaofei(View v) {
        PaymentActivity.startUI(this,true);
    }
    /**
     * 提现
     *
     * @param v
     */
    @Event(value = R.id.tixian)
    private void tixian(View v) {
        WithdrawActivity.startUI(this);
    }
    /**
     * 充值
     *
     * @param v
     */
    @Event(value = R.id.congzhi)
    private void congzhi(View v) {
        PayActivity.startUI(this);
    }
    /**
     * Tapping the balance text opens the payment record list.
     */
    @Event(R.id.balance)//账户余额: 支付记录
    private void balanceOnClick(View v) {
        PayRecordActivity.startUI(this);
    }
    /**
     * 个人资料
     *
     * @param v
     */
    @Event(value = R.id.geRenZiLiao, type = View.OnClickListener.class)
    private void geRenZiLiaoOnClick(View v) {
        AddFriendActivity.startUI(this);
    }

}
