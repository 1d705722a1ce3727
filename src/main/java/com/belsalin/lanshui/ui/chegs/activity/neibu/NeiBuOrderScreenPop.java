/*
 * Shows a filter panel for internal orders as a dropdown PopupWindow whose fields are prefilled
 * from a NeiBuOrderData and written back into that same object. Status and start/end dates are
 * picked through BaseDialog selectors and stored in the data as soon as each is chosen. The unit
 * and plate text fields are copied only when confirm is pressed. Confirm then hands the updated
 * object to the OnPopClickListener, and reset clears it. Both close the window, whose dismiss
 * listener undoes the background dimming applied at construction.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuOrderData;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.other.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NeiBuOrderScreenPop {

    /**
     * Filled by the xUtils injection in initView, so these view fields are null until the
     * constructor has run it.
     */
    @ViewInject(R.id.user_car_dw)
    private EditText mUserCarDw;
    @ViewInject(R.id.car_num)
    private EditText mCarNum;
    @ViewInject(R.id.order_status)
    private SpinnerButton mOrderStatus;

    @ViewInject(R.id.user_car_time)
    private SpinnerButton userCarTime;
    @ViewInject(R.id.user_car_end_time)
    private SpinnerButton userCarEndTime;

    /**
     * Host activity whose window is dimmed while the pop exists and which also owns the selection
     * dialogs.
     */
    private BaseActivity baseActivity;
    /**
     * Shared filter object, edited in place and only assigned in the constructor, so the caller
     * sees every change through its own reference.
     */
    private NeiBuOrderData neiBuOrderData;
    private PopupWindow popupWindow = null;

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    /**
     * Must be set before confirm or reset is clicked, since onClick calls it without a null check.
     */
    private OnPopClickListener onPopClickListener;

    public interface OnPopClickListener {
        void onConfirmClick(NeiBuOrderData data);

        void onResetClick();
    }

    /**
     * Building the pop inflates and fills the views immediately. A null data object only skips
     * prefilling, but confirm, reset and the pickers later use it directly, so they need it
     * non-null.
     */
    public NeiBuOrderScreenPop(BaseActivity activity, NeiBuOrderData neiBuOrderData) {
        this.baseActivity = activity;
        this.neiBuOrderData = neiBuOrderData;
        initView();
    }

    private void initView() {
        View viewRoot = LayoutInflater.from(baseActivity).inflate(R.layout.neibu_order_screen_pop, null);
        // Injection must happen before any view field is touched, including the prefill at the end
        // of this method.
        x.view().inject(this, viewRoot);
        // 初始化PopupWindow
        popupWindow = new PopupWindow(baseActivity);
        popupWindow.setContentView(viewRoot);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置点击消失
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with focusable and outside-touchable, a background drawable lets a touch
        // outside the window or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_order_screen);

        // Dimming happens here at construction, not in show, and the dismiss listener is the only
        // place that restores full opacity.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Empty or null values are skipped so the widgets keep their layout defaults. For the edit
        // texts the cursor is placed after the prefilled text.
        if (neiBuOrderData != null) {
            if (!TextUtils.isEmpty(neiBuOrderData.get用车单位())) {
                mUserCarDw.setText("" + neiBuOrderData.get用车单位());
                mUserCarDw.setSelection(neiBuOrderData.get用车单位().length());
            }
            if (!TextUtils.isEmpty(neiBuOrderData.get用车日期())) {
                userCarTime.setText("" + neiBuOrderData.get用车日期());
            }
            if (!TextUtils.isEmpty(neiBuOrderData.get车牌号())) {
                mCarNum.setText("" + neiBuOrderData.get车牌号());
                mCarNum.setSelection(neiBuOrderData.get车牌号().length());
            }
            if (!TextUtils.isEmpty(neiBuOrderData.get订车状态())) {
                mOrderStatus.setText("" + neiBuOrderData.get订车状态());
            }
            if (!TextUtils.isEmpty(neiBuOrderData.getUseCarEndTime())) {
                userCarEndTime.setText("" + neiBuOrderData.getUseCarEndTime());
            }
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = baseActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        baseActivity.getWindow().setAttributes(lp);
    }

    /**
     * Width is always applied but height only when positive, so 0 or a negative value such as
     * ViewGroup.LayoutParams.WRAP_CONTENT (-2) leaves the WRAP_CONTENT height set in initView.
     */
    public void setWidthOrHeight(int width, int height) {
        popupWindow.setWidth(width);
        if (height > 0) {
            popupWindow.setHeight(height);
        }
    }

    /**
     * Anchors the window below v, shifted by x and y pixels.
     */
    public void show(View v, int x, int y) {
        popupWindow.showAsDropDown(v, x, y);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.order_status, R.id.user_car_dw, R.id.user_car_end_time, R.id.user_car_time, R.id.chong_zhi,
            R.id.confirm, R.id.car_num})
    private void onClick(View view) {
        switch (view.getId()) {
            // The two text fields are copied into the data first, while status and dates were
            // already stored when they were picked.
            case R.id.confirm://确定
                initData();
                onPopClickListener.onConfirmClick(neiBuOrderData);
                popupWindow.dismiss();
                break;
            case R.id.order_status://选择
                showChooseOrderStatus();
                break;
            case R.id.user_car_time://选择
                showChooseTimeDialog("选择用车开始时间", 0);
                break;
            case R.id.user_car_end_time://选择
                showChooseTimeDialog("选择用车结束时间", 1);
                break;
            case R.id.chong_zhi://重置
                // The shared data is emptied before the listener is told, so it already sees the
                // cleared state.
                neiBuOrderData.clearCache();
                onPopClickListener.onResetClick();
                popupWindow.dismiss();
                break;
        }
    }

    private void showChooseOrderStatus() {
        BaseDialog dialog = new BaseDialog(baseActivity, BaseDialog.MODE.SELECT);
        dialog.setTitleMain("选择订单状态");
        dialog.setSelectData(get3_100(false));
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a non-negative number counts as a pick. The display text, not the key, is
                // stored: choosing the entry keyed 1 stores 已确定 rather than 1.
                if ((int) number >= 0) {
                    KeyAndValus obj = (KeyAndValus) content;
                    neiBuOrderData.set订车状态(obj.getValus());
                    mOrderStatus.setText(obj.getValus());
                }
            }
        });
        dialog.show();
    }

    /**
     * With isBuxian true an extra entry keyed -1 is put first. The status dialog passes false,
     * which gives three entries keyed 0 to 2.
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

    private void showChooseTimeDialog(String title, final int type) {
        BaseDialog baseDialog = new BaseDialog(baseActivity, BaseDialog.MODE.DATE_Y_M_D);
        baseDialog.setTitleMain(title);
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only callback number 2 carries a picked Calendar. Type 0 writes the start date
                // and any other value writes the end date, with model and button getting the same
                // yyyy-MM-dd text.
                if ((int) number == 2) {
                    //时间选择
                    if (type == 0) {
                        Calendar res = (Calendar) content;
                        neiBuOrderData.set用车日期(DateUtils.getTime(res.getTime(), "yyyy-MM-dd"));
                        userCarTime.setText(DateUtils.getTime(res.getTime(), "yyyy-MM-dd"));
                    } else {
                        Calendar res = (Calendar) content;
                        neiBuOrderData.setUseCarEndTime(DateUtils.getTime(res.getTime(), "yyyy-MM-dd"));
                        userCarEndTime.setText(DateUtils.getTime(res.getTime(), "yyyy-MM-dd"));
                    }
                }
            }
        });
        // The allowed range is relative to the current time: the maximum is moved by
        // BaseDialog.MAX_YEAR + 10 years and the minimum by BaseDialog.MIN_YEAR - 10 years.
        Calendar calendarMax = Calendar.getInstance();
        Calendar calendarMin = Calendar.getInstance();
        calendarMax.add(Calendar.YEAR, BaseDialog.MAX_YEAR + 10);
        calendarMin.add(Calendar.YEAR, BaseDialog.MIN_YEAR - 10);
        baseDialog.setMinCalendar(calendarMin);
        baseDialog.setMaxCalendar(calendarMax);
        baseDialog.show();
    }

    /**
     * Text is read as typed, so a cleared field stores an empty string rather than keeping the
     * earlier value.
     */
    private void initData() {
        neiBuOrderData.set用车单位(mUserCarDw.getText().toString());
        neiBuOrderData.set车牌号(mCarNum.getText().toString());
    }
}
