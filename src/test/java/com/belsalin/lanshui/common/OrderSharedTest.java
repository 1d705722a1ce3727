/*
 * Tests features shared by every role around one tour order that the tour helper builds. The order
 * has an agency, a passenger, a driver and a guide, all joined with state 0. The message test has
 * the agency write first. The passenger then sees an unread badge, replies, and opening the thread
 * marks the agency's message read. The map test fills UserGps for each person and checks per-role
 * counts, marker taps, and that the map closes when the target's LclOpen is 0. The guide's people
 * lists are tested for the rules on calling, messaging and locating. The order filter is checked
 * to offer only agencies the guide has orders with. The ID fields are filled by tour and read by
 * each test.
 */
package com.belsalin.lanshui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.common.UserInfoListActivity;
import com.belsalin.lanshui.ui.daoyou.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7, 8 and 10: order messages, the map of an order's people, the people lists, the order filter. */
public class OrderSharedTest extends CommonTestBase {
    /**
     * Set by tour() and used by the tests to seed rows and to compare intent extras and database
     * values.
     */
    private int agency;
    private int passenger;
    private int driver;
    private int guide;
    private String idd;

    /** A Hangzhou tour of the agency with a passenger, a driver and a guide who have all accepted it. */
    private void tour(boolean agencyPaid) throws Exception {
        // The agency is paid only when asked. The guide is always a paid account, while the
        // passenger and driver use plain accounts.
        agency = agencyPaid ? paidAccount(2, "13600000002", "赵导") : account(2, "13600000002", "赵导");
        passenger = account(5, "13900000005", "王五");
        driver = account(3, "13700000003", "张师傅");
        guide = paidAccount(4, "13500000004", "钱导游");
        idd = order(agency, "西湖一日游", 3);
        join(idd, 5, passenger, 500, 0);
        join(idd, 3, driver, 900, 0);
        join(idd, 4, guide, 300, 0);
    }

    private static View row(Activity list, String text) {
        SwipeViewGroup rows = list.findViewById(R.id.switchRoot);
        // The passenger home screen keeps its rows in the SwipeViewGroup's RecyclerView. The other
        // list screens used here keep them in its ListView.
        return rowWith(list instanceof HomeActivity ? rows.getRecyclerView() : rows.getListView(), text);
    }

    /** The passenger logs in and opens the tour; unread: the message badge its row shows (null: none). */
    private OrderDetailActivity passengerDetail(String unread) throws Exception {
        HomeActivity home = login("13900000005", HomeActivity.class);
        waitText(home, "西湖一日游");
        assertEquals(unread != null, texts(row(home, "西湖一日游")).contains(unread));
        click(row(home, "西湖一日游"));
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // Waiting for the driver's name makes sure the detail has loaded its people before the
        // caller taps anything.
        waitText(detail, "张师傅");
        return detail;
    }

    /** Types and sends a message; the screen reads the thread again a second later. */
    private void send(LiuYanActivity thread, String text) throws Exception {
        ((EditText) thread.findViewById(R.id.content)).setText(text);
        click(thread, R.id.send);
        // Advancing the main looper's clock by one second runs the delayed reread. Without it the
        // sent message would not be shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void agencyAndPassengerLeaveMessagesOnTheOrder() throws Exception {
        tour(true);
        Activity agencyHome = login("13600000002", com.belsalin.lanshui.ui.lvxing.activity.dingdan.DingdanActivity.class);
        // Opens the thread as the agency, addressed to the passenger, in passenger mode.
        LiuYanActivity.startUI(agencyHome, idd, UserMode.CHENGK, passenger);
        LiuYanActivity thread = next(LiuYanActivity.class);
        waitText(thread, "暂无留言");
        click(thread, R.id.send);
        // An empty message is refused with a snackbar, and nothing is stored.
        assertEquals("请输入留言内容", snackbar(thread));
        send(thread, "明早八点集合");
        // Sending is asynchronous, so the test waits for the row before switching to the
        // passenger.
        waitFor(() -> q("SELECT Content FROM OrderMessages WHERE SenderID = ?", agency) != null);

        // The passenger's order shows the unread message.
        OrderDetailActivity detail = passengerDetail("1");
        click(detail, R.id.lxsLiuYan);
        LiuYanActivity mine = next(LiuYanActivity.class);
        waitText(mine, "明早八点集合");
        assertTrue(screen(mine).contains("赵导  "));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.liuyanLeft).getVisibility());
        send(mine, "收到");
        waitFor(() -> screen(mine).contains("收到"));
        waitFor(() -> q("SELECT ReceiverType FROM OrderMessages WHERE SenderID = ?", passenger) != null);
        // The passenger opening the thread marks the agency's message read (IsRead 1). The reply
        // is stored with ReceiverType 2.
        assertEquals(1, q("SELECT IsRead FROM OrderMessages WHERE SenderID = ?", agency));
        assertEquals(2, q("SELECT ReceiverType FROM OrderMessages WHERE SenderID = ?", passenger));
        mine.finish();
        back(detail, mine);
        // The thread's result code is what lets the detail screen know the thread was visited.
        assertTrue(shadowOf(mine).getResultCode() == LiuYanActivity.REQUEST_CODE);
    }

    @Test
    public void mapShowsThePeopleByRoleAndClosesWhenTheTargetHidesItsPosition() throws Exception {
        tour(false);
        int company = account(1, "13800000001", "顺风客运");
        // Gives the order a car company and makes the driver its partner with a plate, so the map
        // can show the plate beside the driver.
        server.db.update("UPDATE web_BusinessBill SET CarCompanyID = ? WHERE IDD = ?", company, idd);
        server.db.update("INSERT INTO Partners (OwnerID, PartnerUserID, Judge) VALUES (?, ?, 1)", company, driver);
        server.db.update("UPDATE web_BillDriverNew SET gsCph = '浙A12345' WHERE BillIDD = ?", idd);
        gps(driver, 120.15, 30.25);
        gps(guide, 120.16, 30.26);
        gps(passenger, 120.17, 30.27);
        OrderDetailActivity detail = passengerDetail(null);
        click(detail, R.id.sjLocation);
        MapActivity map = next(MapActivity.class);
        // Passengers count 0 even though the passenger has a UserGps row, while driver and guide
        // count 1 each.
        waitText(map, "司机( 1 )");
        String shown = screen(map);
        assertTrue(shown, shown.contains("导游( 1 )") && shown.contains("乘客( 0 )") && shown.contains("张师傅") && shown.contains("浙A12345"));
        click(map, R.id.chengke);
        assertEquals("暂无乘客信息", snackbar(map));
        click(map, R.id.daoyou);
        assertTrue(dialogScreen().contains("钱导游"));
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The second overlay is the marker whose tap shows the guide's phone on the map.
        baidu.performMarkerClick((Marker) baidu.getOverlays().get(1));
        assertTrue(screen(map).contains("13500000004"));

        // The guide turns position sharing off: the map tells so and closes.
        server.db.update("UPDATE Users SET LclOpen = 0 WHERE Id = ?", guide);
        click(detail, R.id.dyLocation);
        MapActivity closed = next(MapActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogScreen().contains("导游未共享位置，暂不可查看"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void guideListsPassengersAndDriversWithCallMessageAndLocateRules() throws Exception {
        tour(false);
        int second = account(3, "13700000013", "李师傅");
        // A second driver with state -1, so the location rule can be checked against a driver who
        // has not accepted.
        join(idd, 3, second, 800, -1);
        // dySee 1 lets the guide see the passenger list. The passenger's LclOpen 0 is what makes
        // the location tap below fail.
        server.db.update("UPDATE web_BusinessBill SET dySee = 1 WHERE IDD = ?", idd);
        server.db.update("UPDATE Users SET LclOpen = 0 WHERE Id = ?", passenger);
        DingdanActivity orders = login("13500000004", DingdanActivity.class);
        UserInfoListActivity.startUI(orders, UserMode.CHENGK, idd);
        UserInfoListActivity people = next(UserInfoListActivity.class);
        waitText(people, "乘客姓名 王五");
        click(people, R.id.ckWeizhiLL);
        assertTrue(dialogScreen().contains("乘客未开启位置共享，不可查看位置"));
        click(people, R.id.ckLiuYan);
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiuYanActivity.class.getName(), message.getComponent().getClassName());
        // The message screen is started for the passenger's user id, passed in the "id" extra.
        assertEquals(passenger, message.getIntExtra("id", 0));

        UserInfoListActivity.startUI(orders, UserMode.SIJI, idd);
        UserInfoListActivity drivers = next(UserInfoListActivity.class);
        waitText(drivers, "李师傅");
        click(row(drivers, "李师傅").findViewById(R.id.sjLocation));
        // The driver with state -1 is refused with a snackbar. The driver with state 0 starts the
        // map with his id.
        assertEquals("司机未接单，不可查看位置", snackbar(drivers));
        click(row(drivers, "张师傅").findViewById(R.id.sjLocation));
        Intent located = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), located.getComponent().getClassName());
        assertEquals(driver, located.getIntExtra("id", 0));
        click(row(drivers, "张师傅").findViewById(R.id.sjphoneLL));
        assertEquals("tel:13700000003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void orderFilterOffersTheAgenciesTheGuideWorkedWith() throws Exception {
        tour(false);
        // A second agency's order that the guide is not on, so its company name must be missing
        // from the filter dialog.
        order(account(2, "13600000012", "孙导"), "乌镇夜游", 2);
        DingdanActivity orders = login("13500000004", DingdanActivity.class);
        click(orders, R.id.screen);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.lxsSb));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        assertTrue(dialogScreen(), dialogScreen().contains("赵导公司") && !dialogScreen().contains("孙导公司"));
        pick(0);
        // Choosing row 0 writes the agency's company name onto the filter's agency button.
        assertEquals("赵导公司", ((android.widget.TextView) pop.getContentView().findViewById(R.id.lxsSb)).getText().toString());
    }
}
