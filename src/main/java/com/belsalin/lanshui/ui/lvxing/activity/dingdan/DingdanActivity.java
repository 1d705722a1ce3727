/*
 * Shows the agency's order list from "AgencyServer/OrderListHandler" page by page, drawing each
 * order as a row with colored status labels for the car side, the guide and the agency. onCreate
 * builds the views and wires the adapter, listeners and order-list broadcast receiver in initView,
 * then loads the first page. A pull refresh, a retry, confirming the filter popup, the order-list
 * broadcast and a matching add-order result all lead back to a first-page reload, while scrolling
 * to the end appends the next page. The adapter, the loader and the popup share listDatas,
 * orderScreenData and the swipe view's paging helper.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.OrderScreenData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.AcceptPayState;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.model.lvxs.DingDanData;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.OrderScreenPopup;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.VersionUpdata;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DingdanActivity extends MainBaseActivity implements  OnLoaddingListener, OnRefreshListener {

	@ViewInject(R.id.top_bar_left_iv)
	private ImageView top_bar_left_iv;

	@ViewInject(R.id.top_bar_right_tv)
	private TextView mTopBarRight;

	@ViewInject(R.id.screen)
	private FloatingActionButton screenFab;

	@ViewInject(R.id.screenTemp)
	private View screenTemp;

	@ViewInject(R.id.switchRoot)
	private SwipeViewGroup swipeViewGroup;

	/**
	 * Backing list handed to the adapter at construction, so it is cleared and refilled in place,
	 * never replaced, or the adapter would keep showing stale rows.
	 */
	private ArrayList<DingDanData> listDatas = new ArrayList<DingDanData>();

	/**
	 * Current filter, sent with every request, and replaced as a whole when the filter popup is
	 * confirmed.
	 */
	private OrderScreenData orderScreenData = new OrderScreenData();



	/**
	 * Renders one order row, choosing the car label from the sign of getCarCompanyID and coloring
	 * each status green or red by its state.
	 */
	CommonAdapter adapter = new CommonAdapter<DingDanData>(this,
			R.layout.lxs_home_listitem, listDatas) {
		@Override
		public void convert(ViewHolder holder, DingDanData s) {
			holder.setText(R.id.titlt,
					StringUtils.isNullToConvert(s.getRouteTitle()));

            // Row subtitle joins the platform bill number and the car start time, with an
            // ideographic space after the label.
            holder.setText(R.id.orderNo,"团号\u3000"+s.getPlatformBillNumber()+"   "+s.getUseCarStartTime());
			// The badge shows getNoReceiveNum, next to "/" plus the total head count.
			holder.setBadgeCount(R.id.renshuOk, s.getNoReceiveNum());// 已确认人数
			holder.setText(R.id.renshuAll, "/" + s.getPeopleNum());// 总人数

			StringBuilder carStatus = new StringBuilder();
			// A positive ID means a car company is assigned, so the driver message area is hidden
			// and the label reads the company confirmation state.
			if (s.getCarCompanyID() > 0) {
				holder.setVisible(R.id.cgsLiuyanLL, false);
				carStatus.append("车公司");
				carStatus.append("(" + s.getCarComBeSure().getValuse() + ")");
				holder.setTextColor(
						R.id.carStatus,
						getResources()
								.getColor(
										s.getCarComBeSure() == CgsOrderState.YES ? R.color.green
												: R.color.red));
			} else if (s.getCarCompanyID() == 0) {
				// Zero means no car at all, which also leaves the car label empty further down.
				holder.setVisible(R.id.cgsLiuyanLL, false);
			} else {
				// Any negative ID is drawn as a personal driver, with its own message badge and
				// area shown.
				holder.setBadgeCount(R.id.cgsLiuYan, s.getPersonCarNum());
				holder.setVisible(R.id.cgsLiuyanLL, true);
				carStatus.append("个人司机");
				carStatus.append("(" + s.getCarTradeStatus().getValuse() + ")");
				holder.setTextColor(
						R.id.carStatus,
						getResources()
								.getColor(
										s.getCarTradeStatus().isYes() ? R.color.green
												: R.color.red));
			}
			if (s.getCarCompanyID() != 0) {
				// The span starts right after the label so only the bracket part shrinks, e.g.
				// "个人司机(x)" starts at 4 and "车公司(x)" at 3, matching the label lengths.
				SpannableString ss = new SpannableString(carStatus);
				// 状态部分（括号内）缩小显示
				ss.setSpan(
						new RelativeSizeSpan(0.7f),
						s.getCarCompanyID() == -1 ? 4 : 3,
						carStatus.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.setText(R.id.carStatus, ss);
			} else {
				holder.setText(R.id.carStatus, "");
			}

			StringBuilder daoyouStatus = new StringBuilder();
			daoyouStatus.append("  导游");
			daoyouStatus.append("(" + s.getGgTradeStatus().getValuse() + ")");
			holder.setTextColor(
					R.id.daoyouStatus,
					getResources().getColor(
							s.getGgTradeStatus().isYes() ? R.color.green
									: R.color.red));
			// The label is two spaces plus two characters, so index 4 is the opening bracket and
			// only the state shrinks to 70% size.
			SpannableString ss = new SpannableString(daoyouStatus);
			ss.setSpan(new RelativeSizeSpan(0.7f), 4, daoyouStatus.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.setText(R.id.daoyouStatus, ss);

			// The guide message area appears only once the guide trade state is something other
			// than NULL.
			if (s.getGgTradeStatus() != AcceptPayState.NULL) {
				holder.setVisible(R.id.dyLiuYanLL, true);
			} else {
				holder.setVisible(R.id.dyLiuYanLL, false);
			}

			holder.setBadgeCount(R.id.ckLiuYan, s.getCustNum());
			holder.setBadgeCount(R.id.dyLiuYan, s.getGuiderNum());

			// Only cancelled and unconfirmed agency states get a label, red and main color
			// respectively; every other state hides it.
			if (s.getAgenycyStatus() == LxsOrderState.QUXIAO) {
				holder.setVisible(R.id.lxsStatus, true);
				holder.setTextColor(R.id.lxsStatus,
						getResources().getColor(R.color.red));
				holder.setText(R.id.lxsStatus, s.getAgenycyStatus().getValuse());
			} else if (s.getAgenycyStatus() == LxsOrderState.NO_QUEREN) {
				holder.setVisible(R.id.lxsStatus, true);
				holder.setTextColor(R.id.lxsStatus,
						getResources().getColor(R.color.main_color));
				holder.setText(R.id.lxsStatus, s.getAgenycyStatus().getValuse());
			} else {
				holder.setVisible(R.id.lxsStatus, false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lxs_dingdan);
		new VersionUpdata(this);
		initView();
        getServiceData(true);
	}

	@Override
	public void initView() {
		setCurrentBotton(1, 4);
		setTop(null, 0, "订单列表", "筛选", 0);
		setBackArrows(findViewById(R.id.top_bar_left));
		findViewById(R.id.top_bar_right2).setVisibility(View.VISIBLE);
		setTopOneView(findViewById(R.id.top_bar_right_iv2), 0);
		setTopOneView(findViewById(R.id.top_bar_right_tv2), "新增");
		top_bar_left_iv.setPadding(0, 0, 0, 0);

		swipeViewGroup.setAdapter(adapter);
		swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
		swipeViewGroup.setOnLoaddingListener(this);
		swipeViewGroup.setOnRefreshListener(this);
		adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Opens the detail screen by the clicked order's ID, read from the same list the
                // adapter draws.
                OrderDetailActivity.startUI(DingdanActivity.this,listDatas.get(position).getIDD());
            }
        });

        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);

		// Registered here and unregistered in onDestroy, so that pair must stay together if either
		// moves.
		registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());
	}

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any order-list broadcast puts the list into its refreshing state instead of editing
            // rows directly.
            swipeViewGroup.setRefreshing(true);
        }
    };

	public static void startUI(Activity context) {
		Intent intent = new Intent(context, DingdanActivity.class);
		// REORDER_TO_FRONT brings an existing instance forward instead of stacking a second list
		// screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}

	@Event(R.id.screen)
	private void screenOnClick(View v){
		// The popup is built on each click from the current filter and sized to the full screen
		// width.
		OrderScreenPopup orderScreenPopup = new OrderScreenPopup(this,orderScreenData, UserMode.CEGS);
		ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
		orderScreenPopup.setWidthOrHeight(screenInfoUtils.getWidth(),0);
		orderScreenPopup.setOnClickListener(new OrderScreenPopup.OnClickListener() {
			@Override
			public void onClickOk(OrderScreenData orderScreenData) {
				// The confirmed filter replaces the stored one before the refresh, so the reload
				// sends the new conditions.
				DingdanActivity.this.orderScreenData = orderScreenData;
				swipeViewGroup.setRefreshing(true);
			}
		});

		orderScreenPopup.show(screenTemp, 0, 0);
	}

	@Override
	public void onRefresh() {
		getServiceData(true);
	}

	@Override
	public void onLoadding() {
		getServiceData(false);
	}

	@Override
	public void onRetry(BaseActivity.MODE mode, ContextData contextData) {
		getServiceData(true);
	}

	@Event(R.id.top_bar_right_tv2)
	private void addOrderOnClick(View v){
		AddOrderActivity.startUI(this);
	}

	/**
	 * 加载服务器数据
	 *
	 * @param isFirst 是否从第一页重新加载
	 */
	private void getServiceData(final boolean isFirst) {
		// 更新分页
		if (isFirst) {
			// Resetting the paging helper makes addPaging below request the first page again.
			swipeViewGroup.getPagingHelp().clear();
		}
		HttpRequestParams params = new HttpRequestParams(
				"AgencyServer/OrderListHandler");
		// The user ID is always sent, while each filter field is added only when set, so an empty
		// filter means every order.
		params.addBodyParameter("ID", userData.getId());
		if(!TextUtils.isEmpty(orderScreenData.getStartTime())){
			params.addBodyParameter("STime", orderScreenData.getStartTime());
		}

		if(!TextUtils.isEmpty(orderScreenData.getMohu())){
			params.addBodyParameter("Condition", orderScreenData.getMohu());
		}

		if(orderScreenData.getCgsData() != null){
			// Only a positive company ID narrows by car company; zero or negative sends nothing.
			if(orderScreenData.getCgsData().getCarCompanyID() > 0){
				params.addBodyParameter("CarComID", orderScreenData.getCgsData().getCarCompanyID());
			}
		}

		if(orderScreenData.getCgsState() != null){
			params.addBodyParameter("ComTrade", orderScreenData.getCgsState().getKey());
		}

		if(orderScreenData.getGcfType() != null){
			params.addBodyParameter("Type", orderScreenData.getGcfType().getKey());
		}

		params.addPaging(swipeViewGroup.getPagingHelp());
		// The filter button turns red while a filter is active and white otherwise, reapplied on
		// each load.
		screenFab.setColorFilter(getResources().getColor(orderScreenData.isScreenLxs() ? R.color.red : R.color.white));
		HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {

			@Override
			public void onSuccess(SimpleJsonData result) {
				super.onSuccess(result);
				// Clearing inside the callback rather than before the request keeps the old rows
				// on screen until the new page arrives.
				if (isFirst) {
					listDatas.clear();
				}

				// The parsed page passes through getValidData on the swipe view before being
				// appended.
				listDatas.addAll(swipeViewGroup
						.getValidData(result.getData(DingDanData.class)));
				// The empty view appears only when the whole list is empty, not when a later page
				// returns nothing.
				if (listDatas.size() == 0) {
					loadingAndRetryManager.showEmpty(new ContextData(
							getString(R.string.no_data_dingdan), 0));
				}
				adapter.notifyDataSetChanged();
			}
		}.setSwipeToLoadLayout(isFirst?swipeViewGroup.swipeView:null)
				.setStatusChangListener(swipeViewGroup.getRecyclerView())
				.setLoadingAndRetryManager(loadingAndRetryManager);
		// Registering the request as cancelable ties it to the activity's lifecycle.
		addCancelable(x.http().post(params, callBack));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when both the request and result codes equal AddOrderActivity.REQUEST_CODE,
		// meaning an order was added.
		if(requestCode == AddOrderActivity.REQUEST_CODE && resultCode == AddOrderActivity.REQUEST_CODE){
			swipeViewGroup.setRefreshing(true);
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
        // Pairs with the registration in initView; the receiver would otherwise outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);
    }
}
