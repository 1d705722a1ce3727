/*
 * Lists the orders behind one statistics entry and totals them. The caller passes an id, a title
 * and a start and end date as Intent extras through startUI. parserIntent copies them into lxsID,
 * title and orderData, and getServiceData posts them to the OrderDetail endpoint. Each successful
 * reply refills detailList, redraws the adapter and recomputes the header totals from that same
 * list. The filter popup replaces or resets orderData and reloads.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.lxsstatistics;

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
import com.belsalin.lanshui.model.chegs.statistics.CGSLxsOrderDetail;
import com.belsalin.lanshui.model.public_model.StatisticsOrderData;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.OrderDetailActivity;
import com.belsalin.lanshui.ui.widget.StatisticsScreenPop;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.LoadState;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车公司统计明细界面
 * <p/>
 * 布局文件 : res/layout/activity_siji_statistics_detail.xml
 */
public class CgsLxsStatisticsDetailActivity extends BaseActivity implements OnRefreshListener, OnLoaddingListener {

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    private CommonAdapter<CGSLxsOrderDetail> commonAdapter;
    /**
     * Shared by the adapter and updateTopBar; it is cleared and refilled in place and the field is
     * never reassigned, because the adapter was built around this instance.
     */
    private List<CGSLxsOrderDetail> detailList = new ArrayList<>();// 数据源
    /**
     * Current query range; the popup's confirm callback replaces it wholesale, while initOrderData
     * mutates it in place.
     */
    private StatisticsOrderData orderData = new StatisticsOrderData();
    private String lxsID;
    @ViewInject(R.id.screenTemp)
    private View screenTemp;
    private String title; // 标题的名称
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;// 筛选的字体颜色
    @ViewInject(R.id.tv_header_timezone)
    private TextView mTvHeaderTimeZone;// 查询时间的范围
    @ViewInject(R.id.tv_order_count)
    private TextView mTvOrderCount; // 订单数
    @ViewInject(R.id.tv_total_money)
    private TextView mTvTotalMoney; // 总金额

    @Override
    public void initView() {
        // parserIntent must run first: setTop reads title, and the final getServiceData reads
        // lxsID and orderData.
        parserIntent();
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, title, "筛选", 0);
        commonAdapter = new CommonAdapter<CGSLxsOrderDetail>(this, R.layout.item_siji_statistics_detail,
                detailList) {
            @Override
            public void convert(ViewHolder holder, final CGSLxsOrderDetail detail) {
                holder.setText(R.id.tv_time, detail.getUseCarStartDate());
                holder.setText(R.id.tv_title, detail.getRouteTitle());
                holder.setText(R.id.tv_money, detail.getQuotePrice());
                holder.setText(R.id.tv_route, detail.getRoute());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each row opens the order detail screen for that row's getIDD value.
                        OrderDetailActivity.startUI(CgsLxsStatisticsDetailActivity.this, detail.getIDD());
                    }
                });
            }
        };
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setAdapter(commonAdapter);
        // 设置监听
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        // Loads once on open with the range taken from the Intent; isFirst true clears any earlier
        // rows.
        getServiceData(true, orderData);
    }

    private void parserIntent() {
        Intent intent = getIntent();
        lxsID = intent.getStringExtra("lxsID");
        // finish() only schedules the activity to close, so the method keeps going and title and
        // the range are still read.
        if (TextUtils.isEmpty(lxsID)) {
            ToastUtils.showShort(this, "统计信息有误");
            finish();
        }
        title = intent.getStringExtra("title"); // 标题的名称
        // A missing or empty title falls back to the placeholder text, so the top bar never shows
        // null.
        if (TextUtils.isEmpty(title)) {
            title = "未知";
        }
        // getStringExtra returns null for absent keys, so missing extras leave the start or end
        // time null.
        orderData.setStartTime(intent.getStringExtra("startTime"));
        orderData.setEndTime(intent.getStringExtra("endTime"));
    }

    /**
     * Year-to-date range: the start is the current year followed by -01-01, and the end is today
     * in yyyy-MM-dd, both read from the device clock.
     */
    public void initOrderData() {
        orderData.setStartTime(new SimpleDateFormat("yyyy").format(new Date()) + "-01-01");
        orderData.setEndTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    private void updateTopBar(List<CGSLxsOrderDetail> detailList) {
        mTvHeaderTimeZone.setText(orderData.getStartTime() + " 到 " + orderData.getEndTime());
        int count = 0;
        int orderCount = 0;
        // Totals are recomputed from the whole list each time: for quote prices "300" and "450"
        // the header shows 2 orders and 750. Each price must parse as an int, or Integer.parseInt
        // throws NumberFormatException.
        for (CGSLxsOrderDetail detail : detailList) {
            count += Integer.parseInt(detail.getQuotePrice());
            orderCount++;
        }
        mTvOrderCount.setText("" + orderCount);
        mTvTotalMoney.setText("" + count);
    }

    /**
     * Opens the filter popup seeded with the current range; confirm adopts the popup's range and
     * tints the label red, reset restores year-to-date and tints it white, and both reload from
     * scratch.
     */
    @Event(R.id.top_bar_right_tv)
    private void screenOnClick(View view) {
        //弹出筛选的对话框
        StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {
                CgsLxsStatisticsDetailActivity.this.orderData = orderData;
                getServiceData(true, orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getServiceData(true, CgsLxsStatisticsDetailActivity.this.orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    public void getServiceData(final boolean isFirst, StatisticsOrderData orderData) {
        HttpRequestParams params = new HttpRequestParams("OrderDetail");
        // The type value is sent as written; id is the signed-in user held by the base class, and
        // tid is the entry id from the Intent.
        params.addBodyParameter("type", "12");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("tid", lxsID);
        params.addBodyParameter("strTime", orderData.getStartTime());
        params.addBodyParameter("endTime", orderData.getEndTime());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    detailList.clear();
                }
                // A non-negative code counts as success; a negative one shows the server message
                // with the error suffix in the empty view.
                if (result.getCode() >= 0) {
                    detailList.addAll(result.getData(CGSLxsOrderDetail.class));
                    if (detailList.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无统计数据", 0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错",
                            0));
                }
                // Runs on both outcomes, so the list and the header totals match detailList even
                // after an error.
                commonAdapter.notifyDataSetChanged();
                updateTopBar(detailList);
            }
        }.setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siji_statistics_detail);
        initView();
    }

    public static void startUI(Context context, String lxsID, String title, String startTime,
                               String endTime) {
        Intent intent = new Intent(context, CgsLxsStatisticsDetailActivity.class);
        intent.putExtra("lxsID", lxsID);
        intent.putExtra("title", title);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    @Override
    public void onLoadding() {
        onRefresh();
    }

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
