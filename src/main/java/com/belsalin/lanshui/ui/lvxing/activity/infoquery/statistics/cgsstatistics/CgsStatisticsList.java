/*
 * Shows a per-company monthly order summary for the current user, grouped into sections with one
 * header per company carrying its total orders and amount. onCreate builds the section adapter,
 * sets the default year-to-date range and fetches. Each response is filtered to entries whose
 * get种类() is "2", regrouped by reArrange so that a company's rows sit together, and redrawn.
 * Pull-to-refresh, retry and the filter popup all refetch from scratch through getDataFromServer
 * using the shared orderData range. Tapping a month row opens CgsStatisticsDetail for that
 * company, limited to that calendar month.
 */
package com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.cgsstatistics;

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
import com.belsalin.lanshui.model.lvxs.statistics.LxsCgsOrder;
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

public class CgsStatisticsList extends BaseActivity implements OnLoaddingListener, OnRefreshListener {

    /**
     * Backs the section adapter directly, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<LxsCgsOrder> countList = new ArrayList<>();
    private StatisticsOrderData orderData = new StatisticsOrderData();
    private SectionAdapter<LxsCgsOrder> sectionAdapter;
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;

    @ViewInject(R.id.screenTemp)
    private View screenTemp;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_statistics_list_activity);
        initView();
        // initView must run before getDataFromServer because the request uses swipeViewGroup and
        // the callback uses sectionAdapter; initOrderData must fill the range first, since the
        // request reads it.
        initOrderData();
        getDataFromServer(true, orderData);
    }

    private void getDataFromServer(final boolean isFirst, final StatisticsOrderData orderData) {
        // A fresh load resets the view's paging helper, and the callback clears countList, so the
        // new result replaces the old one.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("OrderStatistics");
        params.addBodyParameter("type", "22");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("strTime", orderData.getStartTime());
        params.addBodyParameter("endTime", orderData.getEndTime());

        // The callback gets the swipe layout only on a first load, and it also reports status to
        // the recycler view and to the loading manager.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    countList.clear();
                }
                if (result.getCode() >= 0) {
                    // Rows pass through getValidData, and then any entry whose get种类() is not "2"
                    // is dropped in place through the iterator. Removing inside a for-each loop
                    // would raise ConcurrentModificationException.
                    countList.addAll(swipeViewGroup.getValidData(result.getData(LxsCgsOrder.class)));
                    Iterator<LxsCgsOrder> iterator = countList.iterator();
                    while (iterator.hasNext()) {
                        LxsCgsOrder lxsCgsOrder = iterator.next();
                        if (!lxsCgsOrder.get种类().equals("2")) {
                            iterator.remove();
                        }
                    }
                    // Regrouping runs after filtering, so only kept rows are moved, and before the
                    // adapter is notified.
                    reArrange(countList);
                    if (countList.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无统计数据", 0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错", 0));
                }
                sectionAdapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getRecyclerView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    private void initTestData() {
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单统计", "筛选", 0);

        // Rows become sections keyed by getCarCompanyID(). Each section uses a header layout whose
        // name view shows the company name, and a footer layout that convertFooterSection leaves
        // unchanged.
        sectionAdapter = new SectionAdapter<LxsCgsOrder>(this, R.layout.item_siji_statistics_list, countList, new SectionSupport() {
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
                return ((LxsCgsOrder) o).getCarCompanyID();
            }

            @Override
            public int sectionFooterLayoutId() {
                return R.layout.item_section_list_footer;
            }
        }) {
            @Override
            public void convert(final ViewHolder holder, final LxsCgsOrder cgsLxsOrder) {
                holder.setText(R.id.tv_mouth, "" + cgsLxsOrder.get月份());
                holder.setText(R.id.tv_orders_count, "" + cgsLxsOrder.get单数());
                holder.setText(R.id.tv_money, "" + cgsLxsOrder.get金额());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("123", "onclick");
                        // The row's year and month are turned into the first and last day of that
                        // month in yyyy-MM-dd form. For month 2, the range runs from the first to
                        // the last day of February of the row's year. Both the year and the month
                        // must parse as integers, and the company name becomes the detail screen's
                        // title.
                        CgsStatisticsDetail.startUI(CgsStatisticsList.this, cgsLxsOrder.getCarCompanyID(), cgsLxsOrder.getCarCompanyName(), TimeUtils.getFirstDayOfMonth("yyyy-MM-dd", Integer.parseInt(cgsLxsOrder.get年份()), Integer.parseInt(cgsLxsOrder.get月份())), TimeUtils.getLastDayOfMonth("yyyy-MM-dd", Integer.parseInt(cgsLxsOrder.get年份()), Integer.parseInt(cgsLxsOrder.get月份())));
                    }
                });
            }

            @Override
            public void convertSection(ViewHolder holder, List<LxsCgsOrder> mSectionsList, LxsCgsOrder lxsCgsOrder) {
                // totals[0] is the section's order count and totals[1] is its amount, each summed
                // over every row of the company.
                int[] totals = calculate(mSectionsList);
                holder.setText(R.id.tv_header_siji_name, "" + lxsCgsOrder.getCarCompanyName());
                holder.setText(R.id.tv_order_count, "" + totals[0]);
                holder.setText(R.id.tv_total_money, "" + totals[1]);
            }

            @Override
            public void convertFooterSection(ViewHolder holder, LxsCgsOrder cgsLxsOrder) {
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

    // Moves orders of the same company next to each other, ordered by month
    private void reArrange(List<LxsCgsOrder> countList) {
        // For each position i, every later row with the same non-empty company ID is swapped into
        // i+1, and if row i's month is larger than row i+1's, the two swap. Example with A(month
        // 3), B(5), A(1): at i=0, j=2 matches, giving A(3), A(1), B, and the month check then
        // gives A(1), A(3), B. Months are compared with parseInt, so a non-numeric month throws.
        for (int i = 0; i < countList.size(); i++) {
            for (int j = i + 1; j < countList.size(); j++) {
                if (!TextUtils.isEmpty(countList.get(i).getCarCompanyID()) && countList.get(i).getCarCompanyID().equals(countList.get(j).getCarCompanyID())) {
                    LxsCgsOrder temp = countList.get(i + 1);
                    countList.set(i + 1, countList.get(j));
                    countList.set(j, temp);
                    if (Integer.parseInt(countList.get(i).get月份()) > Integer.parseInt(countList.get(i + 1).get月份())) {
                        LxsCgsOrder temp2 = countList.get(i + 1);
                        countList.set(i + 1, countList.get(i));
                        countList.set(i, temp2);
                    }
                }
            }
        }
    }


    public void initOrderData() {
        // The default range runs from January 1 of the current year to today, both formatted as
        // yyyy-MM-dd; the filter reset returns to it.
        orderData.setStartTime(new SimpleDateFormat("yyyy").format(new Date()) + "-01-01");
        orderData.setEndTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    @Override
    protected void onRetry(MODE type, ContextData data) {
        // Retry refetches from scratch with the current range.
        getDataFromServer(true, orderData);
    }

    /**
     * Load-more does nothing, so all data comes from one request per range.
     */
    @Override
    public void onLoadding() {
        //加载更多
    }

    @Event(R.id.top_bar_right_tv)
    private void screenOnClick(View view) {
        // Confirm stores the popup's range, refetches with it and marks 筛选 red; reset restores the
        // year-to-date default, turns the label white and refetches.
        StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {
                //确定
                CgsStatisticsList.this.orderData = orderData;
                getDataFromServer(true, orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                //重置
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getDataFromServer(true, CgsStatisticsList.this.orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    /**
     * Pull-to-refresh reloads from scratch, which clears both the paging helper and the list.
     */
    @Override
    public void onRefresh() {
        //刷新
        getDataFromServer(true, orderData);
    }


    /**
     * Sums 单数 and 金额 per row as integers; for rows of 3 orders/100 and 2 orders/50 it returns {5,
     * 150}.
     */
    private int[] calculate(List<LxsCgsOrder> mSectionsList) {
        int[] result = new int[2];
        for (LxsCgsOrder lxsCgsOrder : mSectionsList) {
            result[0] += Integer.parseInt(lxsCgsOrder.get单数());
            result[1] += Integer.parseInt(lxsCgsOrder.get金额());
        }
        return result;
    }

    public static void startUI(Context context) {
        Intent intent = new Intent(context, CgsStatisticsList.class);
        context.startActivity(intent);
    }
}
