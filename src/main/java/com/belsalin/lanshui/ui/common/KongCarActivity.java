/*
 * Shows the published empty-car list from EmptyCarInfo with method 3, page by page;
 * pull-to-refresh and load-more both go through getServiceData. Each row shows the publisher, the
 * phone number, the car and its free days, and tapping the phone area dials the number. Rows the
 * user published carry an edit mark and open FabuKongActivity with their data. The 发布 button and
 * the empty state's 立即发布 open FabuKongActivity blank, and a matching result from it refreshes the
 * list.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.KongCarListData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.ui.widget.KongTime;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 空车: the published empty cars with their free days; one's own entries open for editing.
 */
public class KongCarActivity extends SwipeListBaseActivity {
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<KongCarListData> listDatas = new ArrayList<KongCarListData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kongcar_list);
        initView();
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "空车", "发布", 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_10));
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, KongCarActivity.class);
        activity.startActivity(intent);
    }

    CommonAdapter adapter = new CommonAdapter<KongCarListData>(this, R.layout.kongcar_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, final KongCarListData s) {
            holder.setText(R.id.name, s.getPublishName());
            // The phone number passes through isNullToConvert for display, while the call below
            // uses the raw value.
            holder.setText(R.id.phone, StringUtils.isNullToConvert(s.getPhone()));
            holder.setText(R.id.brand, s.getCarInfo());
            // The edit mark shows only on the user's own entries, matching the tap handler below.
            holder.setVisible(R.id.kongEdit, s.isSelf());
            KongTime kongTime = holder.getView(R.id.time);
            // Free days show only when the entry has some. Rows are reused, so the else branch
            // must hide a KongTime that an earlier row left visible.
            if (s.getTime() != null && s.getTime().size() > 0) {
                kongTime.setVisibility(View.VISIBLE);
                kongTime.addData(s.getTime(), true, false);
            } else {
                kongTime.setVisibility(View.GONE);
            }
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(KongCarActivity.this, s.getPhone());
                }
            });
            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on other people's rows do nothing.
                    if (s.isSelf()) {
                        FabuKongActivity.startUI(KongCarActivity.this, s.getFabuKongCarData());
                    }
                }
            });
        }
    };

    /**
     * Resets paging for the first page; the list itself is cleared only when a reply arrives, and
     * later pages are appended.
     */
    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("EmptyCarInfo");
        // method 3 is the list request sent to this endpoint.
        params.addBodyParameter("method", "3");
        params.addPaging(swipeViewGroup.getPagingHelp());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    if (isFirst) {
                        listDatas.clear();
                    }
                    listDatas.addAll(swipeViewGroup.getValidData(result.getData(KongCarListData.class)));
                    adapter.notifyDataSetChanged();
                    if (listDatas.size() == 0) {
                        // Flag 2 marks this empty state, so onRetry opens the publish page instead
                        // of reloading.
                        loadingAndRetryManager.showEmpty(new ContextData("暂无空车信息", 0, "立即发布", 2));
                    }
                } else {
                    showMessageNoFinish(result);
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    @Event(R.id.top_bar_right)
    private void fabuOnClick(View view) {
        FabuKongActivity.startUI(this);
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        getServiceData(false);
    }

    @Override
    public void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // Any other retry, such as one after a failed load, starts again from page one.
        if (data != null && data.getFlag() == 2) {
            FabuKongActivity.startUI(this);
        } else {
            getServiceData(true);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getServiceData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FabuKongActivity's REQUEST_CODE is checked as both the request code and the result code;
        // any other result leaves the list untouched.
        if (requestCode == FabuKongActivity.REQUEST_CODE && resultCode == FabuKongActivity.REQUEST_CODE) {
            swipeViewGroup.setRefreshing(true);
        }
    }
}
