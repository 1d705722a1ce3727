/*
 * Shows a paged, pull-to-refresh list of vehicle entries for one order, identified by the idd
 * extra passed in by the caller. startUI launches the screen with startActivityForResult under
 * REQUEST_CODE, and only when idd is non-empty. onCreate reads the extra, connects the
 * SwipeViewGroup to this activity's refresh and load-more callbacks, and then fetches the first
 * page. Each fetch posts idd and the paging state. The callback replaces listDatas on a first page
 * and appends to it otherwise, and adapterCl draws its rows from that list.
 */
package com.belsalin.lanshui.ui.shiji.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.ClAndSijiInfoData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CheLiangActivity extends SwipeListBaseActivity {

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    private String idd;

    /**
     * Passed to startActivityForResult by startUI, so the launching activity can recognise this
     * screen when it returns.
     */
    public static int REQUEST_CODE = 10010;

    /**
     * Rows shown by adapterCl; it is filled in place by the fetch callback and redrawn with
     * notifyDataSetChanged.
     */
    private ArrayList<ClAndSijiInfoData> listDatas = new ArrayList<ClAndSijiInfoData>();

    CommonAdapter adapterCl = new CommonAdapter<ClAndSijiInfoData>(this, R.layout.cgs_cl_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, ClAndSijiInfoData s) {
            holder.setText(R.id.cph, StringUtils.isNullToConvert(s.getCph()));
            holder.setText(R.id.type, "车辆类型 " + StringUtils.isNullToConvert(s.getCarType()));
            holder.setText(R.id.zuowei, "座位数 " + s.getsCount());
            // The row layout has a delete control, which this list always hides.
            holder.setVisible(R.id.delete, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_listview);
        // idd must be read and initView must attach the adapter and listeners before the first
        // fetch, because getServiceData uses both idd and swipeViewGroup's paging helper.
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
        swipeViewGroup.setAdapter(adapterCl);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
    }

    /**
     * 启动界面
     */
    public static void startUI(Activity activity, String idd) {
        // A null or empty idd starts nothing, so the list never opens without an order to query.
        if (!TextUtils.isEmpty(idd)) {
            Intent intent = new Intent(activity, CheLiangActivity.class);
            intent.putExtra("idd", idd);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * 解析intent
     */
    public void jiexiIntent() {
        idd = getIntent().getStringExtra("idd");
    }

    /**
     * 获取网络数据
     */
    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            // A first-page load resets the paging state so that addPaging asks for the start of
            // the list; load-more calls keep the state and advance.
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("CarCompany/OrderDriversGuiderList");
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("stype", 3);
        params.addPaging(swipeViewGroup.getPagingHelp());
        // Only a first-page request is tied to the swipe layout's refresh indicator; load-more
        // passes null instead.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    try {
                        if (result.getCode() == 0) {
                            // The first page drops the old rows. Later pages are appended after
                            // passing through the paging helper's getValidData.
                            if (isFirst) {
                                listDatas.clear();
                            }
                            listDatas.addAll(swipeViewGroup.getPagingHelp().getValidData(
                                    JsonHelper.parseCollection(result.getData(), ArrayList.class, ClAndSijiInfoData.class)));
                            // The empty view appears only when no rows exist at all after the
                            // update. For example, if 10 rows are already shown and a later page
                            // brings 0, the 10 rows stay and no empty view is shown.
                            if (listDatas.size() <= 0) {
                                loadingAndRetryManager.showEmpty(new ContextData("暂时没有车辆信息", 0, "点击重试"));
                            }
                            adapterCl.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // Load-more keeps the paging state and appends the next page.
        getServiceData(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData contextData) {
        super.onRetry(type, contextData);
        // Retry restarts from the first page and replaces all rows.
        getServiceData(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh also restarts from the first page.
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
