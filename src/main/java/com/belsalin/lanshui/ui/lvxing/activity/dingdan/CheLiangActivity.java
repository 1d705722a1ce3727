/*
 * Shows a paged, read-only list of vehicles for the id given in the "idd" extra, fetched with the
 * "GetCarsGuidersCusts" request. getServiceData is the only loader. First load, refresh and retry
 * pass true to reset paging and replace the rows, and load-more passes false to append.
 * jiexiIntent has to run before the first load because idd is sent with every request.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.lvxs.CheLangData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车辆信息
 */
public class CheLiangActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {
    /**
     * Taken from the "idd" extra, and null when the screen is started without it.
     */
    private String idd;

    public static int REQUEST_CODE = 96;
    /**
     * Raw list shared with the adapter, so every change must be followed by notifyDataSetChanged.
     */
    private List listDatas = new ArrayList();

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_listview);
        // Reads the extra before the first request needs idd.
        jiexiIntent();
        initView();
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "车辆信息", null, 0);

        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
    }

    /**
     * Uses plain startActivity, so no result comes back to the caller.
     */
    public static void startUI(Activity activity, String idd) {
        Intent intent = new Intent(activity, CheLiangActivity.class);
        intent.putExtra("idd", idd);
        activity.startActivity(intent);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        idd = intent.getStringExtra("idd");
    }

    CommonAdapter adapter = new CommonAdapter<CheLangData>(this, R.layout.lxs_cl_list_item, listDatas) {
        @Override
        public void convert(final ViewHolder holder, final CheLangData s) {

            holder.setText(R.id.cph, s.getCph());
            holder.setText(R.id.type, "车辆类型 " + s.getCarType());
            holder.setText(R.id.zuowei, "座位数 " + s.getSCount());
        }
    };


    /**
     * With isFirst true, paging is cleared so the first page is requested, and the rows are
     * replaced on success. With false, the next page is appended.
     */
    private void getServiceData(boolean isFirst) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }

        HttpRequestParams params = new HttpRequestParams("GetCarsGuidersCusts");
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("UType", userData.getUserType());
        params.addBodyParameter("OType", "4");
        params.addPaging(swipeViewGroup.getPagingHelp());
        params.addPhone(userData);

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A non-zero code leaves the current rows and empty state untouched. A failed
                // refresh therefore keeps the old list.
                if (result.getCode() == 0) {
                    if (isFirst)
                        listDatas.clear();
                    if (result.getCode() == 0) {

                        listDatas.addAll(swipeViewGroup.getPagingHelp().getValidData(result.getData(CheLangData.class)));
                        adapter.notifyDataSetChanged();

                        if (listDatas.size() == 0) {
                            // The empty view's "点击重试" button leads to onRetry, which reloads from
                            // the first page.
                            loadingAndRetryManager.showEmpty(new ContextData("暂时没有车辆", 0, "点击重试"));
                        }
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);

        addCancelable(x.http().post(params, callBack));
    }

    @Override
    public void onRetry(MODE mode, ContextData data) {
        // The mode is ignored, and every retry restarts from the first page.
        getServiceData(true);
    }

    @Override
    public void onLoadding() {
        // false appends the next page to the rows already shown.
        getServiceData(false);
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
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
