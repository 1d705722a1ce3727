/*
 * Lists the driver's meetings and opens a meeting's detail when a row is tapped. initView builds a
 * CommonAdapter over the shared meetings list, hooks the swipe group's refresh, load-more and
 * retry events to getServiceData, registers for the order-list broadcast and runs the first load.
 * Each load posts the driver id to Meeting/MtHandler and rebuilds the list from the response. The
 * detail screen sends that broadcast after a sign action, and it triggers a refresh, so the sign
 * states shown here follow it.
 */
package com.belsalin.lanshui.ui.shiji.activity.inner.meeting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    /**
     * Backing list that the adapter renders. It is cleared and refilled by each load.
     */
    List<Meeting> meetings = new ArrayList<>();
    CommonAdapter<Meeting> commonAdapter;

    @ViewInject(R.id.screenTemp)
    private View screenTemp;

    /**
     * Any order-list broadcast starts a pull-to-refresh, which reloads through onRefresh.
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
        setContentView(R.layout.siji_neibu_meeting_list_activity);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "会议列表", null, 0);
        commonAdapter = new CommonAdapter<Meeting>(this, R.layout.item_siji_meeting_list, meetings) {
            @Override
            public void convert(ViewHolder holder, Meeting meeting) {
                holder.setText(R.id.tv_title, meeting.getRWZT());
                holder.setText(R.id.tv_time, meeting.getStartTime());
                holder.setText(R.id.tv_location, meeting.getRWDD());
                // When QLZT is "1", the row shows the sign-out text and color; otherwise it shows
                // the sign-in text and color.
                if (meeting.getQLZT().equals("1")) {
                    holder.setText(R.id.sign_status, meeting.getQLZTZh());
                    holder.setTextColor(R.id.sign_status, getResources().getColor(meeting.getQLZTColor()));
                } else {
                    holder.setText(R.id.sign_status, meeting.getQDZTZh());
                    holder.setTextColor(R.id.sign_status, getResources().getColor(meeting.getQDZTColor()));
                }
            }
        };
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The detail screen receives IDD as the meeting id, QDZT as signStatus and QLZT as
                // signLiStatus.
                MeetingDetailActivity.startUI(MeetingListActivity.this, ((Meeting) o).getIDD(), ((Meeting) o).getQDZT(), (((Meeting) o).getQLZT()));
            }
        });
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setAdapter(commonAdapter);
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());
        getServiceData(true);
    }

    /**
     * With isFirst true, the swipe group's paging state is cleared and, on success, the list is
     * emptied before new items are added. A response code of 0 or more counts as success: items
     * filtered through getValidData are appended, the whole list is reversed, and an empty result
     * shows the no-data view. A negative code shows the server message with a load-error suffix.
     * The adapter is notified in both cases.
     */
    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("Meeting/MtHandler");
        params.addBodyParameter("type", "3");
        params.addBodyParameter("id", userData.getId());             //司机id

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    meetings.clear();
                }
                if (result.getCode() >= 0) {
                    meetings.addAll(swipeViewGroup.getValidData(result.getData(Meeting.class)));
                    // Every caller passes true, so the list was just cleared and the reverse flips
                    // only the freshly fetched items. For example, items A, B and C are shown as
                    // C, B and A.
                    Collections.reverse(meetings);
                    if (meetings.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData(getString(R.string.no_data_dingdan), 0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错", 0));
                }
                commonAdapter.notifyDataSetChanged();

            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getRecyclerView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, MeetingListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    public void onLoadding() {
        // Load-more also calls getServiceData(true), so it resets paging and reloads the whole
        // list rather than appending a page.
        getServiceData(true);
    }

    @Override
    protected void onRetry(MODE type, ContextData contextData) {
        // Retrying from the loading or empty view also reloads the list from scratch.
        getServiceData(true);
    }
}
