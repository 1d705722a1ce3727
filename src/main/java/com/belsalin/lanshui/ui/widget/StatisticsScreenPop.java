/*
 * Shows a dimmed drop-down panel for picking start and end dates. It edits a StatisticsOrderData
 * in place and reports confirm or reset through OnPopClickListener. The constructor keeps the
 * caller's orderData reference, inflates and injects the layout, configures the window and
 * prefills the date buttons. One annotated onClick handler receives taps from several views and
 * dispatches by id. Date picks go through showChooseTimeDialog, which writes both orderData and
 * the matching button at once. Dismissing the window restores the activity's alpha.
 */
package com.belsalin.lanshui.ui.widget;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.public_model.StatisticsOrderData;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.other.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StatisticsScreenPop {

    private PopupWindow popupWindow;
    private BaseActivity baseActivity;
    private OnPopClickListener onPopClickListener;

    @ViewInject(R.id.user_car_time)
    private SpinnerButton userCarTime;
    @ViewInject(R.id.user_car_end_time)
    private SpinnerButton userCarEndTime;
    @ViewInject(R.id.order_status)
    private SpinnerButton mOrderStatus;
    /**
     * Shared with the caller, not copied: date picks and reset change the caller's object
     * immediately, even if the panel is later closed without confirming.
     */
    private StatisticsOrderData orderData;

    public interface OnPopClickListener {
        void onConfirmClick(StatisticsOrderData orderData);

        void onResetClick();
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    public StatisticsScreenPop(BaseActivity baseActivity, StatisticsOrderData orderData) {
        this.baseActivity = baseActivity;
        // Not null-checked here; initView tolerates null, but date picks and reset call methods on
        // it.
        this.orderData = orderData;
        initView();
    }

    private void initView() {
        View viewRoot = LayoutInflater.from(baseActivity).inflate(R.layout.statistics_order_screen_pop, null);
        // Assigns the SpinnerButton fields and registers the onClick handler, so it must precede
        // the prefill below.
        x.view().inject(this, viewRoot);
        popupWindow = new PopupWindow(baseActivity);
        popupWindow.setContentView(viewRoot);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_order_screen);
        // Dimming starts at construction; only the dismiss listener sets alpha back to 1.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        if (orderData != null) {
            // Only non-empty values are written, so an empty or null time leaves the button's
            // layout text in place.
            if (!TextUtils.isEmpty(orderData.getStartTime())) {
                userCarTime.setText(orderData.getStartTime() + "");
            }
            if (!TextUtils.isEmpty(orderData.getEndTime())) {
                userCarEndTime.setText(orderData.getEndTime() + "");
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = baseActivity.getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        baseActivity.getWindow().setAttributes(lp);

    }

    /**
     * Width is always applied; a height of zero or below keeps WRAP_CONTENT.
     */
    public void setWidthOrHeight(int width, int height) {
        popupWindow.setWidth(width);
        if (height > 0) {
            popupWindow.setHeight(height);
        }
    }

    public void show(View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.order_status, R.id.user_car_dw, R.id.user_car_end_time, R.id.user_car_time, R.id.chong_zhi, R.id.confirm, R.id.car_num})
    private void onClick(View view) {
        // Registered for seven ids but only four act; order_status, user_car_dw and car_num fall
        // through to default. The listener is called without a null check, so it must be set
        // before confirm or reset is tapped.
        switch (view.getId()) {
            case R.id.confirm://确定
                initData();
                onPopClickListener.onConfirmClick(orderData);
                popupWindow.dismiss();
                break;
            case R.id.user_car_time://开始时间
                showChooseTimeDialog("选择开始时间", 0);
                break;
            case R.id.user_car_end_time://结束时间
                showChooseTimeDialog("选择结束时间", 1);
                break;
            case R.id.chong_zhi://重置
                // Clears orderData through clearCache, notifies the listener and closes the panel;
                // the button texts are not reset here.
                orderData.clearCache();
                onPopClickListener.onResetClick();
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds status choices keyed 0, 1 and 2; when isBuxian is true an extra entry keyed -1 comes
     * first, giving four entries instead of three.
     */
    private ArrayList<KeyAndValus> get3_100(boolean isBuxian) {
        ArrayList<KeyAndValus> list = new ArrayList<>();
        if (isBuxian) {
            list.add(new KeyAndValus(-1, "暂无"));
        }
        list.add(new KeyAndValus(0, "未确定"));
        list.add(new KeyAndValus(1, "已确定"));
        list.add(new KeyAndValus(2, "已取消"));
        return list;
    }

    /**
     * flag 0 targets the start date and any other value the end date; only a callback number of 2
     * writes anything.
     */
    private void showChooseTimeDialog(final String title, final int flag) {
        BaseDialog dialog = new BaseDialog(baseActivity, BaseDialog.MODE.DATE_Y_M_D);
        dialog.setTitleMain(title);
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((int) number == 2) {
                    if (flag == 0) {
                        Calendar calendar = (Calendar) content;
                        // Stored and shown with the same yyyy-MM-dd pattern, with no time part, so
                        // the saved value matches the button text.
                        orderData.setStartTime(DateUtils.getTime(calendar.getTime(), "yyyy-MM-dd"));
                        userCarTime.setText(DateUtils.getTime(calendar.getTime(), "yyyy-MM-dd"));
                    } else {
                        Calendar calendar = (Calendar) content;
                        orderData.setEndTime(DateUtils.getTime(calendar.getTime(), "yyyy-MM-dd"));
                        userCarEndTime.setText(DateUtils.getTime(calendar.getTime(), "yyyy-MM-dd"));
                    }

                }
            }
        });
        Calendar calendarMax = Calendar.getInstance();
        Calendar calendarMin = Calendar.getInstance();
        // Limits sit relative to today, the dialog's own MAX_YEAR and MIN_YEAR offsets widened by
        // ten years each way.
        calendarMax.add(Calendar.YEAR, BaseDialog.MAX_YEAR + 10);
        calendarMin.add(Calendar.YEAR, BaseDialog.MIN_YEAR - 10);
        dialog.setMinCalendar(calendarMin);
        dialog.setMaxCalendar(calendarMax);

        dialog.show();
    }

    private void initData() {
    }
}
