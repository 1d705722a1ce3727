/*
 * Tests the pay-management screens: the receivables list of agency orders, the payables list of
 * drivers, paying a driver from PayMangerDetails, and the checks that block a payment. payManager
 * seeds three agency orders with quotes, paid amounts and drivers, sets the company balance to 600
 * and opens PayManagerActivity. list opens one of the two lists and waits for its three rows. The
 * zhang field keeps the first driver's id for the later balance and trade-record checks.
 */
package com.belsalin.lanshui.chegs;

import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.aboutme.PayManagerActivity;
import com.belsalin.lanshui.ui.chegs.activity.aboutme.PayMangerDetails;
import com.belsalin.lanshui.ui.chegs.activity.aboutme.PayMangerGatheringPayment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: pay management: what the agencies owe, and paying the drivers. */
public class PayTest extends CgsTestBase {
    private int zhang;

    /** Agency orders: 西湖 both sides confirmed (driver 张师傅 500), 千岛湖 not yet (李师傅 300), 灵隐 confirmed (王师傅 0). */
    private PayManagerActivity payManager() throws Exception {
        int agency = account(2, "13800000201", "青年旅行社");
        zhang = account(3, "13800000301", "张师傅");
        // Columns are title, date, both-sides-confirmed flag, quote, and amount already paid. The
        // totals asserted below are sums of these and of the driver prices.
        String[][] orders = {{"西湖", "2025-06-01", "1", "3000", "1000"}, {"千岛湖", "2025-07-01", "0", "2000", "0"},
                {"灵隐", "2025-05-01", "1", "0", "0"}};
        int[] drivers = {zhang, account(3, "13800000302", "李师傅"), account(3, "13800000303", "王师傅")};
        for (int i = 0; i < 3; i++) {
            String idd = order(agency, me, orders[i][0], orders[i][1], orders[i][2]);
            server.db.update("UPDATE web_BusinessBill SET carBesure = '1', cTradeStatus = 0, QuotePrice = ?, QuotePricePaid = ? WHERE IDD = ?",
                    orders[i][3], Integer.parseInt(orders[i][4]), idd);
            // Driver prices 500, 300 and 0 follow the order of the drivers array.
            driverOn(idd, drivers[i], new int[]{500, 300, 0}[i], 0);
        }
        // A balance of 600 covers the 500 payment but not 800, which the second test relies on.
        server.db.update("UPDATE Users SET Balance = 600 WHERE Id = ?", me);
        click(aboutMe(company()), R.id.cheGongSi_ZhiFuGuanLi);
        return open(PayManagerActivity.class);
    }

    private PayMangerGatheringPayment list(PayManagerActivity manager, int id, int rows) throws Exception {
        click(manager, id);
        PayMangerGatheringPayment list = open(PayMangerGatheringPayment.class);
        waitFor(() -> count(list) == rows);
        return list;
    }

    private void pay(PayMangerDetails details, String money) throws Exception {
        click(details, R.id.commit);
        enter(money);
    }

    @Test
    public void showsTheReceiptsAndPaysADriver() throws Exception {
        PayManagerActivity manager = payManager();
        PayMangerGatheringPayment receipts = list(manager, R.id.accountState, 3);
        // Quotes are 3000 + 2000 + 0 = 5000 and paid amounts 1000 + 0 + 0 = 1000, which leaves
        // 4000.
        assertEquals("合计   总额 5000  已收 1000  未收 4000", ((TextView) receipts.findViewById(R.id.moneySum)).getText().toString());
        // The rows appear as 千岛湖, 西湖, 灵隐, newest date first, so row 1 is 西湖, quoted 3000 with 1000
        // paid.
        clickRow(receipts, 1, 0);
        PayMangerDetails receipt = open(PayMangerDetails.class);
        assertTrue(screen(receipt), screen(receipt).contains("应收  \t\t\t3000|已收  \t\t\t1000|未收  \t\t\t2000"));

        PayMangerGatheringPayment payments = list(manager, R.id.luKeAccountState, 3);
        // Driver prices are 500 + 300 + 0 = 800, with none paid yet.
        assertEquals("合计   总额 800  已付 0  未付 800", ((TextView) payments.findViewById(R.id.moneySum)).getText().toString());
        clickRow(payments, 1, 0);
        PayMangerDetails details = open(PayMangerDetails.class);
        pay(details, "500");
        waitFor(details::isFinishing);
        assertEquals("支付成功", lastToast());
        back(payments, details);
        // After returning, the list must refresh to show 500 paid and 300 owed.
        waitFor(() -> ((TextView) payments.findViewById(R.id.moneySum)).getText().toString().equals("合计   总额 800  已付 500  未付 300"));
        assertTrue(screen(payments).contains("已结清"));
        // The company goes from 600 to 600 − 500 = 100 and the driver ends at 500. ORDER BY Id
        // puts the company first. The regex strips each {Balance=n} down to n.
        assertEquals("[100, 500]", server.db.rows("SELECT Balance FROM Users WHERE Id IN (?, ?) ORDER BY Id", me, zhang).toString()
                .replaceAll("\\{Balance=(\\d+)}", "$1"));
        assertEquals("{DriverPricePaid=500, dTradeStatus=1}", server.db.row("SELECT DriverPricePaid, dTradeStatus FROM web_BillDriverNew"
                + " WHERE DriverID = ?", zhang).toString());
        assertEquals("{PayerID=" + me + ", PayeeID=" + zhang + ", Money=500}", server.db.row("SELECT PayerID, PayeeID, Money FROM TradeRecords").toString());
    }

    @Test
    public void aPaymentNeedsAnAmountTheBalanceAndAConfirmedOrder() throws Exception {
        PayMangerGatheringPayment payments = list(payManager(), R.id.luKeAccountState, 3);
        // Row 2 is 灵隐, whose driver price is 0, so there is nothing left to pay.
        clickRow(payments, 2, 0);
        PayMangerDetails paidUp = open(PayMangerDetails.class);
        click(paidUp, R.id.commit);
        assertEquals("已经付清", snackbar(paidUp));

        clickRow(payments, 1, 0);
        PayMangerDetails details = open(PayMangerDetails.class);
        // An empty amount and a zero amount are refused by snackbar. 800 exceeds the 600 balance
        // and is refused by toast.
        pay(details, "");
        assertEquals("价格有误", snackbar(details));
        pay(details, "0");
        assertEquals("金额必须大于0", snackbar(details));
        pay(details, "800");
        waitFor(() -> "余额不足".equals(lastToast()));

        // Row 0 is 千岛湖, whose confirmed flag is 0, so paying first asks whether to go on.
        clickRow(payments, 0, 0);
        PayMangerDetails unconfirmed = open(PayMangerDetails.class);
        click(unconfirmed, R.id.commit);
        assertTrue(dialogTexts().contains("订单双方未确定，是否继续付款"));
        clickDialog(R.id.confirm);
        enter("300");
        waitFor(unconfirmed::isFinishing);
        // The balance is 600 − 300 = 300.
        assertEquals(300, server.db.value("SELECT Balance FROM Users WHERE Id = ?", me));
    }
}
