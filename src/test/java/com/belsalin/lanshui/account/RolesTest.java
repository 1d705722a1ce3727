/*
 * Runs the log-out, tab bar and account-state flows for each of the five user roles from one
 * table, then checks that an expired membership sends the account-state screen to payment. Rows of
 * ROLES are indexed by role, so ROLES[role] needs no offset. screen() turns a relative class name
 * from the table into an Activity class under the ui package. logIn() creates the role's account
 * and logs in to its first screen, and aboutMe() taps the last tab from there; the tests chain
 * them in that order. Role 5 has three tabs, so its row ends earlier and it is skipped where
 * account-state ids are needed.
 */
package com.belsalin.lanshui.account;

import android.app.Activity;
import android.content.Intent;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.common.PaymentActivity;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.ui.shiji.activity.aboutme.AccountStateActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 (log out), 6 (tab bars), 9 (account state) and the profile refresh of job 12, for each role. */
public class RolesTest extends AppTestBase {
    /**
     * By UserMode key: the first screen, the screens of tabs 2-4, the About me's log-out and account-state
     * ids, and the account state's fee, top-up, withdraw and recommend ids.
     */
    private static final Object[][] ROLES = {
            {},
            {"chegs.activity.pingtai.PingTaiActivity", "chegs.activity.neibu.NeibuActivity", "chegs.activity.xuqiu.XuqiuActivity",
                    "chegs.activity.aboutme.AboutMeActivity", R.id.exit_login, R.id.cheGongSi_ZhangHuZhuangTai,
                    new int[]{R.id.jiaofei, R.id.congzhi, R.id.tixian, R.id.yaoQingHaoYou}},
            {"lvxing.activity.dingdan.DingdanActivity", "lvxing.activity.infoquery.InfoQueryMainActivity",
                    "lvxing.activity.xuqiu.XuqiuActivity", "lvxing.activity.aboutme.AboutMeActivity", R.id.exitLogin,
                    R.id.zhangHuZhuangTai, new int[]{R.id.jiaofei, R.id.congzhi, R.id.tixian, R.id.youxiaoqi}},
            {"shiji.activity.dingdan.DingdanActivity", "shiji.activity.xuqiu.XuqiuActivity", "shiji.activity.inner.InnerInteractActivity",
                    "shiji.activity.aboutme.AboutMeActivity", R.id.exitLogin, R.id.zhangHuZhuangTai,
                    new int[]{R.id.jiaofei, R.id.congzhi, R.id.tixian, R.id.geRenZiLiao}},
            {"daoyou.activity.dingdan.DingdanActivity", "daoyou.activity.statistics.GuideStatisticsList",
                    "daoyou.activity.xuqiu.XuqiuActivity", "daoyou.activity.aboutme.AboutMeActivity", R.id.exit_login,
                    R.id.about_me_zhang_hu_zhuang_tai, new int[]{R.id.payment, R.id.recharge, R.id.withdraw, R.id.guanLiZhiFuFangShi}},
            {"yonghu.activity.home.HomeActivity", "yonghu.activity.xuqiu.XuqiuActivity", "yonghu.activity.aboutme.AboutMeActivity",
                    null, R.id.exit_login},
    };
    /**
     * Bottom bar tabs in screen order; role 5 shows only the first three.
     */
    private static final int[] TABS = {R.id.bottom_bar_ll1, R.id.bottom_bar_ll2, R.id.bottom_bar_ll3, R.id.bottom_bar_ll4};

    private static Class<? extends Activity> screen(Object name) throws Exception {
        // For example "shiji.activity.aboutme.AboutMeActivity" loads
        // com.belsalin.lanshui.ui.shiji.activity.aboutme.AboutMeActivity. A class that is not an
        // Activity fails in asSubclass.
        return Class.forName("com.belsalin.lanshui.ui." + name).asSubclass(Activity.class);
    }

    /** Logs the role's (paid) account in and answers its first screen. */
    private Activity logIn(int role) throws Exception {
        // Gives each role its own 11-digit phone, such as 13300000003 for role 3.
        String tel = "1330000000" + role;
        // Role 5 is created with account() and the others with paidAccount().
        if (role == 5) {
            account(role, tel, "乘客五");
        } else {
            paidAccount(role, tel, "用户" + role);
        }
        return login(tel, screen(ROLES[role][0]));
    }

    /** From the first screen, the About me tab (the last one). */
    private Activity aboutMe(int role, Activity first) throws Exception {
        // Role 5's About me is its third tab, index 2; the others use the fourth.
        click(first, TABS[role == 5 ? 2 : 3]);
        return next(screen(ROLES[role][role == 5 ? 2 : 3]));
    }

    @Test
    public void eachRolesTabBarOpensItsScreens() throws Exception {
        for (int role = 1; role <= 5; role++) {
            Activity first = logIn(role);
            List<String> opened = new ArrayList<>();
            for (int tab : TABS) {
                click(first, tab);
                opened.add(started());
            }
            // The first tab opens no new screen, so its entry stays null. Role 5's fourth entry
            // stays null too, because the loop stops at the null in its row.
            List<String> expected = new ArrayList<>(Arrays.asList(null, null, null, null));
            for (int tab = 1; tab <= 3 && ROLES[role][tab] != null; tab++) {
                expected.set(tab, screen(ROLES[role][tab]).getName());
            }
            assertEquals("role " + role, expected, opened);
            // The fourth tab is hidden for role 5 only.
            assertEquals(role != 5, first.findViewById(R.id.bottom_bar_ll4).isShown());
        }
    }

    @Test
    public void eachRoleLogsOutFromAboutMe() throws Exception {
        for (int role = 1; role <= 5; role++) {
            Activity me = aboutMe(role, logIn(role));
            click(me, (Integer) ROLES[role][4]);
            assertTrue(dialogTexts().contains("确定退出吗？"));
            clickDialog(R.id.confirm);
            assertEquals(LogInActivity.class.getName(), started());
            assertNull(UserInforData.getDbUserData());
            assertTrue(me.isFinishing());
        }
    }

    @Test
    public void eachRolesAccountStateShowsTheAccountAndLinksOn() throws Exception {
        String[] links = {PaymentActivity.class.getName(), "com.belsalin.lanshui.ui.common.PayActivity",
                "com.belsalin.lanshui.ui.common.WithdrawActivity", "com.belsalin.lanshui.ui.common.AddFriendActivity"};
        // Role 5 has no account-state entries in ROLES, so only roles 1 to 4 run.
        for (int role = 1; role <= 4; role++) {
            Activity me = aboutMe(role, logIn(role));
            server.db.update("UPDATE Users SET Balance = 321, PWay = '自缴' WHERE Tel = ?", "1330000000" + role);
            click(me, (Integer) ROLES[role][5]);
            // Derives the account-state class from the About me one. The replace is
            // case-sensitive, so "shiji.activity.aboutme.AboutMeActivity" becomes
            // "shiji.activity.aboutme.AccountStateActivity" with the package untouched.
            Activity state = next(screen(ROLES[role][3].toString().replace("AboutMe", "AccountState")));
            String expiry = server.db.value("SELECT EfTime FROM Users WHERE Tel = ?", "1330000000" + role) + " 到期";
            waitFor(() -> texts(state).containsAll(Arrays.asList("321", "自缴", expiry)));
            int[] ids = (int[]) ROLES[role][6];
            for (int i = 0; i < ids.length; i++) {
                click(state, ids[i]);
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals("role " + role, links[i], intent.getComponent().getClassName());
                // Only the first link, the fee screen, must carry isEnable true.
                assertTrue(i > 0 || intent.getBooleanExtra("isEnable", false));
            }
        }
    }

    @Test
    public void aRefreshedProfileWhoseMembershipEndedGoesToPayment() throws Exception {
        paidAccount(3, "13300000003", "用户3");
        login("13300000003", DingdanActivity.class);
        AccountStateActivity state = launch(AccountStateActivity.class);
        waitFor(() -> texts(state).contains("0"));
        assertNull(started());
        // Moves the expiry to yesterday so the next profile refresh sees the membership ended.
        server.db.update("UPDATE Users SET EfTime = DATEADD(DAY, -1, CURRENT_TIMESTAMP) WHERE Tel = '13300000003'");
        AccountStateActivity again = launch(AccountStateActivity.class);
        waitFor(() -> texts(again).contains("已到期"));
        Intent payment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The default true makes a missing extra fail, so the screen must pass false explicitly.
        assertFalse(payment.getBooleanExtra("isEnable", true));
    }
}
