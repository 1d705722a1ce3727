/*
 * Shows a picker of year, month, day, hour and minute on five wheels that DateWheelMain drives.
 * The constructor builds the wheel controller. setMaxAndMinCalender stores an optional bound and
 * moves the wheels inside it. confirmOnClick reads the wheels and either refuses the pick, leaving
 * the dialog open, or dismisses the dialog and calls back. Picked times and bounds are both cut to
 * whole minutes, so every comparison between them is made at minute precision.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.widget.timeselete.DateWheelMain;
import com.belsalin.lanshui.ui.widget.timeselete.WheelView;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Date and time picker on wheels (year, month, day, hour, minute), driven by DateWheelMain.
 * Confirm reports code 2 with the picked Calendar (seconds cleared), cancel code 1. A bound set
 * with setMaxAndMinCalender is checked on confirm; a time outside it is refused with a toast.
 */
public class DialogDateTime extends Dialog {

    public enum MODE {
        DATE_Y_M_D_H_M
    }

    @ViewInject(R.id.title)
    private TextView titleTv;

    @ViewInject(R.id.year)
    private WheelView yearWv;

    @ViewInject(R.id.month)
    private WheelView monthWv;

    @ViewInject(R.id.day)
    private WheelView dayWv;

    @ViewInject(R.id.hour)
    private WheelView hourWv;

    @ViewInject(R.id.min)
    private WheelView minWv;

    /**
     * Used for the finishing check in show and as the toast context when a confirm is refused.
     */
    private Activity activity;
    /**
     * Assigned only for DATE_Y_M_D_H_M; getTime and startAt dereference it, so they rely on the
     * constructor having matched that mode.
     */
    private DateWheelMain dateWheelMain;
    private OnClickCallback onClickCallback;
    /**
     * Null means no upper bound. Each call with isStart true replaces it, and toCalendar returns
     * null for an empty or unparsable time, which clears it.
     */
    private Calendar maxCalendar;
    /**
     * Null means no lower bound. Only calls with isStart false replace it, so a bound set earlier
     * for the other end stays in force.
     */
    private Calendar minCalendar;

    public DialogDateTime(Activity activity, MODE mode) {
        super(activity, R.style.base_dialog2);
        this.activity = activity;
        setContentView(R.layout.dialog_date_time);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        x.view().inject(DialogDateTime.this, getWindow().getDecorView().findViewById(android.R.id.content));
        switch (mode) {
            case DATE_Y_M_D_H_M:
                dateWheelMain = new DateWheelMain(activity, yearWv, monthWv, dayWv, hourWv, minWv);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, on the content view the constructor already set.
        UiUtils.applyFont(getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public void show() {
        // As in BaseDialog: a dialog over a finishing activity would fail on its window token.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
    }

    public void setTitleMain(String title) {
        // A null title keeps the text the layout gives the title view; an empty string is still
        // set.
        if (title != null) {
            titleTv.setText(title);
        }
    }

    /**
     * Bounds the pick by the other end of a range ("yyyy-MM-dd HH:mm:ss"; empty means no bound):
     * picking the start, the end is its latest time; picking the end, the start is its earliest.
     * When the present time is outside the bound the wheels start at the bound.
     */
    public void setMaxAndMinCalender(String startTime, String endTime, boolean isStart) {
        // Only the field for one end is written; the other is left as it was, so a dialog used for
        // both ends keeps both bounds.
        if (isStart) {
            maxCalendar = toCalendar(endTime);
        } else {
            minCalendar = toCalendar(startTime);
        }
        // Example: picking the start with endTime at 10:00 while the wheels show 11:30,
        // maxCalendar is before the shown time, so the wheels jump to 10:00; with the wheels at
        // 09:15 nothing moves.
        Calendar shown = getTime();
        // before and after are strict, so a shown time equal to the bound minute leaves the wheels
        // where they are.
        if (maxCalendar != null && maxCalendar.before(shown)) {
            startAt(maxCalendar);
        } else if (minCalendar != null && minCalendar.after(shown)) {
            startAt(minCalendar);
        }
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    @Event(R.id.quxiao)
    private void quxiaoOnClick(View view) {
        dismiss();
        if (onClickCallback != null) {
            // Code 1 carries the string "quxiao" as content, not a Calendar, so a callback has to
            // test the code before casting the content.
            onClickCallback.onClick(this, 1, "quxiao");
        }
    }

    @Event(R.id.confirm)
    private void confirmOnClick(View view) {
        Calendar calendar = getTime();
        // Compared after getTime has cut the seconds: with maxCalendar at 10:00, a pick of 10:00
        // passes because after is strict, and a pick of 10:01 is refused.
        if (maxCalendar != null && calendar.after(maxCalendar)) {
            ToastUtils.showShort(activity, "开始时间不能晚于结束时间");
            // Returning before dismiss keeps the dialog open on the same wheels, so the user can
            // pick again.
            return;
        }
        if (minCalendar != null && calendar.before(minCalendar)) {
            ToastUtils.showShort(activity, "结束时间不能早于开始时间");
            return;
        }
        // The dialog is dismissed before the callback runs, so the callback always sees a
        // dismissed dialog.
        dismiss();
        if (onClickCallback != null) {
            onClickCallback.onClick(this, 2, calendar);
        }
    }

    /**
     * The time on the wheels, to the minute.
     */
    private Calendar getTime() {
        // Seconds and milliseconds are zeroed so a pick compares at minute level with the bounds,
        // which toCalendar cuts the same way. Otherwise, stray seconds on the wheel's Calendar
        // could push a pick of the bound minute past an upper bound.
        Calendar calendar = dateWheelMain.getTime();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void startAt(Calendar calendar) {
        // The bound is cloned so DateWheelMain receives its own Calendar and the stored bound
        // object is never the one handed over.
        dateWheelMain.setTime((Calendar) calendar.clone());
    }

    private Calendar toCalendar(String time) {
        // TextUtils.isEmpty is true for both null and empty input, and either gives no bound, as
        // does a string DateUtils fails to parse.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        Date date = DateUtils.string2Date(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A time of 10:00:59 becomes 10:00:00, matching the truncation in getTime.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public interface OnClickCallback {
        /**
         * code is 1 with the content "quxiao" on cancel, and 2 with the picked Calendar on
         * confirm; both are passed as Object.
         */
        void onClick(DialogDateTime dialog, Object code, Object content);
    }
}
