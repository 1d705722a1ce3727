/*
 * Tests the guide's order list and order detail. The orders helper seeds two orders from different
 * agencies with the guide on both. On agency A's order it also seeds a driver with a chosen trade
 * state and GPS switch and a passenger, and sets the order's dySee flag. It then logs the guide in
 * and waits for both rows. The first test filters down to agency A, opens its detail, accepts it,
 * and checks that each people, map and message control starts the expected screen. The second test
 * shows the passenger and driver rules for a closed dySee, an unaccepted driver and a driver whose
 * GPS is off, then refuses the order.
 */
package com.belsalin.lanshui.daoyou;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.shiji.DriverGuideTestBase;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.common.UserInfoListActivity;
import com.belsalin.lanshui.ui.daoyou.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.daoyou.activity.dingdan.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the guide's orders, the agency filter, the detail, accepting or refusing, drivers, passengers, map, messages. */
public class GuideOrdersTest extends DriverGuideTestBase {
    /**
     * Set by orders() and read by the helpers and assertions that follow.
     */
    int guide;
    String idd;

    /** Agency A's order with the guide, a driver (state, GPS) and a passenger (dySee), and agency B's order. */
    private DingdanActivity orders(int dySee, String driverState, int driverGps) throws Exception {
        guide = paidAccount(4, GUIDE_TEL, "王导");
        idd = order(account(2, "13800000201", "A旅行社"), -1, "西湖", "2025-06-02");
        server.db.update("UPDATE web_BusinessBill SET dySee = ? WHERE IDD = ?", dySee, idd);
        guideOn(idd, guide, 300);
        int driver = account(3, DRIVER_TEL, "张师傅");
        server.db.update("UPDATE Users SET CarNum = '浙A12345', CarType = '宇通', CarSeatCount = 45, LclOpen = ? WHERE Id = ?", driverGps, driver);
        driverOn(idd, driver, 800);
        // The driver's trade state comes from the test, as "0" or "-1", so that each location rule
        // can be reached.
        server.db.update("UPDATE web_BillDriverNew SET dTradeStatus = ?", driverState);
        passengerOn(idd, account(5, "13800000501", "小明"));
        guideOn(order(account(2, "13800000202", "B旅行社"), -1, "千岛湖", "2025-06-01"), guide, 200);
        DingdanActivity list = login(GUIDE_TEL, DingdanActivity.class);
        // Both orders must be listed before any filter or row tap, because the list loads after
        // login.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 2);
        return list;
    }

    private OrderDetailActivity open(DingdanActivity list) throws Exception {
        clickRow(list, 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // Waiting for 西湖 confirms that row 0 opened agency A's order, which carries the driver and
        // passenger.
        waitFor(() -> screen(detail).contains("西湖"));
        return detail;
    }

    @Test
    public void filtersByAgencyOpensAcceptsAndReachesThePeople() throws Exception {
        DingdanActivity list = orders(1, "0", 1);
        click(list, R.id.screen);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.lxsSb));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        click(pop.getContentView().findViewById(R.id.confirm));
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(screen(list).contains("A旅行社公司") && !screen(list).contains("千岛湖"));

        OrderDetailActivity detail = open(list);
        String shown = screen(detail);
        assertTrue(shown, shown.contains("旅行社  A旅行社公司") && shown.contains("张师傅") && shown.contains("车号 浙A12345")
                && shown.contains("座位数 45") && shown.contains("1/1") && shown.contains("总金额 300"));
        click(detail, R.id.order_detail_button_tongyi);
        clickDialog(R.id.confirm);
        waitFor(() -> detail.findViewById(R.id.bottonLL).getVisibility() == View.GONE);
        // Accepting hides the accept and refuse bar and stores gTradeStatus 0.
        assertEquals(0, value("SELECT gTradeStatus FROM web_BillGuider WHERE BillIDD = ?", idd));

        click(detail, R.id.sijiRoot);
        UserInfoListActivity drivers = next(UserInfoListActivity.class);
        waitFor(() -> screen(drivers).contains("张师傅"));
        click(detail, R.id.infoLl);
        UserInfoListActivity passengers = next(UserInfoListActivity.class);
        waitFor(() -> screen(passengers).contains("小明"));
        for (int id : new int[]{R.id.sjLocation, R.id.ckWeizhi}) {
            click(detail, id);
            // Each location control starts the map screen, since dySee is 1 and the driver has
            // state 0 with GPS on.
            assertEquals(MapActivity.class.getName(), started());
        }
        for (int id : new int[]{R.id.sjLiuyan, R.id.lxsLiuYan}) {
            click(detail, id);
            assertEquals(LiuYanActivity.class.getName(), started());
        }
    }

    @Test
    public void passengersAndTheDriverAreShownOnlyUnderTheirRules() throws Exception {
        OrderDetailActivity detail = open(orders(0, "-1", 1));
        click(detail, R.id.infoLl);
        // With dySee 0, both the passenger list and the passenger location are blocked by the same
        // dialog.
        assertTrue(dialogTexts().contains("旅行社未开放乘客信息"));
        click(detail, R.id.ckWeizhi);
        assertTrue(dialogTexts().contains("旅行社未开放乘客信息"));
        click(detail, R.id.sjLocation);
        // With GPS on and state -1, the driver's location is refused because he has not accepted.
        assertEquals("司机未接单，不可查看位置", snackbar(detail));
        server.db.update("UPDATE Users SET LclOpen = 0 WHERE UserType = 3");
        // Starts a new detail from the same intent so the driver's switched-off GPS is loaded
        // again.
        OrderDetailActivity again = launch(detail.getIntent(), OrderDetailActivity.class);
        waitFor(() -> screen(again).contains("西湖"));
        click(again, R.id.sjLocation);
        // The driver's state is still -1, yet now the GPS dialog shows, so the GPS check runs
        // before the acceptance check.
        assertTrue(dialogTexts().contains("司机" + again.getString(R.string.gps_no_msg)));
        assertEquals(null, started());

        click(again, R.id.order_detail_button_jujue);
        clickDialog(R.id.confirm);
        waitFor(() -> again.findViewById(R.id.infoLl).getVisibility() == View.GONE);
        assertTrue(screen(again).contains("拒绝接单"));
        // Refusing hides the passenger entry, shows the refused label and stores gTradeStatus 3.
        assertEquals(3, value("SELECT gTradeStatus FROM web_BillGuider WHERE BillIDD = ?", idd));
    }
}
