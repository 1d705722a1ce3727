/*
 * Tests drive AddOrderActivity to create, and then edit, an order the company places itself for a
 * partner agency, and check the stored web_BusinessBill row after each save. The private helpers
 * open the partner dialog, confirm the latest alert, and set seats, head count, days and both
 * dates. Each test opens the partner dialog before answering it. The first test adds a partner by
 * search, picks it, publishes the order and edits it through OrderDetailActivity. The second test
 * walks the form's validation messages in turn, then tries an empty partner search and deletes a
 * partner.
 */
package com.belsalin.lanshui.chegs;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.AddOrderActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.OrderDetailActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 3: the company's own order, made and changed on AddOrderActivity, with its partner agencies. */
public class OwnOrderTest extends CgsTestBase {
    /** The company's partner agency dialog (act=getl), answered. */
    private void partners(AddOrderActivity add) throws Exception {
        click(add, R.id.ycfName);
        // Waits until the newest dialog is both showing and holds the add button, so that later
        // clickDialog calls reach the partner dialog and not an older one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.addbutton) != null
                && ShadowDialog.getLatestDialog().isShowing());
    }

    private void confirmAlert() throws Exception {
        // Casts the latest dialog to AlertDialog, so this helper fits only when an alert was the
        // last dialog opened.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Picks index 41 for seats, 40 for people and 1 for days; the saved row in the first test
     * shows these as seatRequire 45, peopleRequire 40 and DayNumber 2. Both date dialogs are
     * confirmed with their default values.
     */
    private void fill(AddOrderActivity add) throws Exception {
        click(add, R.id.zwsSb);
        pick(41);
        click(add, R.id.renshuSb);
        pick(40);
        click(add, R.id.yjtsSb);
        pick(1);
        click(add, R.id.startTime);
        clickDialog(R.id.confirm);
        click(add, R.id.endTime);
        clickDialog(R.id.confirm);
    }

    @Test
    public void makesAnOrderForAPartnerAgencyThenChangesIt() throws Exception {
        // The agency's phone 13800000201 is the number later expected in ycfPhone, and its name
        // comes back in the search results as 青年旅行社公司.
        int agency = account(2, "13800000201", "青年旅行社");
        PingTaiActivity list = company();
        click(list, R.id.top_bar_right);
        AddOrderActivity add = open(AddOrderActivity.class);
        partners(add);
        clickDialog(R.id.addbutton);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_custom_content)).setText("青年");
        // The search for 青年 must list the agency above before index 0 is picked.
        clickDialog(R.id.bt_confirm);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("青年旅行社公司"));
        pick(0);
        confirmAlert();
        // The toast asks the user to choose again, so the dialog is reopened and the newly added
        // partner is picked at index 0, which fills its phone.
        waitFor(() -> "添加成功，请重新选择！".equals(lastToast()));
        partners(add);
        pick(0);
        assertEquals("13800000201", ((EditText) add.findViewById(R.id.ycfPhone)).getText().toString());

        type(add, R.id.title, "千岛湖两日游");
        fill(add);
        type(add, R.id.ysjgEt, "6000");
        click(add, R.id.fbYSJG2);
        // The form finishes after a successful publish, and the row is read only after that.
        waitFor(add::isFinishing);
        Map<String, Object> row = server.db.row("SELECT WebCompanyID, CarCompanyID, routeTitle, UserCompanyName, UserName, UserTel,"
                + " seatRequire, peopleRequire, DayNumber, HopePrice, inclued, showUser FROM web_BusinessBill");
        // The expected row has WebCompanyID -1, CarCompanyID set to the logged-in company, and the
        // partner's name in both UserCompanyName and UserName. inclued is 1 here, and clicking
        // feiyongNo during the edit turns it to 0.
        assertEquals("{WebCompanyID=-1, CarCompanyID=" + me + ", routeTitle=千岛湖两日游, UserCompanyName=青年旅行社公司, UserName=青年旅行社公司,"
                + " UserTel=13800000201, seatRequire=45, peopleRequire=40, DayNumber=2, HopePrice=6000, inclued=1, showUser=1}", row.toString());

        // The list behind the finished form must show the new order before its first row is
        // opened.
        waitFor(() -> count(list) == 1);
        clickRow(list, 0, 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitText(detail, "千岛湖两日游");
        click(detail, R.id.top_bar_right_tv);
        AddOrderActivity edit = open(AddOrderActivity.class);
        assertEquals("千岛湖两日游", ((EditText) edit.findViewById(R.id.title)).getText().toString());
        type(edit, R.id.title, "千岛湖三日游");
        click(edit, R.id.feiyongNo);
        click(edit, R.id.fbYSJG2);
        waitFor(edit::isFinishing);
        // After returning, the detail screen must reload to show the new title.
        back(detail, edit);
        waitText(detail, "千岛湖三日游");
        assertEquals("0", server.db.value("SELECT inclued FROM web_BusinessBill"));
        // A count of one shows that the edit updated the existing row and did not insert a second
        // one.
        assertEquals(1L, server.db.value("SELECT COUNT(*) FROM web_BusinessBill"));
    }

    @Test
    public void checksInOrderAndManagesPartners() throws Exception {
        int agency = account(2, "13800000201", "青年旅行社");
        // A partner row exists from the start, so the delete dialog at the end has exactly one
        // entry.
        server.db.update("INSERT INTO Partners (OwnerID, PartnerUserID) VALUES (?, ?)", me, agency);
        PingTaiActivity list = company();
        click(list, R.id.top_bar_right);
        AddOrderActivity add = open(AddOrderActivity.class);
        // Each pass fills one more field and expects the next snackbar, so these messages must
        // stay in the order the screen checks them.
        String[] messages = {"请输入标题", "请选择预计天数", "人数不能大于座位数", "请选择开始时间", "请选择结束时间"};
        for (int i = 0; i < messages.length; i++) {
            if (i == 1) {
                type(add, R.id.title, "西湖");
            } else if (i == 2) {
                // With days set but no seat count yet, the next message is the people-versus-seats
                // check. Pass 3 picks seat index 1, which clears it.
                click(add, R.id.yjtsSb);
                pick(0);
            } else if (i == 3) {
                click(add, R.id.zwsSb);
                pick(1);
            } else if (i == 4) {
                click(add, R.id.startTime);
                clickDialog(R.id.confirm);
            }
            click(add, R.id.fbYSJG2);
            String message = messages[i];
            waitFor(() -> message.equals(snackbar(add)));
        }
        // No order row is written while validation fails.
        assertNull(server.db.value("SELECT IDD FROM web_BusinessBill"));

        partners(add);
        clickDialog(R.id.addbutton);
        // Confirming with an empty search box gives a toast instead of a result list.
        clickDialog(R.id.bt_confirm);
        assertEquals("查询条件不能为空", lastToast());
        partners(add);
        clickDialog(R.id.deletebutton);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("请选择删除的合作旅行社"));
        pick(0);
        confirmAlert();
        waitFor(() -> "删除成功！".equals(lastToast()));
        // Deleting the single listed partner leaves the Partners table empty.
        assertNull(server.db.value("SELECT ID FROM Partners"));
    }
}
