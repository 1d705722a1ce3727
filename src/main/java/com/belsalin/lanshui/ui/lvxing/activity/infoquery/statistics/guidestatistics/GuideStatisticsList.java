/*
 * Shows order statistics per guide as sections of monthly rows, each headed by the guide's name
 * with that guide's total order count and amount. onCreate builds the views, sets the default
 * range from the first day of the current year to today, and posts an OrderStatistics request. The
 * reply keeps only rows whose get种类 is "2", groups them by guide with reArrange, and renders them
 * through SectionAdapter, which takes the section title from getGuiderID. Tapping a month opens
 * GuideStatisticsDetail for that guide over that month's first-to-last day; pull-to-refresh and
 * the filter popup reload from scratch.
 */
package com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.guidestatistics;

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
import com.belsalin.lanshui.model.lvxs.statistics.LxsGuideOrder;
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

public class GuideStatisticsList extends BaseActivity implements OnRefreshListener, OnLoaddingListener {
    @ViewInject(R.id.screenTemp)
    private View screenTemp;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;

    //分隔符合单item list
    private SectionAdapter<LxsGuideOrder> sectionAdapter;

    /**
     * Backing list shared with sectionAdapter; it is filtered and reordered in place before each
     * notifyDataSetChanged.
     */
    private List<LxsGuideOrder> countList = new ArrayList<>();

    /**
     * Range sent as strTime/endTime; it is replaced by the popup's object on confirm.
     */
    private StatisticsOrderData orderData = new StatisticsOrderData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_statistics_list_activity);
        // initView must come first because the request and its callback use swipeViewGroup and
        // sectionAdapter; initOrderData then sets the range the first request sends.
        initView();
        initOrderData();
        getDataFromServer(true, orderData);
    }

    /**
     * With isFirst, the paging helper is cleared before sending and countList is cleared on reply;
     * only a first load hands the swipe layout to the callback, while the recycler view always
     * receives status changes.
     */
    private void getDataFromServer(final boolean isFirst, StatisticsOrderData orderData) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("OrderStatistics");
        params.addBodyParameter("type", "21");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("strTime", orderData.getStartTime());
        params.addBodyParameter("endTime", orderData.getEndTime());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    countList.clear();
                }
                if (result.getCode() >= 0) {
                    // Parsed rows pass through getValidData before being appended.
                    countList.addAll(swipeViewGroup.getValidData(result.getData(LxsGuideOrder.class)));

                    // Iterator.remove lets rows be dropped during the loop without
                    // ConcurrentModificationException. Any row whose get种类 is not "2" is removed,
                    // including rows kept from earlier replies.
                    for (Iterator<LxsGuideOrder> iterator = countList.iterator(); iterator.hasNext(); ) {
                        LxsGuideOrder lxsGuideOrder = iterator.next();
                        if (!lxsGuideOrder.get种类().equals("2")) {
                            iterator.remove();
                        }
                    }

                    // Grouping runs after filtering, so only kept rows are reordered before the
                    // empty check and the adapter notify.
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

    public void initOrderData() {
        // The start is the current year from "yyyy" plus "-01-01", so it matches the "yyyy-MM-dd"
        // format of the end date, which is today.
        orderData.setStartTime(new SimpleDateFormat("yyyy").format(new Date())+"-01-01");
        orderData.setEndTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    private void initTestData() {
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单统计", "筛选", 0);

        // Section titles come from getGuiderID, while the header view shows getGuiderName and the
        // totals.
        sectionAdapter = new SectionAdapter<LxsGuideOrder>(this, R.layout.item_siji_statistics_list, countList, new SectionSupport() {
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
                return ((LxsGuideOrder) o).getGuiderID();
            }

            @Override
            public int sectionFooterLayoutId() {
                return R.layout.item_section_list_footer;
            }
        }) {
            @Override
            public void convertSection(ViewHolder holder, List<LxsGuideOrder> mSectionsList, LxsGuideOrder cgsLxsOrder) {
                // mSectionsList holds the rows of this one section; calculate sums them for the
                // header.
                final int[] totals = calculate(mSectionsList);
                holder.setText(R.id.tv_header_siji_name, cgsLxsOrder.getGuiderName() + "");
                holder.setText(R.id.tv_order_count, totals[0] + "");
                holder.setText(R.id.tv_total_money, totals[1] + "");
            }

            @Override
            public void convertFooterSection(ViewHolder holder, LxsGuideOrder cgsLxsOrder) {
            }

            @Override
            public void convert(ViewHolder holder, final LxsGuideOrder cgsLxsOrder) {
                // A row shows month, order count and amount for one guide.
                holder.setText(R.id.tv_mouth, cgsLxsOrder.get月份() + "");
                holder.setText(R.id.tv_orders_count, cgsLxsOrder.get单数() + "");
                holder.setText(R.id.tv_money, cgsLxsOrder.get金额() + "");
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("123", "onclick");
                        // Passes getCompanyName as the detail title and the first and last day of
                        // the row's 年份/月份 as yyyy-MM-dd; both fields must be integer text or
                        // parseInt throws.
                        GuideStatisticsDetail.startUI(GuideStatisticsList.this, cgsLxsOrder
                                .getGuiderID(), cgsLxsOrder.getCompanyName(), TimeUtils
                                .getFirstDayOfMonth("yyyy-MM-dd", Integer.parseInt(cgsLxsOrder.get年份
                                        ()), Integer.parseInt(cgsLxsOrder.get月份())), TimeUtils.getLastDayOfMonth("yyyy-MM-dd", Integer.parseInt(cgsLxsOrder.get年份()), Integer
                                .parseInt(cgsLxsOrder.get月份())));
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

    //把同一导游的订单移到一起
    private void reArrange(List<LxsGuideOrder> countList) {
        for (int i = 0; i < countList.size(); i++) {
            for (int j = i + 1; j < countList.size(); j++) {
                if (!TextUtils.isEmpty(countList.get(i)
                        .getGuiderID())) {
                    if (countList.get(i)
                            .getGuiderID()
                            .equals(countList.get(j)
                                    .getGuiderID())) {
                        LxsGuideOrder temp = countList.get(i + 1);
                        countList.set(i + 1, countList.get(j));
                        countList.set(j, temp);

                        if (Integer.parseInt(countList.get(i)
                                .get月份()) > Integer.parseInt(countList.get(i + 1)
                                .get月份())) {
                            LxsGuideOrder temp2 = countList.get(i + 1);
                            countList.set(i + 1, countList.get(i));
                            countList.set(i, temp2);
                        }
                    }
                }

            }
        }
    }

    @Event(R.id.top_bar_right_ll)
    private void screenOnClick(View v) {
        StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {
                GuideStatisticsList.this.orderData = orderData;
                getDataFromServer(true, orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getDataFromServer(true, orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    /**
     * 计算结果：总单数和总金额
     */
    private int[] calculate(List<LxsGuideOrder> mSectionsList) {
        int[] result = new int[2];
        for (LxsGuideOrder lxsGuideOrder : mSectionsList) {
            result[0] += Integer.parseInt(lxsGuideOrder.get单数());
            result[1] += Integer.parseInt(lxsGuideOrder.get金额());
        }
        return result;
    }

    public static void startUI(Context context) {
        Intent intent = new Intent(context, GuideStatisticsList.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Reloads the current range from the first page, clearing paging state and the list.
        getDataFromServer(true, orderData);
    }

    @Override
    public void onLoadding() {

    }
}
