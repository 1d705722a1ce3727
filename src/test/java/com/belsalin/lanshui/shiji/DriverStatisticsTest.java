/*
 * Seeds a driver, a bus company and a travel agency with seven orders the driver is on, each set
 * to a different trade or cancel state. It then walks the driver's screens from the home tab to
 * the statistics list, one hirer's detail and one order. The test checks that only the status 0
 * and 1 orders with no cancellation are counted and summed per hirer. Accounts, orders and
 * navigation come from DriverGuideTestBase helpers.
 */
package com.belsalin.lanshui.shiji;

import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.InnerInteractActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.statistics.StatisticsDetailActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.statistics.StatisticsListActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: the driver's accepted orders of this year per party that hired him, and a month's orders. */
public class DriverStatisticsTest extends DriverGuideTestBase {
    @Test
    public void countsHisAcceptedOrdersPerHirerAndMonth() throws Exception {
        int driver = paidAccount(3, DRIVER_TEL, "张师傅");
        int company = account(1, "13800000101", "蓝水客运");
        int agency = account(2, "13800000201", "青年旅行社");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Each row holds a title, the hirer ("c" is the company, "a" is the agency alone), the
        // driver's price and dTradeStatus. Only 西湖, 千岛湖 and 灵隐 should be counted. 未接的 (-1) and 拒绝的
        // (3) fail on status, 取消的 on IsCancel, and 旅行社取消 on the business bill.
        String[][] orders = {{"西湖", "c", "500", "0"}, {"千岛湖", "c", "300", "1"}, {"灵隐", "a", "200", "0"},
                {"未接的", "c", "900", "-1"}, {"拒绝的", "c", "900", "3"}, {"取消的", "c", "900", "0"}, {"旅行社取消", "c", "900", "0"}};
        for (String[] o : orders) {
            // Agency-only orders pass -1 where company orders pass the company's id.
            String idd = o[1].equals("c") ? order(agency, company, o[0], today) : order(agency, -1, o[0], today);
            driverOn(idd, driver, Integer.parseInt(o[2]));
            server.db.update("UPDATE web_BillDriverNew SET dTradeStatus = ?, IsCancel = ? WHERE BillIDD = ?", o[3],
                    o[0].equals("取消的") ? "1" : "0", idd);
        }
        // Cancels on web_BusinessBill rather than the driver's bill, so the statistics must read
        // both tables.
        server.db.update("UPDATE web_BusinessBill SET TourCopTrueStatus = '2' WHERE routeTitle = '旅行社取消'");

        DingdanActivity home = login(DRIVER_TEL, DingdanActivity.class);
        click(home, R.id.bottom_bar_ll3);
        click(next(InnerInteractActivity.class), R.id.ll_order_statistics);
        StatisticsListActivity list = next(StatisticsListActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() > 0);
        layout(list);
        String shown = screen(list);
        // Company: 500 + 300 = 800 over 2 orders. Agency: 200 over 1 order.
        assertTrue(shown, shown.contains("蓝水客运公司|订单共计：|2|共计金额：|800") && shown.contains("青年旅行社公司|订单共计：|1|共计金额：|200"));

        // Picks the company's clickable row position, whichever of the two hirers is listed first.
        int row = shown.indexOf("蓝水客运公司") < shown.indexOf("青年旅行社公司") ? 1 : 4;
        clickRow(list, row);
        StatisticsDetailActivity detail = next(StatisticsDetailActivity.class);
        // Two rows: the company's 西湖 and 千岛湖 orders.
        waitFor(() -> rows(detail).getAdapter().getItemCount() == 2);
        layout(detail);
        assertEquals("蓝水客运公司", ((TextView) detail.findViewById(R.id.top_bar_title)).getText().toString());
        assertEquals("800", ((TextView) detail.findViewById(R.id.tv_total_money)).getText().toString());
        assertTrue(screen(detail).contains("千岛湖一日游"));
        clickRow(detail, 0);
        OrderDetailActivity order = next(OrderDetailActivity.class);
        waitFor(() -> screen(order).contains("团号 PT"));
    }
}
