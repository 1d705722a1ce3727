/*
 * Tests the company's car list and its add-or-edit screen. The first test adds a car and then
 * edits it. It hits each required-field message in turn (series, seat count, plate), reads the new
 * car on the list, and checks the saved database row. The second test seeds two cars straight into
 * the Cars table, then filters one by type and deletes it. It then shows that a plate already
 * owned by the company is refused and nothing is stored. Each picker or form closes with a result,
 * and back() passes that result to the screen that opened it before the next step reads that
 * screen.
 */
package com.belsalin.lanshui.chegs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.AddCheLiangListActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.ClListActivity;
import com.belsalin.lanshui.ui.common.CarBrandActivity;
import com.belsalin.lanshui.ui.common.CarLineActivity;
import com.belsalin.lanshui.ui.widget.MenuEditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the company's cars on ClListActivity, added and changed on AddCheLiangListActivity. */
public class VehiclesTest extends CgsTestBase {
    /**
     * Opens the company's profile screen, taps the car-management entry and returns the car list
     * it starts.
     */
    private ClListActivity cars() throws Exception {
        click(aboutMe(company()), R.id.cheGongSi_CheLiangGuanLi);
        return open(ClListActivity.class);
    }

    /** Picks row i of the brand (or series) picker the car screen opened. */
    private void choose(AddCheLiangListActivity add, Class<? extends Activity> pickerClass, int i) throws Exception {
        Activity picker = open(pickerClass);
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        // Picker rows load asynchronously. Without waiting for row i and a layout pass,
        // findViewHolderForAdapterPosition has no holder for that row to click.
        waitFor(() -> rows.getAdapter().getItemCount() > i);
        layout(picker);
        click(rows.findViewHolderForAdapterPosition(i).itemView);
        // Delivers the picker's result to the car screen. back() also asserts that the picker has
        // finished, so a tap that did not select anything fails here.
        back(add, picker);
    }

    private void save(AddCheLiangListActivity add, String message) throws Exception {
        click(add, R.id.addCarLiang);
        // The check is a wait, not a one-time read, because the validation snackbar may appear
        // after the click returns.
        waitFor(() -> message.equals(snackbar(add)));
    }

    @Test
    public void addsAndChangesACar() throws Exception {
        ClListActivity cars = cars();
        // The company starts with no cars, so the empty-list text must show before the add button
        // is used.
        waitText(cars, "你暂无车辆");
        click(cars, R.id.top_bar_right);
        AddCheLiangListActivity add = open(AddCheLiangListActivity.class);
        click(add, R.id.selectBrand);
        choose(add, CarBrandActivity.class, 0);
        // With only a brand chosen, saving stops at the series. Each later save moves one check
        // further: seats, then plate.
        save(add, "请选择系列");
        click(add, R.id.selectCheLine);
        choose(add, CarLineActivity.class, 2);
        save(add, "请先选择座位数");
        click(add, R.id.selectZuowei);
        // Row 40 of the seat dialog is the row that the list and the stored SCount later show as
        // 45 seats.
        pick(40);
        save(add, "请填写车牌号");
        ((MenuEditText) add.findViewById(R.id.carPh)).setText("浙A88888");
        ((MenuEditText) add.findViewById(R.id.carType)).setText("大巴");
        ((MenuEditText) add.findViewById(R.id.carColor)).setText("白");
        click(add, R.id.addCarLiang);
        // A complete form closes the screen once the save succeeds. The list only shows the new
        // plate after back() hands it that result.
        waitFor(add::isFinishing);
        back(cars, add);
        waitText(cars, "浙A88888");
        // Brand row 0 and series row 2 show up on the list as their names. The stored bID and xID
        // for them are checked at the end of the test.
        assertTrue(screen(cars), screen(cars).contains("品牌  安凯  宝斯通") && screen(cars).contains("45 座"));

        clickRow(cars, 0, R.id.ll_root);
        AddCheLiangListActivity edit = open(AddCheLiangListActivity.class);
        ((MenuEditText) edit.findViewById(R.id.carPh)).setText("浙A66666");
        // Ticking noBenGs is stored as Judge=2. It moves the car off the default tab, so the list
        // reads empty until its own noBenGs tab is tapped.
        click(edit, R.id.noBenGs);
        click(edit, R.id.addCarLiang);
        waitFor(edit::isFinishing);
        back(cars, edit);
        waitText(cars, "你暂无车辆");
        click(cars, R.id.noBenGs);
        waitText(cars, "浙A66666");
        // The row keeps the brand, series, seats, type and colour from the first save, and only
        // the plate and Judge have changed.
        assertEquals("{Judge=2, Cph=浙A66666, bID=6, xID=603, CarType=大巴, Color=白, SCount=45}",
                server.db.row("SELECT Judge, Cph, bID, xID, CarType, Color, SCount FROM Cars WHERE CompanyID = ?", me).toString());
    }

    @Test
    public void aPlateIsTheCompanysOnceAndCarsAreSearchedAndDeleted() throws Exception {
        // Both seeded cars belong to the logged-in company (me). They differ by plate, type and
        // seat count so the search can tell them apart.
        server.db.update("INSERT INTO Cars (CompanyID, Cph, CarType, SCount) VALUES (?, '浙A12345', '大巴', 45), (?, '浙A54321', '中巴', 19)", me, me);
        ClListActivity cars = cars();
        waitFor(() -> count(cars) == 2);
        type(cars, R.id.shoushuoText, "中巴");
        click(cars, R.id.shoushuo);
        // Searching the type text leaves one row, and it must be the car whose type matched.
        waitFor(() -> count(cars) == 1 && screen(cars).contains("浙A54321"));
        clickRow(cars, 0, R.id.delete);
        clickDialog(R.id.confirm);
        waitFor(() -> "删除成功".equals(snackbar(cars)));
        // Only the deleted row is gone from the table. The other seeded car, 浙A12345, remains and
        // is reused below.
        assertEquals(1L, server.db.value("SELECT COUNT(*) FROM Cars"));

        click(cars, R.id.top_bar_right);
        AddCheLiangListActivity add = open(AddCheLiangListActivity.class);
        click(add, R.id.selectCheLine);
        // Opening the series picker before any brand is refused with a snackbar. No picker screen
        // is started.
        waitFor(() -> "请先选择品牌".equals(snackbar(add)));
        click(add, R.id.selectZuowei);
        pick(0);
        ((MenuEditText) add.findViewById(R.id.carPh)).setText("浙A12345");
        click(add, R.id.addCarLiang);
        // The duplicate plate is reported as a toast, not a snackbar, and the count staying at 1
        // shows that no row was inserted.
        waitFor(() -> "该车牌号已存在".equals(lastToast()));
        assertEquals(1L, server.db.value("SELECT COUNT(*) FROM Cars"));
    }
}
