// Stand-in for cn.jpush.android.api.JPushInterface (the JPush push service SDK is not served by any
// registry). No push service exists here: the calls only remember their state, and setAlias keeps
// the alias and answers the callback with 0 (success). The constants are the intent action and
// extra names a push receiver reads.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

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

    /** Nothing is ever shown here, so there is nothing to clear. */
    public static void clearAllNotifications(Context context) {
    }

    /** Nothing is ever scheduled here, so there is nothing to clear. */
    public static void clearLocalNotifications(Context context) {
    }

    /** Keeps the alias ("" unbinds) and answers the callback with 0 (success). */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
        }
        if (callback != null) {
            callback.gotResult(0, newAlias, Collections.<String>emptySet());
        }
    }

    /** Test read-back: the alias last set ("" after logout, null if never set). */
    public static synchronized String getAlias() {
        return alias;
    }
}
