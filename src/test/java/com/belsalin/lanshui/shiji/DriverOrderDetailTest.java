/*
 * Checks the driver's view of one order. detail() seeds a company's order for an agency with the
 * driver, a guide, a passenger and a car, logs in as the driver and opens the only row of his
 * list. Its arguments set cgsSee, sjSee, the guide's gTradeStatus and his LclOpen, which decide
 * whether passenger, guide and location views open or are refused. The tests tap those views and
 * check the started screen, the refusal text or the stored dTradeStatus. driver and idd are kept
 * in fields so the tests can query the rows detail() made.
 */
package com.belsalin.lanshui.shiji;

import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.common.UserInfoListActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.CheLiangActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.OrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: the driver's order detail, accepting it, its cars, passengers, guide, map and messages. */
public class DriverOrderDetailTest extends DriverGuideTestBase {
    int driver;
    String idd;

    /** A company's order for the agency with the driver, a guide, a passenger and a car; its detail open. */
    private OrderDetailActivity detail(int cgsSee, int sjSee, int guideState, int guideGps) throws Exception {
        // Only the driver gets a paid account, since he alone logs in.
        driver = paidAccount(3, DRIVER_TEL, "张师傅");
        int company = account(1, "13800000101", "蓝水客运");
        idd = order(account(2, "13800000201", "青年旅行社"), company, "西湖", "2025-06-01");
        // order() leaves cgsSee and sjSee unset, so they are written afterwards.
        server.db.update("UPDATE web_BusinessBill SET cgsSee = ?, sjSee = ? WHERE IDD = ?", cgsSee, sjSee, idd);
        driverOn(idd, driver, 800);
        int guide = account(4, GUIDE_TEL, "王导");
        guideOn(idd, guide, 300);
        // guideState goes into gTradeStatus and guideGps into the guide's LclOpen.
        server.db.update("UPDATE web_BillGuider SET gTradeStatus = ? WHERE BillIDD = ?", guideState, idd);
        server.db.update("UPDATE Users SET LclOpen = ? WHERE Id = ?", guideGps, guide);
        passengerOn(idd, account(5, "13800000501", "小明"));
        // The car row has an empty CarID and only a plate.
        server.db.update("INSERT INTO Web_BillCarNew (BillIDD, CarID, CarNumber) VALUES (?, '', '浙A12345')", idd);
        DingdanActivity list = login(DRIVER_TEL, DingdanActivity.class);
        // The list holds exactly one row, because only this order carries the driver.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(() -> screen(detail).contains("西湖"));
        return detail;
    }

    @Test
    public void showsTheOrderAndAcceptsItThenOpensItsPeople() throws Exception {
        // Everything is opened: both visibility flags 1, the guide's state 0, his GPS on.
        OrderDetailActivity detail = detail(1, 1, 0, 1);
        String shown = screen(detail);
        // The total shown is the driver's own price of 800.
        assertTrue(shown, shown.contains("蓝水客运公司") && shown.contains("王导") && shown.contains("1/1")
                && shown.contains("浙A12345") && shown.contains("总金额：800"));
        // Just opening the detail stores dSeeStatus "1".
        assertEquals("1", server.db.value("SELECT dSeeStatus FROM web_BillDriverNew WHERE BillIDD = ?", idd));

        // Accepting and confirming hides the bottom buttons and stores dTradeStatus "0".
        click(detail, R.id.order_detail_button_tongyi);
        clickDialog(R.id.confirm);
        waitFor(() -> detail.findViewById(R.id.bottonLL).getVisibility() == View.GONE);
        assertEquals("0", server.db.value("SELECT dTradeStatus FROM web_BillDriverNew WHERE BillIDD = ?", idd));

        click(detail, R.id.clMore);
        CheLiangActivity cars = next(CheLiangActivity.class);
        waitFor(() -> screen(cars).contains("浙A12345"));
        click(detail, R.id.cgsInfoRl);
        UserInfoListActivity people = next(UserInfoListActivity.class);
        waitFor(() -> screen(people).contains("小明"));
        // started() answers the activity this tap started, without waiting for it to load.
        click(detail, R.id.dyInfoRl);
        assertEquals(UserInfoListActivity.class.getName(), started());
        for (int id : new int[]{R.id.sjWeizhiLL, R.id.dyWeizhiIv}) {
            click(detail, id);
            assertEquals(MapActivity.class.getName(), started());
        }
        for (int id : new int[]{R.id.dyLiuyan, R.id.lxsLiuyan}) {
            click(detail, id);
            assertEquals(LiuYanActivity.class.getName(), started());
        }
    }

    @Test
    public void passengersAndTheGuideAreShownOnlyUnderTheirRules() throws Exception {
        // cgsSee 0 refuses the passenger list with a dialog. Guide state -1 refuses his location
        // with a snackbar.
        OrderDetailActivity detail = detail(0, 1, -1, 1);
        click(detail, R.id.cgsInfoRl);
        assertTrue(dialogTexts().contains("旅行社未开放乘客信息"));
        click(detail, R.id.dyWeizhiIv);
        assertEquals("导游未接单，不可查看位置", snackbar(detail));
        // The screen reads these flags only when it loads, so it is launched again with the same
        // intent.
        server.db.update("UPDATE web_BusinessBill SET cgsSee = 1, sjSee = 0");
        server.db.update("UPDATE Users SET LclOpen = 0 WHERE UserType = 4");
        OrderDetailActivity again = launch(detail.getIntent(), OrderDetailActivity.class);
        waitFor(() -> screen(again).contains("西湖"));
        // With sjSee 0, this tap answers with the car company's refusal dialog.
        click(again, R.id.sjWeizhiLL);
        assertTrue(dialogTexts().contains("车公司未开放乘客信息"));
        click(again, R.id.dyWeizhiIv);
        // With the guide's LclOpen 0, his location is refused with the gps_no_msg string.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("导游" + again.getString(R.string.gps_no_msg)));
        // None of the refused taps started a screen.
        assertEquals(null, started());

        // Refusing hides the info section and stores dTradeStatus "3".
        click(again, R.id.order_detail_button_jujue);
        clickDialog(R.id.confirm);
        waitFor(() -> again.findViewById(R.id.infoLl).getVisibility() == View.GONE);
        assertTrue(screen(again).contains("拒绝接单"));
        assertEquals("3", server.db.value("SELECT dTradeStatus FROM web_BillDriverNew WHERE BillIDD = ?", idd));
    }

    @Test
    public void anInnerOrderShowsItsExtraInfo() throws Exception {
        driver = paidAccount(3, DRIVER_TEL, "张师傅");
        // Agency -1 makes this the company's own order.
        idd = order(-1, account(1, "13800000101", "蓝水客运"), "内部团", "2025-06-01");
        driverOn(idd, driver, 0);
        // extraInfo lists title and content pairs; the detail shows both contents.
        server.db.update("UPDATE web_BillDriverNew SET extraInfo = ? WHERE BillIDD = ?",
                "{~extra~:[{~title~:~用车单位~,~content~:~红星机械~},{~title~:~集合时间~,~content~:~07:30~}]}", idd);
        DingdanActivity list = login(DRIVER_TEL, DingdanActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(() -> screen(detail).contains("红星机械"));
        assertTrue(screen(detail).contains("07:30"));
        // An order with extra info hides the normal section but keeps the bottom buttons.
        assertFalse(detail.findViewById(R.id.ll_normal).isShown());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottonLL).getVisibility());
    }
}
