/*
 * Lists the guide's transaction records in a SwipeViewGroup with pull-to-refresh and load-more.
 * getServiceData(isFirst) is the only loader. onCreate, onRefresh and onRetry call it with true,
 * which resets the paging helper so page one is fetched, and the success handler then replaces the
 * list. onLoadding calls it with false, which keeps the paging state and appends the next page.
 * Rows are held in listDatas, which the adapter reads directly, so every change is followed by
 * notifyDataSetChanged.
 */
package com.belsalin.lanshui.ui.daoyou.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SJPayRecodData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 交易记录 页面
 */
public class PayRecordActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {
    /**
     * Shared by reference with the adapter below; it must be changed in place (clear, addAll)
     * rather than reassigned, or the adapter keeps showing the old list.
     */
    private ArrayList<SJPayRecodData> listDatas = new ArrayList();
    @ViewInject(R.id.switchRoot)private SwipeViewGroup swipeViewGroup;
    /**
     * Built at field initialisation with this activity as context. Each row shows the remark,
     * amount, trade date and order number, with "未知" standing in for a missing value.
     */
    CommonAdapter adapter = new CommonAdapter<SJPayRecodData>(this,R.layout.yh_item_pay_record,listDatas) {
        @Override
        public void convert(ViewHolder holder,SJPayRecodData sjPayRecodData) {
            holder.setText(R.id.tv_yh_item_pay_record_pay, StringUtils.isNullToConvert(sjPayRecodData.getTRemark(),"未知"));
            holder.setText(R.id.tv_yh_item_pay_record_money,"金额："+StringUtils.isNullToConvert(sjPayRecodData.getTMoney(),"未知"));
            holder.setText(R.id.tv_yh_item_pay_record_time,"时间："+StringUtils.isNullToConvert(sjPayRecodData.getTTradeDate(),"未知"));
            holder.setText(R.id.tv_yh_item_pay_record_order,"订单号："+StringUtils.isNullToConvert(sjPayRecodData.getTeamNumber(),"未知"));
        }
    };
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, PayRecordActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_pay_record);
        initView();
        // First load runs as a fresh load so paging starts from page one.
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.pay_record),null,0);
        // Adapter and both listeners are attached here, so pull-down calls onRefresh and scrolling
        // to the end calls onLoadding.
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLoadding() {
        getServiceData(false);
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    /**
     * 重试的实现,参数是 点击后重试的状态
     */
    @Override
    public void onRetry(MODE type,ContextData c) {
        getServiceData(true);
    }
    // ==============================网络请求========================================================
    private void getServiceData(final boolean isFirst)
    {
        if (isFirst)
        {
            // Resetting the paging helper makes addPaging below request the first page again.
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("Guiders/GuiderTradeRecords");
        // Records are requested for the current user's ID taken from userData.
        params.addBodyParameter("ID",userData.getId());
        // Adds the paging helper's current page parameters, so a load-more call asks for the page
        // after the last one loaded.
        params.addPaging(swipeViewGroup.getPagingHelp());
        // The swipe layout is passed to the callback only on fresh loads, so only those drive the
        // pull-to-refresh indicator; the list view gets status changes and the loading manager
        // handles loading and retry states.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this)
        {
            @Override
            public void onSuccess(SimpleJsonData result)
            {
                super.onSuccess(result);
                if(isFirst)
                {
                    // Clearing inside the callback keeps the old rows visible until a reply
                    // arrives; on a fresh load the list is cleared even when the reply's code is
                    // not 0.
                    listDatas.clear();
                    adapter.notifyDataSetChanged();
                }
                if (result.getCode() == 0)
                {
                    // New rows pass through swipeViewGroup.getValidData before being appended
                    // after the existing ones.
                    listDatas.addAll(swipeViewGroup.getValidData(result.getData(SJPayRecodData.class)));
                    adapter.notifyDataSetChanged();
                    // The empty view depends on the whole list, not the page: a first page of 10
                    // rows followed by an empty second page leaves size 10, so no empty view is
                    // shown.
                    if (listDatas.size() == 0)
                    {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无数据", 0));
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // The request handle is registered with the base activity through addCancelable.
        addCancelable(x.http().post(params, callBack));
    }
}
