/*
 * Paged list of the driver's trade records. onCreate sets the layout, wires the adapter and the
 * load and refresh listeners into the SwipeViewGroup, then loads the first page. Refresh and retry
 * reload from the start (isFirst true), while load-more fetches the next page (isFirst false).
 * getServiceData posts to DriverPerson/DriverTradeRecords with the user ID and paging state, then
 * clears the list on first loads, appends rows, and shows an empty state when nothing is left.
 * Each request's handle is passed to the base class.
 */
package com.belsalin.lanshui.ui.shiji.activity.aboutme;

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

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayRecordActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {


    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * The adapter holds this same list instance, so it is mutated in place with clear and addAll
     * and never reassigned.
     */
    private ArrayList<SJPayRecodData> listDatas = new ArrayList<>();

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, PayRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_pay_record);
        initView();
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.pay_record), null, 0);

        // The adapter is created by a field initializer during construction, so it is already
        // non-null when onCreate reaches this point.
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

    @Override
    public void onRetry(BaseActivity.MODE mode, ContextData contextData) {
        getServiceData(true);
    }

    /**
     * Field initializers run in textual order; listDatas is declared earlier, so it is non-null
     * when passed here.
     */
    CommonAdapter adapter = new CommonAdapter<SJPayRecodData>(this, R.layout.yh_item_pay_record, listDatas) {
        @Override
        public void convert(ViewHolder holder, SJPayRecodData item) {
            // Each missing field falls back to 未知, so a record with no money value shows 金额：未知.
            holder.setText(R.id.tv_yh_item_pay_record_pay, StringUtils.isNullToConvert(item.getTRemark(), "未知"));
            holder.setText(R.id.tv_yh_item_pay_record_money, "金额：" + StringUtils.isNullToConvert(item.getTMoney(), "未知"));
            holder.setText(R.id.tv_yh_item_pay_record_time, "时间：" + StringUtils.isNullToConvert(item.getTTradeDate(), "未知"));
            holder.setText(R.id.tv_yh_item_pay_record_order, "订单号：" + StringUtils.isNullToConvert(item.getTeamNumber(), "未知"));
        }
    };

    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            // Clearing the paging helper makes the request start from the first page again.
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("DriverPerson/DriverTradeRecords");
        params.addBodyParameter("ID", userData.getId());

        // Adds the paging helper's current state to the body, so a load-more continues from where
        // earlier pages left off.
        params.addPaging(swipeViewGroup.getPagingHelp());
        // Only first loads pass the swipe view to the callback (null on load-more); the list view
        // and loadingAndRetryManager are passed in every case.
        Callback.Cancelable cancelable = x.http().post(params, new HttpCallBack<SimpleJsonData>(PayRecordActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData data) {
                super.onSuccess(data);
                // The old rows are cleared when the response arrives, not when the request is
                // sent, and before the code is checked, so a first-load response with a nonzero
                // code leaves the list empty.
                if (isFirst) {
                    listDatas.clear();
                    adapter.notifyDataSetChanged();
                }
                if (data.getCode() == 0) {
                    // Parsed rows pass through getValidData, and its result is appended after any
                    // earlier pages.
                    listDatas.addAll(swipeViewGroup.getValidData(data.getData(SJPayRecodData.class)));
                    adapter.notifyDataSetChanged();
                    // Checks the whole list, so a load-more that returns no rows does not show the
                    // empty view while earlier rows remain.
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无数据", 0));
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager));
        // Hands the request handle to the base activity.
        addCancelable(cancelable);
    }
}
