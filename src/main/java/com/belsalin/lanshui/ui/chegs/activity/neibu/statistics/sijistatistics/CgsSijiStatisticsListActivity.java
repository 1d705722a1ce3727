/*
 * Lists order statistics for each driver, grouped into sections: a header per driver with totals,
 * phone and plate, then one row per month, then a footer. onCreate builds the section adapter,
 * sets the range from January 1 to today and posts "OrderStatistics" for that range. The reply is
 * filtered down to records whose 种类 is "2", then regrouped by reArrange so each driver's months
 * sit together before the adapter is notified. Tapping a month row opens the detail screen for
 * that driver, limited to that month. Pull-to-refresh reloads with the current range, load-more
 * does nothing, and the filter popup replaces or resets the range as on the detail screen.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.sijistatistics;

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
import com.belsalin.lanshui.model.chegs.statistics.CGSDriverOrder;
import com.belsalin.lanshui.model.public_model.StatisticsOrderData;
import com.belsalin.lanshui.ui.widget.StatisticsScreenPop;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.TimeUtils;
import com.belsalin.lanshui.utils.other.Validators;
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
 * 司机订单统计主页面
 */
public class CgsSijiStatisticsListActivity extends BaseActivity implements OnRefreshListener, OnLoaddingListener {
    /**
     * Right-hand top bar text; red after a confirmed filter and white after a reset.
     */
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;

    @ViewInject(R.id.screenTemp)
    private View screenTemp;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    /**
     * 适配器
     */
    private SectionAdapter<CGSDriverOrder> sectionAdapter;
    /**
     * Shared between the adapter and the request callback, which clears, appends, filters and
     * reorders it in place.
     */
    private List<CGSDriverOrder> countList = new ArrayList<>();
    /**
     * Current date range, filled by initOrderData in onCreate and replaced by the popup's confirm.
     */
    private StatisticsOrderData orderData = new StatisticsOrderData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_statistics_list_activity);
        // initView must come first so that swipeViewGroup and sectionAdapter exist when the
        // request and its reply use them; initOrderData must come before the request so the range
        // is set.
        initView();
        initOrderData();
        getDataFromServer(true, orderData);
     }

    /**
     * 从服务器获取数据
     */
    private void getDataFromServer(final boolean isFirst, StatisticsOrderData orderData) {
        // A first-page load also clears the paging state kept by swipeViewGroup; every caller in
        // this class passes true.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        Log.d("kd_id",String.valueOf(userData.getId()));
        Log.d("kd_strtime",orderData.getStartTime());
        Log.d("kd_endtime",orderData.getEndTime());

        // No driver ID is sent, so the reply covers all drivers of this user for the range.
        HttpRequestParams params=new HttpRequestParams("OrderStatistics");
        params.addBodyParameter("type","11");
        params.addBodyParameter("id",userData.getId());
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
                    // The reply is passed through swipeViewGroup.getValidData before being
                    // appended.
                    countList.addAll(swipeViewGroup.getValidData(result.getData(CGSDriverOrder.class)));


                    //只保留种类为2的订单
                    Iterator<CGSDriverOrder> iterator = countList.iterator();
                    // Uses Iterator.remove, because removing from the list inside a for-each loop
                    // would throw ConcurrentModificationException.
                    while (iterator.hasNext()) {
                        CGSDriverOrder cgsDriverOrder = iterator.next();
                        if (!cgsDriverOrder.get种类().equals("2")) {
                            iterator.remove();
                        }
                    }

                    //重新安排数据结构 按照sectionAdapter要求 司机属于Header(Section) 剩下的Item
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

    /**
     * 把同一司机的数据排到一起，并补全空的司机名
     */
    private void reArrange(List<CGSDriverOrder> orders) {
        for (int i = 0; i < orders.size(); i++) {
            for (int j = i + 1; j < orders.size(); j++) {
                //如果同属同一个司机的i和j
                if (TextUtils.isEmpty(orders.get(i).getsName())) {
                    orders.get(i).setsName("未知");
                }
                if (TextUtils.isEmpty(orders.get(j).getsName())) {
                    orders.get(j).setsName("未知");
                }
                if (!TextUtils.isEmpty(orders.get(i).getDriverID()) && orders.get(i).getDriverID().equals(orders.get(j).getDriverID())) {
                    CGSDriverOrder temp = orders.get(i + 1);
                    orders.set(i + 1, orders.get(j));
                    orders.set(j, temp);
                    if (Integer.parseInt(orders.get(i).get月份()) > Integer.parseInt(orders.get(i + 1).get月份())) {
                        temp = orders.get(i + 1);
                        orders.set(i + 1, orders.get(i));
                        orders.set(i, temp);
                    }
                }
            }
        }
    }

    /**
     * Range from January 1 of the current year to today's date, both in yyyy-MM-dd form.
     */
    public void initOrderData() {
        orderData.setStartTime(new SimpleDateFormat("yyyy").format(new Date()) + "-01-01");
        orderData.setEndTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }


    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单统计", "筛选", 0);
        // Header and footer layouts per driver section; getTitle returns the driver ID, which is
        // what groups the rows.
        sectionAdapter = new SectionAdapter<CGSDriverOrder>(this, R.layout.item_siji_statistics_list, countList, new SectionSupport() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_cgs_statistics_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header_siji_name;

            }

            @Override
            public String getTitle(Object o) {
                return ((CGSDriverOrder) o).getDriverID();
            }

            @Override
            public int sectionFooterLayoutId() {
                return R.layout.item_section_list_footer;
            }
        }) {
            @Override
            public void convertSection(ViewHolder holder, final List<CGSDriverOrder> mSectionsList, CGSDriverOrder cgsDriverOrder) {
                // a[0] is the section's total order count and a[1] its total money. The name comes
                // from the row passed in, and the phone and plate come from the section's first
                // row.
                int[] a = calculate(mSectionsList);
                holder.setText(R.id.tv_header_siji_name, "" + cgsDriverOrder.getsName());
                holder.setText(R.id.tv_order_count, "" + a[0]);
                holder.setText(R.id.tv_total_money, "" + a[1]);
                holder.setOnClickListener(R.id.phoneImage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.callPhone(CgsSijiStatisticsListActivity.this, mSectionsList.get(0).getsTel());
                    }
                });
                // The call icon is shown only when the first row's phone number passes
                // Validators.isMobile.
                holder.setVisible(R.id.phoneImage, Validators.isMobile(mSectionsList.get(0).getsTel()));
                holder.setText(R.id.tv_car_num, mSectionsList.get(0).getCph());
            }

            @Override
            public void convertFooterSection(ViewHolder holder, CGSDriverOrder cgsDriverOrder) {

            }

            @Override
            public void convert(ViewHolder holder, final CGSDriverOrder cgsDriverOrder) {
                holder.setText(R.id.tv_mouth, "" + cgsDriverOrder.get月份());
                holder.setText(R.id.tv_orders_count, "" + cgsDriverOrder.get单数());
                holder.setText(R.id.tv_money, "" + cgsDriverOrder.get金额());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("123","onclick");
                        CgsSijiStatisticsDetailActivity.startUI(CgsSijiStatisticsListActivity.this, cgsDriverOrder.getDriverID(), cgsDriverOrder.getsName(),
                                TimeUtils.getFirstDayOfMonth("yyyy-MM-dd", Integer.parseInt(cgsDriverOrder.get年份()), Integer.parseInt(cgsDriverOrder.get月份())),
                                TimeUtils.getLastDayOfMonth("yyyy-MM-dd", Integer.parseInt(cgsDriverOrder.get年份()), Integer.parseInt(cgsDriverOrder.get月份())));

                    }
                });
            }
        };


        //设置清单的布局管理器
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        //上拉与下拉监听
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);

        //告诉下拉刷新控件 子View是谁
        swipeViewGroup.setAdapter(sectionAdapter);

        //取消裁剪 显示阴影
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);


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
                // Storing the confirmed range in the field lets later pull-to-refresh reloads
                // reuse it.
                CgsSijiStatisticsListActivity.this.orderData = orderData;
                getDataFromServer(true, orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));

            }

            @Override
            public void onResetClick() {
                // Resets the existing orderData object to January 1 through today, then reloads
                // with it.
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getDataFromServer(true, CgsSijiStatisticsListActivity.this.orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    /**
     * Sums 单数 and 金额 over one section; rows with counts "3" and "2" and amounts "300" and "150"
     * give {5, 450}. A value that is not a whole number makes Integer.parseInt throw.
     */
    private int[] calculate(List<CGSDriverOrder> mSectionsList) {
        int[] result = new int[2];
        for (CGSDriverOrder cgsDriverOrder : mSectionsList) {
            result[0] += Integer.parseInt(cgsDriverOrder.get单数());
            result[1] += Integer.parseInt(cgsDriverOrder.get金额());
        }
        return result;
    }

    /**
     * 跳转当前页面
     */
    public static void startUI(Context context) {
        Intent intent = new Intent(context, CgsSijiStatisticsListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Load-more is a no-op; each load already fetches the whole range.
     */
    @Override
    public void onLoadding() {

    }

    @Override
    public void onRefresh() {
        // Reloads the first page with the range currently in effect.
        getDataFromServer(true, orderData);
    }


}
