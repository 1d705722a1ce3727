package com.belsalin.lanshui.lvxing;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The travel agency's tests: a paid agency logged in; the other parties' doings (a company's answer to
 * an order, its cars) put in the platform tables as their screens store them (PLATFORM.md).
 */
abstract class AgencyTestBase extends AppTestBase {
    static final String TEL = "13800000201";
    /**
     * Taken once when the class is loaded, as yyyy-MM-dd (e.g. "2025-06-01"). Orders run
     * 08:00–18:00 on that day.
     */
    static final String TODAY = LocalDate.now().toString();
    /**
     * Set by agency(). order() and partner() store it as the owner, so agency() must run first;
     * until then it is 0.
     */
    int agency;

    /** The paid agency logged in: its order list. */
    DingdanActivity agency() throws Exception {
        agency = paidAccount(2, TEL, "青年旅行社");
        return login(TEL, DingdanActivity.class);
    }

    /** An order of the agency for today hiring the company (0 none, -1 its own drivers), as the company answered it; its IDD. */
    String order(int company, String title, String carBesure, int quote) throws Exception {
        // The agency's id fills both WebCompanyID and WebUserName. cTradeStatus follows carBesure:
        // "1" stores 0, any other value -1. The quote is stored as text.
        long id = server.db.insert("INSERT INTO web_BusinessBill (WebCompanyID, WebUserName, CarCompanyID, routeTitle, UseCarStartTime,"
                + " UseCarEndTime, DayNumber, seatRequire, peopleRequire, HopePrice, carBesure, QuotePrice, cTradeStatus, Route) VALUES"
                + " (?, ?, ?, ?, ?, ?, '1', '45', '30', '2000', ?, ?, ?, '一日游')", agency, agency, company, title, TODAY + " 08:00:00",
                TODAY + " 18:00:00", carBesure, String.valueOf(quote), carBesure.equals("1") ? 0 : -1);
        // The insert doesn't set IDD, so it is read back through the row ID the insert returned.
        return (String) server.db.value("SELECT IDD FROM web_BusinessBill WHERE ID = ?", id);
    }

    /** A partner the agency took into its team (Partners). */
    int partner(int role, String tel, String name) throws Exception {
        int id = account(role, tel, name);
        server.db.update("INSERT INTO Partners (OwnerID, PartnerUserID) VALUES (?, ?)", agency, id);
        return id;
    }

    static RecyclerView rows(Activity list) {
        return ((SwipeViewGroup) list.findViewById(R.id.switchRoot)).getRecyclerView();
    }

    /** The list row of the screen that shows the text. */
    static ViewGroup row(Activity list, String text) {
        // Rows are searched among the laid-out children, so the layout must come first.
        layout(list);
        ViewGroup rows = list.findViewById(R.id.swipe_target);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return (ViewGroup) rows.getChildAt(i);
            }
        }
        // The first row whose texts contain the text wins. If none does, the failure lists the
        // screen's texts.
        throw new AssertionError("no row " + text + " in " + screen(list));
    }

    /** Taps the view of the row that shows the text. */
    void click(Activity list, String text, int id) throws Exception {
        click(row(list, text).findViewById(id));
    }

    /** Picks item i of the select dialog shown last. */
    void pick(int i) throws Exception {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, i, i);
        // The item click posts its work, and idling the main looper runs it before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the input dialog shown last and confirms it. */
    void enter(String text) throws Exception {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText(text);
        clickDialog(R.id.confirm);
    }
}
