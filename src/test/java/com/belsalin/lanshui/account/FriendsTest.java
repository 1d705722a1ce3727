/*
 * For each of roles 1 to 4, logs in a paid account, follows its About me friends row to an empty
 * list, recommends a friend through AddFriendActivity and feeds that screen's result back so the
 * list reloads. The test then registers one friend's phone and checks that the list marks it. The
 * second test walks the add screen's input checks in their fixed order, then the server's refusals
 * of a registered or already recommended phone. Screens are named relative to
 * com.belsalin.lanshui.ui and loaded by `screen()`.
 */
package com.belsalin.lanshui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.common.AddFriendActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: recommend a friend and list the recommended friends, from each role's About me. */
public class FriendsTest extends AppTestBase {

    /** Every visible text after a layout pass (the list's rows). */
    private static java.util.List<String> shown(Activity screen) {
        // Lets 100 ms of Robolectric's clock pass so rows posted after a data change exist before
        // texts are read; `waitFor` calls this repeatedly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(screen);
    }

    @Test
    public void eachRoleRecommendsAFriendAndSeesItInItsList() throws Exception {
        // UserMode key, first screen, About me, its friends row, the friends list.
        Object[][] roles = {
                {1, "chegs.activity.pingtai.PingTaiActivity", "chegs.activity.aboutme.AboutMeActivity", R.id.cheGongSi_HaoYouTuiJian,
                        "chegs.activity.aboutme.TuijianActivity"},
                {2, "lvxing.activity.dingdan.DingdanActivity", "lvxing.activity.aboutme.AboutMeActivity", R.id.haoYouTuiJian,
                        "lvxing.activity.aboutme.TuijianActivity"},
                {3, "shiji.activity.dingdan.DingdanActivity", "shiji.activity.aboutme.AboutMeActivity", R.id.haoYouTuiJian,
                        "shiji.activity.tuijian.TuijianActivity"},
                {4, "daoyou.activity.dingdan.DingdanActivity", "daoyou.activity.aboutme.AboutMeActivity", R.id.about_me_hao_you_tui_jian,
                        "daoyou.activity.aboutme.TuijianActivity"}};
        for (Object[] role : roles) {
            // Phones are built from the role key, e.g. role 2 gives 13100000002 and friend
            // 15900000002, so no two accounts or friends share a phone within the test.
            String tel = "1310000000" + role[0];
            paidAccount((Integer) role[0], tel, "用户" + role[0]);
            // `login` fails the test if the role opens any other first screen.
            login(tel, screen(role[1]));
            Activity me = launch(screen(role[2]));
            click(me, (Integer) role[3]);
            Activity list = next(screen(role[4]));
            waitFor(() -> texts(list).contains("您还没有推荐好友"));
            // The empty list's 立即推荐 button is found by its shown text rather than by an id.
            click(shownWithText(list.getWindow().getDecorView(), "立即推荐"));
            AddFriendActivity add = next(AddFriendActivity.class);
            // The lxs choice and the gsmc text reappear in the list row as 旅行社 and 春秋国旅.
            click(add, R.id.lxs);
            type(add, R.id.gsmc, "春秋国旅");
            type(add, R.id.name, "好友" + role[0]);
            type(add, R.id.phone, "1590000000" + role[0]);
            click(add, R.id.lijituijian);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("推荐成功"));
            // Dismissing the success dialog and idling lets AddFriendActivity set its result
            // before it is read.
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            // The two screens were built separately, so the add screen's result code and intent
            // are handed to the list by hand, as if the list had started it for a result.
            shadowOf(list).receiveResult(new Intent(list, AddFriendActivity.class), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            // 未注册 marks a friend whose phone has no account yet.
            waitFor(() -> shown(list).containsAll(Arrays.asList("好友" + role[0], "1590000000" + role[0], "未注册", "旅行社", "春秋国旅")));
        }
        // The friend registers: the list says so.
        account(2, "15900000001", "好友1");
        // The first friend's phone now has a role 2 account, so role 1's list, opened fresh, must
        // show 已注册.
        login("13100000001", screen("chegs.activity.pingtai.PingTaiActivity"));
        Activity list = launch(screen("chegs.activity.aboutme.TuijianActivity"));
        waitFor(() -> shown(list).contains("已注册"));
    }

    /**
     * Depth-first search for the first shown TextView whose text equals `text` exactly, or null if
     * there is none; passing null to `click` fails on `performClick`.
     */
    private static View shownWithText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition also covers non-groups, for which the loop runs zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Class<? extends Activity> screen(Object name) throws Exception {
        // For example "shiji.activity.tuijian.TuijianActivity" becomes
        // com.belsalin.lanshui.ui.shiji.activity.tuijian.TuijianActivity; `asSubclass` throws if
        // the class is not an Activity.
        return Class.forName("com.belsalin.lanshui.ui." + name).asSubclass(Activity.class);
    }

    @Test
    public void recommendChecksRunInOrderAndTheServerRefusesKnownPhones() throws Exception {
        int id = paidAccount(3, "13100000003", "用户3");
        // The registered role 4 phone 15900000004 is used later to get the server's refusal.
        account(4, "15900000004", "已注册导游");
        login("13100000003", com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity.class);
        AddFriendActivity add = launch(AddFriendActivity.class);
        // Each step sets one field by its resource name (null sets none) and expects one snackbar,
        // so fixing one field reveals the next check: name, then phone, then friend type. The
        // ten-digit 1590000000 is still refused as a phone.
        String[][] steps = {{null, null, "请输入好友姓名"}, {"name", "韩梅", "请输入正确的手机号"}, {"phone", "1590000000", "请输入正确的手机号"},
                {"phone", "15900000005", "请选择好友类型"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                // `getIdentifier` turns "name" or "phone" into the R.id value at run time.
                type(add, add.getResources().getIdentifier(step[0], "id", add.getPackageName()), step[1]);
            }
            click(add, R.id.lijituijian);
            assertEquals(step[2], snackbar(add));
        }
        // With cgs chosen, an empty company name is refused before any request is sent.
        click(add, R.id.cgs);
        click(add, R.id.lijituijian);
        assertEquals("请输入公司名称", snackbar(add));
        // Choosing dy removes the company-name check, so the request reaches the server, which
        // refuses 15900000004 because an account already has it.
        click(add, R.id.dy);
        type(add, R.id.phone, "15900000004");
        click(add, R.id.lijituijian);
        waitFor(() -> "该好友已注册".equals(snackbar(add)));
        type(add, R.id.phone, "15900000005");
        click(add, R.id.lijituijian);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("推荐成功"));
        // A fresh add screen with the same name and phone is refused, because the earlier
        // recommendation is already stored.
        AddFriendActivity again = launch(AddFriendActivity.class);
        click(again, R.id.dy);
        type(again, R.id.name, "韩梅");
        type(again, R.id.phone, "15900000005");
        click(again, R.id.lijituijian);
        waitFor(() -> "您已推荐过该好友".equals(snackbar(again)));
        // The stored recommendation keeps the name and 导游 as its type, with no company name.
        assertEquals(Arrays.asList("韩梅", "导游", null), Arrays.asList(server.db.row(
                "SELECT FriendName, FriendType, ComName FROM Recommends WHERE UserId = ?", id).values().toArray()));
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }
}
