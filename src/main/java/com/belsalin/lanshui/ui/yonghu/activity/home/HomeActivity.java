/*
 * Shows the signed-in user's orders in a list that supports pull-to-refresh and load-more, and
 * opens an order's detail when a row is tapped. Every load goes through getServiceData, which
 * posts to "CustS/CustHandler" with the user id and the paging state kept by swipeViewGroup. On
 * success it replaces the list (first page) or appends to it (next page) in listDatas, the same
 * list the adapter renders, then notifies the adapter. Refresh, retry and an order-list broadcast
 * all lead back to a first-page load.
 */
package com.belsalin.lanshui.ui.yonghu.activity.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chengke.DingDanData;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.ScaleImageView;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.VersionUpdata;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeActivity extends MainBaseActivity implements OnLoaddingListener, OnRefreshListener {
    /**
     * Filled from the layout by xUtils view injection; initView dereferences it, so initView must
     * run after setContentView.
     */
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_home);
        new VersionUpdata(this);
        // View setup must come before the first request, because getServiceData reads the paging
        // helper and swipe view from swipeViewGroup.
        initView();
        getServiceData(true);
    }

    @Override
    public int getTintResource() {
        return R.color.main_color_70;
    }

    @Override
    public int getTintPaddingTop() {
        return 0;
    }

    @Override
    public void initView() {
        setCurrentBotton(1, 1);
        // The adapter already exists here because field initializers run before onCreate.
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The position indexes listDatas directly, so rows and list entries must stay
                // one-to-one; no header is added to this RecyclerView.
                OrderDetailActivity.startUI(HomeActivity.this, listDatas.get(position).getIDD());
            }
        });
        // Turning off clipping lets the list draw into the top padding added below, so rows scroll
        // under the status-bar area instead of being cut off at it.
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setPadding(0, statusBarHeight, 0, 0);
        // Paired with unregisterReceiver in onDestroy; calling initView a second time would
        // register the receiver again.
        registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());
    }

    private void addListHead() {
        ScaleImageView imageView = new ScaleImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPrimary(1);
        imageView.setWidthScale(16);
        imageView.setHeightScale(9);
        imageView.setImageResource(R.mipmap.logo);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        swipeViewGroup.getListView().addHeaderView(imageView);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from the first page.
        getServiceData(true);
    }

    @Override
    public void onLoadding() {
        // Load-more keeps the paging state, so the request asks for the page after the ones
        // already shown.
        getServiceData(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        getServiceData(true);
    }

    /**
     * Declared before adapter so it is already non-null when the adapter's initializer takes a
     * reference to it; the adapter and this method share the same list instance.
     */
    private ArrayList<DingDanData> listDatas = new ArrayList<>();

    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            // Resetting the paging helper makes addPaging below ask for the first page again.
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("CustS/CustHandler");
        params.addBodyParameter("cId", userData.getId());
        params.addPaging(swipeViewGroup.getPagingHelp());
        // Only first-page loads pass swipeViewGroup.swipeView to the callback, so the refresh
        // spinner is tied to refreshes while load-more passes null.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    // Clearing happens inside onSuccess, so a failed refresh leaves the old rows
                    // on screen.
                    listDatas.clear();
                }
                // The rows come back through swipeViewGroup.getValidData before being added, e.g.
                // 10 existing rows plus a page of 10 gives 20.
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(DingDanData.class)));
                // The empty state shows only when nothing at all is listed, not when a later page
                // returns no rows.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData(getString(R.string.no_data_dingdan), 0));
                }
                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).setStatusChangListener(swipeViewGroup.getRecyclerView()).setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets the list to refreshing when a broadcast matching BroadCastUtil's order-list
            // filter arrives; the receiver does not call getServiceData itself.
            swipeViewGroup.setRefreshing(true);
        }
    };


    /**
     * Each row shows title, time range, order number and three badge counts taken from one
     * DingDanData.
     */
    CommonAdapter adapter = new CommonAdapter<DingDanData>(this, R.layout.yh_home_listitem, listDatas) {
        @Override
        public void convert(ViewHolder holder, DingDanData s) {
            holder.setText(R.id.titlt, StringUtils.isNullToConvert(s.getRouteTitle()));
            // The start and end times are joined without a null check, unlike the title and order
            // number.
            holder.setText(R.id.time, "时间　" + s.getUseCarStartTime() + "到" + s.getUseCarEndTime());
            holder.setText(R.id.orderNo, "团号　" + StringUtils.isNullToConvert(s.getPlatformBillNumber()));
            holder.setBadgeCount(R.id.dyLiuYan, s.getGuiderNum());
            holder.setBadgeCount(R.id.lxsLiuYan, s.getAgenNum());
            holder.setBadgeCount(R.id.sijiLiuYan, s.getCarNum());
        }
    };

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
        // Undoes the registration made in initView.
        unregisterReceiver(broadcastReceiver);
    }
}
