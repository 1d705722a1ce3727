/*
 * Lists the user's withdrawal records page by page, using "GetCash" with otype 2 and the user's ID
 * and type. Create, pull-to-refresh and retry reload from the first page. Load-more requests the
 * next page and appends it. listDatas is the list backing the adapter, and the request callbacks
 * mutate it in place, then notify the adapter. The adapter turns each record's status code into a
 * label.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SJWithdrawData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//提现记录
public class WithdrawRecordActivity extends SwipeListBaseActivity {
        @ViewInject(R.id.switchRoot)
        private SwipeViewGroup swipeViewGroup;
    /**
     * The adapter is built over this exact list, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<SJWithdrawData> listDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_withdraw_record);
        initView();
        // The first load is a first-page load, which resets paging.
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.withdraw_record), null, 0);
        // The adapter is a field initializer, so it already exists when initView runs.
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
    }


    public static void startUI(Activity context) {

        Intent intent = new Intent(context,WithdrawRecordActivity.class);
        context.startActivity(intent);
    }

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
        // Load-more keeps the paging state, so the next page is appended.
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

    //获取提现记录
    private void getServiceData(final boolean isFirst) {
        // Clearing the paging helper before addPaging makes the request ask for the first page
        // again.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("GetCash");
        params.addPaging(swipeViewGroup.getPagingHelp());
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("Ptype", userData.getUserType());
        params.addBodyParameter("otype", 2);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // The list is cleared only when the response arrives, whatever its code, so old
                // rows stay visible while a refresh runs. A refresh that returns a non-zero code
                // leaves the list empty.
                if (isFirst) {
                    listDatas.clear();
                    adapter.notifyDataSetChanged();
                }
                if (result.getCode() == 0) {
                    // The page passes through swipeViewGroup.getValidData before it is appended.
                    // The empty view appears only when the whole list is still empty after a
                    // successful response.
                    listDatas.addAll(swipeViewGroup.getValidData(result.getData(SJWithdrawData.class)));
                    adapter.notifyDataSetChanged();
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无数据", 0));
                    }
                }
            }
        };
        // The swipe layout is tied in only for first-page loads. The list view receives status
        // changes, and the loading manager handles retry and empty states.
        callBack.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    CommonAdapter<SJWithdrawData> adapter = new CommonAdapter<SJWithdrawData>(this, R.layout.sj_item_withdraw, listDatas) {
        @Override
        public void convert(ViewHolder holder, SJWithdrawData sjWithdrawData) {
            holder.setText(R.id.tv_withdraw_time, "时间：" + StringUtils.isNullToConvert(sjWithdrawData.gettCreateTime()));
            holder.setText(R.id.tv_withdraw_money, sjWithdrawData.getMoney(WithdrawRecordActivity.this));
            // Status "0" is shown as 未处理 and "1" as 通过; any other value is shown as 删除.
            holder.setText(R.id.tv_withdraw_state, "状态：" + (sjWithdrawData.gettOptStatus().equals("0") ? "未处理" : sjWithdrawData.gettOptStatus().equals("1") ? "通过" : "删除"));
        }
    };
}
