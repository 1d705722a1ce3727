package com.belsalin.lanshui.shiji;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's and the guide's tests: the orders other parties made, put in the platform tables as
 * their screens store them (see PLATFORM.md).
 */
public abstract class DriverGuideTestBase extends AppTestBase {
    protected static final String DRIVER_TEL = "13800000301";
    protected static final String GUIDE_TEL = "13800000401";

    /** An order of the agency (a company's own order: agency -1) hiring the company (0 none); answers its IDD. */
    protected String order(int agency, int company, String title, String day) throws Exception {
        // The agency's id fills both WebCompanyID and WebUserName. Places, requirement, contact
        // and the two '1' flags are fixed. Route is the title plus "一日游", e.g. "西湖一日游".
        long id = server.db.insert("INSERT INTO web_BusinessBill (WebCompanyID, WebUserName, CarCompanyID, routeTitle, UseCarStartTime,"
                + " UseCarEndTime, GetOnPlace, GetOffPlace, Route, OtherRequire, TourCopTrueStatus, carBesure, UserCompanyName,"
                + " UserName, UserTel) VALUES (?, ?, ?, ?, ?, ?, '杭州东站', '西湖', ?, '带水', '1', '1', '光明中学', '李老师', '13700000001')",
                agency, agency, company, title, day + " 08:00:00", day + " 18:00:00", title + "一日游");
        return (String) server.db.value("SELECT IDD FROM web_BusinessBill WHERE ID = ?", id);
    }

    protected void driverOn(String idd, int driver, int price) throws Exception {
        // DriverPrice is stored as text, while guideOn passes GuiderPrice as the int.
        server.db.update("INSERT INTO web_BillDriverNew (BillIDD, DriverID, DriverPrice) VALUES (?, ?, ?)", idd, driver, String.valueOf(price));
    }

    protected void guideOn(String idd, int guide, int price) throws Exception {
        server.db.update("INSERT INTO web_BillGuider (BillIDD, GuiderID, GuiderPrice) VALUES (?, ?, ?)", idd, guide, price);
    }

    protected void passengerOn(String idd, int passenger) throws Exception {
        server.db.update("INSERT INTO web_BillCust (BillIDD, CustID) VALUES (?, ?)", idd, passenger);
    }

    /** The first column of the first row the server's database answers (for waitFor). */
    protected Object value(String sql, Object... params) {
        try {
            // The checked exception is rethrown unchecked, so this can be called inside conditions
            // that may not throw it.
            return server.db.value(sql, params);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static RecyclerView rows(Activity list) {
        return ((SwipeViewGroup) list.findViewById(R.id.switchRoot)).getRecyclerView();
    }

    /** Taps row i of a screen's list. */
    protected void clickRow(Activity list, int i) throws Exception {
        // findViewHolderForAdapterPosition answers null for a position with no laid-out holder, so
        // lay out first.
        layout(list);
        click(rows(list).findViewHolderForAdapterPosition(i).itemView);
    }

    /** Taps a field of a profile, types text in its dialog and confirms. */
    protected void edit(Activity screen, int field, String text) throws Exception {
        // This click opens the field's dialog, which is then the latest dialog typed into below.
        click(screen, field);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText(text);
        clickDialog(R.id.confirm);
    }

    /** The texts of the screen, snackbars included. */
    protected static String screen(Activity screen) {
        // The texts are joined with "|" so that neighbouring texts don't run together into a false
        // match.
        return String.join("|", texts(screen.getWindow().getDecorView()));
    }
}
