/*
 * Shows the account balance, remaining time and payment method, and links to the withdraw, top-up,
 * payment and invite screens. The data arrives indirectly. onResume and the retry hook ask
 * GetPersonalInformation.getUserDAta to load the user. The inner MyBroadcast receiver, registered
 * in onCreate and unregistered in onDestroy, calls addData when an UPDATE_USER_INFORMATION
 * broadcast arrives, and addData copies the values from userData into the three text views.
 */
package com.belsalin.lanshui.ui.chegs.activity.aboutme;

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
 * 账户状态
 */

public class AccountStateActivity extends BaseActivity {
    @ViewInject(R.id.balance)
    private TextView balance;
    @ViewInject(R.id.residue)
    private TextView residue;
    @ViewInject(R.id.payType)
    private TextView payType;
    private MyBroadcast myBroadcast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_state);
        myBroadcast = new MyBroadcast();
        IntentFilter intentFilter = new IntentFilter(GetPersonalInformation.UPDATE_USER_INFORMATION);
        // The receiver is registered here, before the first onResume request, so an update
        // broadcast that follows that request is caught. The unregisterReceiver call in onDestroy
        // must stay paired with this registration.
        registerReceiver(myBroadcast, intentFilter);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.account_state), null, 0);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, AccountStateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // A retry from the loading layout repeats the same load as onResume, with the same
        // loadingAndRetryManager.
        GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load repeats on each resume, so values changed on the withdraw, top-up or payment
        // screens opened below are fetched again on return.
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

    /**
     * addData reads only from userData and never from the broadcast intent, so it shows whatever
     * userData holds when the broadcast arrives.
     */
    private void addData() {
        balance.setText(String.valueOf(userData.getsBalance()));
        residue.setText(userData.getEndtime());
        payType.setText(StringUtils.isNullToConvert(userData.getPWay()));

    }

    @Event(R.id.tixian)
    private void tixian(View v) {
        WithdrawActivity.startUI(AccountStateActivity.this);
    }

    @Event(R.id.congzhi)
    private void congzhi(View v) {
        PayActivity.startUI(AccountStateActivity.this);
    }

    @Event(R.id.jiaofei)
    private void jiaofei(View v) {
        // The true argument is passed through to PaymentActivity; the withdraw and top-up buttons
        // pass only this activity.
        PaymentActivity.startUI(AccountStateActivity.this, true);
    }

    @Event(value = {R.id.yaoQingHaoYou}, type = View.OnClickListener.class)
    private void geRenZiLiaoOnClick(View v) {
        AddFriendActivity.startUI(AccountStateActivity.this);
    }

    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GetPersonalInformation.UPDATE_USER_INFORMATION)) {
                addData();
            }
        }
    }

}
