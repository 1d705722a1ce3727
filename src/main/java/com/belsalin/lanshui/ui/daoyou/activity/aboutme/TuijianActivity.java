/*
 * Shows a swipeable list of recommended entries, backed by TuijianAdapter over the shared
 * listDatas list. onCreate builds the views and starts the first load. Pull-to-refresh, retry and
 * a successful return from AddFriendActivity all reload from the start, while scrolling to the end
 * loads more. Every request goes through getService. The top-right button and the retry action on
 * an empty page both open AddFriendActivity.
 */
package com.belsalin.lanshui.ui.daoyou.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.TuijianAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.TuijianData;
import com.belsalin.lanshui.ui.common.AddFriendActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.other.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @desction :推荐列表
 */
public class TuijianActivity extends SwipeListBaseActivity {
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;   // 切换组件
    private TuijianAdapter adapter;           // 适配器
    private List<TuijianData> listDatas = new ArrayList<>();   // 显示数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_personal_tuijian);
        initView();
        // true marks a first-page load, as opposed to the false that onLoadding passes.
        getService(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.botton_tab33), "添加", 0);

        adapter = new TuijianAdapter(this, listDatas);
        swipeViewGroup = (SwipeViewGroup) findViewById(R.id.switchRoot);
        swipeViewGroup.setDividerHeight(1.2f);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);

        // Only the left and right padding of the list are set; top and bottom stay 0.
        swipeViewGroup.getListView().setPadding(
                ObjectUtils.dip2px(this, getResources().getDimension(R.dimen.dp_6)), 0,
                ObjectUtils.dip2px(this, getResources().getDimension(R.dimen.dp_6)), 0);
        // Text shown when automatic loading finds no further rows.
        swipeViewGroup.getConfigChang().setAutoloaddingNoData("没有更多的好友");
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, TuijianActivity.class);
        activity.startActivity(intent);
    }

    @Event(R.id.top_bar_right_tv)
    private void fbOnClick(View view) {
        AddFriendActivity.startUI(this);
    }

    /**
     * isFirst is passed on unchanged, true from create, refresh and retry and false from
     * load-more, together with the shared list, adapter, swipe view and loading manager. The
     * returned request is handed to addCancelable so the base activity can track it.
     */
    private void getService(boolean isFirst) {
        org.xutils.common.Callback.Cancelable cancelable = PublicHttpRequest.getTuijianData(
                this, isFirst, adapter, listDatas, swipeViewGroup, loadingAndRetryManager);
        addCancelable(cancelable);
    }

    @Override
    public void onLoadding() {
        getService(false);
    }

    @Override
    public void onRefresh() {
        getService(true);
    }

    @Override
    public void onRetry(BaseActivity.MODE mode, ContextData data) {
        // On the empty page, retry opens the add-friend screen instead of reloading; every other
        // mode reloads from the first page.
        if (mode == BaseActivity.MODE.Empty) {
            fbOnClick(null);
        } else {
            getService(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal SUCCESS_FINISH_CODE before the list's refresh indicator is
        // switched on.
        if (requestCode == AddFriendActivity.SUCCESS_FINISH_CODE && resultCode == AddFriendActivity.SUCCESS_FINISH_CODE){
            swipeViewGroup.setRefreshing(true);
        }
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
}
