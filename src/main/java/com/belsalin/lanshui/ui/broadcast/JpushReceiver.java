package com.belsalin.lanshui.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsalin.lanshui.application.WelcomeActivity;
import com.belsalin.lanshui.model.JpushData;

import cn.jpush.android.api.JPushInterface;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The push service's broadcasts (registered in the manifest). A message or notification that arrives
 * refreshes the order lists and counts on the launcher badge, which WelcomeActivity clears; a tapped
 * notification opens WelcomeActivity with the push, which opens what it is about once logged in.
 */
public class JpushReceiver extends BroadcastReceiver {
    /** Pushes received since a tapped one opened WelcomeActivity. */
    private static int badgeCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action the receiver gets lands in the else branch and counts one more on the
        // badge.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The count restarts from zero once a notification is tapped; the next push shows 1.
            badgeCount = 0;
            Intent welcome = new Intent(context, WelcomeActivity.class);
            welcome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            welcome.putExtra("pushData", JpushData.getJpushData(intent));
            context.startActivity(welcome);
        } else {
            BroadCastUtil.sendOrderList(context);
            ShortcutBadger.applyCount(context, ++badgeCount);
        }
    }
}
