/*
 * Shows the guide's monthly order statistics, grouped into one section per company. onCreate sets
 * the range from January 1 of the current year to today and posts an "OrderStatistics" request.
 * The result keeps only rows whose 种类 is "2", and reArrange moves rows of the same WebCompanyID
 * next to each other. A SectionAdapter renders the rows, and its header sums order counts and
 * amounts per company. Tapping a month row opens GuideStatisticsDetail for that company and
 * calendar month. The filter pop and pull-to-refresh reload through getDataFromServer using the
 * shared orderData.
 */
package com.belsalin.lanshui.ui.daoyou.activity.statistics;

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
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.daoyou.GuideCgsOrder;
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

public class GuideStatisticsList extends MainBaseActivity implements OnRefreshListener, OnLoaddingListener{

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;

    //sectionAdapter
    private SectionAdapter<GuideCgsOrder> sectionAdapter;
    /**
     * Backing list shared with sectionAdapter; it is filtered and reordered in place before each
     * notify.
     */
    private List<GuideCgsOrder> countList = new ArrayList<>();
    /**
     * Current filter range. initOrderData overwrites it, and a filter confirm replaces the whole
     * object.
     */
    private StatisticsOrderData orderData = new StatisticsOrderData();

    @ViewInject(R.id.screenTemp)
    private View screenTemp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_statistics_list_activity);
        initView();
        // The range must be filled before getDataFromServer reads it for the request body.
        initOrderData();
        getDataFromServer(true, orderData);
    }

    /**
     * With isFirst, the paging helper is cleared before the request and countList on success. The
     * swipe layout is passed only for a first load, so the callback can end the refresh spinner.
     * Every caller here passes true.
     */
    private void getDataFromServer(final boolean isFirst, StatisticsOrderData orderData) {
        if (isFirst) swipeViewGroup.getPagingHelp().clear();
        HttpRequestParams params = new HttpRequestParams("OrderStatistics");
        params.addBodyParameter("type", "4");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("strTime", orderData.getStartTime());                        //筛选时间
        params.addBodyParameter("endTime", orderData.getEndTime());                             //筛选时间
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) countList.clear();
                if (result.getCode() >= 0) {
                    countList.addAll(swipeViewGroup.getValidData(result.getData(GuideCgsOrder.class)));
                    // Removes through the Iterator because deleting from countList inside a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<GuideCgsOrder> iterator = countList.iterator();
                    while (iterator.hasNext()) {
                        GuideCgsOrder guideCgsOrder = iterator.next();
                        if (!(guideCgsOrder.get种类().equals("2"))) {
                            iterator.remove();
                        }
                    }
                    // Runs after the filter, so only the kept rows are grouped.
                    reArrange(countList);
                    if (countList.size() == 0)  loadingAndRetryManager.showEmpty(new ContextData("暂无统计数据",0));
                } else {
                   loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错",0));
                }
                sectionAdapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getRecyclerView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * For each row i with a non-empty WebCompanyID, every later row j with the same id is swapped
     * into slot i+1. If row i's 月份 is greater than the month at i+1, the two are then swapped.
     * Example: A/5, B/3, A/2. At i=0, j=2 matches, giving A/5, A/2, B/3; since 5 > 2 this becomes
     * A/2, A/5, B/3. No later step moves anything. Months go through Integer.parseInt.
     */
    private void reArrange(List<GuideCgsOrder> orders) {
        for (int i = 0; i < orders.size(); i++) {
            for (int j = (i + 1); j < orders.size(); j++) {
                if (!TextUtils.isEmpty(orders.get(i).getWebCompanyID())) {
                    if (orders.get(i).getWebCompanyID().equals(orders.get(j).getWebCompanyID())) {
                        GuideCgsOrder temp = orders.get(i + 1);
                        orders.set(i + 1, orders.get(j));
                        orders.set(j, temp);
                        if (Integer.parseInt(orders.get(i).get月份()) > Integer.parseInt(orders.get(i + 1).get月份())) {
                            GuideCgsOrder temp2 = orders.get(i + 1);
                            orders.set(i + 1, orders.get(i));
                            orders.set(i, temp2);
                        }
                    }
                }
            }
        }
    }

    private void initTestData() {
    }


    @Override
    public void initView() {
        setCurrentBotton(2, 5);
        setTop(null,0, "订单统计", "筛选", 0);
        // The header layout, its title view, the section title and the footer layout are supplied
        // here.
        sectionAdapter = new SectionAdapter<GuideCgsOrder>(this, R.layout.item_siji_statistics_list, countList, new SectionSupport() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_siji_statistics_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header_companyName;
            }

            @Override
            public String getTitle(Object o) {          //重点理解
                // Each row's section title is its WebCompanyID, which is the same key reArrange
                // groups on.
                return ((GuideCgsOrder) o).getWebCompanyID();
            }

            @Override
            public int sectionFooterLayoutId() {
                return R.layout.item_section_list_footer;
            }

        }) {
            @Override
            public void convertSection(ViewHolder holder, List<GuideCgsOrder> t, GuideCgsOrder sectionHeaderBean) {
                int[] totals = calculate(t);
                holder.setText(R.id.tv_header_companyName, "" + sectionHeaderBean.getCompanyName());
                holder.setText(R.id.tv_order_count, "" + totals[0]);
                holder.setText(R.id.tv_total_money, "" + totals[1]);
            }
            
            @Override
            public void convertFooterSection(ViewHolder holder, GuideCgsOrder sectionHeaderBean) {
            }

            // Shows a row's month, order count and amount. A tap passes WebCompanyID as the id and
            // GuiderName as the title. The range is TimeUtils' first and last day of the row's
            // 年份/月份, formatted yyyy-MM-dd.
            @Override
            public void convert(ViewHolder holder, final GuideCgsOrder driverCount) {
                holder.setText(R.id.tv_mouth, "" + driverCount.get月份());
                holder.setText(R.id.tv_orders_count, "" + driverCount.get单数());
                holder.setText(R.id.tv_money, "" + driverCount.get金额());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("123", "onclick");
                        GuideStatisticsDetail.startUI(GuideStatisticsList.this, driverCount.getWebCompanyID(), driverCount.getGuiderName(),
                                TimeUtils.getFirstDayOfMonth("yyyy-MM-dd", Integer.parseInt(driverCount.get年份()), Integer.parseInt(driverCount.get月份())),
                                TimeUtils.getLastDayOfMonth("yyyy-MM-dd", Integer.parseInt(driverCount.get年份()), Integer.parseInt(driverCount.get月份())));
                    }
                });
            }

        };
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setAdapter(sectionAdapter);
        // With clipping off on both the refresh layout and the list, rows can draw into the
        // padding area while scrolling.
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
    }

    /**
     * The start is "-01-01" appended to the current four-digit year; the end is today as
     * yyyy-MM-dd. Both come from the default locale and time zone.
     */
    public void initOrderData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        orderData.setStartTime(sdf.format(new Date()) + "-01-01");
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        orderData.setEndTime(sdf.format(new Date()));
    }

    /**
     * Index 0 sums 单数 and index 1 sums 金额, both via Integer.parseInt. Example: rows ("3", "100")
     * and ("2", "50") give {5, 150}. An empty section gives {0, 0}.
     */
    private int[] calculate(List<GuideCgsOrder> mSectionsList) {
        int[] result = new int[2];
        for (GuideCgsOrder driverCount : mSectionsList) {
            result[0] = result[0] + Integer.parseInt(driverCount.get单数());
            result[1] = result[1] + Integer.parseInt(driverCount.get金额());
        }
        return result;
    }

    public static void startUI(Context context) {
        Intent intent = new Intent(context, GuideStatisticsList.class);
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Event(value = R.id.top_bar_right_tv)
    private void screenOnClick(View view) {
        StatisticsScreenPop screenPop = new StatisticsScreenPop(GuideStatisticsList.this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(GuideStatisticsList.this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {             //确定
                GuideStatisticsList.this.orderData = orderData;
                getDataFromServer(true, orderData);
                // Red filter text marks a custom range as active; reset turns it white again.
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                // Restores the year-to-date range in whatever object orderData now refers to, then
                // reloads.
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getDataFromServer(true, orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    /**
     * A pull always reloads everything for the current range.
     */
    @Override
    public void onRefresh() {
        getDataFromServer(true, orderData);
    }

    @Override
    public void onLoadding() {

    }
}
