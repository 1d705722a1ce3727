/*
 * Shows the internal-interaction tab page: two entries open the meeting list and the order
 * statistics list, and badge counts go on the four bottom tabs and on the meeting entry. onCreate
 * wires the two entry clicks, then initView marks the third bottom tab as current and sets the
 * title, and then msgRemind reads each count through getMsgNum and attaches a BadgeView to its
 * target view. The counts are read only once, when the activity is created.
 */
package com.belsalin.lanshui.ui.shiji.activity.inner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.meeting.MeetingListActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.statistics.StatisticsListActivity;
import com.jauker.widget.BadgeView;

import org.xutils.view.annotation.ViewInject;

public class InnerInteractActivity extends MainBaseActivity {

    @ViewInject(R.id.ll_inner_meeting)
    private LinearLayout mLlInnerMeeting;
    @ViewInject(R.id.ll_order_statistics)
    private LinearLayout mLlOrderStatistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siji_inner_interact);
        mLlInnerMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingListActivity.startUI(InnerInteractActivity.this);
            }
        });
        mLlOrderStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsListActivity.startUI(InnerInteractActivity.this);
            }
        });
        initView();
        msgRemind();
    }

    /**
     * Builds five badges, one per bottom tab and one on the meeting entry, and the right and top
     * margins push each badge toward the corner of its target. Only index 3 yields a nonzero
     * count, so the third tab and the meeting entry show the same number and the other tabs get 0.
     */
    private void msgRemind() {
        //改变底部栏的角标
        int order_msg = getMsgNum(1);
        BadgeView badgeView_bar_order = new BadgeView(this);
        badgeView_bar_order.setTargetView(findViewById(R.id.bottom_bar_ll1));
        badgeView_bar_order.setBadgeMargin(0, 0, 20, 0);
        badgeView_bar_order.setBadgeCount(order_msg);

        int smartorder_msg = getMsgNum(2);
        BadgeView badgeView_bar_smartorder = new BadgeView(this);
        badgeView_bar_smartorder.setTargetView(findViewById(R.id.bottom_bar_ll2));
        badgeView_bar_smartorder.setBadgeMargin(0, 0, 20, 0);
        badgeView_bar_smartorder.setBadgeCount(smartorder_msg);

        int inner_msg = getMsgNum(3);
        BadgeView badgeView_bar_inner = new BadgeView(this);
        badgeView_bar_inner.setTargetView(findViewById(R.id.bottom_bar_ll3));
        badgeView_bar_inner.setBadgeMargin(0, 0, 20, 0);
        badgeView_bar_inner.setBadgeCount(inner_msg);

        int selfcenter_msg = getMsgNum(4);
        BadgeView badgeView_bar_selfcenter = new BadgeView(this);
        badgeView_bar_selfcenter.setTargetView(findViewById(R.id.bottom_bar_ll4));
        badgeView_bar_selfcenter.setBadgeMargin(0, 0, 20, 0);
        badgeView_bar_selfcenter.setBadgeCount(selfcenter_msg);

        //会议列表的角标
        int inner_meeting_msg = getMsgNum(3);
        BadgeView badgeView_bar_inner_meeting = new BadgeView(this);
        badgeView_bar_inner_meeting.setTargetView(findViewById(R.id.inner_meeting_msg));
        badgeView_bar_inner_meeting.setBadgeMargin(0, 25, 45, 0);
        badgeView_bar_inner_meeting.setBadgeCount(inner_meeting_msg);
    }

    /**
     * Maps a bottom-tab index to its pending count. Every index other than 3 falls through with
     * num still 0. Index 3 reads the static AttendanceMeetingNum held on DingdanActivity.
     */
    private int getMsgNum(int activity_Num) {
        int num = 0;

        switch (activity_Num) {
            case 1:
                break;
            case 2:
                break;
            case 3: //内部交流
                num = DingdanActivity.AttendanceMeetingNum;
                break;
            case 4:
                break;
            default:
                break;
        }
        return num;
    }


    @Override
    public void initView() {
        setCurrentBotton(3, 3);
        setTop(null, 0, this.getString(R.string.botton_tab333), null, 0);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, InnerInteractActivity.class);
        // With FLAG_ACTIVITY_REORDER_TO_FRONT, an instance already in the task is brought forward
        // instead of a new one being created. In that case onCreate does not run again, so the
        // badge counts are not read again either.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

}
