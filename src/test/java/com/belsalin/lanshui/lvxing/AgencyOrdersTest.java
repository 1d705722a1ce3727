/*
 * Checks the agency's order screens against the test server: the order list and its car-company
 * filter, publishing an order with a partner company and editing it, the form's field checks and
 * the server's refusal once both sides have confirmed, and the detail's price, visibility, status
 * and car list. Tests seed web_BusinessBill and linked tables through order(), account() and
 * partner(). They act through views, popups and dialogs, then read the stored row back with
 * stored() to see what the app actually sent. Because screens load asynchronously, each step waits
 * on a row count, screen text or detailData before it asserts.
 */
package com.belsalin.lanshui.lvxing;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.AddOrderActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.CheLiangActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameCgsListActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (the order list and its filter), 2 (new and edited orders) and 3 (an order's detail and actions). */
public class AgencyOrdersTest extends AgencyTestBase {

    /**
     * Looks up the order row by routeTitle; every test gives its orders distinct titles, so the
     * row found is the order under test.
     */
    private Map<String, Object> stored(String title) throws Exception {
        return server.db.row("SELECT * FROM web_BusinessBill WHERE routeTitle = ?", title);
    }

    @Test
    public void listsTheOrdersAndFiltersThemByCarCompany() throws Exception {
        // Replaces the default agency with a new type-2 account on TEL before anything is seeded,
        // so the orders below belong to it.
        agency = account(2, TEL, "青年旅行社");
        int blue = account(1, "13800000101", "蓝水客运");
        order(blue, "西湖一日游", "1", 3000);
        order(account(1, "13800000102", "海天客运"), "千岛湖", "0", 0);
        // Company id -1 gives an order without a car company; linking a driver through
        // web_BillDriverNew below makes its row show the personal driver as unconfirmed.
        String own = order(-1, "乌镇包车", "0", 0);
        server.db.update("INSERT INTO web_BillDriverNew (BillIDD, DriverID) VALUES (?, ?)", own, account(3, "13800000301", "张师傅"));
        order(blue, "别人的团", "1", 100);
        // Moving this order to company 999 takes it away from the agency, so only 3 of the 4
        // seeded orders may be listed.
        server.db.update("UPDATE web_BusinessBill SET WebCompanyID = 999 WHERE routeTitle = '别人的团'");
        pay(agency, 2);
        DingdanActivity list = login(TEL, DingdanActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 3);
        String shown = screen(list);
        assertTrue(shown, shown.contains("乌镇包车") && shown.contains("个人司机(未确认)") && shown.contains("车公司(确认有车)"));
        assertFalse(shown.contains("别人的团"));

        click(list, R.id.screen);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.cgsSelect));
        click(pop.getContentView().findViewById(R.id.cgsSb));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("蓝水客运公司"));
        // The index passed to pick is one less than the company name's position among
        // dialogTexts(), the offset between the dialog's texts and the pickable entries.
        pick(dialogTexts().indexOf("蓝水客运公司") - 1);
        click(pop.getContentView().findViewById(R.id.confirm));
        // With the filter applied, only the order of the chosen company remains out of the three.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        assertTrue(screen(list).contains("西湖一日游"));
    }

    @Test
    public void publishesAnOrderWithAPartnerCompanyThenEditsIt() throws Exception {
        DingdanActivity list = agency();
        // partner() seeds a company linked to the agency, so it appears in the partner picker.
        int blue = partner(1, "13800000101", "蓝水客运");
        click(list, R.id.top_bar_right_tv2);
        AddOrderActivity add = next(AddOrderActivity.class);
        type(add, R.id.title, "西湖一日游");
        type(add, R.id.ysjgEt, "2500");
        click(add, R.id.cgsSelectLL);
        // The picker is started for a result; the test launches it from the captured intent, taps
        // the company, and hands the picker's result back to add with receiveResult, as the system
        // would on return.
        Intent pickIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TameCgsListActivity partners = launch(pickIntent, TameCgsListActivity.class);
        waitFor(() -> screen(partners).contains("蓝水客运公司"));
        click(partners, "蓝水客运公司", R.id.lajtd);
        shadowOf(add).receiveResult(pickIntent, shadowOf(partners).getResultCode(), shadowOf(partners).getResultIntent());
        click(add, R.id.yjtsSb);
        // The stored DayNumber of "2" below shows that index 1 here means two days.
        pick(1);
        click(add, R.id.startTime);
        // Each time dialog is confirmed as it opens; the form needs both a start and an end time.
        clickDialog(R.id.confirm);
        click(add, R.id.endTime);
        clickDialog(R.id.confirm);
        click(add, R.id.top_bar_right_text_more);
        waitFor(add::isFinishing);
        Map<String, Object> order = stored("西湖一日游");
        assertEquals(blue, order.get("CarCompanyID"));
        assertEquals("2", order.get("DayNumber"));
        assertEquals("2500", order.get("HopePrice"));

        // The list reloads; the order's detail → 修改 opens the form filled in; the company stays.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        // Lays the list out so the first row's holder exists before it is clicked.
        layout(list);
        click(rows(list).findViewHolderForAdapterPosition(0).itemView);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(() -> detail.detailData != null);
        click(detail, R.id.top_bar_right);
        AddOrderActivity edit = next(AddOrderActivity.class);
        assertEquals("西湖一日游", ((EditText) edit.findViewById(R.id.title)).getText().toString());
        click(edit, R.id.cgsSelectLL);
        // Once the company has the order, tapping the company selector in edit mode shows this
        // warning instead of the picker, so the company cannot be swapped.
        assertTrue(dialogTexts().contains("供车方已经收到您的订单,如果更改供车方请重做订单"));
        type(edit, R.id.title, "西湖二日游");
        click(edit, R.id.top_bar_right_text_more);
        waitFor(edit::isFinishing);
        // After the edit the row is found by its new title and still carries the same
        // CarCompanyID.
        assertEquals(blue, stored("西湖二日游").get("CarCompanyID"));
    }

    @Test
    public void theFormChecksTitleDaysAndTimesInTurnAndTheServerRefusesAConfirmedOrder() throws Exception {
        DingdanActivity list = agency();
        click(list, R.id.top_bar_right_tv2);
        AddOrderActivity add = next(AddOrderActivity.class);
        // Saving an empty form reports only the first missing field; the checks run in a fixed
        // order: title, days, start time, end time.
        click(add, R.id.top_bar_right_text_more);
        assertEquals("请输入标题", snackbar(add));
        type(add, R.id.title, "西湖");
        click(add, R.id.top_bar_right_text_more);
        assertEquals("请选择预计天数", snackbar(add));
        click(add, R.id.yjtsSb);
        pick(0);
        click(add, R.id.top_bar_right_text_more);
        assertEquals("请选择开始时间", snackbar(add));
        click(add, R.id.startTime);
        clickDialog(R.id.confirm);
        click(add, R.id.top_bar_right_text_more);
        assertEquals("请选择结束时间", snackbar(add));

        // An order the company confirmed while the agency edits it: the edit is refused.
        String idd = order(partner(1, "13800000101", "蓝水客运"), "千岛湖", "0", 0);
        // The detail is started straight from an intent with the order's id, skipping the list.
        OrderDetailActivity detail = launch(new Intent().putExtra("id", idd), OrderDetailActivity.class);
        waitFor(() -> detail.detailData != null);
        click(detail, R.id.top_bar_right);
        AddOrderActivity edit = next(AddOrderActivity.class);
        // Both sides are confirmed in the database only after the form has opened, so the app
        // still allows the edit and the refusal comes from the server as a toast while the form
        // stays open.
        server.db.update("UPDATE web_BusinessBill SET carBesure = '1', TourCopTrueStatus = '1' WHERE IDD = ?", idd);
        click(edit, R.id.top_bar_right_text_more);
        waitFor(() -> "双方已经确认，不可修改".equals(lastToast()));
        assertFalse(edit.isFinishing());
        // Reloaded, the detail refuses to open the form, and the server refuses a new price.
        detail.onRefresh();
        waitFor(() -> detail.detailData.getCarBesure().getKey() == 1);
        click(detail, R.id.top_bar_right);
        // With the reloaded state, the edit button shows the refusal dialog instead of opening the
        // form.
        assertTrue(dialogTexts().contains("双方已经确认，不可修改"));
        click(detail, R.id.updateBaojia);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.baojia)).setText("1");
        clickDialog(R.id.confirm);
        waitFor(() -> "双方已经确认，不可修改价格".equals(snackbar(detail)));
        // The refused price leaves HopePrice at the 2000 that order() stored.
        assertEquals("2000", stored("千岛湖").get("HopePrice"));
    }

    @Test
    public void theDetailChangesPriceVisibilityAndStateAndShowsTheCars() throws Exception {
        DingdanActivity list = agency();
        int blue = account(1, "13800000101", "蓝水客运");
        String idd = order(blue, "西湖一日游", "1", 3000);
        long car = server.db.insert("INSERT INTO Cars (CompanyID, Cph, CarType, SCount) VALUES (?, '浙A12345', '大巴', 45)", blue);
        // Links the car to the order by its generated id, passed as a string, and its plate.
        server.db.update("INSERT INTO Web_BillCarNew (BillIDD, CarID, CarNumber) VALUES (?, ?, '浙A12345')", idd, String.valueOf(car));
        // The order and car were seeded after the list first loaded, so the list is reloaded
        // before it is counted.
        list.onRefresh();
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        layout(list);
        click(rows(list).findViewHolderForAdapterPosition(0).itemView);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(() -> detail.detailData != null);
        String shown = screen(detail);
        // The company's price of 3000 is the last argument given to order(); the car's plate and
        // the agency's own unconfirmed status must show as well.
        assertTrue(shown, shown.contains("供车单位 蓝水客运公司") && shown.contains("确认有车") && shown.contains("对方价格 3000")
                && shown.contains("浙A12345") && shown.contains("未确认"));

        click(detail, R.id.updateBaojia);
        // An empty price is refused in the dialog, which stays; nothing is sent.
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.baojia)).setText("");
        // An empty price keeps the dialog open with an error, and the stored HopePrice is still
        // 2000.
        clickDialog(R.id.confirm);
        assertTrue(dialogTexts().contains("报价错误") && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2000", stored("西湖一日游").get("HopePrice"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.baojia)).setText("2800");
        clickDialog(R.id.confirm);
        waitFor(() -> screen(detail).contains("我方价格 2800"));
        click(detail, R.id.ckSetting);
        ((SwitchButton) ShadowDialog.getLatestDialog().findViewById(R.id.gcfSb)).setChecked(true);
        clickDialog(R.id.confirm);
        waitFor(() -> detail.detailData.getCgsSee());
        click(detail, R.id.lxsStatus);
        // Entry 0 of the status picker sets the agency's side to confirmed.
        pick(0);
        waitFor(() -> screen(detail).contains("已确认"));
        Map<String, Object> order = stored("西湖一日游");
        assertEquals("2800", order.get("HopePrice"));
        assertEquals(1, order.get("cgsSee"));
        assertEquals(0, order.get("dySee"));
        // zfPrice keeps the company's 3000 while HopePrice became 2800: the two sides' prices live
        // in separate columns.
        assertEquals(3000, order.get("zfPrice"));

        // The car list for the order opens from the detail and shows the linked car's plate and
        // seat count.
        click(detail, R.id.clInfoLL);
        CheLiangActivity cars = next(CheLiangActivity.class);
        waitFor(() -> screen(cars).contains("浙A12345"));
        assertTrue(screen(cars).contains("座位数 45"));
    }
}
