/*
 * Shows the list of friends recommended to the current user, loaded from the server through
 * PublicHttpRequest.getTuijianData into a swipe list with pull-to-refresh and load-more. onCreate
 * inflates the layout, wires the adapter and listeners in initView, then requests the first page.
 * Refresh and retry request with isFirst true, and load-more requests with false. The adapter, the
 * shared list, the view group and loadingAndRetryManager are all passed to the request call.
 * Retrying from the empty state opens the add-friend screen instead of reloading, and a successful
 * return from that screen puts the list back into refreshing state.
 */
package com.belsalin.lanshui.ui.lvxing.activity.aboutme;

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

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 推荐给我的好友界面
 * </p>
 */
public class TuijianActivity extends SwipeListBaseActivity {


    private TuijianAdapter adapter;

    /**
     * Also assigned by findViewById in initView, so the listeners and adapter are attached to that
     * instance.
     */
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    /**
     * The same list instance is given to the adapter and to every request, so replacing it would
     * disconnect them.
     */
    private List<TuijianData> listDatas = new ArrayList<>();

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, TuijianActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_personal_tuijian);
        // initView must run first because getService passes the adapter and view group created
        // there.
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

        // Adds left and right padding only: the dp_6 dimension goes through dip2px for each side,
        // and top and bottom stay 0.
        swipeViewGroup.getListView().setPadding(
                ObjectUtils.dip2px(this, getResources().getDimension(R.dimen.dp_6)), 0,
                ObjectUtils.dip2px(this, getResources().getDimension(R.dimen.dp_6)), 0
        );
        swipeViewGroup.getConfigChang().setAutoloaddingNoData("没有更多的好友");
    }

    @Event(R.id.fbButton)
    private void fbOnClick(View view) {
        AddFriendActivity.startUI(this);
    }

    /**
     * <p>
     *  获取服务器数据
     * </p>
     *
     * @param isFirst
     */
    private void getService(boolean isFirst) {
        Callback.Cancelable cancelable = PublicHttpRequest.getTuijianData(this, isFirst, adapter, listDatas, swipeViewGroup, loadingAndRetryManager);
        // The pending request is handed to the base class through addCancelable.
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
        // An empty list leads the user to add friends rather than reload; any other mode reloads
        // from the first page.
        if(mode==BaseActivity.MODE.Empty){
            fbOnClick(null);
        }else{
            getService(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal SUCCESS_FINISH_CODE before the list
        // is set to refreshing.
        if (requestCode == AddFriendActivity.SUCCESS_FINISH_CODE && resultCode ==  AddFriendActivity.SUCCESS_FINISH_CODE) {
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
