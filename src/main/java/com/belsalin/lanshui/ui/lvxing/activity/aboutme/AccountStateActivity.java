/*
 * Shows the account balance, end time and payment way, and links to the withdraw, recharge,
 * payment and add-friend screens. onCreate registers an inner receiver for
 * GetPersonalInformation.UPDATE_USER_INFORMATION, and onDestroy unregisters the same instance.
 * Every onResume, and every retry from the loading/retry layout, calls
 * GetPersonalInformation.getUserDAta with the shared userData and loadingAndRetryManager. The
 * views are written only by addData, and this class calls addData only from that receiver.
 */
package com.belsalin.lanshui.ui.lvxing.activity.aboutme;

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
 * @描述: 账户状态
 */
public class AccountStateActivity extends BaseActivity {

    @ViewInject(R.id.balance)
    private TextView balance;
    @ViewInject(R.id.residue)
    private TextView residue;
    @ViewInject(R.id.payType)
    private TextView payType;

    /**
     * Kept as a field so that onDestroy can unregister the very instance that onCreate registered.
     */
    private MyBroadcast myBroadcast;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_state);

        myBroadcast = new MyBroadcast();
        intentFilter = new IntentFilter(GetPersonalInformation.UPDATE_USER_INFORMATION);
        // Registered before initView and before the first onResume load, so an update broadcast
        // caused by that load can already reach the receiver.
        registerReceiver(myBroadcast, intentFilter);

        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, this.getString(R.string.account_state), null, 0);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, AccountStateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onRetry(MODE mode, ContextData viewData) {
        super.onRetry(mode, viewData);
        // A retry repeats the same load that onResume performs, passing loadingAndRetryManager so
        // the request can drive the loading and retry views.
        GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate; an activity destroyed with a receiver still
        // registered is reported by Android as leaking it.
        unregisterReceiver(myBroadcast);
    }

    private void addData() {
        // The balance, end time and payment way are all read from the shared userData, not from
        // the broadcast intent.
        balance.setText(String.valueOf(userData.getsBalance()));
        residue.setText(String.valueOf(userData.getEndtime()));
        payType.setText(StringUtils.isNullToConvert(userData.getPWay()));
    }

    //提现
    @Event(R.id.tixian)
    private void tixian(View v) {
        WithdrawActivity.startUI(this);
    }

    //充值
    @Event(R.id.congzhi)
    private void congzhi(View v) {
        PayActivity.startUI(this);
    }

    //缴费
    @Event(R.id.jiaofei)
    private void jiaofei(View v) {
        PaymentActivity.startUI(this, true);
    }

    /**
     * Despite the handler's name, the youxiaoqi row opens AddFriendActivity.
     */
    @Event(R.id.youxiaoqi)
    private void geRenZiLiaoOnClick(View v) {
        AddFriendActivity.startUI(this);
    }

    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action refreshes the views, and it is the single action in the filter
            // registered in onCreate.
            if (intent.getAction().equals(GetPersonalInformation.UPDATE_USER_INFORMATION)) {
                addData();
            }
        }
    }
}
