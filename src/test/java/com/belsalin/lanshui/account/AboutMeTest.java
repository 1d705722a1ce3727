/*
 * Drives the About me screens and login under Robolectric, then reads the server's database back
 * to check what the app sent. The first test turns the GPS switch off, opens the three about pages
 * and renames the passenger. Each change is checked both in the server's Users row and in the
 * locally saved UserInforData. The second test gives LocationClient a fixed location and waits for
 * the app to write it into UserGps after a role 3 login.
 */
package com.belsalin.lanshui.account;

import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.common.AboutExplainBriefActivity;
import com.belsalin.lanshui.ui.yonghu.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.aboutme.PersonalDataActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10 (GPS switch, about pages, the passenger's name) and job 12 (the location report). */
public class AboutMeTest extends AppTestBase {
    private static final String TEL = "13200000005";

    @Test
    public void thePassengerTurnsGpsOffReadsTheAboutPagesAndChangesHisName() throws Exception {
        // Role 5 needs no payment here: the unpaid account still lands on HomeActivity.
        int id = account(5, TEL, "郑乘客");
        login(TEL, HomeActivity.class);
        AboutMeActivity me = launch(AboutMeActivity.class);
        click(me, R.id.setting);
        SwitchButton gps = ShadowDialog.getLatestDialog().findViewById(R.id.gpsSb);
        // The dialog's switch opens checked for this new account; after unchecking and confirming,
        // the test expects LclOpen 0 on the server and `getGpsSee()` 0 locally.
        assertTrue(gps.isChecked());
        gps.setChecked(false);
        clickDialog(R.id.confirm);
        // The answer lands through the main looper, so the snackbar is polled rather than read
        // once.
        waitFor(() -> "设置成功".equals(snackbar(me)));
        assertEquals(0, server.db.value("SELECT LclOpen FROM Users WHERE Id = ?", id));
        assertEquals(0, UserInforData.getDbUserData().getGpsSee());

        int[] pages = {R.id.guanyuruanjian, R.id.caozuoshuoming, R.id.lanshuijianjie};
        String[] titles = {"关于软件", "乘客操作说明", "蓝水介绍"};
        for (int i = 0; i < pages.length; i++) {
            click(me, pages[i]);
            AboutExplainBriefActivity page = next(AboutExplainBriefActivity.class);
            WebView web = page.findViewById(R.id.wv_me_webview);
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            String url = shadowOf(web).getLastLoadedUrl();
            // The page is loaded as a data URL: everything after the first comma is Base64 HTML,
            // decoded here to find the page's h3 title.
            String html = new String(Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1)), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h3>" + titles[i] + "</h3>"));
            // Only the first page shows the version line; on the other two it must be absent.
            assertEquals(i == 0, texts(page).contains("当前版本  3.1.5"));
        }

        click(me, R.id.personal_data);
        PersonalDataActivity personal = next(PersonalDataActivity.class);
        // The name is typed into the dialog's content field; confirm then submit sends it, and the
        // screen finishing marks the save as done.
        click(personal, R.id.personal_data_name);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText("郑小乘");
        clickDialog(R.id.confirm);
        click(personal, R.id.submit);
        waitFor(personal::isFinishing);
        assertEquals("郑小乘", server.db.value("SELECT Name FROM Users WHERE Id = ?", id));
        assertEquals("郑小乘", UserInforData.getDbUserData().getName());
    }

    @Test
    public void theLocationFixReachesTheServerAfterLogin() throws Exception {
        int id = paidAccount(3, "13200000003", "冯师傅");
        // This fixed location is what the app reports once logged in; no report row exists before
        // it.
        LocationClient.setTestLocation(new BDLocation(30.52, 114.36, "湖北省", "武汉市", "洪山区", "珞喻路1号"));
        login("13200000003", com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity.class);
        waitFor(() -> {
            try {
                // `value()` gives null until the report lands, so the lambda keeps polling; a
                // thrown exception becomes an AssertionError and ends the test instead of
                // retrying.
                return server.db.value("SELECT UpdateTime FROM UserGps WHERE UserID = ?", id) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Values are compared in the SELECT's column order: 114.36 must land in mapJ and 30.52 in
        // mapW, the reverse of the constructor's first two arguments.
        assertEquals(Arrays.asList(114.36, 30.52, "湖北省", "武汉市", "洪山区", "珞喻路1号"), Arrays.asList(server.db.row(
                "SELECT mapJ, mapW, Province, City, District, Address FROM UserGps WHERE UserID = ?", id).values().toArray()));
    }
}
