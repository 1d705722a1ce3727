/*
 * Shows the attendees of one meeting, with name, sign-in status text and colour, and a call
 * button, in a SwipeViewGroup list. getServiceData posts a Meeting/MtDetail request with getType
 * getPList for the meeting id passed to startUI. Pull-to-refresh and retry reload from scratch by
 * resetting the SwipeViewGroup paging helper and clearing the list, while load-more appends to it.
 * The adapter, the SwipeViewGroup and the callback all share the members list.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.meeting.MeetingMember;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MeetingMemberListActivity extends BaseActivity implements OnRefreshListener, OnLoaddingListener {
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    private String meetingId;
    CommonAdapter<MeetingMember> commonAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place, never replaced, so
     * notifyDataSetChanged sees the changes.
     */
    private List<MeetingMember> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_neibu_meeting_members_activity);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "参会人员列表", null, 0);
        meetingId = getIntent().getStringExtra("meetingId");
        commonAdapter = new CommonAdapter<MeetingMember>(this, R.layout.item_meeting_member, members) {
            @Override
            public void convert(ViewHolder holder, final MeetingMember meetingMember) {
                holder.setText(R.id.tv_name, meetingMember.getXM());
                holder.setText(R.id.tv_sign_status, meetingMember.getQDZTZh());
                holder.setTextColorRes(R.id.tv_sign_status, meetingMember.getQDZTColor());
                holder.setOnClickListener(R.id.iv_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.callPhone(MeetingMemberListActivity.this, meetingMember.getSJH());
                    }
                });
            }
        };
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(commonAdapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        getServiceData(true);

    }

    /**
     * isFirst true resets the paging helper before the request, and clears members only when the
     * response arrives, so the old rows stay visible while loading.
     */
    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }


        HttpRequestParams params = new HttpRequestParams("Meeting/MtDetail");
        params.addBodyParameter("type", "1");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("getType", "getPList");
        params.addBodyParameter("mIdd", meetingId);


        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    members.clear();
                }
                // A negative code counts as an error and shows the server message plus "加载出错". Any
                // other code appends the filtered page, and an empty list after appending shows
                // "暂无参会人员".
                if (result.getCode() >= 0) {
                    members.addAll(swipeViewGroup.getValidData(result.getData(MeetingMember.class)));
                    if (members.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无参会人员", 0));
                    }
                } else {
                    loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错", 0));

                }
                commonAdapter.notifyDataSetChanged();

            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));

    }

    public static void startUI(Context context, String meetingID) {
        Intent intent = new Intent(context, MeetingMemberListActivity.class);
        intent.putExtra("meetingId", meetingID);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    public void onLoadding() {
        getServiceData(false);
    }

    /**
     * Any retry from the empty or error view reloads from scratch, whatever the mode.
     */
    @Override
    protected void onRetry(MODE type, ContextData data) {
        getServiceData(true);
    }
}
