/*
 * Shows one driver's orders for a date range, with an order count and a money total in the header.
 * startUI puts the driver ID, title and range into the Intent. onCreate calls initView, which
 * reads them through parserIntent, wires the list adapter into swipeViewGroup and sends the first
 * "OrderDetail" request. Each reply refills detailList and recalculates the header through
 * updateTopBar. The filter popup replaces orderData and reloads, while reset restores the current
 * year up to today. Pull-to-refresh and load-more send no request; they only stop the spinner and
 * mark the list as having no more data.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.sijistatistics;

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
import com.belsalin.lanshui.model.chegs.statistics.CGSDriverOrderDetail;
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
 * 司机统计详情
 */
public class CgsSijiStatisticsDetailActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {
    /**
     * Right-hand top bar text "筛选" opens the filter popup; its colour turns red after a confirmed
     * filter and white after a reset.
     */
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;

    /**
     * Shows the current range as "start 到 end"; updateTopBar fills it after every reply.
     */
    @ViewInject(R.id.tv_header_timezone)
    private TextView mTvHeaderTimeZone;

    @ViewInject(R.id.tv_total_money)
    private TextView mTvTotalMoney;

    @ViewInject(R.id.tv_order_count)
    private TextView mTvOrderCount;

    @ViewInject(R.id.screenTemp)
    private View screenTemp;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    /**
     * Renders detailList, which the request callback clears and appends to before notifying this
     * adapter.
     */
    private CommonAdapter<CGSDriverOrderDetail> commonAdapter;
    private List<CGSDriverOrderDetail> detailList = new ArrayList<>();

    private String driverID;

    private String title;

    /**
     * Current date range, first copied from the Intent and later replaced by the popup's confirmed
     * value.
     */
    private StatisticsOrderData orderData = new StatisticsOrderData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siji_statistics_detail);
        initView();
    }

    @Override
    public void initView() {
        // Must run before setTop, because the title passed there comes from the Intent.
        parserIntent();
        setBackArrows(findViewById(R.id.top_bar_left));


        setTop(null, R.mipmap.arrows_white_left, title, "筛选", 0);

        //加载list
        commonAdapter = new CommonAdapter<CGSDriverOrderDetail>(this, R.layout.item_siji_statistics_detail, detailList) {
            @Override
            public void convert(ViewHolder holder, final CGSDriverOrderDetail detail) {
                holder.setText(R.id.tv_time, detail.getUseCarStartDate());
                holder.setText(R.id.tv_title, detail.getRouteTitle());
                holder.setText(R.id.tv_money, detail.getDriverPrice());
                holder.setText(R.id.tv_route, detail.getRoute());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity.startUI(CgsSijiStatisticsDetailActivity.this,detail.getIDD());                    }
                });
            }

        };
        //设置清单的布局管理器
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        //告诉下拉刷新控件 子View是谁
        swipeViewGroup.setAdapter(commonAdapter);
        //上拉与下拉监听
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        //取消裁剪 显示阴影
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);


        //进行网络请求 更新UI
        getServiceData(true, orderData);

    }

    /**
     * Posts type "11" with the user ID, the driver ID as "tid" and the range. Every caller here
     * passes isFirst true, so each reply replaces the list rather than adding to it.
     */
    public void getServiceData(boolean isFirst, StatisticsOrderData orderData) {
        HttpRequestParams params = new HttpRequestParams("OrderDetail");
        params.addBodyParameter("type", "11");
        params.addBodyParameter("id",userData.getId());
        params.addBodyParameter("tid",driverID);
        params.addBodyParameter("strTime", orderData.getStartTime());
        params.addBodyParameter("endTime", orderData.getEndTime());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    detailList.clear();
                }
                // A negative code shows the server message plus "加载出错" in the empty view, and the
                // list keeps whatever the clear left in it.
                if (result.getCode() >= 0) {
                    detailList.addAll(result.getData(CGSDriverOrderDetail.class));
                    if (detailList.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无统计数据",0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错",0));
                }
                commonAdapter.notifyDataSetChanged();
                // Runs in both branches, so after an error the header reflects the cleared list.
                updateTopBar(detailList);
            }
        }
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * An empty driverID shows a toast and calls finish(); the title and dates below are still
     * read. A missing title becomes "未知", and the dates are stored as given, which can be null if
     * the caller left them out.
     */
    private void parserIntent() {
        Intent intent = getIntent();
        driverID = intent.getStringExtra("driverID");
        if (TextUtils.isEmpty(driverID)) {
            ToastUtils.showShort(this, "统计信息有误");
            finish();
        }
        title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "未知";
        }
        orderData.setStartTime(intent.getStringExtra("startTime"));
        orderData.setEndTime(intent.getStringExtra("endTime"));
    }

    /**
     * n counts the rows and count sums driverPrice as integers; for prices "120" and "80" it gives
     * n 2 and count 200. A price that is not a whole number makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void updateTopBar(List<CGSDriverOrderDetail> detailList) {
        mTvHeaderTimeZone.setText(orderData.getStartTime() + " 到 " + orderData.getEndTime());
        int count = 0;
        int n = 0;
        for (CGSDriverOrderDetail detail : detailList) {
            count += Integer.parseInt(detail.getDriverPrice());
            n++;
        }
        mTvOrderCount.setText("" + n);
        mTvTotalMoney.setText("" + count);
    }

    /**
     * 筛选按钮监听事件
     */
    @Event(R.id.top_bar_right_tv)
    private void screenOnClick(View view) {
        // The popup is built with the current orderData.
        StatisticsScreenPop screenPop = new StatisticsScreenPop(this,orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {
                // Storing the confirmed range in the field lets onRetry reuse it later.
                CgsSijiStatisticsDetailActivity.this.orderData = orderData;
                getServiceData(true, orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));

            }

            @Override
            public void onResetClick() {
                // initOrderData changes the current orderData object in place, and the reload then
                // reads that same object.
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getServiceData(true, CgsSijiStatisticsDetailActivity.this.orderData);

            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    /**
     * Sets the range from January 1 of the current year (year pattern plus "-01-01") to today's
     * date in yyyy-MM-dd form.
     */
    public void initOrderData() {
        orderData.setStartTime(new SimpleDateFormat("yyyy").format(new Date()) + "-01-01");
        orderData.setEndTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    /**
     * 跳转当前页面
     */
    public static void startUI(Context context, String driverID, String title, String startTime, String endTime) {
        // These extra keys must match the ones parserIntent reads.
        Intent intent = new Intent(context, CgsSijiStatisticsDetailActivity.class);
        intent.putExtra("driverID", driverID);
        intent.putExtra("title", title);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);


    }

    @Override
    public void onLoadding() {
        // Load-more goes to onRefresh, so it also fetches nothing.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Stops the refresh indicator and sets the list footer to NoData, so a pull never changes
        // the data.
        swipeViewGroup.setRefreshing(false);
        swipeViewGroup.getRecyclerView().setState(LoadState.NoData);

    }


    @Override
    protected void onRetry(MODE type, ContextData data) {
        // After the base retry handling, reloads with the range currently in effect.
        super.onRetry(type, data);
        getServiceData(true, orderData);
    }


}
