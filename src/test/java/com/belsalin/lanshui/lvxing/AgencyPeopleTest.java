/*
 * Drives the agency's order-detail and team screens against the test server's database. Each test
 * seeds rows with SQL, reaches a screen by taps, waits until the expected text is shown, then
 * reads the stored rows back. detail() opens an order by its IDD. open() taps a control, takes the
 * screen that tap started and waits for its list. stored() answers the first column of the first
 * row, so asserted types follow the column: text columns come back as strings ("500", "4"), number
 * columns as integers, and COUNT(*) as a long.
 */
package com.belsalin.lanshui.lvxing;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.lvxs.LxsSiJiInFoData;
import com.belsalin.lanshui.ui.lvxing.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.AllCgsListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.AllChengKeListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.AllDaoyouListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.AllSijiListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameCgsListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameDaoyouListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameSijiListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.UserInfoListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 (the people on an order), 5 (adding them with a price) and 6 (the partner team). */
public class AgencyPeopleTest extends AgencyTestBase {

    /**
     * The "id" extra carries the IDD that order() answered; waiting for detailData means later
     * taps on the info rows hit a screen whose order has loaded.
     */
    private OrderDetailActivity detail(String idd) {
        OrderDetailActivity detail = launch(new Intent().putExtra("id", idd), OrderDetailActivity.class);
        waitFor(() -> detail.detailData != null);
        return detail;
    }

    /** Opens a list from the screen and waits until it shows the text. */
    private <T extends Activity> T open(Activity from, int id, Class<T> screen, String shows) throws Exception {
        // next() takes the activity this tap started. Waiting for the text makes sure the list's
        // fetch has finished before row() looks for rows.
        click(from, id);
        T list = next(screen);
        waitFor(() -> screen(list).contains(shows));
        return list;
    }

    private Object stored(String sql, Object... params) throws Exception {
        return server.db.value(sql, params);
    }

    @Test
    public void cancelsRestoresAndRepricesTheDriversAndGuidesOfAnOrder() throws Exception {
        // agency() also sets the agency field that the message row below uses as its receiver.
        // Company -1 with carBesure "0" stores cTradeStatus -1.
        agency();
        String idd = order(-1, "乌镇包车", "0", 0);
        int driver = account(3, "13800000301", "张师傅");
        // DriverPrice is stored as text, which is why its checks compare strings, while
        // GuiderPrice is a number.
        server.db.update("INSERT INTO web_BillDriverNew (BillIDD, DriverID, DriverPrice) VALUES (?, ?, '500')", idd, driver);
        server.db.update("INSERT INTO web_BillGuider (BillIDD, GuiderID, GuiderPrice) VALUES (?, ?, 300)", idd, account(4, "13800000401", "李导"));
        // A message from the driver (sender type 3) to the agency (receiver type 2) is what the
        // driver row's mark checked below comes from.
        server.db.update("INSERT INTO OrderMessages (IDD, SenderID, SenderType, ReceiverID, ReceiverType, Content) VALUES (?, ?, 3, ?, 2, '到了')",
                idd, driver, agency);
        OrderDetailActivity detail = detail(idd);
        UserInfoListActivity drivers = open(detail, R.id.sijiInfoLL, UserInfoListActivity.class, "张师傅");
        // The driver's unread message is marked on the row (LxsSiJiInFoData.setCarNum).
        assertTrue(((LxsSiJiInFoData) ((ListView) drivers.findViewById(R.id.swipe_target)).getItemAtPosition(0)).getCarNum());
        // The same button toggles: this first tap cancels the driver, and afterwards the row
        // offers to restore instead.
        click(drivers, "张师傅", R.id.quxiao);
        clickDialog(R.id.confirm);
        waitFor(() -> texts(row(drivers, "张师傅")).contains("恢复"));
        // Cancelling stores IsCancel '1' together with dTradeStatus '4'.
        assertEquals("4", stored("SELECT dTradeStatus FROM web_BillDriverNew WHERE IsCancel = '1'"));
        // While the driver is cancelled, a price tap is refused with a snackbar rather than an
        // input dialog.
        click(drivers, "张师傅", R.id.sjMoney);
        assertEquals("司机已被取消，不可修改", snackbar(drivers));
        // The second tap restores the driver: IsCancel goes back to '0', dTradeStatus to '-1', and
        // the row offers cancel again.
        click(drivers, "张师傅", R.id.quxiao);
        clickDialog(R.id.confirm);
        waitFor(() -> texts(row(drivers, "张师傅")).contains("取消"));
        assertEquals("-1", stored("SELECT dTradeStatus FROM web_BillDriverNew WHERE IsCancel = '0'"));
        // With one driver the total equals his price: 500 replaced by 600 shows "总额 600" and
        // stores the text "600".
        click(drivers, "张师傅", R.id.sjMoney);
        enter("600");
        waitFor(() -> screen(drivers).contains("总额 600"));
        assertEquals("600", stored("SELECT DriverPrice FROM web_BillDriverNew"));

        // The detail screen is still open, so the guides' list is reached from it just as the
        // drivers' was.
        UserInfoListActivity guides = open(detail, R.id.dyInfoLL, UserInfoListActivity.class, "李导");
        // Guide rows are matched by their label and name, including both spaces, as the row shows
        // them.
        click(guides, "导游姓名  李导", R.id.dyMoney);
        enter("350");
        waitFor(() -> screen(guides).contains("总额 350"));
        click(guides, "导游姓名  李导", R.id.quxiao);
        clickDialog(R.id.confirm);
        waitFor(() -> texts(row(guides, "导游姓名  李导")).contains("恢复"));
        // The guide is repriced before being cancelled, so the cancelled row must keep 350 with
        // gTradeStatus 4, read back as an integer.
        assertEquals(4, stored("SELECT gTradeStatus FROM web_BillGuider WHERE IsCancel = 1 AND GuiderPrice = 350"));
    }

    @Test
    public void addsAPassengerAGuideAndADriverToAnOrderWithTheirPrices() throws Exception {
        agency();
        // Company 0 means no car company. The empty lists show placeholder texts, which open()
        // waits for.
        String idd = order(0, "乌镇包车", "0", 0);
        int passenger = account(5, "13800000501", "王五");
        int guide = partner(4, "13800000401", "李导");
        int driver = partner(3, "13800000301", "张师傅");
        OrderDetailActivity detail = detail(idd);
        UserInfoListActivity passengers = open(detail, R.id.ckInfoLL, UserInfoListActivity.class, "暂无乘客信息");
        // The top-bar button opens every passenger account, not only those on the order.
        AllChengKeListActivity all = open(passengers, R.id.top_bar_right_txt1, AllChengKeListActivity.class, "王五");
        // Joining asks for a price; 200 ends up in cPrice as a number.
        click(all, "王五", R.id.lajtd);
        enter("200");
        waitFor(() -> "已加入订单".equals(snackbar(all)));
        assertEquals(200, stored("SELECT cPrice FROM web_BillCust WHERE BillIDD = ? AND CustID = ?", idd, passenger));

        UserInfoListActivity guides = open(detail, R.id.dyInfoLL, UserInfoListActivity.class, "暂无导游信息");
        // partner() put the guide in the agency's Partners, which is why he appears in the team
        // list.
        TameDaoyouListActivity team = open(guides, R.id.top_bar_right_txt1, TameDaoyouListActivity.class, "李导");
        click(team, "李导", R.id.lajtd);
        enter("300");
        waitFor(() -> "已加入订单".equals(snackbar(team)));
        assertEquals(300, stored("SELECT GuiderPrice FROM web_BillGuider WHERE BillIDD = ? AND GuiderID = ?", idd, guide));

        UserInfoListActivity drivers = open(detail, R.id.sijiInfoLL, UserInfoListActivity.class, "暂无司机信息");
        TameSijiListActivity partners = open(drivers, R.id.top_bar_right_txt1, TameSijiListActivity.class, "张师傅");
        click(partners, "张师傅", R.id.lajtd);
        enter("500");
        // The driver's confirmation arrives as a toast, unlike the snackbars of the passenger and
        // guide lists.
        waitFor(() -> "已加入订单".equals(lastToast()));
        assertEquals("500", stored("SELECT DriverPrice FROM web_BillDriverNew WHERE BillIDD = ? AND DriverID = ?", idd, driver));
        // The agency now hires drivers itself; the same driver can't be added twice.
        assertEquals(-1, stored("SELECT CarCompanyID FROM web_BusinessBill WHERE IDD = ?", idd));
        // The repeat is confirmed with an empty price, and the refusal toast still comes back.
        click(partners, "张师傅", R.id.lajtd);
        enter("");
        waitFor(() -> "该司机已在订单中".equals(lastToast()));
    }

    @Test
    public void takesCompaniesGuidesAndDriversIntoTheTeamAndRemovesThem() throws Exception {
        // agency() answers the order list, whose fourth bottom tab opens the about-me screen.
        click(agency(), R.id.bottom_bar_ll4);
        AboutMeActivity me = next(AboutMeActivity.class);
        // These accounts are made after login; the lists fetch them only when opened.
        int blue = account(1, "13800000101", "蓝水客运");
        int guide = account(4, "13800000401", "李导");
        int driver = account(3, "13800000301", "张师傅");
        TameCgsListActivity companies = open(me, R.id.cheGongShiGuanLi, TameCgsListActivity.class, "没有合作的车公司");
        // The company is shown with "公司" after its account name.
        AllCgsListActivity others = open(companies, R.id.top_bar_right1, AllCgsListActivity.class, "蓝水客运公司");
        click(others, "蓝水客运公司", R.id.lajtd);
        waitFor(() -> "已加入团队".equals(snackbar(others)));
        // The test hands the all-companies screen's result code to the team list itself; the team
        // list then reloads and shows the company.
        shadowOf(companies).receiveResult(new Intent(companies, AllCgsListActivity.class), shadowOf(others).getResultCode(), null);
        waitFor(() -> screen(companies).contains("蓝水客运公司"));
        click(companies, "蓝水客运公司", R.id.delete);
        clickDialog(R.id.confirm);
        waitFor(() -> "已解除合作".equals(lastToast()));
        // Ending the partnership deletes the Partners row, so the query finds no row and answers
        // null.
        assertNull(stored("SELECT ID FROM Partners WHERE OwnerID = ? AND PartnerUserID = ?", agency, blue));

        TameDaoyouListActivity guides = open(me, R.id.daoYouGuanLi, TameDaoyouListActivity.class, "没有合作导游");
        AllDaoyouListActivity otherGuides = open(guides, R.id.top_bar_arrow2, AllDaoyouListActivity.class, "李导");
        // No wait follows the guide's join. The count below checks that both the guide's and the
        // driver's Partners rows were stored.
        click(otherGuides, "李导", R.id.lajtd);
        TameSijiListActivity drivers = open(me, R.id.lingSanShiJiGuanLi, TameSijiListActivity.class, "没有合作司机");
        AllSijiListActivity otherDrivers = open(drivers, R.id.top_bar_arrow2, AllSijiListActivity.class, "张师傅");
        click(otherDrivers, "张师傅", R.id.lajtd);
        waitFor(() -> "已加入团队".equals(snackbar(otherDrivers)));
        // COUNT(*) comes back as a long, hence 2L.
        assertEquals(2L, stored("SELECT COUNT(*) FROM Partners WHERE OwnerID = ? AND PartnerUserID IN (?, ?)", agency, guide, driver));
    }
}
