// Stand-in for cn.jpush.android.api.JPushInterface (the JPush push service SDK is not served by any
// registry). No push server exists here: the calls remember their state, setAlias keeps the alias (a
// user's alias turns push on again after stopPush) and answers the callback with 0 (success), and a run
// or a test delivers a push with sendNotification (then taps it with openNotification), which reaches
// the app's receivers as the service's broadcasts.
// The constants are the intent action and extra names a push receiver reads.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static Activity resumedActivity;
    private static String alias;
    private static final Map<Integer, Intent> shown = new HashMap<>();
    private static int lastId;

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        initialized = true;
        stopped = false;
    }

    public static synchronized void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static synchronized void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    /** Forgets the notifications shown: they can no longer be tapped. */
    public static synchronized void clearAllNotifications(Context context) {
        shown.clear();
    }

    /** Nothing is ever scheduled here, so there is nothing to clear. */
    public static void clearLocalNotifications(Context context) {
    }

    /**
     * Keeps the alias and answers the callback with 0 (success). A user's alias ties delivery to that
     * user again, also after stopPush; "" unbinds, so nothing arrives.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
            if (newAlias != null && !newAlias.isEmpty()) {
                stopped = false;
            }
        }
        // The callback runs at once on the caller's thread; the JPush SDK answers later, after
        // reaching its server.
        if (callback != null) {
            callback.gotResult(0, newAlias, Collections.<String>emptySet());
        }
    }

    /**
     * The service delivers a notification to this phone: when push is on (init, not stopped) and
     * toAlias is the alias the app set, it is shown and ACTION_NOTIFICATION_RECEIVED goes to the app's
     * receivers with its title, alert, extras (JSON) and id. Answers that id, or 0 when nothing arrives.
     */
    public static int sendNotification(Context context, String toAlias, String title, String alert, String extras) {
        Intent notification = new Intent(ACTION_NOTIFICATION_RECEIVED);
        int id;
        synchronized (JPushInterface.class) {
            if (!initialized || stopped || alias == null || alias.isEmpty() || !alias.equals(toAlias)) {
                return 0;
            }
            id = ++lastId;
            notification.putExtra(EXTRA_NOTIFICATION_TITLE, title).putExtra(EXTRA_ALERT, alert).putExtra(EXTRA_EXTRA, extras)
                    .putExtra(EXTRA_MSG_ID, String.valueOf(id)).putExtra(EXTRA_NOTIFICATION_ID, id);
            shown.put(id, notification);
        }
        send(context, notification);
        return id;
    }

    /** The user taps the shown notification id: ACTION_NOTIFICATION_OPENED goes to the app's receivers. */
    public static void openNotification(Context context, int id) {
        Intent notification;
        synchronized (JPushInterface.class) {
            notification = shown.remove(id);
        }
        if (notification != null) {
            send(context, new Intent(notification).setAction(ACTION_NOTIFICATION_OPENED));
        }
    }

    /** As the service broadcasts: to this app, for receivers behind its JPUSH_MESSAGE permission. */
    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, context.getPackageName() + ".permission.JPUSH_MESSAGE");
    }
}
