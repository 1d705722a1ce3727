/*
 * Walks one inner order's car list through its screens: order detail, edit form, car list and one
 * car's form. It seeds the order with two cars in the office database and checks the list's income
 * and expense totals. It opens a car whose form fails to load and returns from it, deletes the
 * first car on a second visit, and saves the order. It then checks the cars, totals and drivers
 * the databases keep.
 */
package com.belsalin.lanshui.inner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.AddInnerOrderActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.ArrangeCarAndDriverActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.CarsAndDriverListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerOrderDetailActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the cars of an order (cdzl_bj_clzl) and their sums, as far as the screens run here: the
 * car form's template and pickers come from hidden statements, so a car screen shows only its
 * failure and 完成; cars are those the office entered.
 */
public class CarArrangeTest extends InnerTestBase {
    @Test
    public void carsOfAnOrderAreKeptRemovedAndSummed() throws Exception {
        String idd = order("旅游", 1, "光明中学", "", "未确定", "王经理", "一车队");
        // Cars are keyed by both the order's IDD and its 订单号, so the number is read back after the
        // order is made.
        Object number = office.value("SELECT 订单号 FROM cdzl_bj WHERE IDD = ?", idd);
        office.update("INSERT INTO Local_BusinessBill (IDD, WebCompanyID) VALUES (?, '-1')", idd);
        car(idd, number, "浙A10001", "李师傅", "1000", "600");
        car(idd, number, "浙A10002", "张师傅", "2000", "1400");
        office.update("INSERT INTO zlgl_sjzl (姓名, 手机号码) VALUES ('李师傅', '13700000201'), ('张师傅', '13700000202')");
        InnerOrderDetailActivity detail = detail(list(inner("13900000001", "888888"), R.id.cgs_neibu_travel), 0);
        click(detail, R.id.rightFuntion);
        AddInnerOrderActivity edit = next(AddInnerOrderActivity.class);
        click(edit, R.id.cgs_neibu_arrange_cars);
        CarsAndDriverListActivity cars = next(CarsAndDriverListActivity.class);
        ListView rows = ((SwipeViewGroup) cars.findViewById(R.id.switchRoot)).getListView();
        waitFor(() -> rows.getAdapter().getCount() > 2);
        // Income is 1000 + 2000 = 3000, shown as "3000.0". Expense is 600 + 1400 = 2000, shown as
        // "2000".
        assertEquals("3000.0", text(cars, R.id.tv_total_income));
        assertEquals("2000", text(cars, R.id.tv_total_outcome));

        // the second car: its form cannot load, 完成 gives it back in its place
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        ArrangeCarAndDriverActivity car = next(ArrangeCarAndDriverActivity.class);
        waitFor(() -> screen(car).contains("栏目加载失败，请重试"));
        click(car, R.id.back_right);
        // Back on the list, both plates stay in their first order, so leaving the failed form
        // changed nothing.
        back(cars, car);
        assertEquals("浙A10001", plate(rows, 0));
        assertEquals("浙A10002", plate(rows, 1));
        // The top-bar text finishes the car list with a result, which back hands to the edit form.
        click(cars, R.id.top_bar_right_tv);
        back(edit, cars);

        // a second look at the cars, where the first goes
        click(edit, R.id.cgs_neibu_arrange_cars);
        CarsAndDriverListActivity again = next(CarsAndDriverListActivity.class);
        ListView left = ((SwipeViewGroup) again.findViewById(R.id.switchRoot)).getListView();
        waitFor(() -> left.getAdapter().getCount() > 2);
        // The row's delete view asks first through a dialog, and the car goes only after confirm
        // is tapped.
        click(left.getAdapter().getView(0, null, left).findViewById(R.id.delete));
        assertEquals("确定从订单中删除该车辆", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("浙A10002", plate(left, 0));
        // With the first car gone, income falls to the remaining 2000.
        assertEquals("2000.0", text(again, R.id.tv_total_income));
        click(again, R.id.top_bar_right_tv);
        back(edit, again);
        click(edit, R.id.top_bar_right);
        // Saving is asynchronous, so the test waits until the order's car count reads 1.
        waitFor(() -> "1".equals(value("SELECT 车辆数量 FROM cdzl_bj WHERE IDD = ?", idd)));
        Map<String, Object> order = office.row("SELECT * FROM cdzl_bj WHERE IDD = ?", idd);
        assertEquals("浙A10002|张师傅|1|2000.0", order.get("车牌号") + "|" + order.get("司机") + "|" + order.get("司机车辆安排状态") + "|" + order.get("收入合计"));
        assertEquals(1L, office.value("SELECT COUNT(*) FROM cdzl_bj_clzl WHERE 订单号 = ?", number));
        // the driver of the car that went is not added to the order
        settle();
        assertEquals(null, value("SELECT ID FROM Local_BillDriverNew WHERE BillIDD = ? AND DriverName = '李师傅'", idd));
    }

    /**
     * Inserts a car of the order with a fixed type and seat count, and zero owner expense and cash
     * in advance.
     */
    private void car(String idd, Object number, String plate, String driver, String income, String expense) throws Exception {
        office.update("INSERT INTO cdzl_bj_clzl (S_P, IDD, 订单号, SYS, 车牌号, 车辆类型, 座位数, 司机, 收入合计, 支出合计, 车主支出, 预收现金)"
                + " VALUES ('0', ?, ?, '旅游', ?, '大巴', '45', ?, ?, ?, '0', '0')", idd, number, plate, driver, income, expense);
    }

    /** The screen finished with a result: hands it to the screen that started it. */
    private static void back(Activity to, Activity from) {
        // The intent names the finished screen's class, and Robolectric uses it to find the
        // request the screen was started with. That screen's result code and intent then reach the
        // to screen's onActivityResult.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static String plate(ListView rows, int row) {
        // getView with a null convertView inflates a fresh row, so the plate is read without
        // laying the list out.
        View item = rows.getAdapter().getView(row, null, rows);
        return ((android.widget.TextView) item.findViewById(R.id.car_num)).getText().toString();
    }
}
