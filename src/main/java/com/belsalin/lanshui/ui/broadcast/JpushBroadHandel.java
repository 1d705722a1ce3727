/*
 * Routes a received push to a detail screen. executeSkip reads the JSON extras of the JpushData
 * and gives up when there are none, when the code is -100, or when no user is logged in; otherwise
 * it picks the screen by the user's role. A non-empty meetingId takes precedence over idd and
 * opens a meeting screen for the CEGS and SIJI roles only; otherwise idd opens the order detail of
 * the user's role. setJpushAlias separately binds the device's push alias to the logged-in user.
 */
package com.belsalin.lanshui.ui.broadcast;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.JpushData;
import com.belsalin.lanshui.model.JpushJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.utils.ui.LogUtils;

import java.util.Set;

/**
 * Opens the screen a push message is about. The message's extras are JSON: {"code":..,"idd":".."}
 * for an order, {"code":..,"meetingId":".."} for a meeting. Which role's screen opens follows the
 * logged-in user.
 */
public class JpushBroadHandel {
    private Context context;
    private JpushData jpushData;

    public JpushBroadHandel(Context context, JpushData jpushData) {
        this.context = context;
        this.jpushData = jpushData;
    }

    public void executeSkip() {
        // getExtar gives the parsed extras, or null.
        JpushJsonData extra = jpushData == null ? null : jpushData.getExtar();
        if (extra == null || extra.getCode() == -100 || BaseActivity.userData == null) {
            return;
        }
        // The mode follows the user's numeric type; any role not checked below opens nothing.
        UserMode mode = UserMode.getValuse(BaseActivity.userData.getUserType());
        String meetingId = extra.getMeetingId();
        if (!TextUtils.isEmpty(meetingId)) {
            if (mode == UserMode.CEGS) {
                com.belsalin.lanshui.ui.chegs.activity.neibu.meeting.MeetingDetailActivity.startUIJpush(context, meetingId);
            } else if (mode == UserMode.SIJI) {
                // The sign statuses come from the extras, and missing ones become "0" through
                // status.
                com.belsalin.lanshui.ui.shiji.activity.inner.meeting.MeetingDetailActivity.startUIJpush(context, meetingId,
                        status(extra.getStringValuse("signStatus")), status(extra.getStringValuse("signLiStatus")));
            }
            // Returning here keeps a meeting push from also opening an order screen, even for
            // roles that have no meeting screen.
            return;
        }
        String idd = extra.getIdd();
        // idd is passed on as read and may be null or empty.
        if (mode == UserMode.CEGS) {
            com.belsalin.lanshui.ui.chegs.activity.pingtai.OrderDetailActivity.startUIJpush(context, idd);
        } else if (mode == UserMode.LVXS) {
            com.belsalin.lanshui.ui.lvxing.activity.dingdan.OrderDetailActivity.startUIJpush(context, idd);
        } else if (mode == UserMode.SIJI) {
            com.belsalin.lanshui.ui.shiji.activity.dingdan.OrderDetailActivity.startUIJpush(context, idd);
        } else if (mode == UserMode.DAOYOU) {
            com.belsalin.lanshui.ui.daoyou.activity.dingdan.OrderDetailActivity.startUIJpush(context, idd);
        } else if (mode == UserMode.CHENGK) {
            com.belsalin.lanshui.ui.yonghu.activity.home.OrderDetailActivity.startUIJpush(context, idd);
        }
    }

    /**
     * Maps null or empty to "0" and keeps any other text, e.g. "1" stays "1".
     */
    private static String status(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /**
     * The push alias of a user is "<type>_<id>"; no user clears it.
     */
    public static void setJpushAlias(Context context, UserInforData u) {
        // For example, user type 3 and id 42 give the alias "3_42", while a null user gives "".
        String alias = u == null ? "" : u.getUserType() + "_" + u.getId();
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // The outcome code is only logged, under the tag JpushBroadHandel.
                LogUtils.e("JpushBroadHandel", "setAlias " + code + " " + alias);
            }
        });
    }
}
