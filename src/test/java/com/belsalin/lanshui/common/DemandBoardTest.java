/*
 * Drives the demand board from two sides: a passenger account browses, pages, filters and opens
 * demands, and a paid company account fills in and publishes a demand. demand() writes rows
 * straight into the server's Demands table, and passengerBoard() logs in and waits for the board's
 * first load. The filter and the publish form answer their select dialogs through pick, tapDialog
 * and waitSelect. Each test then checks the screen, and for publishing also the stored row.
 */
package com.belsalin.lanshui.common;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.common.XuqiuDetailActivity;
import com.belsalin.lanshui.ui.common.XuqiuFabuActivity;
import com.belsalin.lanshui.ui.common.XuqiuScreenActivity;
import com.belsalin.lanshui.ui.widget.MenuEditText;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.xuqiu.XuqiuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3: the demands board with its filter, publishing a demand, and a demand's detail. */
public class DemandBoardTest extends CommonTestBase {

    /** Another user's demand from Beijing (Dongcheng, at the airport if given) to Hebei, days from now. */
    private void demand(int user, String type, String title, String province, String airport, int days) throws Exception {
        // The same pattern formats the pick-up time and the drop-off time a day later.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime up = LocalDateTime.now().plusDays(days);
        server.db.update("INSERT INTO Demands (PersonID, PersonType, mType, Title, CompanyName, Connector, ConnectTel, UpTime, UpProvince,"
                + " UpCity, UpDistrict, UpAirport, DnTime, DnProvince, DnCity, SeatNum, CarType) VALUES (?, 1, ?, ?, '顺风客运', '李经理',"
                + " '13800000001', ?, ?, '市辖区', ?, ?, ?, '河北省', '石家庄市', 33, '大巴')", user, type, title, up.format(f), province,
                province.equals("北京市") ? "东城区" : "和平区", airport, up.plusDays(1).format(f));
    }

    private static void set(Activity form, int id, String text) {
        ((MenuEditText) form.findViewById(id)).setText(text);
    }

    private static RecyclerView rows(Activity board) {
        // The list sits inside the SwipeViewGroup, so the RecyclerView is reached through it.
        return ((SwipeViewGroup) board.findViewById(R.id.switchRoot)).getRecyclerView();
    }

    private XuqiuActivity passengerBoard() throws Exception {
        account(5, "13900000005", "王五");
        HomeActivity home = login("13900000005", HomeActivity.class);
        click(home, R.id.bottom_bar_ll2);
        XuqiuActivity board = next(XuqiuActivity.class);
        // The board counts as ready once a row is loaded or an empty text containing "暂无" shows,
        // so this also works for an empty board.
        waitFor(() -> rows(board).getAdapter().getItemCount() > 0 || screen(board).contains("暂无"));
        return board;
    }

    /** Waits for the select dialog the server's answer opens. */
    private void waitSelect() {
        // The airport list comes from a server answer, so its dialog opens some time after the
        // tap; the wait keeps pick from acting on an earlier dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passengerBoardPagesAndFiltersByTypeCityAndAirport() throws Exception {
        int company = account(1, "13800000001", "顺风客运");
        // Ten type "a" demands in 天津市 five days on, then three Beijing demands: two of type "b" at
        // airports and one of type "a" without, 13 in all.
        for (int i = 0; i < 10; i++) {
            demand(company, "a", "天津包车" + i, "天津市", null, 5);
        }
        demand(company, "b", "大兴机场接机", "北京市", "北京大兴国际机场", 2);
        demand(company, "b", "首都机场送机", "北京市", "北京首都国际机场", 9);
        demand(company, "a", "空车回北京", "北京市", null, 2);
        XuqiuActivity board = passengerBoard();
        // The first page holds 10 of the 13.
        assertEquals(10, rows(board).getAdapter().getItemCount());
        String shown = screen(board);
        // Type "a" shows as "[空车]"; the assertion finds the 空车回北京 row among the first ten.
        assertTrue(shown, shown.contains("空车回北京") && shown.contains("[空车]") && shown.contains("[可套]") && shown.contains("北京市"));
        // Scrolling to the tenth row and laying out reaches the end of the page and loads the
        // remaining 3.
        rows(board).scrollToPosition(9);
        layout(board);
        waitFor(() -> rows(board).getAdapter().getItemCount() == 13);

        click(board, R.id.top_bar_left);
        XuqiuScreenActivity filter = next(XuqiuScreenActivity.class);
        click(filter, R.id.type);
        // Item 2 of the type list is the type shown afterwards as 业务, the label the board gives
        // type "b".
        pick(2);
        click(filter, R.id.startCity);
        // The city dialog is accepted as it opens; the airport choice below then offers that
        // city's airports once the server answers.
        tapDialog(R.id.queding);
        click(filter, R.id.startJichang);
        waitSelect();
        // Item 1 is 北京大兴国际机场, as the next line asserts.
        pick(1);
        assertEquals("北京大兴国际机场", text(filter, R.id.startJichang));
        click(filter, R.id.ok);
        back(board, filter);
        // Type "b" at that airport keeps only one of the 13 demands.
        waitFor(() -> rows(board).getAdapter().getItemCount() == 1);
        shown = screen(board);
        assertTrue(shown, shown.contains("大兴机场接机") && shown.contains("[业务]") && shown.contains("[可套]"));

        // 清空 shows the filter as it is, then drops it.
        click(board, R.id.top_bar_left);
        filter = next(XuqiuScreenActivity.class);
        assertTrue(screen(filter).contains("类型:业务"));
        // tvRight clears the filter, and the board returns to the unfiltered first page of 10.
        click(filter, R.id.tvRight);
        back(board, filter);
        waitFor(() -> rows(board).getAdapter().getItemCount() == 10);
    }

    @Test
    public void publishingChecksEightFieldsInOrderThenTheDemandIsOnTheBoard() throws Exception {
        paidAccount(1, "13800000001", "顺风客运");
        PingTaiActivity home = login("13800000001", PingTaiActivity.class);
        click(home, R.id.bottom_bar_ll3);
        com.belsalin.lanshui.ui.chegs.activity.xuqiu.XuqiuActivity board = next(com.belsalin.lanshui.ui.chegs.activity.xuqiu.XuqiuActivity.class);
        click(board, R.id.top_bar_right);
        XuqiuFabuActivity form = next(XuqiuFabuActivity.class);
        // The company field starts from the account's name with 公司 appended.
        assertEquals("顺风客运公司", ((MenuEditText) form.findViewById(R.id.companyName)).getText());
        set(form, R.id.companyName, "");
        set(form, R.id.connector, "");
        set(form, R.id.connectTel, "1380000");
        // Message i belongs to field i. Each round presses publish, expects that message and then
        // fixes that field, so the next press fails on the next field.
        String[] expected = {"请输入标题", "请输入公司名称", "请输入联系人", "请正确输入手机号", "请选择开始时间", "请选择结束时间", "请选择始发地", "请选择目的地"};
        Runnable[] fill = {() -> set(form, R.id.title, "空车去石家庄"), () -> set(form, R.id.companyName, "顺风客运"),
                () -> set(form, R.id.connector, "李经理"), () -> set(form, R.id.connectTel, "13800000001")};
        // For i = 0..3 the fill runnables set the text fields. For i = 4..7 the picker at index i
        // - 4 is opened and its dialog is accepted as shown: dates with confirm (i = 4, 5) and
        // places with queding (i = 6, 7).
        for (int i = 0; i < expected.length; i++) {
            click(form, R.id.app_bar_right);
            assertEquals(expected[i], snackbar(form));
            if (i < fill.length) {
                fill[i].run();
            } else {
                click(form, new int[]{R.id.startDate, R.id.endDate, R.id.startCity, R.id.endCity}[i - fill.length]);
                tapDialog(i < 6 ? R.id.confirm : R.id.queding);
            }
        }
        // mTypeA makes the demand show as [空车], and the seat count 45 appears on the board.
        click(form, R.id.mTypeA);
        set(form, R.id.seatNum, "45");
        click(form, R.id.app_bar_right);
        // The form finishing marks a successful publish; back returns to the board, which reloads
        // with the new demand.
        waitFor(form::isFinishing);
        back(board, form);
        waitFor(() -> rows(board).getAdapter().getItemCount() == 1);
        String shown = screen(board);
        assertTrue(shown, shown.contains("空车去石家庄") && shown.contains("[空车]") && shown.contains("45"));
        assertEquals("李经理", server.db.value("SELECT Connector FROM Demands WHERE Title = '空车去石家庄'"));
    }

    @Test
    public void thePersonCountIsPublishedWithoutASeatCount() throws Exception {
        paidAccount(1, "13800000001", "顺风客运");
        click(login("13800000001", PingTaiActivity.class), R.id.bottom_bar_ll3);
        click(next(com.belsalin.lanshui.ui.chegs.activity.xuqiu.XuqiuActivity.class), R.id.top_bar_right);
        XuqiuFabuActivity form = next(XuqiuFabuActivity.class);
        set(form, R.id.title, "包车去石家庄");
        for (int id : new int[]{R.id.startDate, R.id.endDate, R.id.startCity, R.id.endCity}) {
            click(form, id);
            tapDialog(id == R.id.startDate || id == R.id.endDate ? R.id.confirm : R.id.queding);
        }
        set(form, R.id.personCnt, "20");
        click(form, R.id.app_bar_right);
        waitFor(form::isFinishing);
        assertEquals(20, server.db.value("SELECT PersonCnt FROM Demands WHERE Title = '包车去石家庄'"));
    }

    @Test
    public void detailShowsTheDemandWithoutTheCompanyToPassengers() throws Exception {
        demand(account(1, "13800000001", "顺风客运"), "b", "大兴机场接机", "北京市", "北京大兴国际机场", 2);
        XuqiuActivity board = passengerBoard();
        // The rows are laid out so the view holder at position 0 exists to be clicked.
        layout(board);
        click(rows(board).findViewHolderForAdapterPosition(0).itemView);
        XuqiuDetailActivity detail = next(XuqiuDetailActivity.class);
        waitText(detail, "大兴机场接机");
        String shown = screen(detail);
        // The contact and phone, the pick-up district, the joined destination province and city,
        // the type label and the 33 seats are shown, while the company name is not.
        assertTrue(shown, shown.contains("李经理") && shown.contains("13800000001") && shown.contains("东城区")
                && shown.contains("河北省石家庄市") && shown.contains("业务") && shown.contains("33") && !shown.contains("顺风客运"));
    }
}
