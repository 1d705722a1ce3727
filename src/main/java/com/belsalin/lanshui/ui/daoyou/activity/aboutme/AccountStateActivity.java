/*
 * Shows the account balance, remaining time and payment method, with buttons for withdraw,
 * recharge, payment and the payment record. On every resume, and on a retry, it asks
 * GetPersonalInformation.getUserDAta to refresh the shared userData, with the base class's
 * loadingAndRetryManager handling the loading state. The text views are not filled directly by
 * that call. They are filled in addData when the UPDATE_USER_INFORMATION broadcast arrives at the
 * receiver registered in onCreate and unregistered in onDestroy.
 */
package com.belsalin.lanshui.ui.daoyou.activity.aboutme;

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
 * @function  账户状态 页面
 *
 */
public class AccountStateActivity extends BaseActivity
{
	@ViewInject(R.id.balance)private TextView balance;//账户余额
	@ViewInject(R.id.residue)private TextView residue;//剩余费用
	@ViewInject(R.id.payType)private TextView payType;//支付方式
	/**
	 * Receiver that turns the user-information broadcast into a refresh of the three labels.
	 */
	private MyBroadcast myBroadcast;// 广播
	private IntentFilter intentFilter;// 广播的filter

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_state);
		myBroadcast = new MyBroadcast();
		intentFilter = new IntentFilter(GetPersonalInformation.UPDATE_USER_INFORMATION);
		// Registered in onCreate, before the first onResume fires the request, so the broadcast
		// produced by that first load is not missed.
		registerReceiver(myBroadcast, intentFilter);
		initView();
	}

	@Override
	public void initView()
	{
		setBackArrows(findViewById(R.id.top_bar_left));
		setTop(null, R.mipmap.arrows_white_left, getString(R.string.account_state), null, 0);

	}

	//==============================================================================================

	public static void startUI(Activity activity)
	{
		Intent intent = new Intent(activity, AccountStateActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * 点击重试的实现
	 *
	 * @param type
	 */
	@Override
	protected void onRetry(MODE type, ContextData c)
	{
		super.onRetry(type, c);
		// Retry reissues the same user-information request that onResume makes, and the labels
		// update through the broadcast as usual.
		GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);
	}
	// =============================================================================================

	@Override
	protected void onResume()
	{
		super.onResume();
		// Requesting again on every resume means balances change on screen after the user comes
		// back from recharge, withdraw or payment.
		GetPersonalInformation.getUserDAta(this, userData, loadingAndRetryManager);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; a receiver left registered after destroy would
		// keep this activity reachable.
		unregisterReceiver(myBroadcast);
	}
	//==============================Event===========================================================
	private void addData()
	{
		// The empty-string concatenation hands setText a String whatever type the getter returns;
		// a null object would show as the text "null".
		balance.setText(userData.getsBalance()+"");
		residue.setText(userData.getEndtime()+"");
		payType.setText(StringUtils.isNullToConvert(userData.getPWay()));
	}
	/**
	 * @功能描述 :提现
	 */
	@Event(R.id.withdraw)
	private void tixian(View v)
	{
		WithdrawActivity.startUI(this);
	}
	/**
	 * @功能描述 : 充值
	 */
	@Event(R.id.recharge)
	private void congzhi(View v)
	{
		PayActivity.startUI(this);
	}
	/**
	 * @功能描述 : 缴费
	 */
	@Event(R.id.payment)
	private void jiaofei(View v)
	{
		PaymentActivity.startUI(this,true);
	}
	/**
	 * Tapping the balance figure opens the transaction record list.
	 */
	@Event(R.id.balance)//账户余额: 支付记录
	private void balanceOnClick(View v)
	{
		PayRecordActivity.startUI(this);
	}
	/**
	 * @功能描述 : 更支付方式
	 */
	@Event(value = R.id.guanLiZhiFuFangShi, type = View.OnClickListener.class)
	private void geRenZiLiaoOnClick(View v)
	{
		AddFriendActivity.startUI(this);
	}

	class MyBroadcast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The filter already limits deliveries to this action; the check keeps addData from
			// running for any other intent.
			if (intent.getAction().equals(GetPersonalInformation.UPDATE_USER_INFORMATION))
			{
				addData();
			}
		}
	}
}
