/*
 * Shows one guide's orders for a date range handed in by the list screen, with a header holding
 * the range, the order count and the summed price. startUI puts the guide ID, title and range into
 * the Intent. onCreate inflates the layout and calls initView, which reads those extras through
 * parserIntent, builds the adapter over detailList and sends the first OrderDetail request. Each
 * reply refills detailList, redraws the rows and recomputes the header from the same list. The
 * filter popup and the retry hook resend the request with the range held in orderData; every call
 * in this class passes isFirst true, so each reply replaces the list.
 */
package com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.guidestatistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.lvxs.statistics.LxsGuideOrderDetail;
import com.belsalin.lanshui.model.public_model.StatisticsOrderData;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.widget.StatisticsScreenPop;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.LoadState;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Takes the refresh and load-more hooks of SwipeViewGroup, but neither of them fetches data here.
 */
public class GuideStatisticsDetail extends BaseActivity implements OnRefreshListener, OnLoaddingListener {
    @ViewInject(R.id.tv_header_timezone)
    private TextView mTvHeaderTimeZone;
    @ViewInject(R.id.tv_order_count)
    private TextView mTvOrderCount;
    @ViewInject(R.id.tv_total_money)
    private TextView mTvTotalMoney;

    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @ViewInject(R.id.screenTemp)
    private View screenTemp;

    /**
     * Backing list shared with commonAdapter; it is cleared and refilled in place, and the adapter
     * is notified after each reply.
     */
    private List<LxsGuideOrderDetail> detailList = new ArrayList<>();
    private CommonAdapter<LxsGuideOrderDetail> commonAdapter;

    /**
     * Range sent as strTime/endTime; it starts from the Intent extras and is replaced by the
     * popup's object on confirm.
     */
    private StatisticsOrderData orderData = new StatisticsOrderData();

    private String guideID;
    private String title;

    @Override
    public void initView() {
        // Must run before setTop and the first request, since it fills title for the top bar and
        // the range in orderData.
        parserIntent();
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, title, "筛选", 0);

        // Each row shows start date, route title, guide price and route; a tap opens
        // OrderDetailActivity with that order's getIDD.
        commonAdapter = new CommonAdapter<LxsGuideOrderDetail>(this, R.layout.item_siji_statistics_detail, detailList) {
            @Override
            public void convert(ViewHolder holder, final LxsGuideOrderDetail detail) {
                holder.setText(R.id.tv_time, detail.getUseCarStartDate());
                holder.setText(R.id.tv_title, detail.getRouteTitle());
                holder.setText(R.id.tv_money, detail.getGuiderPrice());
                holder.setText(R.id.tv_route, detail.getRoute());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.startUI(GuideStatisticsDetail.this, detail.getIDD());
                    }
                });
            }
        };

        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setAdapter(commonAdapter);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        // First load; true makes the reply clear detailList before adding rows.
        getServiceData(true, orderData);
    }

    /**
     * An empty guideID shows a toast and calls finish(); an empty title is replaced by a
     * placeholder so the top bar always has text.
     */
    private void parserIntent() {
        Intent intent = getIntent();
        guideID = intent.getStringExtra("guideID");
        if (TextUtils.isEmpty(guideID)) {
            ToastUtils.showShort(this, "统计信息有误");
            finish();
        }

        title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "未知";
        }
        initOrderData();
    }

    /**
     * Posts OrderDetail with fixed type 21, the user's id, the guide as tid and the range from the
     * argument. On success, isFirst clears the list; a code >= 0 appends the parsed rows and shows
     * the empty view if there are none, and a negative code shows the server message in the empty
     * view. The adapter and header are refreshed in both cases, so after an error on a first load
     * the header reads 0 orders and 0 money.
     */
    public void getServiceData(final boolean isFirst, StatisticsOrderData orderData) {
        HttpRequestParams params = new HttpRequestParams("OrderDetail");
        params.addBodyParameter("type", "21");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("tid", guideID);
        params.addBodyParameter("strTime", orderData.getStartTime());
        params.addBodyParameter("endTime", orderData.getEndTime());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    detailList.clear();
                }
                if (result.getCode() >= 0) {
                    detailList.addAll(result.getData(LxsGuideOrderDetail.class));
                    if (detailList.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无统计数据", 0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错", 0));
                }
                commonAdapter.notifyDataSetChanged();
                updateTopBar(detailList);
            }
        }.setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * The range text comes from the orderData field, not from the request argument. Count is the
     * number of rows and money the sum of getGuiderPrice parsed as int; prices "120" and "80" give
     * 2 and 200. A price that is not integer text makes parseInt throw NumberFormatException.
     */
    private void updateTopBar(List<LxsGuideOrderDetail> detailList) {
        mTvHeaderTimeZone.setText(orderData.getStartTime() + " 到 " + orderData.getEndTime());
        int count = 0, money = 0;
        for (LxsGuideOrderDetail i : detailList) {
            money += Integer.parseInt(i.getGuiderPrice());
            count++;
        }
        mTvOrderCount.setText("" + count);
        mTvTotalMoney.setText("" + money);
    }

    @Event(R.id.top_bar_right_ll)
    private void screenOnClick(View v) {
        StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {
                GuideStatisticsDetail.this.orderData = orderData;
                getServiceData(true, orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getServiceData(true, orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    /**
     * Copies the startTime/endTime extras into the existing orderData object in place; a missing
     * extra sets null.
     */
    private void initOrderData() {
        orderData.setStartTime(getIntent().getStringExtra("startTime"));
        orderData.setEndTime(getIntent().getStringExtra("endTime"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siji_statistics_detail);
        initView();
    }

    /**
     * The extra keys written here must match those read in parserIntent and initOrderData.
     */
    public static void startUI(Context context, String guideID, String title, String startTime, String endTime) {
        Intent intent = new Intent(context, GuideStatisticsDetail.class);
        intent.putExtra("guideID", guideID);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override public void onLoadding() {
        onRefresh();
    }

    /**
     * Stops the spinner and sets the list to NoData without requesting, so data only reloads
     * through the filter or retry.
     */
    @Override public void onRefresh() {
        swipeViewGroup.setRefreshing(false);
        swipeViewGroup.getRecyclerView().setState(LoadState.NoData);
    }

    /**
     * Retry from the loading/empty view reloads the current range from scratch.
     */
    @Override
    protected void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        getServiceData(true, orderData);
    }
}
