/*
 * Shows the demand list as a bottom-bar tab. Loading, paging and filling the list are delegated to
 * PublicHttpRequest.getXuQiuData, which gets the adapter, the shared list, the current filter and
 * the swipe group. The top bar opens the filter screen on the left, the publish screen on the
 * right and the empty-car screen in the second right slot. When the filter screen returns a
 * filter, or the publish screen reports success, onActivityResult starts a refresh through the
 * swipe group, and the next getService call uses the current filter.
 */
package com.belsalin.lanshui.ui.lvxing.activity.xuqiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.XuQiuAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.XuQiuData;
import com.belsalin.lanshui.model.XuQiuScreenData;
import com.belsalin.lanshui.ui.common.KongCarActivity;
import com.belsalin.lanshui.ui.common.XuqiuDetailActivity;
import com.belsalin.lanshui.ui.common.XuqiuFabuActivity;
import com.belsalin.lanshui.ui.common.XuqiuScreenActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class XuqiuActivity extends MainBaseActivity implements OnLoaddingListener, OnRefreshListener {


    /**
     * Built in initView around listDatas, and passed with it to every getXuQiuData call.
     */
    private XuQiuAdapter adapter;

    /**
     * Shared with the adapter and filled by getXuQiuData; item clicks read rows from it by
     * position.
     */
    private List<XuQiuData> listDatas = new ArrayList<>();

    @ViewInject(R.id.top_bar_left_iv)
    private ImageView top_bar_left_iv;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * Active filter; a filter-screen result replaces it, and isScreen decides the icon tint.
     */
    private XuQiuScreenData xuQiuScreenData = new XuQiuScreenData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_xuqiu);
        initView();
        getService(true);
    }

    @Override
    public void initView() {
        setCurrentBotton(3, 4);
        setTop(null, R.mipmap.sai_xuan, getString(R.string.botton_tab32), "发布", 0);
        // The second right slot is hidden unless made visible here; it is then given no icon and
        // the empty-car label.
        findViewById(R.id.top_bar_right2).setVisibility(View.VISIBLE);
        setTopOneView(findViewById(R.id.top_bar_right_iv2), 0);
        setTopOneView(findViewById(R.id.top_bar_right_tv2), "空车");
        // Padding is removed from the left icon, which here shows the filter image instead of a
        // back arrow.
        top_bar_left_iv.setPadding(0, 0, 0, 0);

        adapter = new XuQiuAdapter(this, listDatas);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener<XuQiuData>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, XuQiuData xuQiuData, int position) {
                // Opens the detail screen with the clicked row's mId, and -1 as the third
                // argument.
                XuqiuDetailActivity.startUI(XuqiuActivity.this, listDatas.get(position).getmId(),-1);
            }
        });
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);

        swipeViewGroup.getRecyclerView().setClipToPadding(false);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, XuqiuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Event(R.id.top_bar_right_tv)
    private void fbOnClick(View view) {
        XuqiuFabuActivity.startUI(this);
    }

    @Event(R.id.top_bar_left)
    private void sxOnClick(View view) {
        // Passes the current filter so the filter screen can start from it; its result comes back
        // in onActivityResult.
        XuqiuScreenActivity.startUI(this, xuQiuScreenData);
    }

    @Event(R.id.top_bar_right_tv2)
    private void kcOnClick(View view) {
        KongCarActivity.startUI(this);
    }

    /**
     * isRefresh is true for create, pull-to-refresh and retry, and false for load-more.
     */
    private void getService(boolean isRefresh) {
        Callback.Cancelable cancelable = PublicHttpRequest.getXuQiuData(this, isRefresh, adapter, xuQiuScreenData,
                listDatas, swipeViewGroup,loadingAndRetryManager);
        // Tint the filter icon red while a filter is active
        top_bar_left_iv.setColorFilter(getResources().getColor(xuQiuScreenData.isScreen()?R.color.red:R.color.white));
        // The request's Cancelable is handed to the base activity through addCancelable.
        addCancelable(cancelable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request and result codes must equal the screen's constant. The new filter is
        // read from the "data" extra before the refresh begins.
        if (resultCode == XuqiuScreenActivity.ACTIVITY_RESULT && requestCode == XuqiuScreenActivity.ACTIVITY_RESULT) {
            xuQiuScreenData = (XuQiuScreenData) data.getSerializableExtra("data");
            swipeViewGroup.setRefreshing(true);
        }else if(resultCode == XuqiuFabuActivity.FABU_SUCCESS_REQUEST_CODE && requestCode == XuqiuFabuActivity.FABU_SUCCESS_REQUEST_CODE){
            // A successful publish refreshes the list without changing the filter.
            swipeViewGroup.setRefreshing(true);
        }
    }

    @Override
    public void onLoadding() {
        // Load-more keeps the current list and paging, and fetches the next page.
        getService(false);
    }

    @Override
    public void onRefresh() {
        getService(true);
    }

    @Override
    protected void onRetry(BaseActivity.MODE mode, ContextData data) {
        // Retry from the empty or error view always restarts from the first page.
        getService(true);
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
