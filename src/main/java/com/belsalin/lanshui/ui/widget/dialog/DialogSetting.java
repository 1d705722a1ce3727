/*
 * Shows a centered dialog with one GPS switch and reports the switch state when confirmed. The
 * constructor inflates the layout and has xUtils inject the switch and bind the cancel and confirm
 * handlers, so setSwitch already works before show. Cancel only dismisses. Confirm dismisses, then
 * passes type 2 and GpsStatus ON or OFF to the callback if one is set.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.utils.ui.UiUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogSetting extends Dialog {

    @ViewInject(R.id.gpsSb)
    private SwitchButton gpsSb;
    private OnClickCallback clickCallback;

    private Activity context;

    public DialogSetting(Activity context) {
        this(context, R.style.base_dialog2);
    }

    public DialogSetting(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    /**
     * Works right after construction, because init has already injected gpsSb.
     */
    public void setSwitch(boolean gps) {
        gpsSb.setChecked(gps);
    }

    private void init() {
        setContentView(R.layout.dialog_setting_gps);
        getWindow().getAttributes().gravity = Gravity.CENTER; // 默认居中
        // Injection must come after setContentView, since it looks up the ids in the content view
        // that was just inflated.
        x.view().inject(this, getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyFont(getWindow().getDecorView().findViewById(android.R.id.content));
        initView();
    }

    private void initView() {

    }

    @Event(R.id.quxiao)
    private void quxiaoOnClick(View view) {
        dismiss();
    }

    @Event(R.id.confirm)
    private void quedingOnClick(View view) {
        dismiss();
        if (clickCallback != null) {
            // The switch is read after dismiss; the view still holds its checked state at that
            // point.
            clickCallback.onClick(2, gpsSb.isChecked() ?GpsStatus.ON : GpsStatus.OFF);
        }
    }

    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnClickCallback {
        void onClick(int type, GpsStatus status);
    }
}
