/*
 * Tests the statistics screens reached from NeibuActivity: per-driver and per-agency lists grouped
 * by month, a month's detail, opening an order from it, and the start-date filter. statistics
 * seeds five orders dated against the current year, so the expected totals hold whenever the test
 * runs, and then opens MainStatistics. tap lays out a list before looking up a row's view holder.
 * fromLastYear sets the start date to 1 January of last year, which brings the older 乌镇 order into
 * the figures.
 */
package com.belsalin.lanshui.chegs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.NeibuActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.MainStatistics;
import com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.lxsstatistics.CgsLxsStatisticsDetailActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.lxsstatistics.CgsLxsStatisticsListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.sijistatistics.CgsSijiStatisticsDetailActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.sijistatistics.CgsSijiStatisticsListActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the order statistics by driver and by agency, by month, with their details and the date filter. */
public class StatisticsTest extends CgsTestBase {
    /**
     * The current year, so seeded dates fall in this year and last year on any run date.
     */
    private final int year = LocalDate.now().getYear();

    /** Orders of this year's 1 January (and one of last March, one the agency cancelled) for two agencies and drivers. */
    private MainStatistics statistics() throws Exception {
        int youth = account(2, "13800000201", "青年旅行社");
        int sea = account(2, "13800000202", "海天旅行社");
        int zhang = account(3, "13800000301", "张师傅");
        int li = account(3, "13800000302", "李师傅");
        // Columns are agency, title, date, quote, driver, driver price and status. Status 2 marks
        // the cancelled order, which none of the asserted totals include.
        Object[][] orders = {{youth, "西湖", year + "-01-01", "1000", zhang, 300, "1"}, {youth, "灵隐", year + "-01-01", "2000", zhang, 400, "1"},
                {sea, "千岛湖", year + "-01-01", "1500", li, 500, "1"}, {youth, "乌镇", (year - 1) + "-03-10", "800", zhang, 200, "1"},
                {youth, "取消的团", year + "-01-01", "999", zhang, 999, "2"}};
        for (Object[] o : orders) {
            String idd = order((Integer) o[0], me, (String) o[1], (String) o[2], (String) o[6]);
            server.db.update("UPDATE web_BusinessBill SET QuotePrice = ? WHERE IDD = ?", o[3], idd);
            driverOn(idd, (Integer) o[4], (Integer) o[5], 0);
        }
        click(company(), R.id.bottom_bar_ll2);
        NeibuActivity inner = next(NeibuActivity.class);
        click(inner, R.id.cgs_statistics);
        return next(MainStatistics.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps row i of the list's recycler view. */
    private void tap(Activity list, int i) throws Exception {
        // Without a layout pass the recycler view has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        RecyclerView rows = list.findViewById(R.id.switchRoot).findViewById(R.id.swipe_target);
        click(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_root));
    }

    /** "筛选" → start date last 1 January → confirm. */
    private void fromLastYear(Activity screen) throws Exception {
        click(screen, R.id.top_bar_right_tv);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.user_car_time));
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datepicker)).updateDate(year - 1, 0, 1);
        // DatePicker months count from 0, so (year − 1, 0, 1) is 1 January of last year.
        clickDialog(R.id.confirm);
        // The popup reference taken before the date dialog is used to confirm the filter.
        click(pop.getContentView().findViewById(R.id.confirm));
    }

    @Test
    public void countsByDriverAndByAgencyPerMonth() throws Exception {
        MainStatistics main = statistics();
        click(main, R.id.cgs_siji_statistics);
        CgsSijiStatisticsListActivity drivers = next(CgsSijiStatisticsListActivity.class);
        waitFor(() -> count(drivers) == 6);
        // 张师傅 has 西湖 300 + 灵隐 400 = 700 over 2 January orders. 乌镇 falls in last year and the
        // cancelled order is left out. 李师傅 has one order, 千岛湖 500.
        assertEquals("订单统计|筛选|张师傅|无车牌号|订单数 |2|总金额 |700|1|2|700|李师傅|无车牌号|订单数 |1|总金额 |500|1|1|500", screen(drivers));
        // Row 1 opens 张师傅's January detail, which spans the 1st to the 31st.
        tap(drivers, 1);
        CgsSijiStatisticsDetailActivity driverMonth = next(CgsSijiStatisticsDetailActivity.class);
        waitFor(() -> text(driverMonth, R.id.tv_total_money).equals("700"));
        assertEquals(year + "-01-01 到 " + year + "-01-31|2", text(driverMonth, R.id.tv_header_timezone) + "|" + text(driverMonth, R.id.tv_order_count));
        tap(driverMonth, 0);
        assertEquals(OrderDetailActivity.class.getName(), started());

        click(main, R.id.cgs_lxs_statistics);
        CgsLxsStatisticsListActivity agencies = next(CgsLxsStatisticsListActivity.class);
        // Before filtering only this year counts, giving 6 rows. From last January the 乌镇 March
        // row is added, giving 7.
        waitFor(() -> count(agencies) == 6);
        fromLastYear(agencies);
        waitFor(() -> count(agencies) == 7);
        // 青年 has 1000 + 2000 = 3000 in January and 800 in March, 3800 over 3 orders. 海天 has 1500
        // in January.
        assertEquals("订单统计|筛选|青年旅行社公司|订单共计：|3|共计金额：|3800|月份|单数|金额|1|2|3000|3|1|800|海天旅行社公司|订单共计：|1|共计金额：|1500"
                + "|月份|单数|金额|1|1|1500", screen(agencies));
        // Row 1 is 青年's January row, worth 3000.
        tap(agencies, 1);
        CgsLxsStatisticsDetailActivity agencyMonth = next(CgsLxsStatisticsDetailActivity.class);
        waitFor(() -> text(agencyMonth, R.id.tv_total_money).equals("3000"));
        tap(agencyMonth, 1);
        assertEquals(OrderDetailActivity.class.getName(), started());
        // Applying the wider start date on the detail screen raises it to 3 orders and 3800.
        fromLastYear(agencyMonth);
        waitFor(() -> text(agencyMonth, R.id.tv_total_money).equals("3800") && text(agencyMonth, R.id.tv_order_count).equals("3"));
    }
}
