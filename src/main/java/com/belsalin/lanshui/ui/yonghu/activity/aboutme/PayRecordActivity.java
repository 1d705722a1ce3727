/*
 * Paged list of the user's payment records. onCreate, pull-to-refresh and retry all load the first
 * page, which clears the paging helper and replaces the list, while load-more appends the next
 * page. getServiceData carries the isFirst choice into both the request and its callback. Rows are
 * drawn by an adapter that shares listDatas, and each request is posted through xUtils and
 * registered with addCancelable.
 */
package com.belsalin.lanshui.ui.yonghu.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.YHPayRecodData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayRecordActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {
    public static void startUI(Activity activity){
        Intent intent = new Intent(activity,PayRecordActivity.class);
        activity.startActivity(intent);
    }

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * The adapter keeps this exact list, so it must be cleared and filled in place rather than
     * reassigned.
     */
    private ArrayList<YHPayRecodData> listDatas = new ArrayList<>();

    /**
     * Each row shows remark, amount, trade time and order number, with 未知 in place of a null
     * value.
     */
    CommonAdapter adapter=new CommonAdapter<YHPayRecodData>(this,R.layout.yh_item_pay_record,listDatas) {
        @Override
        public void convert(ViewHolder holder, YHPayRecodData data) {
            holder.setText(R.id.tv_yh_item_pay_record_pay, StringUtils.isNullToConvert(data.gettRemark(),"未知"));
            holder.setText(R.id.tv_yh_item_pay_record_money,"金额："+StringUtils.isNullToConvert(data.gettMoney(),"未知"));
            holder.setText(R.id.tv_yh_item_pay_record_time,"时间："+StringUtils.isNullToConvert(data.gettTradeDate(),"未知"));
            holder.setText(R.id.tv_yh_item_pay_record_order,"订单号："+StringUtils.isNullToConvert(data.getTeamNumber(),"未知"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_pay_record);
        initView();
        getServiceData(true);


    }

    @Override
    public void initView() {
        //返回按钮
        setBackArrows(findViewById(R.id.top_bar_left));

        //头部标题
        setTop(null, R.mipmap.arrows_white_left,getString(R.string.pay_record), null, 0);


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

    /*****************接收事件****************/

    @Override
    public void onLoadding() {
        // false keeps the paging state and the current rows, so the next page is appended.
        getServiceData(false);
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    public void onRetry(MODE mode, ContextData contextData) {
        getServiceData(true);
    }

    /****************服务器交互******************/

    /**
     * 获取服务器信息
     * @param isFirst
     */
    private void getServiceData(final boolean isFirst){
        if (isFirst){
            // Clearing happens before addPaging reads the helper, so the request carries the reset
            // paging state.
            swipeViewGroup.getPagingHelp().clear();
        }

        HttpRequestParams params = new HttpRequestParams("CustS/CustTrade");
        params.addBodyParameter("Tel", userData.getTel());
        params.addPaging(swipeViewGroup.getPagingHelp());

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Old rows are dropped only once a first-page reply arrives, so a failed refresh
                // keeps them. A first-page reply with a non-zero code empties the list without
                // showing the empty state.
                if (isFirst){
                    listDatas.clear();
                    adapter.notifyDataSetChanged();
                }
                if (result.getCode() == 0){
                    listDatas.addAll(swipeViewGroup.getValidData(result.getData(YHPayRecodData.class)));
                    adapter.notifyDataSetChanged();
                    // The empty view appears only when the list is still empty after appending, so
                    // an empty later page leaves the existing rows shown.
                    if (listDatas.size() == 0){
                        PayRecordActivity.this.loadingAndRetryManager.showEmpty(new ContextData("暂无数据",0));
                    }
                }
            }
        };
        // Only first-page requests pass the swipe layout to the callback; load-more passes null.
        // The list view and the loading manager are attached to every request.
        callBack.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params,callBack));

    }
}
