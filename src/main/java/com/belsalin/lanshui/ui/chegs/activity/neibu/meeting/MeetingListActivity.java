/*
 * Lists the current user's meetings. getServiceData posts to "Meeting/MtHandler", replaces the
 * contents of meetings, reverses their order and refreshes the CommonAdapter shown in the
 * SwipeViewGroup. Tapping an item opens MeetingDetailActivity with its IDD. Pull-to-refresh and
 * retry reload with getServiceData(true), while the order-list broadcast sets the view refreshing.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.meeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.meeting.Meeting;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MeetingListActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {


    /**
     * Backing list handed to the adapter. It is changed only in onSuccess, followed by
     * notifyDataSetChanged.
     */
    List<Meeting> meetings = new ArrayList<>();
    CommonAdapter<Meeting> commonAdapter;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.screenTemp)
    private View screenTemp;

    /**
     * Registered in initView with BroadCastUtil's order-list filter, the same helper
     * MeetingDetailActivity uses to send its broadcast.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            swipeViewGroup.setRefreshing(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_neibu_meeting_list_activity);
        initView();
    }

    /**
     * Load-more requests nothing; the list comes only from full reloads.
     */
    @Override
    public void onLoadding() {

    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }


    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "内部会议", null, 0);
        commonAdapter = new CommonAdapter<Meeting>(this, R.layout.item_meeting_list, meetings) {
            @Override
            public void convert(ViewHolder holder, Meeting meeting) {
                holder.setText(R.id.tv_title, meeting.getRWZT());
                holder.setText(R.id.tv_time, meeting.getStartTime());
                if (TextUtils.isEmpty(meeting.getRWDD())) {
                    holder.setText(R.id.tv_location, "地点未定");
                } else holder.setText(R.id.tv_location, meeting.getRWDD());
                // Shows getQDRS over getCYRS, e.g. "15/20".
                holder.setText(R.id.tv_sign_info, meeting.getQDRS() + "/" + meeting.getCYRS());
            }
        };
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                MeetingDetailActivity.startUI(MeetingListActivity.this, ((Meeting) o).getIDD());
            }
        });
        swipeViewGroup.setAdapter(commonAdapter);
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());
        getServiceData(true);
    }

    @Override
    protected void onRetry(MODE type, ContextData tag) {
        getServiceData(true);
    }

    private void getServiceData(boolean needAnim) {
        // When needAnim is true, paging is reset before the request and meetings is cleared on
        // success, so the response replaces the list; false would append to it. Every caller
        // passes true.
        if (needAnim) swipeViewGroup.getPagingHelp().clear();
        HttpRequestParams params = new HttpRequestParams("Meeting/MtHandler");
        params.addBodyParameter("type", "1");
        params.addBodyParameter("id", userData.getId());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (needAnim) {
                    meetings.clear();
                }
                // A code of zero or above counts as success; otherwise the server message plus
                // "加载出错" goes into the empty view.
                if (result.getCode() >= 0) {
                    meetings.addAll(swipeViewGroup.getValidData(result.getData(Meeting.class)));
                    // Reverses the whole list after the append, so with a cleared list the
                    // response order is simply flipped.
                    Collections.reverse(meetings);
                    // The empty view appears only when nothing remains after getValidData.
                    if (meetings.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无会议", 0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg()+"加载出错", 0));
                }

                // Runs on both branches, so after an error the cleared list is redrawn empty.
                commonAdapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(needAnim ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getRecyclerView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

}
