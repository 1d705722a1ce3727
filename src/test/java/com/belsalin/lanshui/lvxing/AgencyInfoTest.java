/*
 * Drives the agency app through Robolectric and checks each step against the test server's
 * database: the routes list with its category filter and web detail page, the company and guide
 * statistics down to an order's detail, saving the profile with its bank-number length check, and
 * the demands board's buttons. Each test seeds rows through server.db or the base helpers, then
 * starts from the agency's order list returned by agency(). It moves between screens by clicking a
 * view and taking the activity that click started with next(). Loading is asynchronous, so every
 * check first waits on an adapter count, screen text or loaded field.
 */
package com.belsalin.lanshui.lvxing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.model.public_model.GetPersonalInformation;
import com.belsalin.lanshui.ui.common.KongCarActivity;
import com.belsalin.lanshui.ui.common.XuqiuFabuActivity;
import com.belsalin.lanshui.ui.common.XuqiuScreenActivity;
import com.belsalin.lanshui.ui.lvxing.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.lvxing.activity.aboutme.PersonalDataActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.InfoQueryMainActivity;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.StatisticsMainActivity;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.cgsstatistics.CgsStatisticsDetail;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.cgsstatistics.CgsStatisticsList;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.guidestatistics.GuideStatisticsDetail;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.guidestatistics.GuideStatisticsList;
import com.belsalin.lanshui.ui.lvxing.activity.xianlu.XianLuDetailActivity;
import com.belsalin.lanshui.ui.lvxing.activity.xianlu.XianluActivity;
import com.belsalin.lanshui.ui.lvxing.activity.xuqiu.XuqiuActivity;
import com.belsalin.lanshui.ui.widget.dialog.DialogCitySelect;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 (routes), 8 (statistics), 10 (the profile) and 11 (the demands board). */
public class AgencyInfoTest extends AgencyTestBase {

    /**
     * Clicks id on from and returns next(screen), the activity that click is expected to start;
     * next must follow the click directly so it takes the intent this click started.
     */
    private <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        click(from, id);
        return next(screen);
    }

    /** Taps the first row of a statistics list (its rows are ll_root, its section headers not) and opens the next screen. */
    private <T extends Activity> T openRow(Activity list, String shows, Class<T> screen) throws Exception {
        // Waiting for the expected text first makes sure the list has loaded its data rows; before
        // that findViewById below could find no ll_root and return null. Since findViewById
        // searches depth-first, only the first data row is tapped.
        waitFor(() -> screen(list).contains(shows));
        click(rows(list).findViewById(R.id.ll_root));
        return next(screen);
    }

    @Test
    public void listsFiltersAndShowsTheRoutes() throws Exception {
        DingdanActivity list = agency();
        // One statement serves all three routes: lOnPlace is fixed in the SQL, so each call passes
        // five values, namely owner, title, class, type and lOffPlace.
        String insert = "INSERT INTO Lines (lAgencyID, lTitle, lClasses, lTypes, lOnPlace, lOffPlace) VALUES (?, ?, ?, ?, '杭州', ?)";
        server.db.update(insert, agency, "西湖一日游", "国内游", "跟团游", "西湖");
        // Only this route's generated id is kept, because the detail URL checked below is built
        // from it.
        long hk = server.db.insert(insert, agency, "香港三日游", "出境游", "自由行", "香港");
        // Owner 999 is not the logged-in agency, so this route must never be listed; the wait for
        // exactly 2 rows shows the list is limited to the agency's own routes.
        server.db.update(insert, 999, "别人的线路", "出境游", "自由行", "澳门");
        // Two chained opens: the bottom bar tab starts the info query menu, and its routing entry
        // starts the routes list.
        XianluActivity routes = open(open(list, R.id.bottom_bar_ll2, InfoQueryMainActivity.class), R.id.ll_inner_routing, XianluActivity.class);
        waitFor(() -> rows(routes).getAdapter().getItemCount() == 2);
        click(routes, R.id.top_bar_right);
        Dialog filter = ShadowDialog.getLatestDialog();
        click(filter.findViewById(R.id.zonglei));
        waitFor(() -> dialogTexts().contains("出境游"));
        // The index picked must be the 出境游 class, since afterwards only the route seeded with that
        // class may remain.
        pick(2);
        click(filter.findViewById(R.id.queding));
        waitFor(() -> rows(routes).getAdapter().getItemCount() == 1);
        assertTrue(screen(routes).contains("香港三日游"));

        // Forces a layout pass so findViewHolderForAdapterPosition(0) returns a holder; an unlaid
        // RecyclerView returns null there.
        layout(routes);
        click(rows(routes).findViewHolderForAdapterPosition(0).itemView);
        XianLuDetailActivity page = next(XianLuDetailActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page URL is the server base plus HtmlLinInfo.aspx with the route id; for a route
        // with id 2 it ends in HtmlLinInfo.aspx?id=2.
        assertEquals(server.baseUrl() + "HtmlLinInfo.aspx?id=" + hk, url);
        // Fetching the URL itself checks that the server renders this route's title, not just that
        // the app built the right address.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>香港三日游</h3>"));
        }
    }

    @Test
    public void statisticsOfCompaniesAndGuidesOpenTheAgencysOrders() throws Exception {
        DingdanActivity list = agency();
        int blue = account(1, "13800000101", "蓝水客运");
        // Three orders for the same company with prices 3000, 2000 and 9000; the company row is
        // expected to show 5000 = 3000 + 2000, so the order with status "2" is left out of the
        // totals and its title must not be listed.
        String idd = order(blue, "西湖一日游", "1", 3000);
        order(blue, "千岛湖", "0", 2000);
        order(blue, "取消了", "2", 9000);
        // A guide is linked to the first order only, so the guide's list must lead back to that
        // order's id.
        server.db.update("INSERT INTO web_BillGuider (BillIDD, GuiderID, GuiderPrice, gTradeStatus) VALUES (?, ?, 300, 0)", idd,
                account(4, "13800000401", "李导"));
        StatisticsMainActivity main = open(open(list, R.id.bottom_bar_ll2, InfoQueryMainActivity.class), R.id.ll_order_statistics,
                StatisticsMainActivity.class);
        CgsStatisticsList companies = open(main, R.id.ll_cgs_statistics, CgsStatisticsList.class);
        // openRow waits for "5000" so the company's row with its total is on screen before it is
        // tapped.
        CgsStatisticsDetail orders = openRow(companies, "5000", CgsStatisticsDetail.class);
        waitFor(() -> screen(orders).contains("千岛湖"));
        assertTrue(screen(orders).contains("西湖一日游") && !screen(orders).contains("取消了"));
        OrderDetailActivity detail = openRow(orders, "西湖一日游", OrderDetailActivity.class);
        // detailData is filled once the detail finishes loading; waiting on it shows the order
        // really opened.
        waitFor(() -> detail.detailData != null);

        // main is used again after the company branch; the guide statistics start from that same
        // screen.
        GuideStatisticsList guides = open(main, R.id.cgs_lxs_statistics, GuideStatisticsList.class);
        GuideStatisticsDetail guideOrders = openRow(guides, "李导", GuideStatisticsDetail.class);
        OrderDetailActivity guideOrder = openRow(guideOrders, "西湖一日游", OrderDetailActivity.class);
        waitFor(() -> guideOrder.detailData != null);
        // The guide path has to reach the very order linked in web_BillGuider above.
        assertEquals(idd, guideOrder.detailData.getIDD());
    }

    @Test
    public void savesTheProfileWithTheContactPhoneAndChecksTheBankNumber() throws Exception {
        AboutMeActivity me = open(agency(), R.id.bottom_bar_ll4, AboutMeActivity.class);
        PersonalDataActivity profile = open(me, R.id.geRenZiLiao, PersonalDataActivity.class);
        // The profile's data arrives with an UPDATE_USER_INFORMATION broadcast; waiting for it
        // makes sure the fields are filled, including TEL, before anything is edited.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> GetPersonalInformation.UPDATE_USER_INFORMATION.equals(i.getAction())));
        assertTrue(screen(profile).contains(TEL));
        click(profile, R.id.bankNumber);
        // Eleven digits is refused on save with BANK_NUM_LENGTH_HINT and the screen stays open;
        // the sixteen digits entered below pass.
        enter("62220212345");
        click(profile, R.id.commitServerSave);
        assertEquals(Global.BANK_NUM_LENGTH_HINT, snackbar(profile));

        click(profile, R.id.bankNumber);
        enter("6222021234567890");
        click(profile, R.id.linkman);
        enter("王经理");
        click(profile, R.id.linkmanPhone);
        enter("13900000201");
        // The bank's city comes from the region picker.
        click(profile, R.id.provinceCity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogCitySelect);
        // Confirms the region picker with whatever it has preselected.
        clickDialog(R.id.queding);
        click(profile, R.id.commitServerSave);
        // The screen finishes only after a successful save; the Users row must then hold the new
        // contact name, contact phone and account number.
        waitFor(profile::isFinishing);
        Map<String, Object> user = server.db.row("SELECT Name, Tel, AccountNum FROM Users WHERE Id = ?", agency);
        assertEquals("王经理", user.get("Name"));
        assertEquals("13900000201", user.get("Tel"));
        assertEquals("6222021234567890", user.get("AccountNum"));
        // The cached BaseActivity.userData must carry the new phone too, so other screens see it
        // without a reload.
        assertEquals("13900000201", BaseActivity.userData.getTel());
    }

    @Test
    public void theDemandsBoardListsAndOpensItsScreens() throws Exception {
        DingdanActivity list = agency();
        // One demand posted by a company account, running from 08:00 to 18:00 today.
        server.db.update("INSERT INTO Demands (PersonID, PersonType, mType, Title, Connector, ConnectTel, UpTime, UpProvince, DnTime,"
                + " DnProvince) VALUES (?, 1, 'a', '杭州空车回程', '王', '13800000101', ?, '浙江省', ?, '上海市')",
                account(1, "13800000101", "蓝水客运"), TODAY + " 08:00:00", TODAY + " 18:00:00");
        XuqiuActivity board = open(list, R.id.bottom_bar_ll3, XuqiuActivity.class);
        waitFor(() -> rows(board).getAdapter().getItemCount() == 1);
        assertTrue(screen(board).contains("杭州空车回程"));
        // Each top-bar button only starts a screen; started() is checked after every click, so
        // each button is matched to its own target.
        click(board, R.id.top_bar_right_tv);
        assertEquals(XuqiuFabuActivity.class.getName(), started());
        click(board, R.id.top_bar_left);
        assertEquals(XuqiuScreenActivity.class.getName(), started());
        click(board, R.id.top_bar_right_tv2);
        assertEquals(KongCarActivity.class.getName(), started());
    }
}
