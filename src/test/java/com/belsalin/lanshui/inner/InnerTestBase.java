package com.belsalin.lanshui.inner;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerLoginActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerOrderDetailActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerOrderListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.NeibuActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.Db;

import static org.robolectric.Shadows.shadowOf;

/**
 * The car company of the inner-system tests: a paid platform account of company LS0001 (the office
 * registered its number), whose operators are in schema-inner.sql; office holds its inner tables.
 */
abstract class InnerTestBase extends AppTestBase {
    static final String COMPANY_TEL = "13800000101";
    int companyId;
    AboutMeActivity aboutMe;
    Db office;

    @Before
    public void officeTables() throws Exception {
        office = server.inner("LS0001");
    }

    /** Logs the company in to the platform: its first screen. */
    PingTaiActivity company() throws Exception {
        companyId = paidAccount(1, COMPANY_TEL, "蓝水客运");
        // The CompanyNumber is what lets the server accept an inner login for this company.
        server.db.update("UPDATE Users SET CompanyNumber = 'LS0001' WHERE Id = ?", companyId);
        return login(COMPANY_TEL, PingTaiActivity.class);
    }

    /** About me → 内部系统登录, types the operator and taps 登录; waits for the server's answer. */
    InnerLoginActivity innerLogin(Activity from, String tel, String pwd) throws Exception {
        click(from, R.id.bottom_bar_ll4);
        aboutMe = next(AboutMeActivity.class);
        click(aboutMe, R.id.setting_inner_order_login);
        InnerLoginActivity login = next(InnerLoginActivity.class);
        type(login, R.id.et_inner_order_username, tel);
        type(login, R.id.et_inner_order_password, pwd);
        // The wait below ends only on a toast newer than this one. The success toast is skipped,
        // since success is shown by the logged-in block.
        String toast = lastToast();
        click(login, R.id.bt_inner_order_login);
        waitFor(() -> login.findViewById(R.id.ll_inner_already_login).getVisibility() == View.VISIBLE
                || lastToast() != null && !lastToast().equals(toast) && !lastToast().equals("您已成功登陆内部订单！"));
        return login;
    }

    /** The company logged in to the platform and, as the operator, to the inner system: the inner tab. */
    NeibuActivity inner(String tel, String pwd) throws Exception {
        return inner(company(), tel, pwd);
    }

    /** As inner(), for 赵经理 of a second company, LS0002, whose office gave him 王经理's rights. */
    NeibuActivity secondCompany() throws Exception {
        int id = paidAccount(1, "13800000102", "远航客运");
        server.db.update("UPDATE Users SET CompanyNumber = 'LS0002' WHERE Id = ?", id);
        // The copy takes 部门, 车队 and 权限 from 13900000001's row (王经理), so both companies' operators
        // have equal rights.
        server.db.update("INSERT INTO zlgl_czry (公司编号, 手机, 姓名, 密码, 部门, 车队, 权限) SELECT 'LS0002', '13900000011', '赵经理',"
                + " '999999', 部门, 车队, 权限 FROM zlgl_czry WHERE 手机 = '13900000001'");
        return inner(login("13800000102", PingTaiActivity.class), "13900000011", "999999");
    }

    private NeibuActivity inner(PingTaiActivity platform, String tel, String pwd) throws Exception {
        InnerLoginActivity login = innerLogin(platform, tel, pwd);
        // Confirm closes the login back to About me; bottom_bar_ll2 opens the inner tab.
        click(login, R.id.bt_inner_order_confirm);
        click(aboutMe, R.id.bottom_bar_ll2);
        return next(NeibuActivity.class);
    }

    /** An order entered at the office (its desktop system), today + days; answers its IDD. */
    String order(String sys, int days, String unit, String plate, String state, String operator, String fleet) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        // Dates are yyyy-MM-dd. The car leaves at date + 08:00:00 and returns at 18:00:00.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // nanoTime keeps IDDs apart even for the same unit and day, e.g. IDD-光明中学-1-<nanos>. 订单号
        // is a throwaway "X" number that tests overwrite when they need a real one.
        String idd = "IDD-" + unit + "-" + days + "-" + System.nanoTime();
        office.update("INSERT INTO cdzl_bj (IDD, SYS, S_P, 订单号, 修改日期, 用车日期, 用车时间, 用车时间1, 返车日期, 返车时间1,"
                + " 用车单位, 团队行程, 团队行程100, 车牌号, 司机, 订车状态, 司机车辆安排状态, 收入合计, 支出合计, 盈余, 操作人员, 所属车队)"
                + " VALUES (?, ?, '0', ?, CURRENT_TIMESTAMP, ?, ?, '08:00:00', ?, '18:00:00', ?, ?, ?, ?, '张师傅', ?, '1', '3000', '2000', '1000', ?, ?)",
                idd, sys, "X" + System.nanoTime() % 100000, date, date + " 08:00:00", date, unit, unit + "行程", unit + "行程",
                plate, state, operator, fleet);
        return idd;
    }

    /** Opens a list from the inner tab and waits for its first answer. */
    InnerOrderListActivity list(NeibuActivity inner, int button) throws Exception {
        click(inner, button);
        InnerOrderListActivity list = next(InnerOrderListActivity.class);
        // The first load can end in rows, an empty note (暂无) or a rights refusal (权限), so any of
        // the three ends the wait.
        waitFor(() -> rows(list).getAdapter().getItemCount() > 0 || screen(list).contains("暂无") || screen(list).contains("权限"));
        return list;
    }

    /** Taps a row of the list: the order's detail, once it has loaded. */
    InnerOrderDetailActivity detail(InnerOrderListActivity list, int row) throws Exception {
        layout(list);
        // The view holder exists only after layout.
        click(rows(list).findViewHolderForAdapterPosition(row).itemView);
        InnerOrderDetailActivity detail = next(InnerOrderDetailActivity.class);
        // The detail has loaded once its order id is filled.
        waitFor(() -> !text(detail, R.id.neibu_detail_order_id).isEmpty());
        return detail;
    }

    /** Taps the view and confirms the dialog it opens (a date picker, or a picker the operator types into). */
    void pick(Activity screen, int id, String typed) throws Exception {
        click(screen, id);
        // Date pickers confirm with R.id.confirm and typed pickers with bt_confirm. The wait holds
        // until the matching dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(typed == null ? R.id.confirm : R.id.bt_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (typed != null) {
            ((TextView) dialog.findViewById(R.id.et_custom_content)).setText(typed);
        }
        click(dialog.findViewById(typed == null ? R.id.confirm : R.id.bt_confirm));
    }

    static RecyclerView rows(Activity list) {
        // The list rows live in the SwipeViewGroup's RecyclerView.
        return ((SwipeViewGroup) list.findViewById(R.id.switchRoot)).getRecyclerView();
    }

    /** The first column of the first row the company's tables answer (what it stored). */
    Object value(String sql, Object... params) {
        try {
            return office.value(sql, params);
        } catch (Exception e) {
            // A failed query becomes a test failure, and callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the screen, snackbars included. */
    protected static String screen(Activity screen) {
        // Texts are joined with "|" so a contains check matches within one text, not across two.
        return String.join("|", texts(screen.getWindow().getDecorView()));
    }
}
