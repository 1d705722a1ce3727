/*
 * Lists the individual orders of one company over a date range and shows their count and summed
 * price in a header. startUI packs the company ID, title and range into the intent. onCreate then
 * runs initView, which reads those extras via parserIntent, builds the adapter and makes the first
 * request. Each response replaces or extends detailList, refreshes the adapter and recomputes the
 * header from the whole list. The filter popup and retry both reuse getServiceData with the shared
 * orderData range, while pull-to-refresh and load-more only stop the indicators.
 */
package com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.cgsstatistics;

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
import com.belsalin.lanshui.model.lvxs.statistics.LxsCgsOrderDetail;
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

public class CgsStatisticsDetail extends BaseActivity implements OnLoaddingListener, OnRefreshListener {


    /**
     * Both come from the intent in parserIntent; companyID is sent as the tid request parameter
     * and title fills the top bar.
     */
    private String companyID, title;
    private List<LxsCgsOrderDetail> detailList = new ArrayList<>();
    private CommonAdapter<LxsCgsOrderDetail> commonAdapter;
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;
    @ViewInject(R.id.screenTemp)
    private View screenTemp;
    @ViewInject(R.id.tv_header_timezone)
    private TextView mTvHeaderTimeZone;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.tv_order_count)
    private TextView mTvOrderCount;
    @ViewInject(R.id.tv_total_money)
    private TextView mTvTotalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siji_statistics_detail);
        initView();
    }

    /**
     * The extra keys written here must match the ones read back in parserIntent and initOrderData;
     * startTime and endTime become the default range that the filter reset returns to.
     */
    public static void startUI(Context context, String companyID, String title, String startTime, String endTime) {
        Intent intent = new Intent(context, CgsStatisticsDetail.class);
        intent.putExtra("companyID", companyID);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        parserIntent();
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, title, "筛选", 0);
        // Each row shows the date, route title, price and route of one order, and tapping it opens
        // OrderDetailActivity for that order's getIDD().
        commonAdapter = new CommonAdapter<LxsCgsOrderDetail>(this, R.layout.item_siji_statistics_detail, detailList) {
            @Override
            public void convert(ViewHolder holder, final LxsCgsOrderDetail detail) {
                holder.setText(R.id.tv_time, detail.getUseCarStartDate());
                holder.setText(R.id.tv_title, detail.getRouteTitle());
                holder.setText(R.id.tv_money, detail.getQuotePrice());
                holder.setText(R.id.tv_route,detail.getRoute());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity.startUI(CgsStatisticsDetail.this, detail.getIDD());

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

        // The first load runs only after parserIntent has filled orderData, so the request carries
        // the range passed in through startUI.
        getServiceData(true, orderData);
    }

    private void parserIntent() {

        Intent intent = getIntent();
        companyID = intent.getStringExtra("companyID");
        // A missing or empty company ID shows a toast and asks the activity to finish.
        if (TextUtils.isEmpty(companyID)) {
            ToastUtils.showShort(this, "统计信息有误");
            finish();
        }
        title = intent.getStringExtra("title");

        // An empty or missing title falls back to a placeholder so the top bar is not left blank.
        if (TextUtils.isEmpty(title)) {

            title = "未知";
        }
        initOrderData();
    }

    /**
     * Holds the active date range; the header text and retries read this field, so the filter
     * handlers assign it before they refetch.
     */
    private StatisticsOrderData orderData = new StatisticsOrderData();

    /**
     * With isFirst true the callback clears detailList before adding rows, so a refetch replaces
     * rather than appends; the range parameter supplies strTime and endTime, while the header
     * reads the field.
     */
    public void getServiceData(final boolean isFirst, StatisticsOrderData orderData) {
        HttpRequestParams params = new HttpRequestParams("OrderDetail");
        params.addBodyParameter("type", "22");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("tid", companyID);
        params.addBodyParameter("strTime", orderData.getStartTime());
        params.addBodyParameter("endTime", orderData.getEndTime());

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    detailList.clear();
                }
                // A non-negative code counts as success, and an empty result then shows the empty
                // view; a negative code shows the server message with an error suffix.
                if (result.getCode() >= 0) {
                    detailList.addAll(result.getData(LxsCgsOrderDetail.class));
                    if (detailList.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无统计数据", 0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错", 0));
                }
                // These run on both branches, so after a failed first load the cleared list leaves
                // the header at 0 orders and 0 total.
                commonAdapter.notifyDataSetChanged();
                updateTopBar(detailList);
            }
        }.setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }


    /**
     * Sums getQuotePrice() as whole numbers and counts the rows; for prices "300" and "450" the
     * header shows 2 orders and 750. A price that is not an integer string makes Integer.parseInt
     * throw.
     */
    private void updateTopBar(List<LxsCgsOrderDetail> detailList) {
        mTvHeaderTimeZone.setText(orderData.getStartTime() + " 到 " + orderData.getEndTime());
        int count = 0;
        int n = 0;
        for (LxsCgsOrderDetail detail : detailList) {
            count += Integer.parseInt(detail.getQuotePrice());
            n++;
        }
        mTvOrderCount.setText("" + n);
        mTvTotalMoney.setText("" + count);

    }

    @Event(R.id.top_bar_right_tv)
    private void screenOnClick(View view) {
        // The popup receives the current range. On confirm, the chosen range becomes the field and
        // the 筛选 label turns red to show that a filter is active. On reset, the intent's range is
        // restored and the label goes back to white.
        StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {
                //确定
                CgsStatisticsDetail.this.orderData = orderData;
                getServiceData(true, orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                //重置
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getServiceData(true, CgsStatisticsDetail.this.orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    private void initOrderData() {
        orderData.setStartTime(getIntent().getStringExtra("startTime"));
        orderData.setEndTime(getIntent().getStringExtra("endTime"));
    }


    /**
     * Load-more delegates to onRefresh, so neither one fetches data; both just end the indicators
     * and mark the list as having no more data.
     */
    @Override
    public void onLoadding() {
        //加载更多
        onRefresh();

    }

    @Override
    public void onRefresh() {
        //刷新
        swipeViewGroup.setRefreshing(false);
        swipeViewGroup.getRecyclerView().setState(LoadState.NoData);
    }

    @Override
    protected void onRetry(MODE type, ContextData data) {
        // Retrying reloads from scratch with the current range.
        super.onRetry(type, data);
        getServiceData(true, orderData);
    }
}
