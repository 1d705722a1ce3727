package com.belsalin.lanshui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.LocationClient;
import com.belsalin.lanshui.application.ActivityManager;
import com.belsalin.lanshui.application.WelcomeActivity;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.utils.db.DbConfig;
import com.belsalin.lanshui.utils.other.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.x;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own screens under Robolectric against a fresh stand-in server per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The snackbars up when the last tap was made. */
    private static final List<View> beforeTap = new ArrayList<>();
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        System.setProperty("lanshui.server", server.baseUrl());
        BaseActivity.userData = null;
        beforeTap.clear();
        // xUtils keeps its database open across tests: no saved login from an earlier test.
        x.getDb(DbConfig.getDbConfig()).delete(UserInforData.class);
        PayTask.setPaid(false);
        LocationClient.setTestLocation(null);
    }

    @After
    public void stopServer() {
        // Finishing every screen stops their timers (the splash's) before the next test.
        ActivityManager.getInstance().exitAllActivity();
        server.stop();
    }

    /**
     * An account of the role (UserMode key) as registration makes it, unpaid, with password 123456;
     * answers its id.
     */
    protected int account(int role, String tel, String name) throws Exception {
        return (int) server.db.insert("INSERT INTO Users (UserType, Tel, Pwd, Name, CompanyName) VALUES (?, ?, '123456', ?, ?)",
                role, tel, name, role <= 2 ? name + "公司" : null);
    }

    /** The test's own payment of one month's membership, through the billing stand-in. */
    protected void pay(int id, int role) {
        String passback = "mode=PAYMENT&id=" + id + "&type=" + role + "&months=1&idd=";
        String order = "out_trade_no=test" + id + System.nanoTime() + "&subject=" + enc("账户缴费") + "&body=" + enc("账户缴费")
                + "&total_fee=100&notify_url=" + enc(server.baseUrl() + "AlipayNotify.ashx") + "&passback_params=" + enc(passback);
        PayTask.setPaid(true);
        try {
            new PayTask(null).payV2(order, false);
        } finally {
            PayTask.setPaid(false);
        }
    }

    /** A paid account of the role; answers its id. */
    protected int paidAccount(int role, String tel, String name) throws Exception {
        int id = account(role, tel, name);
        pay(id, role);
        return id;
    }

    /** Logs in on the login screen and answers the screen the app opens next. */
    protected <T extends Activity> T login(String tel, Class<T> landing) throws Exception {
        LogInActivity login = launch(LogInActivity.class);
        type(login, R.id.login_name, tel);
        type(login, R.id.login_password, "123456");
        click(login, R.id.user_login_row);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(landing);
    }

    /**
     * Taps the push notification ids: the first opens the splash, each later one reaches it while it is
     * still up (as a new intent, WelcomeActivity being singleTop); answers the screen it then opens for
     * the push.
     */
    protected Intent tapNotification(int... ids) {
        // the user reached the login screen through the first start's splash, which saved the first-run flag
        SharedPreferencesUtils.setSharedPreferencesKeyAndValue(RuntimeEnvironment.getApplication(), "LeadInfo", "isFirst", "0");
        ActivityController<WelcomeActivity> splash = null;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int id : ids) {
            JPushInterface.openNotification(RuntimeEnvironment.getApplication(), id);
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
            splash = splash == null ? Robolectric.buildActivity(WelcomeActivity.class, intent).setup() : splash.newIntent(intent);
        }
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Robolectric answers the screen started last first: the push's, after the role's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected <T extends Activity> T launch(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Launches the screen the app started last, checks it is the expected one, and lets what it loads on
     * opening land, as the user sees it before acting on it.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " but got " + (intent == null ? "nothing" : intent.getComponent()));
        }
        T launched = launch(intent, screen);
        settle();
        return launched;
    }

    /**
     * Waits until no request is queued or running and the main looper has nothing due (twice in a row,
     * 20 ms apart, as a request is briefly in neither place when a worker takes it): the answers in
     * flight, and the requests they start, have landed.
     */
    protected void settle() {
        int[] quiet = {0};
        waitFor(() -> (requestsDone("HTTP_EXECUTOR") && requestsDone("CACHE_EXECUTOR") && shadowOf(Looper.getMainLooper()).isIdle()
                ? ++quiet[0] : (quiet[0] = 0)) >= 2);
    }

    private static boolean requestsDone(String executor) {
        ThreadPoolExecutor pool = ReflectionHelpers.<PriorityExecutor>getStaticField(HttpTask.class, executor).getThreadPoolExecutor();
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** The screen the app started last, without launching it (its class name; null if none). */
    protected static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps a button of the dialog shown last (e.g. R.id.confirm). */
    protected void clickDialog(int id) throws Exception {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** The visible texts of the dialog shown last. */
    protected static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The visible texts of the screen, snackbars included. */
    /** Lays the screen out at phone size, so that list rows exist as views. */
    protected static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's visible texts after a layout, joined by "|". */
    protected static String screen(Activity screen) {
        layout(screen);
        return String.join("|", texts(screen.getWindow().getDecorView()));
    }

    protected static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /**
     * The text of the snackbar shown last on the screen since the last tap, or null. Lets 300 ms pass
     * first (Robolectric's clock), so that the snackbar it replaces has gone and the new one has come in.
     * One shown before the tap does not count, though it is still up with the same text.
     */
    protected static String snackbar(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<View> found = new ArrayList<>();
        find(screen.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        found.removeAll(beforeTap);
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    private static void find(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /**
     * Lets the main looper run until the condition holds (the app's HTTP replies land there); it fails
     * only after a minute, as a busy machine may answer a chain of requests slowly.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /**
     * A tap, as the user makes it once the answers in flight have landed (xUtils drops taps closer than
     * 300 ms apart by the real clock).
     */
    protected void click(View view) throws Exception {
        settle();
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            find(window, android.support.design.R.id.snackbar_text, beforeTap);
        }
        tapGuardOff();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the next tap or row tap through xUtils' guard against double taps. */
    protected static void tapGuardOff() throws Exception {
        Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    protected void click(Activity screen, int id) throws Exception {
        click(screen.findViewById(id));
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Every visible text on the screen, top to bottom. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
