/*
 * Robolectric tests of adding and editing inner orders. A seeded order numbered with today's
 * yyMMdd and suffix -007 fixes what the next number must be. A new order must pass its checks in
 * order, from start time to end time to unit. It is then saved to cdzl_bj with the next number,
 * and a copy appears in Local_BusinessBill. A second company starts its own numbering and sees
 * none of the first company's orders. Editing changes only the edited order and its own cars, and
 * the operator's rights gate edits of other people's and other fleets' orders.
 */
package com.belsalin.lanshui.inner;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.AddInnerOrderActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerOrderDetailActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerOrderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a new inner order (numbered from 订单号, kept in its company's cdzl_bj and Local_*), its checks, and its edit. */
public class InnerOrderEditTest extends InnerTestBase {
    @Test
    public void newOrderIsCheckedNumberedAndSaved() throws Exception {
        String today = new SimpleDateFormat("yyMMdd").format(new Date());
        // Gives the seeded order suffix -007 so a correct save must produce -008.
        office.update("UPDATE cdzl_bj SET 订单号 = ? WHERE IDD = ?", "L" + today + "-007", order("旅游", 1, "光明中学", "", "未确定", "王经理", "一车队"));
        InnerOrderListActivity list = list(inner("13900000001", "888888"), R.id.cgs_neibu_travel);
        click(list, R.id.top_bar_right_tv);
        AddInnerOrderActivity add = next(AddInnerOrderActivity.class);
        // Each press of save with a field still empty shows only the first failing check, so the
        // three messages are asserted one at a time.
        click(add, R.id.top_bar_right);
        assertTrue(screen(add).contains("请选择开始时间"));
        pick(add, R.id.startTime, null);
        click(add, R.id.top_bar_right);
        assertTrue(screen(add).contains("请选择结束时间"));
        pick(add, R.id.endTime, null);
        click(add, R.id.top_bar_right);
        assertTrue(screen(add).contains("请输入用车单位"));
        // the units' picker is fed by a hidden statement: it stays empty, the operator types the unit
        pick(add, R.id.ycfName, "红星机械");
        // The unit picker's list holds zero rows, so the unit is set by typing.
        assertEquals(0, ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).getCount());
        type(add, R.id.tdxc, "杭州一日游");
        // The single quotes make sure the remark survives being written to both tables intact.
        type(add, R.id.beizhu, "带'欢迎'横幅");
        click(add, R.id.top_bar_right);
        // Saving finishes asynchronously, and the activity finishing marks that the order is
        // stored.
        waitFor(() -> add.isFinishing());
        // One past the seeded -007.
        String number = "L" + today + "-008";
        Map<String, Object> order = office.row("SELECT * FROM cdzl_bj WHERE 订单号 = ?", number);
        assertEquals("红星机械", order.get("用车单位"));
        assertEquals("旅游", order.get("SYS"));
        assertEquals("带'欢迎'横幅", order.get("备注"));
        // the times keep their hour, here and on the platform's copy
        String times = text(add, R.id.startTime) + "|" + text(add, R.id.endTime);
        // Compares the stored times with the text shown on screen, so a stored value that drops
        // the hour fails.
        assertEquals(times, order.get("用车时间") + "|" + order.get("返车时间"));
        // Operator, fleet and company are taken from the logged-in user, not typed on the form.
        assertEquals("王经理|一车队|调度部", order.get("操作人员") + "|" + order.get("所属车队") + "|" + order.get("所属公司"));
        // The copy is written later, so the test polls for a row with the same IDD and number and
        // WebCompanyID '-1'.
        waitFor(() -> value("SELECT ID FROM Local_BusinessBill WHERE IDD = ? AND BillNumber = ? AND WebCompanyID = '-1'",
                order.get("IDD"), number) != null);
        // SQLite || joins the three columns into one string so a single compare covers them.
        assertEquals(times + "|带'欢迎'横幅", value("SELECT UseCarStartTime || '|' || UseCarEndTime || '|' || OtherRequire FROM Local_BusinessBill WHERE IDD = ?", order.get("IDD")));
        // The list refreshes to the seeded order plus the new one.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSecondCompanyListsNumbersAndShowsOnlyItsOwnOrders() throws Exception {
        String today = new SimpleDateFormat("yyMMdd").format(new Date());
        office.update("UPDATE cdzl_bj SET 订单号 = ? WHERE IDD = ?", "L" + today + "-007", order("旅游", 1, "光明中学", "", "未确定", "王经理", "一车队"));
        InnerOrderListActivity list = list(secondCompany(), R.id.cgs_neibu_travel);
        // The second company's list is empty even though the first company already has an order
        // today.
        assertEquals(0, rows(list).getAdapter().getItemCount());
        click(list, R.id.top_bar_right_tv);
        AddInnerOrderActivity add = next(AddInnerOrderActivity.class);
        pick(add, R.id.startTime, null);
        pick(add, R.id.endTime, null);
        pick(add, R.id.ycfName, "远航中学");
        click(add, R.id.top_bar_right);
        waitFor(() -> add.isFinishing());
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals("远航中学", text(detail(list, 0), R.id.neibu_company_name));
        // The second company's own database numbers from -001, not -008, because the seeded -007
        // lives in the first company's table.
        assertEquals("L" + today + "-001", server.inner("LS0002").value("SELECT 订单号 FROM cdzl_bj WHERE 用车单位 = '远航中学'"));
        // The default store still holds only the seeded row, so the new order was not written
        // there.
        assertEquals(1L, value("SELECT COUNT(*) FROM cdzl_bj"));
    }

    @Test
    public void editUpdatesTheOrderAndOnlyItsCars() throws Exception {
        String idd = order("旅游", 1, "光明中学", "浙A11111", "未确定", "王经理", "一车队");
        // A 班车 order does not appear in the travel list, so row 0 below is the first order.
        String other = order("班车", 1, "蓝天电子", "浙A22222", "未确定", "王经理", "一车队");
        // Both orders get a copy bill and an old car row, so changes to the edited one can be told
        // apart from the untouched one.
        for (String bill : new String[]{idd, other}) {
            office.update("INSERT INTO Local_BusinessBill (IDD, WebCompanyID) VALUES (?, '-1')", bill);
            office.update("INSERT INTO Local_BillCarNew (BillIDD, CarName) VALUES (?, '旧车')", bill);
        }
        InnerOrderDetailActivity detail = detail(list(inner("13900000001", "888888"), R.id.cgs_neibu_travel), 0);
        click(detail, R.id.rightFuntion);
        AddInnerOrderActivity edit = next(AddInnerOrderActivity.class);
        assertEquals("光明中学", text(edit, R.id.ycfName));
        type(edit, R.id.beizhu, "改为'九点'出发");
        click(edit, R.id.top_bar_right);
        waitFor(() -> edit.isFinishing());
        // Saving replaces the edited order's car rows with its own plate.
        waitFor(() -> "浙A11111".equals(value("SELECT CarName FROM Local_BillCarNew WHERE BillIDD = ?", idd)));
        assertEquals("改为'九点'出发", value("SELECT 备注 FROM cdzl_bj WHERE IDD = ?", idd));
        // The modifier is the logged-in user.
        assertEquals("王经理", value("SELECT 修改人 FROM cdzl_bj WHERE IDD = ?", idd));
        waitFor(() -> "光明中学".equals(value("SELECT UserCompanyName FROM Local_BusinessBill WHERE IDD = ?", idd)));
        // The other order's car row keeps its old value.
        assertEquals("旧车", value("SELECT CarName FROM Local_BillCarNew WHERE BillIDD = ?", other));
    }

    @Test
    public void editNeedsRightsForOtherPeopleAndFleets() throws Exception {
        order("旅游", 1, "别人的团", "浙C1", "未确定", "王经理", "一车队");
        order("旅游", 2, "二车队的团", "浙C2", "未确定", "陈调度", "二车队");
        // This login lacks the rights to edit other people's orders and other fleets' orders.
        InnerOrderListActivity list = list(inner("13900000003", "555555"), R.id.cgs_neibu_travel);
        InnerOrderDetailActivity detail = detail(list, 0);
        click(detail, R.id.rightFuntion);
        assertTrue(screen(detail).contains("您没有修改其他人员订单的权限，请与管理员联系"));
        detail = detail(list, 1);
        click(detail, R.id.rightFuntion);
        assertTrue(screen(detail).contains("您没有修改其他车队订单的权限，请与管理员联系"));
        // Neither refusal opens the edit screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
