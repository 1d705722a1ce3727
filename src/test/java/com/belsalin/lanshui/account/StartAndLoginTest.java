/*
 * Exercises app start and login: the splash screen's choice between the guide, the login screen, a
 * role's screen or the fee screen, and the login screen's error messages. splash() idles past
 * leftover work, closes every screen and launches WelcomeActivity again with the given intent. It
 * then waits for and returns the first screen the splash starts, removing it from Robolectric's
 * queue so started() sees the next one. notFirstLaunch() must run before splash() in tests that
 * should not see the guide. Accounts are created on the test server and logged in once, so a saved
 * login exists.
 */
package com.belsalin.lanshui.account;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.ActivityManager;
import com.belsalin.lanshui.application.LeadActivity;
import com.belsalin.lanshui.application.WelcomeActivity;
import com.belsalin.lanshui.model.JpushData;
import com.belsalin.lanshui.model.JpushJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.common.PaymentActivity;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.OrderDetailActivity;
import com.belsalin.lanshui.utils.other.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (splash), 13 (first-run guide) and 2 (log in). */
public class StartAndLoginTest extends AppTestBase {

    /** Closes the app, launches it again and answers the screen the splash opens after its 3 s and the login check. */
    private Intent splash(Intent intent) {
        // Lets pending main-looper work from earlier steps run before every screen is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityManager.getInstance().exitAllActivity();
        launch(intent.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class), WelcomeActivity.class);
        // Peeks first so the intent stays queued until it is taken on the next line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String splash() {
        return splash(new Intent()).getComponent().getClassName();
    }

    private static void notFirstLaunch() {
        // Writes isFirst "0" to the LeadInfo preferences, which the splash reads to skip the
        // guide.
        SharedPreferencesUtils.setSharedPreferencesKeyAndValue(RuntimeEnvironment.getApplication(), "LeadInfo", "isFirst", "0");
    }

    @Test
    public void firstLaunchShowsTheGuideOnceThenTheLoginScreen() throws Exception {
        assertEquals(LeadActivity.class.getName(), splash());
        LeadActivity lead = launch(LeadActivity.class);
        ViewPager pager = lead.findViewById(R.id.viewpager);
        // Moves to the third page; any child with a click listener is then clicked to end the
        // guide.
        pager.setCurrentItem(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                click(pager.getChildAt(i));
            }
        }
        assertEquals(LogInActivity.class.getName(), started());
        // The next launch has no guide; with no saved login it opens the login screen.
        assertEquals(LogInActivity.class.getName(), splash());
    }

    @Test
    public void savedLoginLogsInAgainThenOpensThePushTarget() throws Exception {
        notFirstLaunch();
        account(5, "13900000005", "王五");
        login("13900000005", HomeActivity.class);
        server.db.update("UPDATE Users SET Name = '王小五' WHERE Tel = '13900000005'");
        JpushJsonData extra = new JpushJsonData();
        // A push extra with code 1 and order id D100, which the splash turns into
        // OrderDetailActivity with id "D100".
        extra.jsonParse("{\"code\":1,\"idd\":\"D100\"}");
        JpushData push = new JpushData();
        push.setExtar(extra);
        // Robolectric answers the screen started last first: the push target, after the role's screen.
        Intent target = splash(new Intent().putExtra("pushData", push));
        assertEquals(OrderDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("D100", target.getStringExtra("id"));
        // The push target was taken by splash(), so started() now sees the role's screen started
        // before it.
        assertEquals(HomeActivity.class.getName(), started());
        // The name changed on the server after login, so this proves the saved login fetched the
        // profile again.
        assertEquals("王小五", UserInforData.getDbUserData().getName());
    }

    @Test
    public void savedLoginOfAnUnpaidOrChangedAccount() throws Exception {
        notFirstLaunch();
        account(3, "13900000003", "赵六");
        login("13900000003", PaymentActivity.class);
        // An unpaid account's saved login goes to the fee screen rather than its role's screen.
        assertEquals(PaymentActivity.class.getName(), splash());
        // The password was changed on another phone: the saved login no longer logs in.
        server.db.update("UPDATE Users SET Pwd = '654321' WHERE Tel = '13900000003'");
        assertEquals(LogInActivity.class.getName(), splash());
    }

    @Test
    public void eachRoleLogsInToItsScreenWithItsFields() throws Exception {
        String[] landing = {"ui.chegs.activity.pingtai.PingTaiActivity", "ui.lvxing.activity.dingdan.DingdanActivity",
                "ui.shiji.activity.dingdan.DingdanActivity", "ui.daoyou.activity.dingdan.DingdanActivity",
                "ui.yonghu.activity.home.HomeActivity"};
        for (int role = 1; role <= 5; role++) {
            String tel = "1380000000" + role;
            int id = role == 5 ? account(role, tel, "用户" + role) : paidAccount(role, tel, "用户" + role);
            // A distinct balance per role, such as 300 for role 3, shows each field comes from
            // this account.
            server.db.update("UPDATE Users SET Balance = ?, BankName = '工商银行' WHERE Id = ?", role * 100, id);
            login(tel, Class.forName("com.belsalin.lanshui." + landing[role - 1]).asSubclass(android.app.Activity.class));
            UserInforData saved = UserInforData.getDbUserData();
            assertEquals(id, saved.getId());
            assertEquals(role, saved.getUserType());
            assertEquals(tel, saved.getTel());
            assertEquals("用户" + role, saved.getName());
            // Role 5's saved balance is expected to be 0 and its bank name empty, even though the
            // update set them.
            assertEquals(role == 5 ? 0 : role * 100, saved.getsBalance());
            assertEquals(role == 5 ? "" : "工商银行", saved.getBankName());
        }
    }

    @Test
    public void loginRulesAndServerErrorsShowTheirMessages() throws Exception {
        account(3, "13900000003", "赵六");
        LogInActivity screen = launch(LogInActivity.class);
        // Each case is a phone, a password and the expected message: a 10-digit phone, an empty
        // password, a wrong password, and an unregistered phone.
        String[][] cases = {{"1390000000", "123456", "请正确输入手机号"}, {"13900000003", "", "请输入密码"},
                {"13900000003", "111111", "密码错误"}, {"13900000004", "123456", "该手机号未注册"}};
        for (String[] c : cases) {
            type(screen, R.id.login_name, c[0]);
            type(screen, R.id.login_password, c[1]);
            click(screen, R.id.user_login_row);
            waitFor(() -> c[2].equals(snackbar(screen)));
            // A failed login opens no screen.
            assertNull(started());
        }
    }
}
