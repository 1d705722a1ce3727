/*
 * Shows a pull-to-refresh, load-more list of demand entries (XuQiuData) on one tab of the bottom
 * bar, with top-bar shortcuts to filter, publish and an empty-vehicle page. listDatas, adapter and
 * the current filter xuQiuScreenData are shared: getService hands all three to
 * PublicHttpRequest.getXuQiuData, which fills the list. Refresh, retry and load-more all go
 * through getService. A filter returned from the screening page replaces xuQiuScreenData, so later
 * requests use it. Badge counts on the bottom bar are set once in onCreate.
 */
package com.belsalin.lanshui.ui.shiji.activity.xuqiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.XuQiuAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.XuQiuData;
import com.belsalin.lanshui.model.XuQiuScreenData;
import com.belsalin.lanshui.ui.common.KongCarActivity;
import com.belsalin.lanshui.ui.common.XuqiuDetailActivity;
import com.belsalin.lanshui.ui.common.XuqiuFabuActivity;
import com.belsalin.lanshui.ui.common.XuqiuScreenActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.Cancelable;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class XuqiuActivity extends MainBaseActivity implements OnLoaddingListener, OnRefreshListener {
	@ViewInject(R.id.switchRoot)
	private SwipeViewGroup swipeViewGroup;

	private XuQiuAdapter adapter;

	/**
	 * Backing list shared by the adapter, the item click handler and the request in getService; it
	 * stays the same instance for the activity's life, so the adapter sees whatever the request
	 * adds.
	 */
	private List<XuQiuData> listDatas = new ArrayList<>();
	/**
	 * Current filter; it starts as a new empty XuQiuScreenData, is passed to the screening page,
	 * and is replaced whole by the object that page returns.
	 */
	private XuQiuScreenData xuQiuScreenData = new XuQiuScreenData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sj_xuqiu);
		initView();
		// Runs after initView because getService needs adapter and top_bar_left_iv to be set
		// already; true marks a first-page load.
		getService(true);
		msgRemind();
	}

	@ViewInject(R.id.top_bar_left_iv)
	private ImageView top_bar_left_iv;

	@Override
	public void initView() {
		setCurrentBotton(2, 3);
		setTop(null, R.mipmap.sai_xuan, getString(R.string.botton_tab32), "发布", 0);

		findViewById(R.id.top_bar_right2).setVisibility(View.VISIBLE);
		setTopOneView(findViewById(R.id.top_bar_right_iv2), 0);
		setTopOneView(findViewById(R.id.top_bar_right_tv2), "空车");

		top_bar_left_iv.setPadding(0,0,0,0);

		adapter = new XuQiuAdapter(this, listDatas);
		swipeViewGroup.setAdapter(adapter);

		swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
		swipeViewGroup.setOnLoaddingListener(this);
		swipeViewGroup.setOnRefreshListener(this);

		adapter.setOnItemClickListener(new OnItemClickListener<XuQiuData>() {
			@Override
			public void onItemClick(ViewGroup parent, View view, XuQiuData xuQiuData, int position) {
				// Looks the entry up in listDatas by position rather than using the xuQiuData
				// argument, and passes only its id plus -1 to the detail page.
				XuqiuDetailActivity.startUI(XuqiuActivity.this, listDatas.get(position).getmId(), -1);
			}
		});
	}

	/**
	 * 未读消息数量提醒
	 */
	private void msgRemind() {
		//订单
		int order_msg = getMsgNum(1);
		// Each of the four bottom-bar slots gets its own BadgeView attached to its layout, using
		// the count from getMsgNum and the same margin.
		BadgeView badgeView_bar_order = new BadgeView(this);
		badgeView_bar_order.setTargetView(findViewById(R.id.bottom_bar_ll1)); // 需要显示的view
		badgeView_bar_order.setBadgeMargin(0, 0, 20, 0);
		badgeView_bar_order.setBadgeCount(order_msg);

		//抢单大厅
		int smartorder_msg = getMsgNum(2);
		BadgeView badgeView_bar_smartorder = new BadgeView(this);
		badgeView_bar_smartorder.setTargetView(findViewById(R.id.bottom_bar_ll2)); // 需要显示的view
		badgeView_bar_smartorder.setBadgeMargin(0, 0, 20, 0);
		badgeView_bar_smartorder.setBadgeCount(smartorder_msg);

		//内勤
		int inner_msg = getMsgNum(3);
		BadgeView badgeView_bar_inner = new BadgeView(this);
		badgeView_bar_inner.setTargetView(findViewById(R.id.bottom_bar_ll3)); // 需要显示的view
		badgeView_bar_inner.setBadgeMargin(0, 0, 20, 0);
		badgeView_bar_inner.setBadgeCount(inner_msg);

		//个人中心
		int selfcenter_msg = getMsgNum(4);
		BadgeView badgeView_bar_selfcenter = new BadgeView(this);
		badgeView_bar_selfcenter.setTargetView(findViewById(R.id.bottom_bar_ll4)); // 需要显示的view
		badgeView_bar_selfcenter.setBadgeMargin(0, 0, 20, 0);
		badgeView_bar_selfcenter.setBadgeCount(selfcenter_msg);
	}

	private int getMsgNum(int activity_Num) {
		int result = 0;
		// Only key 3 reads a real value, the static AttendanceMeetingNum held on DingdanActivity;
		// keys 1, 2 and 4 and anything else return 0, so those badges get a count of 0.
		switch (activity_Num) {
			case 1://订单
				break;
			case 2://抢单大厅
				break;
			case 3://内勤
				result = DingdanActivity.AttendanceMeetingNum;
				break;
			case 4://个人中心
				break;
			default:
				result = 0;
				break;
		}
		return result;
	}

	public static void startUI(Activity activity) {
		Intent intent = new Intent(activity, XuqiuActivity.class);
		// With REORDER_TO_FRONT, an existing instance in the task is brought forward instead of a
		// second one being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}

	@Event(R.id.top_bar_right)
	private void fbOnClick(View view) {
		XuqiuFabuActivity.startUI(this);
	}

	@Event({R.id.top_bar_left_iv})
	private void sxOnClick(View view) {
		XuqiuScreenActivity.startUI(this,xuQiuScreenData);
	}

	@Event(R.id.top_bar_right_tv2)
	private void kcOnClick(View view) {
		KongCarActivity.startUI(this);
	}

	private void getService(boolean isFirst){
		Cancelable cancelable = PublicHttpRequest.getXuQiuData(this, isFirst, adapter, xuQiuScreenData,
				listDatas, swipeViewGroup, loadingAndRetryManager);
		// Tints the filter icon red while xuQiuScreenData reports an active filter and white
		// otherwise; it is read when the request is issued, so a new filter shows on the next
		// getService call.
		top_bar_left_iv.setColorFilter(getResources().getColor(xuQiuScreenData.isScreen()?R.color.red:R.color.white));

		// Registers the request's Cancelable with the base class through addCancelable.
		addCancelable(cancelable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must equal the same constant of the page that
		// answered; for the screening page, the returned extra "data" becomes the new filter
		// before the refresh starts.
		if(resultCode == XuqiuScreenActivity.ACTIVITY_RESULT && requestCode == XuqiuScreenActivity.ACTIVITY_RESULT){
			xuQiuScreenData = (XuQiuScreenData) data.getSerializableExtra("data");
			// Puts the swipe view into its refreshing state instead of calling getService
			// directly.
			swipeViewGroup.setRefreshing(true);
		}else if(resultCode == XuqiuFabuActivity.FABU_SUCCESS_REQUEST_CODE && requestCode == XuqiuFabuActivity.FABU_SUCCESS_REQUEST_CODE){
			swipeViewGroup.setRefreshing(true);
		}
	}

	@Override
	public void onLoadding() {
		// false asks for the next page, while refresh and retry pass true.
		getService(false);
	}

	@Override
	public void onRefresh() {
		getService(true);
	}

    @Override
    public void onRetry(BaseActivity.MODE mode, ContextData key) {
        // A retry from the loading/retry layout ignores mode and key and reloads from the first
        // page.
        getService(true);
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
}
