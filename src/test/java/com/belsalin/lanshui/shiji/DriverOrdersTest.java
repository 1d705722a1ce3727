/*
 * Seeds orders and meeting rows for the driver, logs in, and checks his order list and the static
 * count of meetings he has not signed in to. The list loads in pages and narrows through a filter
 * popup, by title fragment or by picked state.
 */
package com.belsalin.lanshui.shiji;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the driver's orders, paged and filtered, and the count of meetings not signed in. */
public class DriverOrdersTest extends DriverGuideTestBase {
    @Test
    public void listsHisOrdersAndCountsUnsignedMeetings() throws Exception {
        int driver = paidAccount(3, DRIVER_TEL, "张师傅");
        int agency = account(2, "13800000201", "青年旅行社");
        int company = account(1, "13800000101", "蓝水客运");
        driverOn(order(agency, -1, "西湖", "2025-06-01"), driver, 500);
        driverOn(order(-1, company, "千岛湖", "2025-06-02"), driver, 800);
        // This order belongs to another driver and must stay out of the list.
        driverOn(order(agency, -1, "别人的团", "2025-06-03"), account(3, "13800000302", "李师傅"), 500);
        // Three meetings with QDZT "0", "1", "0" leave two unsigned, so AttendanceMeetingNum must
        // reach 2. Each IDD takes System.nanoTime() so the three rows differ.
        for (String state : new String[]{"0", "1", "0"}) {
            String idd = "M" + System.nanoTime();
            server.db.update("INSERT INTO hygl_rw (IDD, GSID, RWZT, KSRQ, KSSJ) VALUES (?, ?, '安全例会', '2025-06-01', '2025-06-01 09:00:00')", idd, company);
            server.db.update("INSERT INTO hygl_ry (IDD, RYID, QDZT) VALUES (?, ?, ?)", idd, driver, state);
        }

        DingdanActivity list = login(DRIVER_TEL, DingdanActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 2 && DingdanActivity.AttendanceMeetingNum == 2);
        layout(list);
        String shown = screen(list);
        // The June 2 order comes before the June 1 one. Each row names its company or agency with
        // "公司" added.
        assertTrue(shown, shown.indexOf("千岛湖") < shown.indexOf("西湖") && shown.contains("蓝水客运公司")
                && shown.contains("青年旅行社公司") && shown.contains("用车单位留言") && shown.contains("未接单"));
        assertFalse(shown.contains("别人的团"));

        // Typing a fragment of one title leaves a single row.
        click(list, R.id.screen);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.title)).setText("千岛");
        click(pop.getContentView().findViewById(R.id.confirm));
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(screen(list).contains("千岛湖一日游") || screen(list).contains("千岛湖"));
    }

    @Test
    public void cancelledRowsShowCancelledAndTheStateFilterFindsThem() throws Exception {
        int driver = paidAccount(3, DRIVER_TEL, "张师傅");
        int agency = account(2, "13800000201", "青年旅行社");
        driverOn(order(agency, -1, "西湖", "2025-06-01"), driver, 500);
        String cancelled = order(agency, -1, "灵隐", "2025-06-02");
        driverOn(cancelled, driver, 500);
        server.db.update("UPDATE web_BillDriverNew SET IsCancel = '1', dTradeStatus = '-1' WHERE BillIDD = ?", cancelled);
        // Ten more orders give twelve in all, more than the first page holds.
        for (int i = 0; i < 10; i++) {
            driverOn(order(agency, -1, "团" + i, "2025-05-0" + i), driver, 100);
        }
        DingdanActivity list = login(DRIVER_TEL, DingdanActivity.class);
        // The first page shows 10 of the 12 rows.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 10);
        layout(list);
        assertTrue(screen(list).contains("已取消"));
        // Scrolling to the last row loads the next page, raising the count to 12.
        rows(list).scrollToPosition(9);
        layout(list);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 12);

        // Every uncancelled row becomes '0', then the 西湖 row is set back to '-1'.
        server.db.update("UPDATE web_BillDriverNew SET dTradeStatus = '0' WHERE DriverID = ? AND IsCancel = '0'", driver);
        server.db.update("UPDATE web_BillDriverNew SET dTradeStatus = '-1' WHERE BillIDD = (SELECT IDD FROM web_BusinessBill WHERE routeTitle = '西湖')");
        click(list, R.id.screen);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.fukuanStatusSb));
        ((android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        click(pop.getContentView().findViewById(R.id.confirm));
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals(true, screen(list).contains("西湖"));
    }
}
