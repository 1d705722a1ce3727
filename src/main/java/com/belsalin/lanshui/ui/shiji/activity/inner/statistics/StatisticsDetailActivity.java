/*
 * Lists a driver's orders for one company within a time range, with the range, the order count and
 * the summed driver price shown above the list. The company, the title and the starting range come
 * from the intent built by startUI. orderData holds the current range; the filter pop-up replaces
 * it, and reset restores it from the intent. The first display, each filter change and each retry
 * post one request, then redraw the list and totals from detailList, which the adapter shares.
 * Pull-to-refresh and load-more make no request and only end the gesture.
 */
package com.belsalin.lanshui.ui.shiji.activity.inner.statistics;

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
import com.belsalin.lanshui.model.public_model.StatisticsOrderData;
import com.belsalin.lanshui.model.chegs.statistics.CGSDriverOrderDetail;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.OrderDetailActivity;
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
 * 司机端 个人统计详情页面
 */
public class StatisticsDetailActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @ViewInject(R.id.tv_header_timezone)
    private TextView mTvHeaderTimeZone;

    @ViewInject(R.id.tv_order_count)
    private TextView mTvOrderCount;      // 订单共计

    @ViewInject(R.id.tv_total_money)
    private TextView mTvTotalMoney;     // 共计金额

    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;

    /**
     * Reads detailList directly, so changes to the list appear after notifyDataSetChanged.
     */
    private CommonAdapter<CGSDriverOrderDetail> commonAdapter;

    private String companyID;                           // 公司ID

    private String title;

    /**
     * Current range, sent with requests and shown in the header; the pop-up's confirmed data
     * replaces the whole object.
     */
    private StatisticsOrderData orderData = new StatisticsOrderData();

    @ViewInject(R.id.screenTemp)
    private View screenTemp;                             // 筛选框

    /**
     * Backing list shared by the adapter and updateTopBar; every caller of getServiceData passes
     * isFirst true, so it is cleared and refilled on each successful reply.
     */
    private List<CGSDriverOrderDetail> detailList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siji_statistics_detail);  // 一定要放在 setBackArrows() 和 setTop()之前
        initView();
    }

    @Override
    public void initView() {
        // Must run before setTop because it supplies the title; it also fills orderData from the
        // intent.
        parserIntent();
        setBackArrows(findViewById(R.id.top_bar_left));   // 退出本页面
        setTop(null, R.mipmap.arrows_white_left, title, "筛选", 0);
        commonAdapter = new CommonAdapter<CGSDriverOrderDetail>(this, R.layout
                .item_siji_statistics_detail, detailList) {
            @Override
            public void convert(ViewHolder holder, final CGSDriverOrderDetail detail) {
                holder.setText(R.id.tv_time, detail.getUseCarStartDate());
                holder.setText(R.id.tv_title, detail.getRouteTitle());
                holder.setText(R.id.tv_money, detail.getDriverPrice());
                holder.setText(R.id.tv_route, detail.getRoute());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看订单详情
                        OrderDetailActivity.startUI(StatisticsDetailActivity.this, detail
                                .getIDD());
                    }
                });
            }
        };
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setAdapter(commonAdapter);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);//解决RefreshHeaderView
        // 遮挡第一个item
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);//解决loadmore上拉时遮盖第一个
        // item问题
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        getServiceData(true, orderData);
    }

    /**
     * An empty company ID shows a toast and calls finish, but finish only schedules closing, so
     * the rest of this method and initView still run.
     */
    private void parserIntent() {
        Intent intent = getIntent();
        companyID = intent.getStringExtra("companyID");
        if (TextUtils.isEmpty(companyID)) {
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
     * A negative code shows the server's message on the empty layout, and a code of 0 or more with
     * no rows shows the empty text. Either way the adapter and totals are redrawn from what
     * detailList then holds, so a failed load after clearing shows 0 orders and 0 money.
     */
    public void getServiceData(final boolean isFirst, StatisticsOrderData data) {
        HttpRequestParams params = new HttpRequestParams("OrderDetail");
        params.addBodyParameter("type", "3");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("tid", companyID);
        params.addBodyParameter("strTime", data.getStartTime());
        params.addBodyParameter("endTime", data.getEndTime());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    detailList.clear();
                }
                if (result.getCode() >= 0){
                    detailList.addAll(result.getData(CGSDriverOrderDetail.class));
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
     * The header range comes from orderData, not from the data passed to the request. Prices are
     * summed as ints: "120" and "80" give 2 orders and 200, while an empty or decimal price makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void updateTopBar(List<CGSDriverOrderDetail> detailList) {
        mTvHeaderTimeZone.setText(orderData.getStartTime()+" 到 " + orderData.getEndTime());

        int totalMoney = 0;
        int orderCount = 0;
        for (CGSDriverOrderDetail detail : detailList) {
            totalMoney += Integer.parseInt(detail.getDriverPrice());
            orderCount ++;
        }

        mTvOrderCount.setText(""+orderCount);

        mTvTotalMoney.setText(""+totalMoney);
    }

    @Event(R.id.top_bar_right_tv)
    private void screenOnClick(View v) {
        // The pop-up gets the current orderData and is set to the screen's width. Confirm adopts
        // the returned range, reloads and turns the button red; reset restores the intent's range,
        // reloads and turns it white.
        StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData data) {
                // orderData is replaced before the request, so the header that updateTopBar writes
                // matches the range that was sent.
                orderData = data;
                getServiceData(true, data);         // 请求统计数据
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                // 获取最初的数据
                getServiceData(true, orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }


    /**
     * Reads the startTime and endTime extras again on every call, so reset always returns to the
     * range the screen was opened with; the values are set on whatever object orderData holds at
     * that moment.
     */
    private void initOrderData() {
        orderData.setStartTime(getIntent().getStringExtra("startTime"));
        orderData.setEndTime(getIntent().getStringExtra("endTime"));
    }

    /**
     * @param context
     * @param companyID 公司ID
     * @param title     标题
     * @param startTime 起始时间
     * @param endTime   结束时间
     */
    public static void startUI(Context context, String companyID, String title, String startTime, String endTime) {
        Intent intent = new Intent(context, StatisticsDetailActivity.class);
        intent.putExtra("companyID", companyID);
        intent.putExtra("title", title);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    /**
     * Load-more is handled exactly like pull-to-refresh, and neither one sends a request.
     */
    @Override
    public void onLoadding() {
        onRefresh();
    }

    /**
     * Ends the refresh animation and sets the list's load state to NoData instead of fetching
     * anything.
     */
    @Override
    public void onRefresh() {
        swipeViewGroup.setRefreshing(false);
        swipeViewGroup.getRecyclerView().setState(LoadState.NoData);
    }

    @Override
    protected void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        getServiceData(true, orderData);
    }
}
