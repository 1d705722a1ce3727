/*
 * Tests how a car company puts cars and partner drivers on a platform order and takes them off.
 * detail() builds the data: an agency's order for this company, one car and one partner driver. It
 * then opens the order from the company's list and stores its IDD in the idd field for the
 * database checks. add() goes from an order's car or driver list to the picker, picks the first
 * row and fills the price dialog. It waits for either the picker to close, meaning the server
 * accepted, or a new toast, meaning it refused; closed pickers hand their result back through
 * back() so the list reloads.
 */
package com.belsalin.lanshui.chegs;

import android.widget.EditText;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.ClListActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.OrderClAndSijiActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.OrderDetailActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.TameSijiListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the cars and drivers on a platform order (a car picked on ClListActivity, a partner driver). */
public class OrderCarsDriversTest extends CgsTestBase {
    private String idd;

    private OrderDetailActivity detail() throws Exception {
        // The agency is a role 2 account; "1" is the agency's state stored on the order.
        idd = order(account(2, "13800000201", "青年旅行社"), me, "西湖", "2025-06-01", "1");
        server.db.update("INSERT INTO Cars (CompanyID, Cph, CarType, SCount) VALUES (?, '浙A12345', '大巴', 45)", me);
        // Judge 1 links the role 3 driver to the company as a partner, so the driver picker has
        // one row.
        server.db.update("INSERT INTO Partners (OwnerID, PartnerUserID, Judge) VALUES (?, ?, 1)", me, account(3, "13800000301", "张师傅"));
        PingTaiActivity list = company();
        waitFor(() -> count(list) == 1);
        clickRow(list, 0, 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitText(detail, "西湖");
        return detail;
    }

    /** On the order's list, adds the first car (mode 2) or partner driver (mode 1) of the picker. */
    private void add(OrderClAndSijiActivity onOrder, int mode, String price) throws Exception {
        click(onOrder, R.id.top_bar_right);
        android.app.Activity picker = mode == 2 ? open(ClListActivity.class) : open(TameSijiListActivity.class);
        waitFor(() -> count(picker) == 1);
        clickRow(picker, 0, R.id.lajtd);
        // Counted before confirming, so the wait below can tell a refusal toast from older ones.
        int toasts = ShadowToast.shownToastCount();
        if (mode == 2) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.baojia)).setText(price);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.beizhu)).setText("含油费");
            clickDialog(R.id.queding);
        } else {
            enter(price);
        }
        // Either outcome ends the wait; a refusal leaves the picker open, which the duplicate test
        // relies on.
        waitFor(() -> picker.isFinishing() || ShadowToast.shownToastCount() > toasts);
        if (picker.isFinishing()) {
            back(onOrder, picker);
        }
    }

    @Test
    public void addsAndRemovesCarsAndDrivers() throws Exception {
        OrderDetailActivity detail = detail();
        click(detail, R.id.clInfoLL);
        OrderClAndSijiActivity cars = open(OrderClAndSijiActivity.class);
        waitText(cars, "暂时没有添加车辆");
        add(cars, 2, "800");
        waitText(cars, "浙A12345");
        assertEquals("{CarNumber=浙A12345, Price=800, Remark=含油费}",
                server.db.row("SELECT CarNumber, Price, Remark FROM Web_BillCarNew WHERE BillIDD = ?", idd).toString());
        clickRow(cars, 0, R.id.delete);
        clickDialog(R.id.confirm);
        waitFor(() -> "删除成功".equals(snackbar(cars)));
        assertNull(server.db.value("SELECT ID FROM Web_BillCarNew"));

        click(detail, R.id.sijiInfoLL);
        OrderClAndSijiActivity drivers = open(OrderClAndSijiActivity.class);
        add(drivers, 1, "600");
        waitText(drivers, "总价 600   已付 0");
        // The cancel button toggles. The first tap sets IsCancel 1 and dTradeStatus 4, and the
        // second restores the driver as not yet accepted.
        clickRow(drivers, 0, R.id.quxiao);
        clickDialog(R.id.confirm);
        waitText(drivers, "已取消");
        assertEquals("{IsCancel=1, dTradeStatus=4}", server.db.row("SELECT IsCancel, dTradeStatus FROM web_BillDriverNew").toString());
        clickRow(drivers, 0, R.id.quxiao);
        clickDialog(R.id.confirm);
        waitText(drivers, "未接单");
        clickRow(drivers, 0, R.id.money);
        enter("650");
        waitText(drivers, "总价 650");
        // After un-cancelling and changing the price to 650, the row has IsCancel 0 and
        // dTradeStatus -1.
        assertEquals("{IsCancel=0, dTradeStatus=-1, DriverPrice=650}",
                server.db.row("SELECT IsCancel, dTradeStatus, DriverPrice FROM web_BillDriverNew").toString());
    }

    @Test
    public void aCarOrDriverJoinsAnOrderOnce() throws Exception {
        OrderDetailActivity detail = detail();
        click(detail, R.id.clInfoLL);
        OrderClAndSijiActivity cars = open(OrderClAndSijiActivity.class);
        add(cars, 2, "800");
        // The same car again at another price; the server refuses with a toast and the picker
        // stays open.
        add(cars, 2, "900");
        assertEquals("该车辆已在订单中", lastToast());
        click(detail, R.id.sijiInfoLL);
        OrderClAndSijiActivity drivers = open(OrderClAndSijiActivity.class);
        add(drivers, 1, "600");
        add(drivers, 1, "700");
        assertEquals("该司机已在订单中", lastToast());
        assertEquals("[1, 1]", "[" + server.db.value("SELECT COUNT(*) FROM Web_BillCarNew") + ", "
                + server.db.value("SELECT COUNT(*) FROM web_BillDriverNew") + "]");
        // The overload without an order opens this screen itself, not the agency's guide list.
        OrderClAndSijiActivity.startUI(detail, 2);
        assertEquals(OrderClAndSijiActivity.class.getName(), started());
        // Opening the screen that way leaves the earlier drivers list as it was, with its one
        // driver.
        assertTrue(count(drivers) == 1);
    }
}
