/*
 * Lists recommended contacts (TuijianData) in a SwipeViewGroup that supports pull-to-refresh and
 * load-more. Fetching is delegated to PublicHttpRequest.getTuijianData, which receives the
 * adapter, the shared listDatas list, the swipe view and the loading manager. Refresh and retry
 * pass isFirst true, and load-more passes false. The "添加" action opens AddFriendActivity, and a
 * successful return puts the list into its refreshing state.
 */
package com.belsalin.lanshui.ui.chegs.activity.aboutme;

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
 * 承运商, 推荐
 */
public class TuijianActivity extends SwipeListBaseActivity {
    private TuijianAdapter adapter;
    /**
     * One list instance is shared by the adapter and the request helper, so it must be updated in
     * place and never replaced.
     */
    private List<TuijianData> listDatas = new ArrayList<>();

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_personal_tuijian);
        initView();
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
        // Only horizontal padding is set on the inner list, using the dp_6 dimension on both
        // sides.
        swipeViewGroup.getListView().setPadding(                                                    // 需要设置间距
                ObjectUtils.dip2px(this, getResources().getDimension(R.dimen.dp_6)), 0,
                ObjectUtils.dip2px(this, getResources().getDimension(R.dimen.dp_6)), 0
        );
        // Sets the text shown when loading more returns nothing further.
        swipeViewGroup.getConfigChang().setAutoloaddingNoData("没有更多的好友");
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, TuijianActivity.class);
        activity.startActivity(intent);
    }

    @Event(value = R.id.fb)
    private void fbOnClick(View view) {
        AddFriendActivity.startUI(this);
    }

    /**
     * isFirst is true for the first load, refresh and retry, and false for load-more; every
     * request is registered through addCancelable.
     */
    private void getService(boolean isFirst) {
        org.xutils.common.Callback.Cancelable cancelable = PublicHttpRequest.getTuijianData(TuijianActivity.this, isFirst, adapter, listDatas, swipeViewGroup, loadingAndRetryManager);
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
        // When the empty state's retry is tapped, it opens the add-friend screen instead of
        // reloading; passing null is fine because fbOnClick does not use its view.
        if (mode == MODE.Empty) {
            fbOnClick(null);
        } else {
            getService(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal
        // AddFriendActivity.SUCCESS_FINISH_CODE before the list is put into its refreshing state.
        if (requestCode == AddFriendActivity.SUCCESS_FINISH_CODE
                && resultCode == AddFriendActivity.SUCCESS_FINISH_CODE) {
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
