/*
 * Exercises InnerOrderListActivity, which each of the inner tab's four type buttons opens for its
 * own type. A list holds orders dated from today through seven days on and loads them page by
 * page. A filter pop-up and the logged-in account's rights narrow it. order() seeds office orders,
 * its second argument being the day offset. The private helpers open the filter, fill it, confirm
 * it and wait for the expected row count.
 */
package com.belsalin.lanshui.inner;

import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.AddInnerOrderActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerOrderListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.NeibuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the inner orders of each type, the coming week by default, paged by 20, and the filter. */
public class InnerOrderListTest extends InnerTestBase {
    @Test
    public void eachTypeListsItsOrdersOfTheComingWeek() throws Exception {
        // Day offsets 1, 9, 2, 0 and 7: only 9 is outside the range, so each type lists exactly
        // one order, with day 0 and day 7 both included.
        order("旅游", 1, "光明中学", "浙A11111", "已确定", "王经理", "一车队");
        order("旅游", 9, "远期旅行团", "浙A99999", "未确定", "王经理", "一车队");
        order("班车", 2, "蓝天电子", "浙A22222", "未确定", "王经理", "一车队");
        order("长包", 0, "红星机械", "浙A33333", "未确定", "王经理", "一车队");
        order("临租", 7, "张先生", "浙A44444", "未确定", "王经理", "二车队");
        NeibuActivity inner = inner("13900000001", "888888");
        int[] buttons = {R.id.cgs_neibu_travel, R.id.cgs_neibu_bus, R.id.cgs_neibu_long, R.id.cgs_neibu_lease};
        String[] units = {"光明中学", "蓝天电子", "红星机械", "张先生"};
        String[] titles = {"旅游订单（内部）", "班车订单（内部）", "长包订单（内部）", "临租订单（内部）"};
        for (int i = 0; i < 4; i++) {
            InnerOrderListActivity list = list(inner, buttons[i]);
            layout(list);
            assertEquals(1, rows(list).getAdapter().getItemCount());
            String shown = screen(list);
            assertTrue(shown, shown.contains(titles[i]) && shown.contains(units[i]) && shown.contains("已安排"));
        }
    }

    @Test
    public void pagesByTwentyAndFilters() throws Exception {
        for (int i = 0; i < 21; i++) {
            // 21 travel orders on days 0..6 (i % 7), even i 已确定 and odd i 未确定, all within the
            // range.
            order("旅游", i % 7, "单位" + i, "浙B" + i, i % 2 == 0 ? "已确定" : "未确定", "王经理", "一车队");
        }
        InnerOrderListActivity list = list(inner("13900000001", "888888"), R.id.cgs_neibu_travel);
        // The first page holds 20; scrolling to the last row and laying out loads the 21st.
        assertEquals(20, rows(list).getAdapter().getItemCount());
        layout(list);
        rows(list).scrollToPosition(19);
        layout(list);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 21);

        PopupWindow pop = filter(list);
        // Only order 7 has plate 浙B7, so the filter leaves 1 row.
        type(pop, R.id.car_num, "浙B7");
        confirm(list, pop, 1);
        pop = filter(list);
        // Reset drops the filter and reloads the first page of 20.
        click(pop.getContentView().findViewById(R.id.chong_zhi));
        waitFor(() -> rows(list).getAdapter().getItemCount() == 20);
        pop = filter(list);
        click(pop.getContentView().findViewById(R.id.order_status));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // The range runs 3 to 4 days from now. Worked: i % 7 in {3, 4} gives i = 3, 4, 10, 11, 17,
        // 18, of which the even ones are the three expected.
        pickDay(pop, R.id.user_car_time, 3);
        pickDay(pop, R.id.user_car_end_time, 4);
        // 已确定 on day 3 or 4 of the week: orders 4, 10 and 18
        confirm(list, pop, 3);
    }

    @Test
    public void dispatcherSeesOnlyWhatHisRightsAllow() throws Exception {
        order("旅游", 1, "自己的团", "浙C1", "未确定", "李调度", "二车队");
        order("旅游", 1, "别人的团", "浙C2", "未确定", "王经理", "二车队");
        order("旅游", 1, "一车队的团", "浙C3", "未确定", "李调度", "一车队");
        NeibuActivity inner = inner("13900000002", "666666");
        InnerOrderListActivity list = list(inner, R.id.cgs_neibu_travel);
        layout(list);
        // Only 自己的团 shows; each of the other two differs from it in one of the last two order()
        // fields.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertTrue(screen(list).contains("自己的团"));
        click(list, R.id.top_bar_right_tv);
        // Without the right to create orders, the tap shows a message and starts no activity.
        assertTrue(screen(list).contains("您没有新建订单的权限，请与管理员联系"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list = list(inner, R.id.cgs_neibu_bus);
        // Rights differ by order type: this account may list travel orders but not bus orders.
        assertTrue(screen(list).contains("您没有访问订单列表的权限，请与管理员联系"));
    }

    @Test
    public void dispatcherPagesThroughOnlyHisOwnOrders() throws Exception {
        // If the other 20 orders were hidden only after paging, the pages would not add up to the
        // 21 own orders the test expects.
        for (int i = 0; i < 20; i++) order("旅游", 0, "别人" + i, "浙D" + i, "未确定", "王经理", "二车队");
        for (int i = 0; i < 21; i++) order("旅游", 1, "自己" + i, "浙E" + i, "未确定", "李调度", "二车队");
        InnerOrderListActivity list = list(inner("13900000002", "666666"), R.id.cgs_neibu_travel);
        layout(list);
        rows(list).scrollToPosition(19);
        layout(list);
        waitFor(() -> rows(list).getAdapter().getItemCount() > 20);
        assertEquals(21, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void newOrderNeedsInsertAndBusinessRights() throws Exception {
        InnerOrderListActivity list = list(inner("13900000003", "555555"), R.id.cgs_neibu_travel);
        click(list, R.id.top_bar_right_tv);
        // Unlike the account in dispatcherSeesOnlyWhatHisRightsAllow, this one may create orders,
        // so the tap opens the add screen with the asserted extra.
        assertEquals(21042, next(AddInnerOrderActivity.class).getIntent().getIntExtra("activityType", 0));
    }

    private PopupWindow filter(InnerOrderListActivity list) throws Exception {
        click(list, R.id.top_bar_right_tv2);
        // The filter is a PopupWindow, not a dialog, so it is read as the application's latest
        // pop-up.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void type(PopupWindow pop, int id, String text) {
        ((EditText) pop.getContentView().findViewById(id)).setText(text);
    }

    private void confirm(InnerOrderListActivity list, PopupWindow pop, int rows) throws Exception {
        click(pop.getContentView().findViewById(R.id.confirm));
        // Confirm closes the pop-up before the list has reloaded.
        assertFalse(pop.isShowing());
        waitFor(() -> rows(list).getAdapter().getItemCount() == rows);
    }

    private void pickDay(PopupWindow pop, int id, int days) throws Exception {
        click(pop.getContentView().findViewById(id));
        Calendar day = Calendar.getInstance();
        // Adds the days to today's date, so the month and year roll over as needed.
        day.add(Calendar.DAY_OF_YEAR, days);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.findViewById(R.id.confirm));
    }
}
