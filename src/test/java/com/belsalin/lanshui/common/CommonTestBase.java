package com.belsalin.lanshui.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shared-screen and passenger tests: orders made as an agency makes them, dialogs, results. */
public abstract class CommonTestBase extends AppTestBase {
    /** An agency's order (PLATFORM.md) from today + days: answers its IDD. */
    protected String order(int agency, String title, int days) throws Exception {
        // Start and end fall on the same day, today plus days, from 08:00 to 18:00.
        String day = java.time.LocalDate.now().plusDays(days).toString();
        // WebUserName also gets the agency's id.
        long id = server.db.insert("INSERT INTO web_BusinessBill (WebCompanyID, WebUserName, routeTitle, UseCarStartTime, UseCarEndTime,"
                + " GetOnPlace, GetOffPlace, Route) VALUES (?, ?, ?, ?, ?, '西湖', '灵隐寺', '杭州一日游')", agency, agency, title,
                day + " 08:00:00", day + " 18:00:00");
        // The server assigns IDD, so it is read back through the generated ID.
        return (String) server.db.value("SELECT IDD FROM web_BusinessBill WHERE ID = ?", id);
    }

    /** A party row on the order: role 3 driver, 4 guide, 5 passenger (price), with its PayState. */
    protected void join(String idd, int role, int user, int price, int state) throws Exception {
        // Indexed by role - 3, so only roles 3, 4 and 5 are valid. Any other role throws
        // ArrayIndexOutOfBoundsException.
        String[] table = {"web_BillDriverNew (BillIDD, DriverID, DriverPrice, dTradeStatus)", "web_BillGuider (BillIDD, GuiderID, GuiderPrice, gTradeStatus)",
                "web_BillCust (BillIDD, CustID, cPrice, cTradeStatus)"};
        // Price and state are stored as strings.
        server.db.update("INSERT INTO " + table[role - 3] + " VALUES (?, ?, ?, ?)", idd, user, String.valueOf(price), String.valueOf(state));
    }

    /** The last position the user's phone reported. */
    protected void gps(int user, double lon, double lat) throws Exception {
        server.db.update("INSERT INTO UserGps (UserID, mapJ, mapW) VALUES (?, ?, ?)", user, lon, lat);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    protected void back(Activity from, Activity screen) {
        // The screen must already have finished. The looper is then idled so the starter's
        // onActivityResult work has run.
        assertEquals(true, screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks row index of the select dialog shown last. */
    protected void pick(int index) {
        // The latest dialog must be a BaseDialog, or the cast fails.
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        dialog.listView.performItemClick(null, index, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the dialog shown last. */
    protected void tapDialog(int id) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    /** The first column of the first row the server's database answers, or null. */
    protected Object q(String sql, Object... params) {
        // Turns SQLException into an AssertionError so this can be called inside waitFor lambdas.
        try {
            return server.db.value(sql, params);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of the dialog shown last, after a layout pass. */
    protected static String dialogScreen() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Measures at exactly 1080 wide and at most 1920 tall, then lays out at the measured
        // height, so views shown only after layout are counted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return String.join("|", texts(root));
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row of a list (after a layout pass) that shows the text. */
    protected static View rowWith(ViewGroup list, String text) {
        // Searches direct children only, so the list must have been laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Waits until the screen shows the text. */
    protected void waitText(Activity screen, String text) {
        waitFor(() -> screen(screen).contains(text));
    }
}
