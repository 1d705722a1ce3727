package com.belsalin.lanshui.inner;

import android.view.View;
import android.widget.ListView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.DriverArrange;
import com.belsalin.lanshui.ui.chegs.activity.neibu.NeibuActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: dispatching a company's inner orders to their drivers through the platform (HDC_*), and their answers. */
public class DriverDispatchTest extends InnerTestBase {
    /** A minute after now, by the server's clock. */
    private static final String LATER = "FORMATDATETIME(DATEADD(MINUTE, 1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss')";

    @Test
    public void sendsToTheDriverAndTakesInHisAnswer() throws Exception {
        int driver = account(3, "13700000201", "张师傅");
        office.update("INSERT INTO zlgl_sjzl (姓名, 平台ID, 手机号码) VALUES ('张师傅', ?, '13700000201')", driver);
        NeibuActivity inner = inner("13900000001", "888888");
        String idd = officeOrder(driver, "光明中学");
        String other = officeOrder(driver, "蓝天电子");
        DriverArrange arrange = dispatch(inner, 2);
        assertTrue(screen(arrange).contains("张师傅") && screen(arrange).contains("13700000201"));
        // each newly arranged row (SFSC written as '') can be ticked on its own
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, row(arrange, i).findViewById(R.id.checkbox1).getVisibility());
        }
        click(row(arrange, texts(row(arrange, 0)).contains("光明中学") ? 0 : 1).findViewById(R.id.checkbox1));
        click(arrange, R.id.send);
        waitFor(() -> "1".equals(value("SELECT SFSC FROM Local_BillDriverNew WHERE BillIDD = ?", idd))
                && value("SELECT ID FROM Sys_JPushMsgs WHERE IDD = ?", idd) != null
                && value("SELECT ID FROM web_BillDriverNew WHERE BillIDD = ?", idd) != null
                && value("SELECT ID FROM Web_BillCarNew WHERE BillIDD = ?", idd) != null);
        Map<String, Object> bill = server.db.row("SELECT * FROM web_BusinessBill WHERE IDD = ?", idd);
        assertEquals(companyId, bill.get("CarCompanyID"));
        assertEquals(-1, bill.get("WebCompanyID"));
        assertEquals("调度部向您发送订单:B-光明中学。|13700000201", value("SELECT mContent || '|' || mTel FROM Sys_JPushMsgs WHERE IDD = ?", idd));
        assertEquals(driver, value("SELECT DriverID FROM web_BillDriverNew WHERE BillIDD = ?", idd));
        assertEquals("浙A11111", value("SELECT CarNumber FROM Web_BillCarNew WHERE BillIDD = ?", idd));
        assertEquals("0", value("SELECT SFSC FROM Local_BillDriverNew WHERE BillIDD = ?", other));
        assertEquals(null, value("SELECT ID FROM web_BusinessBill WHERE IDD = ?", other));
        // the sent row is on 未确认 (the tap waits for the send's own list reload, which reads whichever tab is chosen then)
        click(arrange, R.id.but_2);
        waitFor(() -> shows(arrange, "未确认"));
        assertEquals(1, rows(arrange).getAdapter().getCount());

        // the driver takes the order on the platform (a minute on, by its clock); the next 发送接收 takes his answer in
        waitFor(() -> !"2000-01-01 00:00:00".equals(value("SELECT 更新时间 FROM sys_zlupdate WHERE 名称 = '司机订单'")));
        server.db.update("UPDATE web_BillDriverNew SET dTradeStatus = '0', UpdateTime = " + LATER + " WHERE BillIDD = ?", idd);
        server.db.update("UPDATE web_BusinessBill SET UpdateTime = " + LATER + " WHERE IDD = ?", idd);
        DriverArrange answered = dispatch(inner, 1);
        click(answered, R.id.send);
        assertEquals("接收成功！", lastToast());
        waitFor(() -> "0".equals(value("SELECT dTradeStatus FROM Local_BillDriverNew WHERE BillIDD = ?", idd)));
        click(answered, R.id.but_3);
        waitFor(() -> shows(answered, "已确认"));
        assertEquals(1, rows(answered).getAdapter().getCount());
    }

    @Test
    public void resendUpdatesThePlatformAndTakesInItsOrders() throws Exception {
        int driver = account(3, "13700000201", "张师傅");
        int agency = account(2, "13600000301", "阳光旅行社");
        office.update("INSERT INTO zlgl_sjzl (姓名, 平台ID, 手机号码) VALUES ('张师傅', ?, '13700000201')", driver);
        NeibuActivity inner = inner("13900000001", "888888");
        // an order sent before, a new one, and an agency's orders the company took on the platform (a minute on, by its clock:
        // after the time 发送接收 stamps, which may land before it reads the last one)
        String idd = officeOrder(driver, "光明中学");
        String other = officeOrder(driver, "蓝天电子");
        server.db.update("INSERT INTO web_BusinessBill (IDD, CarCompanyID, BillNumber) VALUES (?, ?, '旧单号')", idd, companyId);
        for (String[] web : new String[][]{{"WEB-1", "西湖一日游"}, {"WEB-2", "千岛湖二日游"}}) {
            server.db.update("INSERT INTO web_BusinessBill (IDD, WebCompanyID, WebUserName, CarCompanyID, routeTitle, UpdateTime) VALUES (?, ?, ?, ?,"
                    + " ?, " + LATER + ")", web[0], agency, agency, companyId, web[1]);
            server.db.update("INSERT INTO web_BillDriverNew (BillIDD, DriverID, UpdateTime) VALUES (?, ?, " + LATER + ")", web[0], driver);
        }
        DriverArrange arrange = dispatch(inner, 2);
        // one order already on the platform and one new, sent together
        click(row(arrange, 0).findViewById(R.id.checkbox1));
        click(row(arrange, 1).findViewById(R.id.checkbox1));
        click(arrange, R.id.send);
        waitFor(() -> "1".equals(value("SELECT SFSC FROM Local_BillDriverNew WHERE BillIDD = ?", idd))
                && value("SELECT ID FROM Local_BusinessBill WHERE IDD = 'WEB-1'") != null
                && value("SELECT ID FROM Local_BusinessBill WHERE IDD = 'WEB-2'") != null);
        assertEquals("B-光明中学", value("SELECT BillNumber FROM web_BusinessBill WHERE IDD = ?", idd));
        // what the company's copy leaves empty is written empty, not as the text null
        assertEquals("", server.db.value("SELECT Modeofpayment FROM web_BusinessBill WHERE IDD = ?", idd));
        // each takes in its own order, not the last one read
        assertEquals("西湖一日游|千岛湖二日游", value("SELECT a.routeTitle || '|' || b.routeTitle FROM Local_BusinessBill a, Local_BusinessBill b"
                + " WHERE a.IDD = 'WEB-1' AND b.IDD = 'WEB-2'"));
        waitFor(() -> rows(arrange).getAdapter().getCount() == 0);
        click(arrange, R.id.but_2); // the tap waits for the rest of the send to land
        assertEquals("B-蓝天电子", server.db.value("SELECT BillNumber FROM web_BusinessBill WHERE IDD = ?", other));
        assertEquals("发送接收", text(arrange, R.id.send));
    }

    @Test
    public void aSecondCompanysDispatchShowsNoneOfTheFirsts() throws Exception {
        int driver = account(3, "13700000201", "张师傅");
        office.update("INSERT INTO zlgl_sjzl (姓名, 平台ID, 手机号码) VALUES ('张师傅', ?, '13700000201')", driver);
        officeOrder(driver, "光明中学");
        DriverArrange arrange = dispatch(secondCompany(), 0);
        for (int tab : new int[]{R.id.but_2, R.id.but_3}) {
            click(arrange, tab);
            assertEquals(0, rows(arrange).getAdapter().getCount());
        }
    }

    /** An inner order the office made, with its driver and car, as the company keeps it (Local_*). */
    String officeOrder(int driver, String unit) throws Exception {
        String idd = order("旅游", 1, unit, "浙A11111", "已确定", "王经理", "一车队");
        office.update("INSERT INTO Local_BusinessBill (IDD, SYS, WebCompanyID, WebUserName, BillNumber, CarCompanyID, CarCompanyName,"
                + " UseCarStartDate, UpdateTime, MakeBillDate, Routetitle, UserCompanyName, sfsc, carbesure) VALUES (?, '旅游', '-1', '-1', ?, ?,"
                + " '蓝水客运公司', '2026-01-01 00:00:00', '2026-01-01 10:00:00', '2026-01-01 10:00:00', ?, ?, '', '未确定')",
                idd, "B-" + unit, companyId, unit + "行程", unit);
        office.update("INSERT INTO Local_BillDriverNew (BillIDD, DriverID, DriverName, CarName, DriverPrice, DriverPricePaid, dTradeDate,"
                + " SetPaid, UpdateTime, SFSC, dSeeStatus, dTradeStatus, IsCancel, ModifyState, extraInfo) VALUES"
                + " (?, ?, '张师傅', '浙A11111', '', '', '2026-01-01 00:00:00', '0', '2026-01-01 10:00:00', '', '', '-1', '', '', '')", idd, driver);
        office.update("INSERT INTO Local_BillCarNew (BillIDD, Carid, CarName, UpdateTime, SFSC) VALUES (?, '', '浙A11111', '2026-01-01 10:00:00', '')", idd);
        return idd;
    }

    /** The inner tab's 司机安排, once its first tab has loaded. */
    DriverArrange dispatch(NeibuActivity inner, int rows) throws Exception {
        click(inner, R.id.drivers_arrange);
        DriverArrange arrange = next(DriverArrange.class);
        waitFor(() -> rows(arrange).getAdapter() != null && rows(arrange).getAdapter().getCount() == rows);
        layout(arrange);
        return arrange;
    }

    /** Whether a row of the list shows the status text. */
    static boolean shows(DriverArrange arrange, String status) {
        layout(arrange);
        return texts(rows(arrange)).contains(status);
    }

    static ListView rows(DriverArrange arrange) {
        return arrange.findViewById(R.id.listview2);
    }

    static android.view.View row(DriverArrange arrange, int row) {
        return rows(arrange).getChildAt(row);
    }
}
