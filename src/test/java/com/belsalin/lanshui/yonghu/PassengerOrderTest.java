/*
 * Drives the passenger app through its home order list, pushed order notifications, order detail
 * actions and payment, checking both screens and database rows. Each test calls home() first.
 * home() creates the agency and passenger accounts, stores their ids in the fields and logs the
 * passenger in. After seeding rows directly in the database, a test sends the order-list broadcast
 * so the home list reloads. Payments go through PayTask: without setPaid(true) payV2 answers
 * "6001"; with it, payV2 POSTs to the order's notify_url before answering success.
 */
package com.belsalin.lanshui.yonghu;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.common.CommonTestBase;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.yonghu.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.aboutme.PayRecordActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.OrderDetailActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.PayCkActivity;

import org.junit.Test;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the passenger's orders, accepting or refusing one, paying the rest, the pay records; pushes about orders. */
public class PassengerOrderTest extends CommonTestBase {
    /**
     * Set by home() and used by every test to seed orders and joins, so home() must run before
     * them.
     */
    private int agency;
    private int passenger;

    private HomeActivity home() throws Exception {
        agency = account(2, "13600000002", "赵导");
        passenger = account(5, "13900000005", "王五");
        return login("13900000005", HomeActivity.class);
    }

    private static RecyclerView rows(HomeActivity home) {
        // The order list lives inside the SwipeViewGroup.
        return ((SwipeViewGroup) home.findViewById(R.id.switchRoot)).getRecyclerView();
    }

    /** Taps the order row of the home list: its detail, once loaded. */
    private OrderDetailActivity detail(HomeActivity home, String title) throws Exception {
        waitText(home, title);
        click(rowWith(rows(home), title));
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // Waits for the title so callers read a loaded detail rather than an empty one.
        waitText(detail, title);
        return detail;
    }

    @Test
    public void ordersAreListedWithUnreadBadgesAndReloadOnTheOrderBroadcast() throws Exception {
        HomeActivity home = home();
        String west = order(agency, "西湖一日游", 3);
        join(west, 5, passenger, 500, -1);
        join(order(agency, "千岛湖二日游", 1), 5, passenger, 800, -1);
        // Created but not yet joined, so the passenger's list holds only two orders until the join
        // further down.
        String later = order(agency, "乌镇夜游", 5);
        // An unread message to the passenger on 西湖一日游, expected to show as the "1" badge on that
        // row.
        server.db.update("INSERT INTO OrderMessages (IDD, SenderID, SenderType, ReceiverID, ReceiverType, Content) VALUES (?, ?, 2, ?, 5, '明早八点集合')",
                west, agency, passenger);
        BroadCastUtil.sendOrderList(RuntimeEnvironment.getApplication());
        waitFor(() -> rows(home).getAdapter().getItemCount() == 2);
        View row = rowWith(rows(home), "西湖一日游");
        assertTrue(texts(row).toString(), texts(row).contains("1") && texts(row).toString().contains("团号　PT"));
        // Joining the third order and broadcasting again must grow the list from 2 to 3 rows.
        join(later, 5, passenger, 300, -1);
        BroadCastUtil.sendOrderList(RuntimeEnvironment.getApplication());
        waitFor(() -> rows(home).getAdapter().getItemCount() == 3);
        // 乌镇夜游, made with 5, is expected above 千岛湖二日游, made with 1.
        assertTrue(screen(home).indexOf("乌镇夜游") < screen(home).indexOf("千岛湖二日游"));
    }

    @Test
    public void aPushAboutAnOrderRefreshesTheListAndTappedOpensItUntilLogout() throws Exception {
        HomeActivity home = home();
        // The empty-state text shows that the first load finished before any order exists.
        waitText(home, "暂无订单");
        // a launcher that shows badges
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        // Gives the app's badge broadcast a resolving receiver. The badge_count checked after the
        // push is read from that broadcast.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        String idd = order(agency, "西湖一日游", 3);
        join(idd, 5, passenger, 500, -1);
        // sendNotification delivers only when this equals the alias the app set after login;
        // otherwise it answers 0.
        String alias = "5_" + passenger;
        // code 1 with the order's idd: the push names which order changed.
        String extras = "{\"code\":1,\"idd\":\"" + idd + "\"}";
        int id = JPushInterface.sendNotification(home, alias, "蓝水", "您有新的订单", extras);
        // The push alone, with no order-list broadcast, must reload the list to one row.
        waitFor(() -> rows(home).getAdapter().getItemCount() == 1);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // One order in the list gives a badge count of 1 on the last broadcast sent.
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("badge_count", 0));
        Intent target = tapNotification(id);
        assertEquals(OrderDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(idd, target.getStringExtra("id"));
        // a second push tapped while the splash is up opens its own order
        String later = order(agency, "乌镇夜游", 5);
        join(later, 5, passenger, 300, -1);
        int first = JPushInterface.sendNotification(home, alias, "蓝水", "您有新的订单", extras);
        int second = JPushInterface.sendNotification(home, alias, "蓝水", "您有新的订单", "{\"code\":1,\"idd\":\"" + later + "\"}");
        // Tapping both while the splash is up must open the second push's order (later), not the
        // first one's.
        assertEquals(later, tapNotification(first, second).getStringExtra("id"));

        click(home, R.id.bottom_bar_ll3);
        click(next(AboutMeActivity.class), R.id.exit_login);
        // After logout, sendNotification answering 0 shows that push was stopped or the alias
        // dropped.
        tapDialog(R.id.confirm);
        assertEquals(0, JPushInterface.sendNotification(home, alias, "蓝水", "您有新的订单", extras));
    }

    @Test
    public void acceptingThenPayingTheRestSettlesTheOrderAndShowsInPayRecords() throws Exception {
        HomeActivity home = home();
        int driver = account(3, "13700000003", "张师傅");
        // Car details for the driver, which the order detail shows under 车号.
        server.db.update("UPDATE Users SET CarNum = '浙A12345', CarType = '大巴', CarSeatCount = 45 WHERE Id = ?", driver);
        String idd = order(agency, "西湖一日游", 3);
        join(idd, 3, driver, 900, -1);
        join(idd, 5, passenger, 500, -1);
        // Already paid 200 of 500, so the detail shows 300 remaining and the pay screen asks for
        // 300.
        server.db.update("UPDATE web_BillCust SET cPricePaid = 200 WHERE BillIDD = ?", idd);
        BroadCastUtil.sendOrderList(RuntimeEnvironment.getApplication());
        OrderDetailActivity detail = detail(home, "西湖一日游");
        String shown = screen(detail);
        assertTrue(shown, shown.contains("旅行社  赵导公司") && shown.contains("13600000002") && shown.contains("车号 浙A12345")
                && shown.contains("张师傅") && shown.contains("总金额 500  已付 200  剩余 300"));
        // No guide joined this order, so the guide section stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.dyRoot).getVisibility());

        click(detail, R.id.order_detail_button_tongyi);
        tapDialog(R.id.confirm);
        waitFor(() -> detail.findViewById(R.id.bottonLL).getVisibility() == View.GONE);
        assertEquals("已接受订单", snackbar(detail));
        // Accepting writes cIsReady = 1 on the passenger's bill row.
        assertEquals(1, server.db.value("SELECT cIsReady FROM web_BillCust WHERE BillIDD = ?", idd));

        click(detail, R.id.lijiPay);
        PayCkActivity pay = next(PayCkActivity.class);
        assertTrue(screen(pay).contains("300"));
        // Makes payV2 POST the order to its notify_url and answer "9000". The server's handling of
        // that notify is what updates the bill and the balance checked below.
        PayTask.setPaid(true);
        click(pay, R.id.payment);
        waitFor(pay::isFinishing);
        back(detail, pay);
        // 200 + 300 = 500 once the notify is handled and the detail reloads.
        waitText(detail, "总金额 500  已付 500");
        assertEquals(View.GONE, detail.findViewById(R.id.lijiPay).getVisibility());
        assertEquals(1, server.db.value("SELECT cTradeStatus FROM web_BillCust WHERE BillIDD = ?", idd));
        // Only the 300 paid through the app reaches the agency's balance. The earlier 200 was
        // written straight into the bill.
        assertEquals(300, server.db.value("SELECT Balance FROM Users WHERE Id = ?", agency));

        click(home, R.id.bottom_bar_ll3);
        click(next(AboutMeActivity.class), R.id.pay_record);
        PayRecordActivity records = next(PayRecordActivity.class);
        waitText(records, "金额：300");
        shown = screen(records);
        assertTrue(shown, shown.contains("订单支付") && shown.contains("订单号：PT"));
    }

    @Test
    public void refusingAStaleOrderCancelledPaymentAndHiddenPositionsAreTold() throws Exception {
        HomeActivity home = home();
        int driver = account(3, "13700000003", "张师傅");
        int guide = account(4, "13500000004", "钱导游");
        // With location sharing off, tapping the driver's location shows a dialog instead of a
        // map.
        server.db.update("UPDATE Users SET LclOpen = 0 WHERE Id = ?", driver);
        String idd = order(agency, "西湖一日游", 3);
        // The driver joins with status 0 and the guide with -1. The guide's location tap is
        // refused with a snackbar rather than the dialog.
        join(idd, 3, driver, 900, 0);
        join(idd, 4, guide, 300, -1);
        join(idd, 5, passenger, 500, -1);
        BroadCastUtil.sendOrderList(RuntimeEnvironment.getApplication());
        OrderDetailActivity detail = detail(home, "西湖一日游");
        click(detail, R.id.sjLocation);
        assertTrue(dialogTexts().contains("司机未开启位置共享，不可查看位置"));
        click(detail, R.id.dyLocation);
        assertEquals("导游未接单，不可查看位置", snackbar(detail));
        click(detail, R.id.phoneLL);
        assertEquals("tel:13600000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Refused meanwhile on another phone: this screen's refusal is turned down.
        server.db.update("UPDATE web_BillCust SET cTradeStatus = 3 WHERE BillIDD = ?", idd);
        click(detail, R.id.order_detail_button_jujue);
        tapDialog(R.id.confirm);
        // The server answers the repeated refusal with this message, shown in a snackbar.
        waitFor(() -> "该订单已处理，不能重复操作".equals(snackbar(detail)));

        click(detail, R.id.lijiPay);
        PayCkActivity pay = next(PayCkActivity.class);
        // setPaid(true) was not called here, so payV2 answers "6001", shown as 用户取消.
        click(pay, R.id.payment);
        waitFor(() -> "用户取消".equals(snackbar(pay)));
        // A cancelled payment writes no trade record.
        assertEquals(0L, server.db.value("SELECT COUNT(*) FROM TradeRecords"));
    }
}
