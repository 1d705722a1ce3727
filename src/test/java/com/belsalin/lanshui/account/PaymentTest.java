/*
 * Drives the two payment screens end to end against the test server's database: a driver's
 * membership fee on PaymentActivity and a balance top-up on PayActivity. Each test first lets a
 * payment come back unpaid and checks that the database is unchanged. It then calls
 * PayTask.setPaid(true) and repeats the same tap to see the server record the money. The order
 * matters: the paid flag is set only after the cancelled attempt, so the first tap must fail.
 */
package com.belsalin.lanshui.account;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.common.PayActivity;
import com.belsalin.lanshui.ui.common.PaymentActivity;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.ui.shiji.activity.aboutme.AccountStateActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 7: the membership fee (PaymentActivity) and top-up (PayActivity) through the billing stand-in. */
public class PaymentTest extends AppTestBase {

    @Test
    public void anUnpaidDriverPaysThreeMonthsAndGoesOnToHisOrders() throws Exception {
        // Uses account(), not paidAccount(), so the driver starts unpaid and login lands on the
        // fee screen.
        int id = account(3, "13500000003", "孙师傅");
        PaymentActivity payment = login("13500000003", PaymentActivity.class);
        assertEquals("您的账户暂时不可用,请先缴费。", ((TextView) payment.findViewById(R.id.hint)).getText().toString());
        // The pay button stays disabled until a number of months is chosen.
        assertFalse(payment.findViewById(R.id.apply_withdraw).isEnabled());
        click(payment, R.id.month);
        BaseDialog months = (BaseDialog) ShadowDialog.getLatestDialog();
        // Position 2 is the third entry of the months dialog, three months, which the next line
        // sees priced at 90, that is 30 per month.
        months.listView.performItemClick(null, 2, 2);
        waitFor(() -> texts(payment).contains("应交  90 元"));
        assertTrue(payment.findViewById(R.id.apply_withdraw).isEnabled());
        // The billing stand-in answers unpaid: the screen says so and nothing reaches the server.
        click(payment, R.id.apply_withdraw);
        waitFor(() -> "用户取消".equals(snackbar(payment)));
        // A cancelled payment must leave the expiry unset.
        assertNull(server.db.value("SELECT EfTime FROM Users WHERE Id = ?", id));
        PayTask.setPaid(true);
        click(payment, R.id.apply_withdraw);
        waitFor(payment::isFinishing);
        assertEquals(1, server.db.value("SELECT Paystate FROM Users WHERE Id = ?", id));
        Object days = server.db.value("SELECT DATEDIFF(DAY, CURRENT_TIMESTAMP, EfTime) FROM Users WHERE Id = ?", id);
        // Three months from now is 89 to 92 days depending on month lengths, so the check takes a
        // window rather than exactly 90. On failure the message shows the actual count.
        assertTrue(String.valueOf(days), ((Number) days).intValue() >= 89 && ((Number) days).intValue() <= 92);
        assertEquals(90, server.db.value("SELECT Money FROM Payments WHERE UserId = ? AND Mode = 'PAYMENT' AND Months = 3", id));
        // Back on the login screen with the saved phone and password, which logs in again.
        next(LogInActivity.class);
        waitFor(() -> DingdanActivity.class.getName().equals(started()));
    }

    @Test
    public void aDriverTopsUpFromTheAccountState() throws Exception {
        int id = paidAccount(3, "13500000003", "孙师傅");
        login("13500000003", DingdanActivity.class);
        AccountStateActivity state = launch(AccountStateActivity.class);
        click(state, R.id.congzhi);
        PayActivity pay = next(PayActivity.class);
        // Chinese numerals are not a number, so this is rejected before any payment starts.
        type(pay, R.id.editText_money, "五十");
        click(pay, R.id.apply_withdraw2);
        assertEquals("请正确输入金额", snackbar(pay));
        type(pay, R.id.editText_money, "50");
        click(pay, R.id.apply_withdraw2);
        waitFor(() -> "用户取消".equals(snackbar(pay)));
        // The balance stays 0 after the cancelled top-up; after the paid one it becomes the 50
        // entered.
        assertEquals(0, server.db.value("SELECT Balance FROM Users WHERE Id = ?", id));
        PayTask.setPaid(true);
        click(pay, R.id.apply_withdraw2);
        waitFor(pay::isFinishing);
        assertEquals("支付成功", lastToast());
        assertEquals(50, server.db.value("SELECT Balance FROM Users WHERE Id = ?", id));
    }
}
