/*
 * Lists orders in a paged RecyclerView with pull-to-refresh, load-more and a filter popup. Every
 * load goes through getServiceData. It posts the user id, the paging state and whichever filters
 * in orderScreenData are set, then fills listDatas and redraws the adapter on success.
 * orderScreenData is the shared filter state: the popup replaces it and starts a refresh, and each
 * request also colors the top-right label from it. A broadcast receiver, registered in initView
 * and unregistered in onDestroy, starts a refresh when an order-list broadcast arrives.
 */
package com.belsalin.lanshui.ui.daoyou.activity.dingdan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.belsalin.lanshui.model.daoyou.DingDanData;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.OrderScreenPopup;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.Validators;
import com.belsalin.lanshui.utils.other.VersionUpdata;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @desction :订单列表
 */
public class DingdanActivity extends MainBaseActivity implements OnLoaddingListener, OnRefreshListener {


    /**
     * Shared by the adapter, the row click handler and the request callback. It is declared before
     * adapter, so it is already set when the adapter's field initializer runs.
     */
    private ArrayList<DingDanData> listDatas = new ArrayList<>();  // 显示数据

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;   // 切换组件
    @ViewInject(R.id.screen)
    private FloatingActionButton screenFab;  // 筛选FAB
    @ViewInject(R.id.top_bar_left_iv)
    private ImageView top_bar_left_iv;      // 图标
    @ViewInject(R.id.screenTemp)
    private View screenTemp;         // 筛选采取center父类
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;          // 筛选是不是被选中

    /**
     * Current filter. The popup's OK callback replaces it as a whole, and every request reads it.
     */
    private OrderScreenData orderScreenData = new OrderScreenData();       // 筛选数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_dingdan);
        new VersionUpdata(this);
        initView();
        // The first load starts at page one.
        getServiceData(true);
    }

    @Override
    public void initView() {
        setCurrentBotton(1, 5);
        setTop(null, 0, "订单列表", "筛选", 0);
        // Shows the second right-hand slot of the top bar.
        findViewById(R.id.top_bar_right2).setVisibility(View.VISIBLE);
        setTopOneView(findViewById(R.id.top_bar_right_iv2), 0);
        top_bar_left_iv.setPadding(0, 0, 0, 0);

        // adapter is built by a field initializer, so it already exists here.
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        // The position indexes listDatas directly, and the tapped order's IDD is passed to the
        // detail screen.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                OrderDetailActivity.startUI(DingdanActivity.this, listDatas.get(position).getIDD());
            }
        });

        // With clipping turned off, the list content can draw into the padding and outside child
        // bounds instead of being cut at the edges.
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        // Must be balanced by the unregisterReceiver in onDestroy. initView runs once from
        // onCreate, so each activity makes one registration.
        registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());
    }

    /**
     * Any broadcast matching the order-list filter just switches the refresh indicator on; the
     * intent's contents are ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            swipeViewGroup.setRefreshing(true);
        }
    };

    /**
     * 列表适配器
     */
    CommonAdapter adapter = new CommonAdapter<DingDanData>(this, R.layout.dy_home_listitem, listDatas) {
        // Binds one order row. Text fields go through StringUtils.isNullToConvert, except the time
        // range, which joins start and end directly.
        @Override
        public void convert(ViewHolder holder, final DingDanData s) {
            holder.setText(R.id.titlt, StringUtils.isNullToConvert(s.getRouteTitle()));
            holder.setText(R.id.companyName, StringUtils.isNullToConvert(s.getAgenComName()));
            holder.setText(R.id.time, "出团时间 " + s.getUseCarStartTime() + "到" + s.getUseCarEndTime());
            holder.setText(R.id.orderNo, "团号 " + StringUtils.isNullToConvert(s.getPlatformBillNumber()));
            holder.setText(R.id.person, StringUtils.isNullToConvert(s.getRealName()));
            // NO_ACCEPT and NO_PAY show the status text in red; every other state shows it in
            // green.
            if (s.getGgTradeStatus() == PayState.NO_ACCEPT || s.getGgTradeStatus() == PayState.NO_PAY) {
                holder.setTextColor(R.id.state, getResources().getColor(R.color.red));
            } else {
                holder.setTextColor(R.id.state, getResources().getColor(R.color.green));
            }
            holder.setText(R.id.state, s.getGgTradeStatus().getValuse());
            // Three badges show the counts from getCustNum, getAgenNum and getCarNum.
            holder.setBadgeCount(R.id.ykLiuYan, s.getCustNum());
            holder.setBadgeCount(R.id.lxsLiuYan, s.getAgenNum());
            holder.setBadgeCount(R.id.sjLiuYan, s.getCarNum());
            // The call icon is shown only when the number passes Validators.isMobile. The click
            // listener is attached either way and dials that same number.
            holder.setVisible(R.id.phoneImage, Validators.isMobile(s.getTelphone()));
            holder.setOnClickListener(R.id.phoneImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(DingdanActivity.this, s.getTelphone());
                }
            });
        }
    };

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, DingdanActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this activity in the task to the front
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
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
    public void onRetry(BaseActivity.MODE mode, ContextData data) {
        getServiceData(true);
    }

    /**
     * 获取订单数据
     */
    private void getServiceData(final boolean isFirst) {
        // A refresh resets the paging helper so the request asks for the first page; load-more
        // keeps its position.
        if (isFirst) swipeViewGroup.getPagingHelp().clear();
        HttpRequestParams params = new HttpRequestParams("Guiders/GuidersHandler");
        params.addBodyParameter("gid", userData.getId());
        params.addPaging(swipeViewGroup.getPagingHelp());
        // Each filter is sent only when set. Empty strings are skipped, and ZID is sent only when
        // an agency is chosen with an id above 0, so an id of 0 sends nothing. GTradeStatus is
        // sent only for a non-null pay state.
        if (!TextUtils.isEmpty(orderScreenData.getStartTime())) {
            params.addBodyParameter("STime", orderScreenData.getStartTime());
        }
        if (!TextUtils.isEmpty(orderScreenData.getMohu())) {
            params.addBodyParameter("Condition", orderScreenData.getMohu());
        }
        if (orderScreenData.getLxsData() != null && orderScreenData.getLxsData().getAgencyZID() > 0) {
            params.addBodyParameter("ZID", orderScreenData.getLxsData().getAgencyZID());
        }
        if (orderScreenData.getPayState() != null) {
            params.addBodyParameter("GTradeStatus", orderScreenData.getPayState().getKey());
        }
        // The label turns red while isScreenDaoyou is true and white otherwise, marking whether a
        // filter is active.
        mTopBarRight.setTextColor(getResources().getColor(orderScreenData.isScreenDaoyou() ? R.color.red : R.color.white));
        // The swipe layout is passed to the callback only for first-page loads and null for
        // load-more, alongside the RecyclerView and loading manager.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A first-page response replaces the list, while a load-more response is appended
                // to it.
                if (isFirst) listDatas.clear();
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(DingDanData.class)));
                // The check runs on the combined list. A refresh that returns 0 rows shows the
                // empty page, but a load-more that returns 0 rows after 10 existing ones leaves
                // the size at 10 and shows no empty page.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData(getString(R.string.no_data_dingdan), 0));
                }
                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getRecyclerView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // The request is tracked through addCancelable.
        addCancelable(x.http().post(params, callBack));
    }

    @Event(R.id.screen)
    private void screenOnClick(View view) {
        // The popup receives the current filter and UserMode.LVXS.
        final OrderScreenPopup orderScreenPopup = new OrderScreenPopup(this, orderScreenData, UserMode.LVXS);
        final ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        // The popup takes the full screen width, with 0 passed for height.
        orderScreenPopup.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        orderScreenPopup.setOnClickListener(new OrderScreenPopup.OnClickListener() {
            @Override
            public void onClickOk(OrderScreenData data) {
                // The new filter is stored before the refresh starts, so the request made
                // afterwards reads it.
                orderScreenData = data;
                swipeViewGroup.setRefreshing(true);
            }
        });
        // The popup is anchored to screenTemp at offset 0,0.
        orderScreenPopup.show(screenTemp, 0, 0);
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
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(broadcastReceiver);
    }

}
