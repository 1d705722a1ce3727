/*
 * Tests the agency's pay manager. payManager logs the agency in, tops up its balance through the
 * pay SDK's payV2 call, which notifies the test server, and opens the pay manager. details opens a
 * payee list, waits for its totals and taps the first row. One test pays the car company, a driver
 * the agency hired itself and a guide, then checks amounts, statuses, the balance and the trade
 * records. The other checks the amount and balance rules, and that a paid order or paid driver can
 * no longer be cancelled or re-priced.
 */
package com.belsalin.lanshui.lvxing;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.ui.lvxing.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.lvxing.activity.aboutme.PayManagerActivity;
import com.belsalin.lanshui.ui.lvxing.activity.aboutme.PayMangerDetails;
import com.belsalin.lanshui.ui.lvxing.activity.aboutme.PayMangerGatheringPayment;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.UserInfoListActivity;

import org.junit.Test;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the agency pays the car company, the drivers it hired itself and its guides. */
public class AgencyPayTest extends AgencyTestBase {
    private PayManagerActivity payManager;

    /** The agency logged in, with money topped up through the pay service; its pay manager. */
    private void payManager(int money) throws Exception {
        click(agency(), R.id.bottom_bar_ll4);
        // The passback parameters carry this agency's id and type 2 to the notify handler,
        // URL-encoded so they travel as one query value.
        String passback = URLEncoder.encode("mode=CONGZHI&id=" + agency + "&type=2&months=0&idd=", StandardCharsets.UTF_8);
        // Switched on only around the call; the finally switches it off even if payV2 throws, so
        // no later payment is treated as paid.
        PayTask.setPaid(true);
        try {
            // total_fee is the top-up amount, notify_url points at the test server's handler, and
            // a nanoTime trade number keeps each top-up distinct.
            new PayTask(null).payV2("out_trade_no=topup" + System.nanoTime() + "&subject=x&body=x&total_fee=" + money + "&notify_url="
                    + URLEncoder.encode(server.baseUrl() + "AlipayNotify.ashx", StandardCharsets.UTF_8) + "&passback_params=" + passback, false);
        } finally {
            PayTask.setPaid(false);
        }
        AboutMeActivity me = next(AboutMeActivity.class);
        click(me, R.id.zhiFuGuanLi);
        payManager = next(PayManagerActivity.class);
    }

    /** Opens a pay list (carCompany, driver, tourGuide), waits for its totals and opens its first row. */
    private PayMangerDetails details(int list, String totals) throws Exception {
        click(payManager, list);
        PayMangerGatheringPayment payments = next(PayMangerGatheringPayment.class);
        waitFor(() -> screen(payments).contains(totals));
        ListView rows = payments.findViewById(R.id.swipe_target);
        tapGuardOff();
        // The ListView's item listener is driven directly with its first child at position 0.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return next(PayMangerDetails.class);
    }

    private Object stored(String sql, Object... params) throws Exception {
        return server.db.value(sql, params);
    }

    @Test
    public void paysTheCompanyADriverAndAGuide() throws Exception {
        payManager(5000);
        int blue = account(1, "13800000101", "蓝水客运");
        // Only this order has a car company, so the carCompany list totals 3000 with nothing paid.
        order(blue, "西湖一日游", "1", 3000);
        // Company -1 makes the agency's own order with no car company; the driver and guide below
        // are attached to it.
        String own = order(-1, "乌镇包车", "0", 0);
        int driver = account(3, "13800000301", "张师傅");
        int guide = account(4, "13800000401", "李导");
        server.db.update("INSERT INTO web_BillDriverNew (BillIDD, DriverID, DriverPrice, dTradeStatus) VALUES (?, ?, '500', '0')", own, driver);
        server.db.update("INSERT INTO web_BillGuider (BillIDD, GuiderID, GuiderPrice, gTradeStatus) VALUES (?, ?, 300, 0)", own, guide);

        PayMangerDetails company = details(R.id.carCompany, "合计   总额 3000  已付 0  未付3000");
        click(company, R.id.commit);
        // The order is not confirmed by both sides, so the app warns before it lets payment go on.
        assertTrue(dialogTexts().contains("订单双方未确定，是否继续付款"));
        clickDialog(R.id.confirm);
        enter("1000");
        waitFor(company::isFinishing);
        assertEquals(1000, stored("SELECT QuotePricePaid FROM web_BusinessBill WHERE CarCompanyID = ?", blue));
        // 5000 topped up minus 1000 paid leaves 4000 in the app's cached user data.
        assertEquals(4000, BaseActivity.userData.getsBalance());

        PayMangerDetails driverPay = details(R.id.driver, "总额 500");
        click(driverPay, R.id.commit);
        clickDialog(R.id.confirm);
        enter("500");
        waitFor(driverPay::isFinishing);
        // Driver prices and statuses are stored as text, hence "500" and "1"; the guide's columns
        // below are numbers.
        assertEquals("1", stored("SELECT dTradeStatus FROM web_BillDriverNew WHERE DriverPricePaid = '500'"));
        PayMangerDetails guidePay = details(R.id.tourGuide, "总额 300");
        click(guidePay, R.id.commit);
        clickDialog(R.id.confirm);
        enter("300");
        waitFor(guidePay::isFinishing);
        assertEquals(1, stored("SELECT gTradeStatus FROM web_BillGuider WHERE GuiderPricePaid = 300"));
        // On the server, 5000 - 1000 - 500 - 300 = 3200.
        assertEquals(3200, stored("SELECT Balance FROM Users WHERE Id = ?", agency));
        // One trade record per payee; COUNT comes back as a long, hence 3L.
        assertEquals(3L, stored("SELECT COUNT(*) FROM TradeRecords WHERE PayerID = ? AND PayeeID IN (?, ?, ?)", agency, blue, driver, guide));
    }

    @Test
    public void checksTheAmountAndTheBalanceAndPaidOrdersStayAsTheyAre() throws Exception {
        payManager(600);
        String idd = order(account(1, "13800000101", "蓝水客运"), "西湖一日游", "1", 3000);
        // The order is marked '1' beforehand; the refused cancel below must leave it at '1'.
        server.db.update("UPDATE web_BusinessBill SET TourCopTrueStatus = '1' WHERE IDD = ?", idd);
        PayMangerDetails pay = details(R.id.carCompany, "总额 3000");
        click(pay, R.id.commit);
        enter("");
        // An empty amount is refused on the spot with a snackbar, and the test enters 0 straight
        // after without reopening the dialog.
        assertEquals("价格有误", snackbar(pay));
        enter("0");
        assertEquals("金额必须大于0", snackbar(pay));
        click(pay, R.id.commit);
        enter("3001");
        // 3001 is over the unpaid 3000, and the answer comes as a toast.
        waitFor(() -> "付款金额不能大于未付金额".equals(lastToast()));
        click(pay, R.id.commit);
        enter("700");
        // 700 is within the unpaid amount but over the 600 balance.
        waitFor(() -> "余额不足".equals(lastToast()));
        click(pay, R.id.commit);
        // 600 uses exactly the whole balance and goes through.
        enter("600");
        waitFor(pay::isFinishing);

        // Once paid, the agency can't cancel the order, nor re-price or cancel a paid driver.
        OrderDetailActivity detail = launch(new Intent().putExtra("id", idd), OrderDetailActivity.class);
        waitFor(() -> detail.detailData != null);
        click(detail, R.id.lxsStatus);
        pick(1);
        waitFor(() -> dialogTexts().contains("订单已付款，不可取消"));
        assertEquals("1", stored("SELECT TourCopTrueStatus FROM web_BusinessBill WHERE IDD = ?", idd));
        String own = order(-1, "乌镇包车", "0", 0);
        // 100 of the driver's 500 is already paid, so re-pricing him to 800 must be refused.
        server.db.update("INSERT INTO web_BillDriverNew (BillIDD, DriverID, DriverPrice, DriverPricePaid) VALUES (?, ?, '500', '100')", own,
                account(3, "13800000301", "张师傅"));
        OrderDetailActivity ownDetail = launch(new Intent().putExtra("id", own), OrderDetailActivity.class);
        waitFor(() -> ownDetail.detailData != null);
        click(ownDetail, R.id.sijiInfoLL);
        UserInfoListActivity drivers = next(UserInfoListActivity.class);
        waitFor(() -> screen(drivers).contains("张师傅"));
        click(drivers, "张师傅", R.id.sjMoney);
        enter("800");
        waitFor(() -> "司机已付款，不可修改".equals(snackbar(drivers)));
    }
}
