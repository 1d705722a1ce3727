/*
 * Provides a full-width drop-down search panel of seven text fields and returns their contents
 * through OnClickCallback. The constructor inflates the layout, applies fonts and configures the
 * window, then initView looks up the fields and wires the search_content view to onClick.
 * showPopupWindow toggles the panel below an anchor. On a search tap, addData copies each field
 * into one PopupWindowSearchData that is reused across searches, the callback receives it, and the
 * panel closes. The static helpers read the default display's pixel size.
 */
package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.PopupWindowSearchData;
import com.belsalin.lanshui.utils.ui.UiUtils;

public class PopupWindowSearch extends PopupWindow implements View.OnClickListener {
    private View conentView;
    private Context context = null;
    private OnClickCallback onClickCallback = null;
    /**
     * One instance for the panel's whole life: each search overwrites its fields, so a caller
     * holding an earlier result sees it change.
     */
    private PopupWindowSearchData data = new PopupWindowSearchData();

    private EditText date;
    private EditText orderNumber;
    private EditText carCompany;
    private EditText linkman;
    private EditText linkmanPhone;
    private EditText departAddress;
    private EditText goalAddress;

    public PopupWindowSearch(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.item_popupwindow_public, null);

        UiUtils.applyFont(conentView);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Outside taps dismiss a PopupWindow on older platform versions only when a background is
        // set, hence the empty BitmapDrawable.
        this.setBackgroundDrawable(new BitmapDrawable());
        // 刷新状态
        this.update();
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setOutsideTouchable(true);
        initView();

    }

    /**
     * Acts as a toggle: calling it while the panel is showing closes it. Width is taken from the
     * screen on every show, so it follows rotation between shows.
     */
    public void showPopupWindow(View parent) {
        UiUtils.setViewMeasure(conentView);
        if (!this.isShowing()) {
            this.setWidth(getScreenWidth(context));
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

    private void initView() {
        date = (EditText) conentView.findViewById(R.id.date);
        orderNumber = (EditText) conentView.findViewById(R.id.orderNumber);
        carCompany = (EditText) conentView.findViewById(R.id.carCompany);
        linkman = (EditText) conentView.findViewById(R.id.linkman);
        linkmanPhone = (EditText) conentView.findViewById(R.id.linkmanPhone);
        departAddress = (EditText) conentView.findViewById(R.id.departAddress);
        goalAddress = (EditText) conentView.findViewById(R.id.goalAddress);
        conentView.findViewById(R.id.search_content).setOnClickListener(this);
    }

    /**
     * Copies raw, untrimmed text; an empty field becomes an empty string rather than null.
     */
    private void addData() {
        data.setDate(date.getText().toString());
        data.setOrderNumber(orderNumber.getText().toString());
        data.setCarCompany(carCompany.getText().toString());
        data.setLinkman(linkman.getText().toString());
        data.setLinkmanPhone(linkmanPhone.getText().toString());
        data.setDepartAddress(departAddress.getText().toString());
        data.setGoalAddress(goalAddress.getText().toString());
    }

    @Override
    public void onClick(View v) {
        if (onClickCallback != null) {
            addData();
            onClickCallback.onClick(data);
            this.dismiss();
        } else {
            this.dismiss();
        }

    }


    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    public interface OnClickCallback {
        public void onClick(PopupWindowSearchData data);
    }

    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidth(Context context) {
        // Returns the pixel width reported by getMetrics for the default display, independent of
        // the anchor or the popup's layout.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度px
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
