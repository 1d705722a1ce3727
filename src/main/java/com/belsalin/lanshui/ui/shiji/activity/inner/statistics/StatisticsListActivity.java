/*
 * Shows order statistics for the logged-in user as a list grouped by company, with one header per
 * company totalling its orders and amounts and one row per month. A fetch posts the user id and
 * the date range held in orderData, keeps only records whose 种类 is "2", and reorders them so each
 * company's records sit together. It then refreshes the section adapter, which reads the same
 * countList. The filter popup, pull-to-refresh and retry all replace or reuse orderData and reload
 * from scratch. initView must run before the first fetch because the response handler uses
 * sectionAdapter.
 */
package com.belsalin.lanshui.ui.shiji.activity.inner.statistics;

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
import com.belsalin.lanshui.model.public_model.StatisticsOrderData;
import com.belsalin.lanshui.model.lvxs.statistics.LxsCgsOrder;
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

public class StatisticsListActivity extends BaseActivity implements OnRefreshListener, OnLoaddingListener {

    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;
    @ViewInject(R.id.screenTemp)
    private View screenTemp;
    private SectionAdapter<LxsCgsOrder> sectionAdapter;
    /**
     * Backing list shared by reference with sectionAdapter; it is changed in place and then
     * notifyDataSetChanged is called, so it must not be swapped for a new list.
     */
    private List<LxsCgsOrder> countList = new ArrayList<>();
    /**
     * Current date range for every request; it starts as January 1 of this year through today and
     * is replaced when the filter popup confirms.
     */
    private StatisticsOrderData orderData=new StatisticsOrderData();
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    public static void startUI(Context context) {
        Intent intent = new Intent(context, StatisticsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.siji_statistics_list_activity);

        initView();
        initOrderData();
        getDataFromServer(true,orderData);
    }

    /**
     * isFirst true means a full reload: the paging state and old rows are cleared, and the swipe
     * layout's refresh indicator is tied to this request. Every caller here passes true. The range
     * comes from the orderData parameter, not the field.
     */
    private void getDataFromServer(final boolean isFirst,StatisticsOrderData orderData) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }

        HttpRequestParams params = new HttpRequestParams("OrderStatistics");
        params.addBodyParameter("type", "3");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("strTime", orderData.getStartTime());
        params.addBodyParameter("endTime", orderData.getEndTime());

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst)
                    countList.clear();

                // A non-negative code counts as success; a negative code shows the server message
                // as an error in the empty view.
                if (result.getCode() >= 0) {
                    countList.addAll(swipeViewGroup.getValidData(result.getData(LxsCgsOrder.class)));
                    // Removing through the iterator avoids the ConcurrentModificationException a
                    // for-each loop would throw when the list is modified.
                    Iterator<LxsCgsOrder> iterator=countList.iterator();
                    while(iterator.hasNext()){
                        LxsCgsOrder driverCount=iterator.next();
                        if(driverCount.get种类().equals("2")){

                        }else{
                          iterator.remove();
                        }
                    }
                    // Grouping must happen before the adapter is notified, since sections are
                    // built from runs of equal company IDs.
                    reArrange(countList);
                    if(countList.size()==0){
                        loadingAndRetryManager.showEmpty(new ContextData("暂无统计数据",0));
                    }

                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错", 0));
                }
                // Runs on both branches so the list reflects the cleared or filtered data.
                sectionAdapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getRecyclerView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // Registering the request lets the base activity cancel it along with the screen.
        addCancelable(x.http().post(params, callBack));
    }
    public void initOrderData() {
        orderData.setStartTime(new SimpleDateFormat("yyyy").format(new Date()) + "-01-01");
        orderData.setEndTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }
    /**
     * For each position i, any later record with the same non-empty company ID is swapped into
     * i+1, and the pair i, i+1 is then swapped if i's month is larger. Example with company/month
     * [A3, B5, A1]: at i=0 the match at j=2 moves to position 1, giving [A3, A1, B5]. Because 3 >
     * 1 the pair swaps, giving [A1, A3, B5]. At i=1 no later A is found. Months must be integer
     * strings or parseInt throws.
     */
    private void reArrange(List<LxsCgsOrder> orders){
        for(int i=0;i<orders.size();i++){
            for(int j=i+1;j<orders.size();j++){
                if(!TextUtils.isEmpty(orders.get(i).getCarCompanyID())&&orders.get(i).getCarCompanyID().equals(orders.get(j).getCarCompanyID())){
                    LxsCgsOrder two=orders.get(i+1);
                    orders.set(i+1,orders.get(j));
                    orders.set(j,two);
                    if(Integer.parseInt(orders.get(i).get月份())>Integer.parseInt(orders.get(i+1).get月份())){
                        LxsCgsOrder three=orders.get(i+1);
                        orders.set(i+1,orders.get(i));
                        orders.set(i,three);
                    }
                }
            }
        }
    }
    private void initTestData() {
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单统计", "筛选", 0);

        // getTitle returns the company ID, so the rows of one company form one section with the
        // header and footer layouts given here.
        sectionAdapter = new SectionAdapter<LxsCgsOrder>(this, R.layout.item_siji_statistics_list, countList, new SectionSupport() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_siji_statistics_header;
            }
            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header_companyName;
            }
            @Override
            public String getTitle(Object o) {
                //以公司ID为相同的条件来分组
                return ((LxsCgsOrder) o).getCarCompanyID();
            }

            @Override
            public int sectionFooterLayoutId() {
                return R.layout.item_section_list_footer;
            }
        }) {
            @Override
            public void convertSection(ViewHolder holder, List<LxsCgsOrder> mSectionsList, LxsCgsOrder driverCount) {

                // Header totals are recomputed from the section's rows on each bind.
                int sectionCounts[] = calculate(mSectionsList);
                holder.setText(R.id.tv_header_companyName, "" + driverCount.getCompanyName());
                holder.setText(R.id.tv_order_count, "" + sectionCounts[0]);
                holder.setText(R.id.tv_total_money, "" + sectionCounts[1]);

            }

            @Override
            public void convertFooterSection(ViewHolder holder, LxsCgsOrder driverCount) {


            }

            @Override
            public void convert(final ViewHolder holder, final LxsCgsOrder driverCount) {

                // Each row is one month's order count and amount for the company.
                holder.setText(R.id.tv_mouth, "" + driverCount.get月份());
                holder.setText(R.id.tv_orders_count, "" + driverCount.get单数());
                holder.setText(R.id.tv_money, "" + driverCount.get金额());
                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("123","onclick");
                        // Opens the detail screen for this company, limited to the row's month
                        // from its first to its last day in yyyy-MM-dd; 年份 and 月份 must parse as
                        // integers.
                        StatisticsDetailActivity.startUI(StatisticsListActivity.this, driverCount.getCarCompanyID(), driverCount.getCompanyName(), TimeUtils.getFirstDayOfMonth("yyyy-MM-dd", Integer.parseInt(driverCount.get年份()),Integer.parseInt( driverCount.get月份())),
                                TimeUtils.getLastDayOfMonth("yyyy-MM-dd", Integer.parseInt( driverCount.get年份()),Integer.parseInt(driverCount.get月份())));
                    }
                });
            }
        };
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setAdapter(sectionAdapter);

        // 阴影溢出的代码
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);

    }


    //0订单数
    //1总价格
    private int[] calculate(List<LxsCgsOrder> mSectionsList) {
        // Both fields are parsed with Integer.parseInt, so they must be integer strings. Example:
        // rows with 单数 3 and 2 and 金额 100 and 50 give {5, 150}.
        int result[] = new int[2];
        for (LxsCgsOrder driverCount : mSectionsList) {
            result[0] += Integer.parseInt(driverCount.get单数());
            result[1] += Integer.parseInt(driverCount.get金额());
        }
        return result;
    }


    @Event(R.id.top_bar_right_tv)
    private void screenOnClick(View view) {
        // The popup starts from the current range, so the user edits the active filter.
        final StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        // Width is the full screen width; the height argument is 0.
        screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(StatisticsOrderData orderData) {
                // The field is updated first so later refresh and retry calls reuse the chosen
                // range; the red label marks a filter as active.
                StatisticsListActivity.this.orderData=orderData;
                getDataFromServer(true,orderData);
                mTopBarRight.setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onResetClick() {
                // Reset restores the default year-to-date range and the white label before
                // reloading.
                initOrderData();
                mTopBarRight.setTextColor(getResources().getColor(R.color.white));
                getDataFromServer(true,orderData);
            }
        });
        screenPop.show(screenTemp, 0, 0);
    }

    @Override
    protected void onRetry(MODE type, ContextData data) {
     // Retry reloads from scratch with the current range.
     getDataFromServer(true,orderData);
    }
    @Override
    public void onRefresh() {
        getDataFromServer(true,orderData);
    }
    @Override
    public void onLoadding() {

    }
}
