/*
 * Tests the company's order list on PingTaiActivity and an order's detail screen. The list test
 * seeds three orders for this company and one for another company, then narrows the list through
 * the filter popup by agency status, agency and title, resets it, and filters by start date. The
 * detail test changes the quote, sets the car status, replies, switches a setting and checks the
 * stored row, then shows that a confirmed order refuses a new quote. popup reuses the filter popup
 * while it is open and opens it otherwise, so consecutive filter steps act on the same popup.
 */
package com.belsalin.lanshui.chegs;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.OrderDetailActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (the platform orders, filtered) and 2 (an order's detail and the company's actions on it). */
public class PlatformOrdersTest extends CgsTestBase {
    private View popup(PingTaiActivity list, int id) throws Exception {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The screen button is clicked only when there is no popup yet or the last one has closed.
        if (pop == null || !pop.isShowing()) {
            click(list, R.id.screen);
            pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        return pop.getContentView().findViewById(id);
    }

    @Test
    public void listsAndFiltersItsOrders() throws Exception {
        int youth = account(2, "13800000201", "青年旅行社");
        int sea = account(2, "13800000202", "海天旅行社");
        order(youth, me, "西湖", "2025-06-01", "0");
        order(sea, me, "千岛湖", "2025-07-01", "1");
        order(youth, me, "灵隐", "2025-08-01", "1");
        // An order belonging to another car company, which must not appear.
        order(youth, account(1, "13800000112", "别家客运"), "别家的团", "2025-06-02", "1");
        PingTaiActivity list = company();
        waitFor(() -> count(list) == 3);
        String shown = screen(list);
        // 灵隐 (1 August) listed before 千岛湖 (1 July) shows the newest date first.
        assertTrue(shown, shown.indexOf("灵隐") < shown.indexOf("千岛湖") && shown.contains("海天旅行社公司") && shown.contains("青年旅行社"));
        assertFalse(shown.contains("别家的团"));

        click(popup(list, R.id.lxsStatusSb));
        // Status index 1 keeps the two orders seeded with flag 1 and drops 西湖, whose flag is 0.
        pick(1);
        click(popup(list, R.id.confirm));
        waitFor(() -> count(list) == 2 && !screen(list).contains("西湖"));
        click(popup(list, R.id.lxsSb));
        // Together with the title text 灵, these filters leave only 灵隐.
        pick(1);
        ((EditText) popup(list, R.id.title)).setText("灵");
        click(popup(list, R.id.confirm));
        waitFor(() -> count(list) == 1 && screen(list).contains("灵隐"));

        // congzhi clears the filters and brings back all three orders.
        click(popup(list, R.id.congzhi));
        waitFor(() -> count(list) == 3);
        click(popup(list, R.id.startTime));
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datepicker)).updateDate(2025, 6, 1);
        // DatePicker months count from 0, so (2025, 6, 1) is 1 July, and 西湖 on 1 June drops out.
        clickDialog(R.id.confirm);
        click(popup(list, R.id.confirm));
        waitFor(() -> count(list) == 2 && !screen(list).contains("西湖"));
    }

    @Test
    public void quotesConfirmsRepliesAndOpensTheSharedScreens() throws Exception {
        int agency = account(2, "13800000201", "青年旅行社");
        int driver = account(3, "13800000301", "张师傅");
        String idd = order(agency, me, "西湖", "2025-06-01", "1");
        driverOn(idd, driver, 500, 0);
        PingTaiActivity list = company();
        waitFor(() -> count(list) == 1);
        clickRow(list, 0, 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitText(detail, "张师傅");
        assertTrue(screen(detail), screen(detail).contains("对方价格 3000") && screen(detail).contains("订单待确认"));

        click(detail, R.id.updateBaojia);
        enter("2800");
        waitText(detail, "我方价格 2800");
        click(detail, R.id.cgsStatus);
        // Status index 0 shows as 确认有车.
        pick(0);
        waitText(detail, "确认有车");
        click(detail, R.id.huifuRoot);
        enter("已安排45座大巴");
        waitText(detail, "已安排45座大巴");
        click(detail, R.id.sjSetting);
        ((SwitchButton) ShadowDialog.getLatestDialog().findViewById(R.id.yongcheSb)).setChecked(true);
        clickDialog(R.id.confirm);
        waitFor(() -> "修改成功".equals(snackbar(detail)));
        Map<String, Object> row = server.db.row("SELECT QuotePrice, carBesure, cTradeStatus, zfPrice, replyContent, replyContrant, showUser"
                + " FROM web_BusinessBill WHERE IDD = ?", idd);
        // zfPrice follows the new quote 2800, replyContrant holds the company's name, and showUser
        // is 1 once the switch is checked.
        assertEquals("{QuotePrice=2800, carBesure=1, cTradeStatus=0, zfPrice=2800, replyContent=已安排45座大巴, replyContrant=蓝水客运,"
                + " showUser=1}", row.toString());

        click(detail, R.id.liuyanOrder);
        // These two steps only check which screen is launched.
        assertEquals(LiuYanActivity.class.getName(), started());
        click(detail, R.id.sjWeizhi);
        assertEquals(MapActivity.class.getName(), started());
        // Both sides have confirmed: the quote stays.
        click(detail, R.id.updateBaojia);
        // The empty-price check runs before the confirmed-order check, so an empty entry gets
        // 请填写价格 even on a confirmed order.
        enter("");
        waitFor(() -> "请填写价格".equals(snackbar(detail)));
        click(detail, R.id.updateBaojia);
        enter("2500");
        waitFor(() -> "双方已确认订单，不能修改报价".equals(snackbar(detail)));
    }

    @Test
    public void anUnknownOrderCannotLoad() throws Exception {
        company();
        // An id that matches no order makes the detail screen show its load-failure text.
        OrderDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("id", "no-such-order"), OrderDetailActivity.class);
        waitText(detail, "加载失败");
    }
}
