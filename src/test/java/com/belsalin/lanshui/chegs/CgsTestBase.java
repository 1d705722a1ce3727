package com.belsalin.lanshui.chegs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car company's tests: a paid company logged in; the other parties' orders and answers are put in
 * the platform tables as their own screens store them (PLATFORM.md).
 */
abstract class CgsTestBase extends AppTestBase {
    /**
     * Phone of the car company logged in by every test here.
     */
    static final String TEL = "13800000111";
    /**
     * User id of the company, set fresh before each test.
     */
    int me;
    /**
     * Intents of screens started through open(). back() needs the exact intent so the result
     * reaches the matching request.
     */
    private final Map<Activity, Intent> opened = new HashMap<>();

    @Before
    public void paidCompany() throws Exception {
        // Runs before each test, so every test starts with the company paid up.
        me = paidAccount(1, TEL, "蓝水客运");
    }

    PingTaiActivity company() throws Exception {
        return login(TEL, PingTaiActivity.class);
    }

    /** An agency's order hiring the company, on day, with the agency's state; answers its IDD. */
    String order(int agency, int company, String title, String day, String agencyState) throws Exception {
        // The agency id fills both WebCompanyID and WebUserName. The order runs 08:00 to 18:00 on
        // day.
        long id = server.db.insert("INSERT INTO web_BusinessBill (WebCompanyID, WebUserName, CarCompanyID, routeTitle, UseCarStartTime,"
                + " UseCarEndTime, GetOnPlace, GetOffPlace, Route, HopePrice, seatRequire, peopleRequire, TourCopTrueStatus)"
                + " VALUES (?, ?, ?, ?, ?, ?, '杭州东站', '西湖', ?, '3000', '45', '40', ?)", agency, agency, company, title,
                day + " 08:00:00", day + " 18:00:00", title + "一日游", agencyState);
        // IDD is assigned on insert, so it is read back by the generated ID.
        return (String) server.db.value("SELECT IDD FROM web_BusinessBill WHERE ID = ?", id);
    }

    /** The driver on the order at price, in a PayState (the driver's answer). */
    void driverOn(String idd, int driver, int price, int state) throws Exception {
        // Price and state are stored as text.
        server.db.update("INSERT INTO web_BillDriverNew (BillIDD, DriverID, DriverPrice, dTradeStatus) VALUES (?, ?, ?, ?)",
                idd, driver, String.valueOf(price), String.valueOf(state));
    }

    AboutMeActivity aboutMe(Activity from) throws Exception {
        click(from, R.id.bottom_bar_ll4);
        return next(AboutMeActivity.class);
    }

    /** Launches the screen the app started last, keeping its intent for back(). */
    <T extends Activity> T open(Class<T> screen) {
        // The intent is read before next() launches it, so back() can hand the result to the right
        // request.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        T launched = next(screen);
        opened.put(launched, intent);
        return launched;
    }

    /** Hands the result of a screen opened with open() to the screen that started it. */
    void back(Activity from, Activity screen) {
        // A screen has a result to hand back only once it has finished.
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(opened.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks row index of the list dialog shown last. */
    void pick(int index) {
        // The list dialog may appear after a load, so this waits for its list view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, index, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the text dialog shown last and confirms it. */
    void enter(String text) throws Exception {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText(text);
        clickDialog(R.id.confirm);
    }

    /**
     * A RecyclerView's adapter holds only rows. A ListView's count also includes its headers and
     * footers, which are subtracted here.
     */
    static int count(Activity list) {
        SwipeViewGroup group = list.findViewById(R.id.switchRoot);
        return group.getRecyclerView() != null ? group.getRecyclerView().getAdapter().getItemCount()
                : group.getListView().getAdapter().getCount() - group.getListView().getHeaderViewsCount() - group.getListView().getFooterViewsCount();
    }

    /** Taps view id in row i of a screen's list (the row itself when id is 0). */
    void clickRow(Activity list, int i, int id) throws Exception {
        // Rows exist as child views only after a layout pass.
        layout(list);
        SwipeViewGroup group = list.findViewById(R.id.switchRoot);
        if (group.getRecyclerView() != null) {
            View row = group.getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
            click(id == 0 ? row : row.findViewById(id));
            return;
        }
        ListView rows = group.getListView();
        // Children start after the header views, so index i is shifted by their count. The row
        // must be laid out on screen.
        View row = rows.getChildAt(i + rows.getHeaderViewsCount());
        if (id == 0) {
            tapGuardOff();
            rows.performItemClick(row, i + rows.getHeaderViewsCount(), 0);
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            click(row.findViewById(id));
        }
    }

    void waitText(Activity screen, String text) {
        waitFor(() -> screen(screen).contains(text));
    }
}
