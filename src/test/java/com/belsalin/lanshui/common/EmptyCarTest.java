/*
 * Tests the free-car board reached from the requirements screen's 空车 button. In the first test a
 * driver publishes a car. The form enforces brand, series, seats and time in that order, and a
 * calendar grid takes a per-cell count. Publishing closes the form, and the car then appears on
 * the driver's board. Opening it reloads every chosen value, including the count in the tapped
 * cell. In the second test a passenger sees another company's seeded car. Only cars with a free
 * day that has not passed are listed. That row has no edit control, tapping it starts nothing, and
 * its phone area starts a tel: call.
 */
package com.belsalin.lanshui.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.common.CarBrandActivity;
import com.belsalin.lanshui.ui.common.CarLineActivity;
import com.belsalin.lanshui.ui.common.FabuKongActivity;
import com.belsalin.lanshui.ui.common.KongCarActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.xuqiu.XuqiuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: the empty-car list from the board's 空车 button, and publishing or editing one's free cars. */
public class EmptyCarTest extends CommonTestBase {

    /**
     * The board's rows sit in the ListView held by the SwipeViewGroup, not directly in the
     * activity layout.
     */
    private static ListView list(Activity kong) {
        return ((SwipeViewGroup) kong.findViewById(R.id.switchRoot)).getListView();
    }

    /** Taps a row of a brand or series list once it has loaded. */
    private void choose(Activity from, Activity picker, String name) throws Exception {
        // Finds the row by the text it shows rather than by position, so the test does not depend
        // on the picker's sort order.
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        // Waits for any row, because the list is filled after the screen opens and rowWith only
        // sees children that are already laid out.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        layout(picker);
        click(rowWith(rows, name));
        // Passes the picker's selection back to the form. back() fails if the row tap did not
        // finish the picker.
        back(from, picker);
    }

    @Test
    public void driverPublishesFreeCarsThenEditsThemFromTheList() throws Exception {
        // A paid driver account, logged in on the driver order screen. The second bottom tab leads
        // to the requirements screen with the free-car button.
        paidAccount(3, "13700000003", "张师傅");
        click(login("13700000003", DingdanActivity.class), R.id.bottom_bar_ll2);
        click(next(com.belsalin.lanshui.ui.shiji.activity.xuqiu.XuqiuActivity.class), R.id.top_bar_right_tv2);
        KongCarActivity kong = next(KongCarActivity.class);
        waitText(kong, "暂无空车信息");
        click(kong, R.id.top_bar_right);
        FabuKongActivity form = next(FabuKongActivity.class);
        click(form, R.id.setKong);
        // The form checks its fields in order. Publishing with nothing chosen names the brand
        // first, then series, seats and time, as the following steps show.
        assertEquals("请先选择品牌", snackbar(form));
        click(form, R.id.selectBrand);
        CarBrandActivity brands = next(CarBrandActivity.class);
        choose(form, brands, "宇通");
        // The brand picker lists 12 brands, checked after one of them has been chosen.
        assertEquals(12, ((RecyclerView) brands.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(form, R.id.setKong);
        assertEquals("请先选择系列", snackbar(form));
        click(form, R.id.selectCheLine);
        choose(form, next(CarLineActivity.class), "ZK6122H9");
        click(form, R.id.setKong);
        assertEquals("请先选择座位数", snackbar(form));
        click(form, R.id.selectZuowei);
        // Row 28 of the seat dialog is the row the board later shows as 33 seats.
        pick(28);
        click(form, R.id.setKong);
        assertEquals("请先选择时间", snackbar(form));
        click(form, R.id.selectTime);
        // Confirming the time dialog with its default selection is enough to pass the time check.
        // Today's date appears later on the edit screen.
        tapDialog(R.id.confirm);
        click(form, R.id.setKong);
        waitFor(() -> form.findViewById(R.id.fabu).getVisibility() == View.VISIBLE);
        RecyclerView grid = form.findViewById(R.id.time).findViewById(R.id.recyclerView);
        // The grid has three cells for each day of the current month plus three more. A 30-day
        // month gives 3 × 31 = 93.
        assertEquals(3 * (1 + LocalDate.now().lengthOfMonth()), grid.getAdapter().getItemCount());
        layout(form);
        // Cell 4 gets count 3 from the dialog, and the edit screen later shows "3" in the same
        // cell.
        click(grid.findViewHolderForAdapterPosition(4).itemView);
        pick(3);
        click(form, R.id.fabu);
        waitFor(form::isFinishing);
        assertEquals("发布成功", lastToast());

        // Returning the form's result to the board makes it list the new car, in brand, series and
        // seat wording.
        back(kong, form);
        waitText(kong, "品牌 宇通 车系 ZK6122H9  33座");
        View row = list(kong).getChildAt(0);
        // The edit control shows because the car belongs to the logged-in driver. For another
        // company's car it stays hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.kongEdit).getVisibility());
        assertTrue(texts(row).contains("3"));
        click(row);
        FabuKongActivity edit = next(FabuKongActivity.class);
        waitFor(() -> edit.findViewById(R.id.fabu).getVisibility() == View.VISIBLE);
        String shown = screen(edit);
        assertTrue(shown, shown.contains("宇通") && shown.contains("ZK6122H9") && shown.contains("33") && shown.contains(LocalDate.now().toString()));
        // The stored count comes back into the same grid position it was entered in.
        assertEquals("3", ((android.widget.TextView) ((RecyclerView) edit.findViewById(R.id.time).findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void othersFreeCarsAreListedToCallButNotToEdit() throws Exception {
        int company = account(1, "13800000001", "顺风客运");
        // The first car has a free day tomorrow. The second car's only day is two days back, so it
        // must not be listed.
        long car = server.db.insert("INSERT INTO EmptyCars (UserID, bID, xID, Seats) VALUES (?, 2, 201, 49)", company);
        long gone = server.db.insert("INSERT INTO EmptyCars (UserID, bID, xID, Seats) VALUES (?, 3, 301, 53)", company);
        server.db.update("INSERT INTO EmptyCarDays (CarID, FreeDay, AmNum, PmNum) VALUES (?, ?, 2, 1), (?, ?, 4, 4)",
                car, LocalDate.now().plusDays(1).toString(), gone, LocalDate.now().minusDays(2).toString());
        account(5, "13900000005", "王五");
        click(login("13900000005", HomeActivity.class), R.id.bottom_bar_ll2);
        click(next(XuqiuActivity.class), R.id.top_bar_right_tv2);
        KongCarActivity kong = next(KongCarActivity.class);
        waitText(kong, "顺风客运公司");
        // The absent 海格 text checks that the past-only second car is left off the board.
        assertTrue(!screen(kong).contains("海格"));
        View row = list(kong).getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).contains("品牌 金龙 车系 XMQ6127  49座") && texts(row).contains("13800000001")
                && row.findViewById(R.id.kongEdit).getVisibility() != View.VISIBLE);
        click(row);
        // Tapping another company's row starts no screen, unlike the driver's own row in the first
        // test.
        assertNull(started());
        click(row.findViewById(R.id.phoneLL));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The phone area starts a dial intent for the company's registered phone number.
        assertEquals("tel:13800000001", call.getDataString());
    }
}
