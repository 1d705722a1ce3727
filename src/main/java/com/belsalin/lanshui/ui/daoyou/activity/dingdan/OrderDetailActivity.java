/*
 * Shows one guide-side order fetched from the "Guiders/OrderInfo" endpoint, and lets the guide
 * accept or refuse it, call or message the agency and driver, and open the passenger and map
 * screens. The order id comes from the launching intent's "id" extra. jiexiIntent reads it,
 * getServiceData posts it and stores the reply in detailData, and upDataUi then fills the views
 * and button states from that object. Pull-to-refresh, retry, a successful accept or refuse, a new
 * intent and a matching message-screen result all lead back to a reload. The click handlers read
 * the shared detailData and id fields, so what they do depends on the last successful load.
 */
package com.belsalin.lanshui.ui.daoyou.activity.dingdan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.daoyou.OrderDetailData;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.common.UserInfoListActivity;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderDetailActivity extends BaseActivity implements
        OnRefreshListener {

	@ViewInject(R.id.titlt)
	private TextView titltTv;

	@ViewInject(R.id.lxsName)
	private TextView lxsNameTv;
	@ViewInject(R.id.lxsStatus)
	private TextView lxsStatus;

	@ViewInject(R.id.lxrName)
	private TextView lxrNameTv;
	@ViewInject(R.id.lxPhone)
	private TextView lxPhoneTv;
	@ViewInject(R.id.timeAll)
	private TextView timeAllTv;
	@ViewInject(R.id.startCity)
	private TextView startCityTv;
	@ViewInject(R.id.endCity)
	private TextView endCityTv;
	@ViewInject(R.id.tuanNo)
	private TextView tuanNoTv;

	@ViewInject(R.id.sjName)
	private TextView sjNameTv;
	@ViewInject(R.id.carNumber)
	private TextView carNumberTv;
	@ViewInject(R.id.carType)
	private TextView carTypeTv;
	@ViewInject(R.id.carZuowei)
	private TextView carZuoweiTv;
	@ViewInject(R.id.sijiRoot)
	private LinearLayout sijiRoot;
	@ViewInject(R.id.sjPhone)
	private TextView sjPhoneTv;

	@ViewInject(R.id.routeInfo)
	private TextView routeInfoTv;

	@ViewInject(R.id.infoLl)
	private LinearLayout infoLl;

	@ViewInject(R.id.money)
	private TextView moneyTv;

	@ViewInject(R.id.bottonLL)
	private LinearLayout bottonLL;

	@ViewInject(R.id.sjLocation)
	private ImageView sjLocationIv;
	@ViewInject(R.id.ckWeizhi)
	private ImageView ckWeizhiIv;
	@ViewInject(R.id.ckRootLL)
	private LinearLayout ckRootLL;
	@ViewInject(R.id.ckRenshu)
	private TextView ckRenshu;

	@ViewInject(R.id.sjLiuyan)
	private ImageView sjLiuyanIv;
	@ViewInject(R.id.lxsLiuYan)
	private ImageView lxsLiuYanIv;

	@ViewInject(R.id.dyStatus)
	private TextView dyStatusTv;

	@ViewInject(R.id.switchRoot)
	private SwipeToLoadLayout swipeToLoadLayout;

	/**
	 * Starts as an empty object, so the null checks in the click handlers pass before the first
	 * load. It becomes null only when a successful response carries no parsable data, and those
	 * checks then make every guarded handler return early.
	 */
	private OrderDetailData detailData = new OrderDetailData();
	/**
	 * Set from the intent extra, then replaced by the server's IDD after each successful load.
	 * That value is the one later passed to the map screen.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dy_order_detail);
		// The id must be parsed before getServiceData posts it. When the id is empty, finish() has
		// already been requested, but initView and the request still run in this call.
		jiexiIntent(getIntent());
		initView();
		getServiceData(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The launch flags make an existing instance receive the new intent here instead of a new
		// instance being created. The id is replaced before the refresh is started, so the reload
		// fetches the new order.
		jiexiIntent(intent);
		swipeToLoadLayout.setRefreshing(true);
	}

	@Override
	public void initView() {
		setBackArrows(findViewById(R.id.top_bar_left));
		setTop(null, R.mipmap.arrows_white_left, "订单详情", null, 0 );
		swipeToLoadLayout.setOnRefreshListener(this);
	}

	@Override
	protected void onRetry(MODE type, ContextData data) {
		super.onRetry(type, data);
		getServiceData(true);
	}

	/**
	 * A null intent falls back to the activity's own intent. A missing or empty id shows a toast
	 * and finishes the activity, but the method returns normally with id left empty.
	 */
	public void jiexiIntent(Intent intent) {
		if (intent == null) {
			intent = getIntent();
		}
		id = intent.getStringExtra("id");
		if (TextUtils.isEmpty(id)) {
			ToastUtils.showShort(this, "订单信息有误");
			finish();
		}
	}

	/**
	 * An empty id is ignored without any message. SINGLE_TOP plus CLEAR_TOP reuse an existing
	 * detail screen, which then goes through onNewIntent.
	 */
	public static void startUI(Activity activity, String id) {
		LogUtils.e("OrderDetailActivity", id + "");
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("id", id);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * Takes a plain Context so it can be called from outside an activity, with NEW_TASK set on the
	 * intent. Unlike startUI, an empty id shows an "invalid order" toast.
	 */
	public static void startUIJpush(Context activity, String id) {
		LogUtils.e("OrderDetailActivity", id + "");
		if (TextUtils.isEmpty(id)) {
			ToastUtils.showShort(activity, "无效的订单");
			return;
		}
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	@Override
	public void onRefresh() {
		getServiceData(true);
	}

	/**
	 * The passenger list opens only when DySee is ON. Any other value shows the hint dialog with
	 * the no-permission message.
	 */
	@Event(R.id.infoLl)
	private void chengkeInfoOnclick(View view) {
		if (detailData == null) {
			return;
		}
		if (detailData.getDySee() == SeeStatus.ON) {
			UserInfoListActivity.startUI(this, UserMode.CHENGK,
					detailData.getIDD());
		} else {
			BaseDialog dialog = new BaseDialog(this,
					BaseDialog.MODE.HINT);
			dialog.setContent(getString(R.string.see_no_msg));
			dialog.show();
		}

	}

	@Event(R.id.sijiRoot)
	private void sijiRootOnclick(View view) {
		if (detailData == null) {
			return;
		}
		UserInfoListActivity.startUI(this, UserMode.SIJI, detailData.getIDD());
	}

	@Event(R.id.order_detail_zhifu)
	private void payOnclick(View view) {
		SnackbarUtil.showLong(this, "暂未提供", 3).show();
	}

	@Event({ R.id.phoneLL, R.id.sjPhoneLL })
	private void phoneOnclick(View view) {
		if (detailData == null) {
			return;
		}
		// The phoneLL view dials the agency number, and any other bound view (sjPhoneLL) dials the
		// driver's number.
		String phone = view.getId() == R.id.phoneLL ? detailData
				.getAgencyTel() : detailData.getDriverTelphone();
		DeviceUtil.callPhone(this, phone);
	}

	@Event({ R.id.sjLocation, R.id.ckWeizhi })
	private void sjWeizhiOnClick(View view) {
		if (detailData == null) {
			return;
		}
		// The driver map needs two checks to pass. First, the vehicle GPS status must be ON,
		// otherwise a hint dialog is shown. Second, PayState.isSeeWeizhi must accept the driver's
		// trade status, otherwise a snackbar reports that status.
		if (view.getId() == R.id.sjLocation) { // 查看司机位置
			if (detailData.getCLclOpen() == GpsStatus.ON) {
				if (!PayState.isSeeWeizhi(detailData.getdTradeStatus())) {
					SnackbarUtil
							.showLong(this,
									"司机" + detailData.getdTradeStatus().getValuse()
											+ "，不可查看位置", 3).show();
				} else {
					MapActivity.startUI(this, id, UserMode.SIJI, detailData.getDriverID());
				}
			} else {
				BaseDialog dialog = new BaseDialog(this,
						BaseDialog.MODE.HINT);
				dialog.setContent("司机" + getResources().getString(R.string.gps_no_msg));
				dialog.show();
			}
		} else if (view.getId() == R.id.ckWeizhi) { // 查看乘客位置
			if (detailData == null) {
				return;
			}
			if (detailData.getDySee() == SeeStatus.ON) {
				// The passenger map is opened with the order id alone, gated by the same DySee
				// rule as the passenger list.
				MapActivity.startUI(this, id);
			} else {
				BaseDialog dialog = new BaseDialog(this,
						BaseDialog.MODE.HINT);
				dialog.setContent(getString(R.string.see_no_msg));
				dialog.show();
			}
		}
	}

	@Event({ R.id.sjLiuyan, R.id.lxsLiuYan })
	private void liuyanOnclick(View view) {
		if (detailData == null) {
			return;
		}
		// Driver messages are keyed by the numeric driver ID. Agency messages are keyed by the
		// agency's web user name, and both are sent with the order IDD.
		if (view.getId() == R.id.sjLiuyan) { // 司机留言
			LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.SIJI, detailData.getDriverID());
		} else if (view.getId() == R.id.lxsLiuYan) {// 旅行社留言
			LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.LVXS, detailData.getWebUserName());
		}

	}

	@Event({ R.id.order_detail_button_tongyi, R.id.order_detail_button_jujue })
	private void tyAndJjOnclick(final View view) {
		BaseDialog dialog = new BaseDialog(this,
				BaseDialog.MODE.CONFIRM);
		dialog.setTitleMain("确认订单");
		dialog.setContent("您确定"
				+ (view.getId() == R.id.order_detail_button_tongyi ? "接受" : "拒绝")
				+ "此订单?");
		dialog.setOnClickCallback(new OnClickCallback() {
			@Override
			public void onClick(BaseDialog dialog, Object number, Object content) {
				// Only a callback value of 2 sends the request; any other value does nothing here.
				if ((Integer) number == 2) {
					HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(
							OrderDetailActivity.this, view.getId() == R.id.order_detail_button_tongyi ? "同意中..."
									: "拒绝中") {
						@Override
						public void onSuccess(SimpleJsonData result) {
							super.onSuccess(result);
							// On code 0 this page reloads and the order list is notified through
							// BroadCastUtil. The server message is shown whatever the code.
							if (result.getCode() == 0) {
								swipeToLoadLayout.setRefreshing(true);
								BroadCastUtil
										.sendOrderList(OrderDetailActivity.this);
							}
							showMessageNoFinish(result);
						}
					};
					// Accept is sent as status 0 and refuse as status 3, both for the loaded
					// order's IDD.
					PublicHttpRequest.postTongyiAndJujue(
							detailData.getIDD(),
							view.getId() == R.id.order_detail_button_tongyi ? 0
									: 3, callBack);
				}

			}
		});
		dialog.show();
	}

	/**
	 * Posts the order id, a fixed methd of 0 and the user's phone. When isFirst is true, the
	 * callback is given the swipe layout, and every shown caller passes true.
	 */
	private void getServiceData(final boolean isFirst) {
		HttpRequestParams params = new HttpRequestParams(
				"Guiders/OrderInfo");
		params.addBodyParameter("Idd", id);
		params.addBodyParameter("methd", 0);
		params.addPhone(userData);
		HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(
				this) {

			@Override
			public void onSuccess(SimpleJsonData result) {
				super.onSuccess(result);
				if (result.getCode() == 0) {
					if (isFirst) {

					}
					detailData = result.getDataOne(OrderDetailData.class);
					if (detailData != null) {
						// The id is taken from the server reply, so later screens use the IDD the
						// server returned.
						id = detailData.getIDD();
						upDataUi();
					} else {
						// A null data object and a non-zero code both show the retry view with the
						// load-failure text. Retrying goes through onRetry, which calls
						// getServiceData again.
						loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
					}
				} else {
					loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
				}
			}
		}.setSwipeToLoadLayout(isFirst ? swipeToLoadLayout : null)
				.setLoadingAndRetryManager(loadingAndRetryManager);
		addCancelable(x.http().post(params, callBack));
	}

	private void upDataUi() {
		titltTv.setText(detailData.getRouteTitle());
		lxsNameTv.setText("旅行社  " + detailData.getWCompanyName());
		lxsStatus.setText(detailData.getAgenycyStatus().getValuse());
		lxrNameTv.setText(detailData.getAgenRealName());
		lxPhoneTv.setText(detailData.getAgencyTel());
		timeAllTv.setText(detailData.getTimeAll());
		startCityTv.setText("约定上车点 " + detailData.getGetOnPlace());
		endCityTv.setText("约定下车点 " + detailData.getGetOffPlace());
		tuanNoTv.setText("团号 " + detailData.getPlatformBillNumber());

		// A REFUSE status for the guide hides the whole driver and passenger block. Otherwise the
		// driver section shows only when DriverID is above 0. The passenger count shows only when
		// ALLCust is above 0, written as placed/all; for example, 12 placed out of 30 reads
		// "12/30".
		if (detailData.getgTradeStatus() != PayState.REFUSE) {
			if (detailData.getDriverID() > 0) {
				sijiRoot.setVisibility(View.VISIBLE);
				carNumberTv.setText("车号 " + detailData.getCarNumber());
				carTypeTv.setText("车型 " + detailData.getCarType());
				carZuoweiTv.setText("座位数 " + detailData.getCarSeating());
				sjNameTv.setText(detailData.getDriverName());
				sjPhoneTv.setText(detailData.getDriverTelphone());
			} else {
				sijiRoot.setVisibility(View.GONE);
			}
			infoLl.setVisibility(View.VISIBLE);
			if (detailData.getALLCust() > 0) {
				ckRootLL.setVisibility(View.VISIBLE);
				ckRenshu.setText(detailData.getPlaceCust() + "/"
						+ detailData.getALLCust());
			} else {
				ckRootLL.setVisibility(View.GONE);
			}
		} else {
			infoLl.setVisibility(View.GONE);
		}

		routeInfoTv.setText(detailData.getRoute());
		// Both helpers read the same detailData, so they must run after it has been assigned.
		statusChang();
		liuyanStatus();
	}

	private void liuyanStatus() {
		// The agency and driver message icons turn red when their flag is true and use the main
		// colour otherwise. The location icon turns red only for GpsStatus.OFF, and any other
		// value, null included, keeps the main colour.
		UiUtils.setImageViewTint(lxsLiuYanIv, detailData.getAgennum() ? R.color.red
                : R.color.main_color);
		UiUtils.setImageViewTint(sjLiuyanIv, detailData.getSijinum() ? R.color.red
                : R.color.main_color);
		UiUtils.setImageViewTint(sjLocationIv, detailData.getCLclOpen() != GpsStatus.OFF ? R.color.main_color
                : R.color.red);
	}

	private void statusChang() { // 更改订单信息
		// The accept and refuse bar is shown only for NO_ACCEPT. A null status and every other
		// status hide it.
		if (detailData.getgTradeStatus() == null) {
            bottonLL.setVisibility(View.GONE);
		} else if (detailData.getgTradeStatus() == PayState.NO_ACCEPT) {
            bottonLL.setVisibility(View.VISIBLE);
		} else {
            bottonLL.setVisibility(View.GONE);
		}
		moneyTv.setText(detailData.getMoney(this));
		// A status label is shown only for REFUSE or QUXIAO, using that status's text.
		if (detailData.getgTradeStatus() == PayState.REFUSE || detailData.getgTradeStatus() == PayState.QUXIAO) {
            dyStatusTv.setVisibility(View.VISIBLE);
            dyStatusTv.setText(detailData.getgTradeStatus().getValuse());
		} else {
            dyStatusTv.setVisibility(View.GONE);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the message screen's request code is handled, and it triggers a reload only when
		// the result code equals that same constant. Any other request or result code leaves the
		// page as it is.
		switch (requestCode) {
			case LiuYanActivity.REQUEST_CODE:
				if (resultCode == LiuYanActivity.REQUEST_CODE) {
					swipeToLoadLayout.setRefreshing(true);
				}
				break;
		}
	}
}
