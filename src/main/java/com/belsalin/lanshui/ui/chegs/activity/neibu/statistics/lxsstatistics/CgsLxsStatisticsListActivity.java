/*
 * Shows monthly order statistics grouped by company, with totals for each group. onCreate builds
 * the SectionAdapter over countList, sets the year-to-date range and posts it to the
 * OrderStatistics endpoint. The reply is filtered to rows whose get种类() equals "2", reordered by
 * reArrange to gather rows that share a company id, and drawn with a header whose counts come from
 * calculate. Tapping a month row opens the detail screen for that company and month. The filter
 * popup and pull-to-refresh reload with the current orderData.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.lxsstatistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.support.SectionAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.support.SectionSupport;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.statistics.CGSLxsOrder;
import com.belsalin.lanshui.model.public_model.StatisticsOrderData;
import com.belsalin.lanshui.ui.widget.StatisticsScreenPop;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.TimeUtils;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车公司统计列表
 * <p/>
 * 界面布局 : res/layout/cgs_statistics_list_activity.xml
 * Item布局 : res/layout/item_siji_statistics_list.xml
 * 分组头布局 : res/layout/item_cgs_lxs_statistics_header.xml
 * <p/>
 * 点击item进入明细界面
 */
public class CgsLxsStatisticsListActivity extends BaseActivity implements OnRefreshListener, OnLoaddingListener {

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    /**
     * Shared with sectionAdapter, which was built around this instance, so it is cleared and
     * refilled in place.
     */
    private List<CGSLxsOrder> countList = new ArrayList<>();
    private SectionAdapter<CGSLxsOrder> sectionAdapter;
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;
    private StatisticsOrderData orderData = new StatisticsOrderData();
    @ViewInject(R.id.screenTemp)
    private View screenTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_statistics_list_activity);
        // Order matters: initView builds the adapter and listeners before any reply can arrive,
        // and initOrderData must fill the range before getDataFromServer reads it.
        initView();
        initOrderData();
        // 这个是初始化数据的时候使用的
        getDataFromServer(true, orderData);
    }

    private void getDataFromServer(final boolean isFirst, StatisticsOrderData orderData) {
        // A first load resets the paging helper and later clears countList, so the reply replaces
        // the old rows instead of being appended.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("OrderStatistics");
        params.addBodyParameter("type", "12");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("strTime", orderData.getStartTime());
        params.addBodyParameter("endTime", orderData.getEndTime());
        // The refresh layout is handed to the callback only on a first load, and the RecyclerView
        // receives status changes alongside the loading manager.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(
                this) {
            @Override
            public void onSuccess(SimpleJsonData simpleJsonData) {
                super.onSuccess(simpleJsonData);
                if (isFirst) {
                    countList.clear();
                }
                if (simpleJsonData.getCode() >= 0) {
                    // The parsed rows pass through swipeViewGroup.getValidData before they are
                    // added.
                    countList.addAll(swipeViewGroup.getValidData(simpleJsonData
                            .getData(CGSLxsOrder.class)));
                    // Removing through the Iterator avoids ConcurrentModificationException while
                    // walking countList; for rows with get种类() "1", "2", "2", only the two "2"
                    // rows remain. A null get种类() throws NullPointerException.
                    Iterator<CGSLxsOrder> iterator = countList.iterator();
                    while (iterator.hasNext()) {
                        CGSLxsOrder cgsLxsOrder = iterator.next();
                        // 只保留种类为 "2" 的统计数据
                        if (!cgsLxsOrder.get种类().equals("2")) {
                            iterator.remove();
                        }
                    }
                    // Grouping runs after filtering, so only the kept rows are moved.
                    reArrange(countList);
                    if (countList.size() == 0) {
                        loadingAndRetryManager.showEmpty(new
                                ContextData("暂无统计数据", 0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new
                            ContextData(simpleJsonData.getMsg() + "加载出错",
                            0));
                }
                // Runs on success and on error, so the adapter reflects whatever countList now
                // holds.
                sectionAdapter.notifyDataSetChanged();
            }
        }.
                setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).
                setStatusChangListener(swipeViewGroup.getRecyclerView()).
                setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    private void initTestData() {

    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单统计", "筛选", 0);
        // Rows use item_siji_statistics_list; the SectionSupport supplies the header and footer
        // layouts and the header title view, and getTitle returns each row's company id as its
        // section title.
        sectionAdapter = new SectionAdapter<CGSLxsOrder>(this, R.layout.item_siji_statistics_list,
                countList,
                new SectionSupport() {
                    @Override
                    public int sectionHeaderLayoutId() {
                        return R.layout.item_cgs_lxs_statistics_header;
                    }

                    @Override
                    public int sectionTitleTextViewId() {
                        return R.id.tv_header_siji_name;
                    }

                    @Override
                    public String getTitle(Object o) {
                        return ((CGSLxsOrder) o).getWebCompanyID();
                    }

                    @Override
                    public int sectionFooterLayoutId() {
                        return R.layout.item_section_list_footer;
                    }
                }) {
            @Override
            public void convertSection(ViewHolder holder, List<CGSLxsOrder> mSectionsList,
                                       CGSLxsOrder cgsLxsOrder) {
                // Each header shows the company name of the row it is given, plus the sums of
                // order count and amount across mSectionsList.
                int[] totals = calculate(mSectionsList);
                holder.setText(R.id.tv_header_siji_name, "" + cgsLxsOrder.getCompanyName());
                holder.setText(R.id.tv_order_count, "" + totals[0]);
                holder.setText(R.id.tv_total_money, "" + totals[1]);
            }

            @Override
            public void convertFooterSection(ViewHolder holder, CGSLxsOrder cgsLxsOrder) {

            }

            @Override
            public void convert(ViewHolder holder, final CGSLxsOrder cgsLxsOrder) {
                // The getters return strings, so the empty-string prefix turns a null value into
                // the text "null" instead of throwing.
                holder.setText(R.id.tv_mouth, "" + cgsLxsOrder.get月份());
                holder.setText(R.id.tv_orders_count, "" + cgsLxsOrder.get单数());
                holder.setText(R.id.tv_money, "" + cgsLxsOrder.get金额());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("123", "onclick");
                        // Opens the detail screen with the company id as lxsID, the company name
                        // as title, and a yyyy-MM-dd range built by TimeUtils from this row's 年份
                        // and 月份 parsed as ints; non-numeric values throw NumberFormatException.
                        CgsLxsStatisticsDetailActivity.startUI(CgsLxsStatisticsListActivity.this,
                                cgsLxsOrder.getWebCompanyID(),
                                cgsLxsOrder.getCompanyName(),
                                TimeUtils.getFirstDayOfMonth("yyyy-MM-dd",
                                        Integer.parseInt(cgsLxsOrder.get年份()),
                                        Integer.parseInt(cgsLxsOrder.get月份())),
                                TimeUtils.getLastDayOfMonth("yyyy-MM-dd",
                                        Integer.parseInt(cgsLxsOrder.get年份()),
                                        Integer.parseInt(cgsLxsOrder.get月份())));
                    }
                });
            }
        };
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setAdapter(sectionAdapter);
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
    }

    public void initOrderData() {
        orderData.setStartTime(new SimpleDateFormat("yyyy").format(new Date()) + "-01-01");
        orderData.setEndTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    /**
     * Walks each position i; for every later row j with the same non-empty company id, it swaps j
     * into i+1, then swaps i and i+1 if i has the larger month. For example, with rows written as
     * id(month), A(3), B(1), A(2): at i=0, j=2 matches, giving A(3), A(2), B(1); then 3 > 2 swaps
     * them to A(2), A(3), B(1); later passes find no match.
     */
    private void reArrange(List<CGSLxsOrder> orders) {
        for (int i = 0; i < orders.size(); i++) {
            for (int j = i + 1; j < orders.size(); j++) {
                if (!TextUtils.isEmpty(orders.get(i).getWebCompanyID()) && orders.get(i)
                        .getWebCompanyID().equals
                                (orders
                                        .get(j).getWebCompanyID())) {
                    CGSLxsOrder temp = orders.get(i + 1);
                    orders.set(i + 1, orders.get(j));
                    orders.set(j, temp);
                    // Months are compared as ints, so "10" sorts after "9"; a non-numeric month
                    // throws NumberFormatException.
                    if (Integer.parseInt(orders.get(i).get月份()) > Integer.parseInt(orders.get(i +
                            1).get月份())) {
                        CGSLxsOrder orderTemp = orders.get(i + 1);
                        orders.set(i + 1, orders.get(i));
                        orders.set(i, orderTemp);
                    }
                }
            }
        }
    }

    /**
     * Returns {sum of 单数, sum of 金额}; for rows ("3", "900") and ("5", "1500") that is {8, 2400}.
     * Both fields must parse as ints.
     */
    private int[] calculate(List<CGSLxsOrder> mSectionsList) {
        int[] result = new int[2];
        for (CGSLxsOrder cgsLxsOrder : mSectionsList) {
            result[0] += Integer.parseInt(cgsLxsOrder.get单数());
            result[1] += Integer.parseInt(cgsLxsOrder.get金额());
        }
        return result;
    }

    /**
     * Takes no extras; onCreate starts the range as year-to-date.
     */
    public static void startUI(Context context) {
        Intent intent = new Intent(context, CgsLxsStatisticsListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 筛选监听
     *
     * @param view
     */
    @Event(R.id.top_bar_right_tv)
    private void screenOnClick(View view) {
        // The popup is seeded with the current range; confirm adopts the popup's range and tints
        // the label red, reset restores year-to-date and tints it white, and both reload from
        // scratch.
        StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {
                // Storing the confirmed range keeps later pull-to-refresh requests on the same
                // filter.
                CgsLxsStatisticsListActivity.this.orderData = orderData;
                getDataFromServer(true, orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                // orderData here is the activity field, which initOrderData has just refilled.
                getDataFromServer(true, orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    @Override
    public void onRefresh() {
        getDataFromServer(true, orderData);
    }

    @Override
    public void onLoadding() {

    }
}
