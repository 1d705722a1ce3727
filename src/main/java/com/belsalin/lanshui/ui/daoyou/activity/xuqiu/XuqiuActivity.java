/*
 * Shows a pull-to-refresh, load-more list of XuQiuData records and the top-bar actions around it.
 * Every load goes through getService, which passes the shared list, adapter, filter and swipe view
 * to PublicHttpRequest.getXuQiuData; that request fills listDatas and updates the views itself.
 * The filter in xuQiuScreenData is edited in XuqiuScreenActivity and returned through
 * onActivityResult, where a refresh starts a reload with the new filter. initView must run before
 * the first getService call, because the request needs the adapter and list already bound.
 */
package com.belsalin.lanshui.ui.daoyou.activity.xuqiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class XuqiuActivity extends MainBaseActivity
    implements OnLoaddingListener, OnRefreshListener {
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.top_bar_left_iv)
    private ImageView top_bar_left_iv;
    private XuQiuAdapter adapter;
    /**
     * The same list instance is handed to the adapter and to each request, so the request's
     * changes show up in the adapter. Item clicks also index into it by position.
     */
    private List<XuQiuData> listDatas = new ArrayList<>();
    /**
     * Starts as a default filter and is replaced whenever the filter screen returns a result.
     * Every request reads it.
     */
    private XuQiuScreenData xuQiuScreenData = new XuQiuScreenData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_xuqiu);
        initView();
        // The first load shows the dialog. Later page loads pass false instead.
        getService(true);
    }

    @Override
    public void initView() {
        setCurrentBotton(3,5);

        setTop(null, R.mipmap.sai_xuan, getString(R.string.botton_tab52), "发布",
                0);
        top_bar_left_iv.setPadding(0, 0, 0, 0);
        findViewById(R.id.top_bar_right2).setVisibility(View.VISIBLE);
        setTopOneView(findViewById(R.id.top_bar_right_iv2), 0);
        setTopOneView(findViewById(R.id.top_bar_right_tv2), "空车");

        // The adapter is built over listDatas itself, not a copy, which is why the request can
        // fill that list directly.
        adapter = new XuQiuAdapter(this, listDatas);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // The clicked position must still be valid in listDatas. A reload that shrinks the
                // list between the click and this call would make get throw.
                XuqiuDetailActivity.startUI(XuqiuActivity.this, listDatas.get(position).getmId(), -1);
            }
        });
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, XuqiuActivity.class);
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one, so
        // its list and filter stay as they were.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        activity.startActivity(intent);
    }

    @Event(R.id.top_bar_right_tv)
    private void fbOnClick(View view) {
        XuqiuFabuActivity.startUI(this);
    }

    @Event(R.id.top_bar_left3)
    private void sxOnClick(View view) {
        XuqiuScreenActivity.startUI(this, xuQiuScreenData);
    }

    @Event(R.id.top_bar_right_tv2)
    private void kcOnClick(View view) {
        KongCarActivity.startUI(this);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listView)
    private void listOnItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void getService(boolean isShowDialog) {
        // The returned Cancelable is registered with addCancelable, so the base activity can hold
        // on to in-flight requests.
        Callback.Cancelable callback = PublicHttpRequest.getXuQiuData(this, isShowDialog, adapter, xuQiuScreenData, listDatas, swipeViewGroup, loadingAndRetryManager);
        // The filter icon turns red while a filter is active and white otherwise. It is recomputed
        // on every load, so it always matches the filter that load used.
        int res = xuQiuScreenData.isScreen() ? R.color.red : R.color.white;
        top_bar_left_iv.setColorFilter(getResources().getColor(res));
        addCancelable(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both equal the same constant, and the returned
        // intent must carry the filter under "data".
        if (resultCode == XuqiuScreenActivity.ACTIVITY_RESULT && requestCode == XuqiuScreenActivity.ACTIVITY_RESULT) {
            xuQiuScreenData = (XuQiuScreenData) data.getSerializableExtra("data");
            // Instead of calling getService directly, this shows the refresh indicator and relies
            // on it to start the reload.
            swipeViewGroup.setRefreshing(true);
        } else if (resultCode == XuqiuFabuActivity.FABU_SUCCESS_REQUEST_CODE && requestCode == XuqiuFabuActivity.FABU_SUCCESS_REQUEST_CODE) {
            // After a successful publish the list is refreshed so the new entry can appear.
            swipeViewGroup.setRefreshing(true);
        }
    }

    @Override
    public void onLoadding() {
        // Loading the next page skips the blocking dialog.
        getService(false);
    }

    @Override
    public void onRefresh() {
        getService(true);
    }

    @Override
    public void onRetry(BaseActivity.MODE mode, ContextData contextData) {
        // A retry from the loading or empty layout repeats the same request with the current
        // filter.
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
