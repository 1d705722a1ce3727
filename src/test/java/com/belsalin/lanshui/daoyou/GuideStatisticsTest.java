/*
 * Checks the guide's statistics of this year's accepted orders. It seeds a guide, an agency and
 * four orders dated today, each with the guide assigned at a price and then given a trade status.
 * It then logs in as the guide, opens the statistics tab and expects one agency row that counts
 * only the two accepted orders. Tapping that row lists those orders with their total, and tapping
 * an order opens its detail naming the agency.
 */
package com.belsalin.lanshui.daoyou;

import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.shiji.DriverGuideTestBase;
import com.belsalin.lanshui.ui.daoyou.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.daoyou.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.daoyou.activity.statistics.GuideStatisticsDetail;
import com.belsalin.lanshui.ui.daoyou.activity.statistics.GuideStatisticsList;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the guide's accepted orders of this year per agency and month, and their orders (the guide's own detail). */
public class GuideStatisticsTest extends DriverGuideTestBase {
    @Test
    public void countsHisOrdersPerAgencyAndOpensHisOwnDetail() throws Exception {
        int guide = paidAccount(4, GUIDE_TEL, "王导");
        int agency = account(2, "13800000201", "青年旅行社");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Each row is route, guide price and gTradeStatus. Only statuses 0 and 1 should count,
        // giving 2 orders and 300+200 = 500; counting the -1 and 3 rows would make it 2300.
        String[][] orders = {{"西湖", "300", "0"}, {"灵隐", "200", "1"}, {"未接的", "900", "-1"}, {"拒绝的", "900", "3"}};
        for (String[] o : orders) {
            String idd = order(agency, -1, o[0], today);
            guideOn(idd, guide, Integer.parseInt(o[1]));
            // The status is written straight into the platform table after guideOn, replacing
            // whatever status that call left.
            server.db.update("UPDATE web_BillGuider SET gTradeStatus = ? WHERE BillIDD = ?", Integer.parseInt(o[2]), idd);
        }
        click(login(GUIDE_TEL, DingdanActivity.class), R.id.bottom_bar_ll2);
        GuideStatisticsList list = next(GuideStatisticsList.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() > 0);
        layout(list);
        // screen joins the texts with "|", so the name, count label, 2, money label and 500 must
        // sit next to each other in this order.
        assertTrue(screen(list), screen(list).contains("青年旅行社公司|订单共计：|2|共计金额：|500"));

        clickRow(list, 1);
        GuideStatisticsDetail detail = next(GuideStatisticsDetail.class);
        // Waiting for exactly two rows also proves the detail leaves out the unanswered and
        // refused orders.
        waitFor(() -> rows(detail).getAdapter().getItemCount() == 2);
        layout(detail);
        assertEquals("500", ((TextView) detail.findViewById(R.id.tv_total_money)).getText().toString());
        clickRow(detail, 0);
        OrderDetailActivity order = next(OrderDetailActivity.class);
        waitFor(() -> screen(order).contains("旅行社  青年旅行社公司"));
    }
}
