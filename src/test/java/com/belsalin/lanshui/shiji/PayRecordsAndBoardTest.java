/*
 * Gives a driver and a guide each two trade records and a posted demand. It then follows the same
 * tab path in each app to the demands board and to the pay records under the account state's
 * balance. check() is parameterised by view ids and activity classes because the driver and guide
 * apps use different ones. records() must run before check(), since check() only reads what
 * records() seeded.
 */
package com.belsalin.lanshui.shiji;

import android.app.Activity;

import com.belsalin.lanshui.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 9: the driver's and the guide's pay records (账户状态 → 余额) and the demands board from their tabs. */
public class PayRecordsAndBoardTest extends DriverGuideTestBase {
    /** Money paid to the user on an order, one paid to someone else, and a demand on the board. */
    private void records(int user, String remark) throws Exception {
        int agency = account(2, "13800000201", "青年旅行社");
        String idd = order(agency, -1, "西湖", "2025-06-01");
        String bill = (String) server.db.value("SELECT PlatformBillNumber FROM web_BusinessBill WHERE IDD = ?", idd);
        // One statement inserts two records for the same order. The user is paid 800, with a
        // remark followed by the platform bill number. A payee with id 99 is paid 50, marked
        // "别人的", which the user's list must leave out.
        server.db.update("INSERT INTO TradeRecords (IDD, PayerID, PayeeID, Money, Remark) VALUES (?, ?, ?, 800, ?), (?, ?, 99, 50, '别人的')",
                idd, agency, user, remark + bill, idd, agency);
        // A demand posted by the agency. The board of either app must show its title.
        server.db.update("INSERT INTO Demands (PersonID, PersonType, mType, Title, Connector, ConnectTel, UpTime, UpProvince, DnTime, DnProvince)"
                + " VALUES (?, 2, 'b', '求35座大巴', '李', '13800000201', '2025-06-01 08:00:00', '浙江省', '2025-06-01 18:00:00', '浙江省')", agency);
    }

    private void check(Activity home, int board, Class<? extends Activity> boardScreen, int about, Class<? extends Activity> aboutScreen,
                       int account, Class<? extends Activity> accountScreen, Class<? extends Activity> recordScreen, String remark) throws Exception {
        click(home, board);
        Activity xuqiu = next(boardScreen);
        waitFor(() -> screen(xuqiu).contains("求35座大巴"));
        // Taps the about tab on the home activity, which is still alive after the board opened.
        click(home, about);
        click(next(aboutScreen), account);
        click(next(accountScreen), R.id.balance);
        Activity pay = next(recordScreen);
        waitFor(() -> screen(pay).contains(remark));
        layout(pay);
        // The order number is expected to start with "PT", taken from the order's
        // PlatformBillNumber.
        assertTrue(screen(pay), screen(pay).contains("金额：800") && screen(pay).contains("订单号：PT"));
        // The 50 paid to id 99 must not be listed.
        assertFalse(screen(pay).contains("别人的"));
    }

    @Test
    public void theDriversRecordsAndBoard() throws Exception {
        records(paidAccount(3, DRIVER_TEL, "张师傅"), "司机费用");
        check(login(DRIVER_TEL, com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity.class), R.id.bottom_bar_ll2,
                com.belsalin.lanshui.ui.shiji.activity.xuqiu.XuqiuActivity.class, R.id.bottom_bar_ll4,
                com.belsalin.lanshui.ui.shiji.activity.aboutme.AboutMeActivity.class, R.id.zhangHuZhuangTai,
                com.belsalin.lanshui.ui.shiji.activity.aboutme.AccountStateActivity.class,
                com.belsalin.lanshui.ui.shiji.activity.aboutme.PayRecordActivity.class, "司机费用");
    }

    @Test
    public void theGuidesRecordsAndBoard() throws Exception {
        records(paidAccount(4, GUIDE_TEL, "王导"), "导游费用");
        check(login(GUIDE_TEL, com.belsalin.lanshui.ui.daoyou.activity.dingdan.DingdanActivity.class), R.id.bottom_bar_ll3,
                com.belsalin.lanshui.ui.daoyou.activity.xuqiu.XuqiuActivity.class, R.id.bottom_bar_ll4,
                com.belsalin.lanshui.ui.daoyou.activity.aboutme.AboutMeActivity.class, R.id.about_me_zhang_hu_zhuang_tai,
                com.belsalin.lanshui.ui.daoyou.activity.aboutme.AccountStateActivity.class,
                com.belsalin.lanshui.ui.daoyou.activity.aboutme.PayRecordActivity.class, "导游费用");
    }
}
