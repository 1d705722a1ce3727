/*
 * Runs the cash withdrawal screens end to end against the test server, whose database server.db
 * the tests seed and query. driver() seeds a logged-in account with a balance and bank details,
 * and amount() enters a sum through the amount dialog. Each test then presses apply and compares
 * the screen, snackbar, toasts and the Users and Withdrawals rows. The screens show the profile as
 * it was at login, so every Users change is followed by a login before a screen opens.
 */
package com.belsalin.lanshui.account;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.ui.common.WithdrawActivity;
import com.belsalin.lanshui.ui.common.WithdrawRecordActivity;
import com.belsalin.lanshui.ui.shiji.activity.aboutme.AccountStateActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import standin.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: withdraw cash and list the withdrawals. */
public class WithdrawTest extends AppTestBase {
    private static final String TEL = "13400000003";

    private int driver() throws Exception {
        int id = paidAccount(3, TEL, "钱师傅");
        // Written before the login because the withdraw screen shows the profile as of the login,
        // as the last test relies on.
        server.db.update("UPDATE Users SET Balance = 500, AccountHolder = '钱师傅', BankName = '建设银行',"
                + " AccountNum = '6227000011112222333' WHERE Id = ?", id);
        login(TEL, DingdanActivity.class);
        return id;
    }

    /** Types the amount into the amount dialog and confirms it. */
    private void amount(WithdrawActivity withdraw, String money) throws Exception {
        // Opens the amount dialog; the sum is typed straight into its content view, and the
        // dialog's confirm then runs its own checks.
        click(withdraw, R.id.withdraw_money);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText(money);
        clickDialog(R.id.confirm);
    }

    @Test
    public void aDriverWithdrawsFromTheAccountStateAndSeesItInTheRecords() throws Exception {
        int id = driver();
        AccountStateActivity state = launch(AccountStateActivity.class);
        click(state, R.id.tixian);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        assertTrue(texts(withdraw).containsAll(Arrays.asList("500", "钱师傅", "建设银行", "6227000011112222333")));
        // Worked fee: 200 entered gives a fee of 2 and 198 paid out, as the next wait expects; the
        // server balance then drops to 500 - 200 = 300.
        amount(withdraw, "200");
        waitFor(() -> texts(withdraw).containsAll(Arrays.asList("支付宝收取手续费(元)   2", "实际到账(元)   198")));
        click(withdraw, R.id.apply_withdraw);
        waitFor(() -> dialogTexts().contains("提现成功"));
        // The record keeps OptStatus "0" and takes its AccountID from the profile's account
        // number.
        assertEquals(Map.of("Money", 200, "ShuiFei", 2, "FinalMoney", 198, "OptStatus", "0", "AccountID", "6227000011112222333"),
                server.db.row("SELECT Money, ShuiFei, FinalMoney, OptStatus, AccountID FROM Withdrawals WHERE UserId = ?", id));
        assertEquals(300, server.db.value("SELECT Balance FROM Users WHERE Id = ?", id));
        ShadowDialog.getLatestDialog().dismiss();
        // Running the main looper's queued work lets the follow-up of the dismissal finish the
        // withdraw screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withdraw.isFinishing());
        // Eleven earlier withdrawals: the list shows ten, then the next page.
        for (int i = 1; i <= 11; i++) {
            // Rows i = 1..11 get Money i*10, FinalMoney one less and a CreateTime i days back, all
            // with OptStatus "1"; with the fresh withdrawal this user has 12 rows.
            server.db.update("INSERT INTO Withdrawals (UserId, AccountID, Bank, AcntUser, Money, ShuiFei, FinalMoney, OptStatus, CreateTime)"
                    + " VALUES (?, '6227000011112222333', '建设银行', '钱师傅', ?, 1, ?, '1', DATEADD(DAY, ?, CURRENT_TIMESTAMP))", id, i * 10, i * 10 - 1, -i);
        }
        WithdrawActivity again = launch(WithdrawActivity.class);
        click(again, R.id.account_state);
        WithdrawRecordActivity records = next(WithdrawRecordActivity.class);
        ListView list = records.findViewById(R.id.swipe_target);
        // The list has a footer, so its adapter is a HeaderViewListAdapter and the rows are
        // counted on the wrapped adapter; the first page holds 10 of the 12.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10);
        // A layout pass shows the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The fresh row with OptStatus "0" and the inserted rows with "1" give the two status
        // texts.
        assertTrue(texts(records).containsAll(Arrays.asList("状态：未处理", "状态：通过")));
        records.onLoadding();
        // The next page brings the last 2 rows: 10 + 2 = 12.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 12);
        // The list must be told of the page's rows (its count, footer aside), or it never shows them.
        assertEquals(12, list.getCount() - list.getFooterViewsCount());
        // A refresh the server refuses empties the list, and the list must be told so.
        server.on("GetCash", req -> Reply.fail("服务器忙"));
        records.onRefresh();
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 0);
        assertEquals(0, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void withdrawChecksRunInOrder() throws Exception {
        // Each step breaks one more thing; the message is the one of the first check that fails.
        Object[][] steps = {{"AccountNum = '6227'", "100", Global.BANK_NUM_LENGTH_HINT}, {null, "600", "输入金额不能大于余额"},
                {"AccountNum = ''", "600", "银行卡号称不能为空"}, {"BankName = ''", "600", "银行名称不能为空"},
                {"AccountHolder = ''", "600", "户主不能为空"}, {null, null, "金额错误"},
                {"Balance = 0", null, "没有余额可以提现"}, {"Name = ''", null, "请把个人信息填写完整后再提现"}};
        int id = driver();
        for (Object[] step : steps) {
            if (step[0] != null) {
                // The changes pile up over the steps, and each is followed by a fresh login so the
                // screen sees it.
                server.db.update("UPDATE Users SET " + step[0] + " WHERE Id = ?", id);
                login(TEL, DingdanActivity.class);
            }
            WithdrawActivity withdraw = launch(WithdrawActivity.class);
            // A null amount leaves the field empty; from step 6 on, that is what the amount check
            // and the checks after it see.
            if (step[1] != null) {
                amount(withdraw, (String) step[1]);
                // Waits for the fee line, so the amount has been taken in before apply is pressed.
                waitFor(() -> withdraw.findViewById(R.id.huilvLL).isShown());
            }
            click(withdraw, R.id.apply_withdraw);
            assertEquals(step[2], snackbar(withdraw));
        }
        // No step got past the screen's own checks, so no withdrawal reached the server.
        assertEquals(0L, server.db.value("SELECT COUNT(*) FROM Withdrawals"));
    }

    @Test
    public void anAmountOutOfRangeOrAboveTheServersBalanceIsRefused() throws Exception {
        int id = driver();
        WithdrawActivity withdraw = launch(WithdrawActivity.class);
        // 3 is refused inside the dialog by a toast, and the dialog stays open for another entry.
        amount(withdraw, "3");
        assertEquals("价格有误", lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText("400");
        clickDialog(R.id.confirm);
        waitFor(() -> withdraw.findViewById(R.id.huilvLL).isShown());
        // 400 goes through, leaving 100 on the server.
        click(withdraw, R.id.apply_withdraw);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("提现成功"));
        // The screen opened again still shows the balance of the login (500); the server has 100 left.
        WithdrawActivity again = launch(WithdrawActivity.class);
        // 300 is below the 500 the screen still shows, so it passes the local checks and only the
        // server refuses it.
        amount(again, "300");
        waitFor(() -> again.findViewById(R.id.huilvLL).isShown());
        click(again, R.id.apply_withdraw);
        waitFor(() -> "余额不足".equals(lastToast()));
        // The refused request changed neither the balance nor the number of records.
        assertEquals(100, server.db.value("SELECT Balance FROM Users WHERE Id = ?", id));
        assertEquals(1L, server.db.value("SELECT COUNT(*) FROM Withdrawals"));
    }
}
