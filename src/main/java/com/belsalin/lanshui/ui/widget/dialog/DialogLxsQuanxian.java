/*
 * Shows a centred dialog with two switches and reports both as SeeStatus values when confirm is
 * pressed. The constructor inflates the layout and injects the switches and click handlers, so
 * setGcfAndDySwitch can preset them right after construction. onCreate only applies the font.
 * Cancel dismisses without calling back.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.utils.ui.UiUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogLxsQuanxian extends Dialog {


    /**
     * When this is null, confirm only dismisses.
     */
    private OnClickCallback clickCallback;

    @ViewInject(R.id.gcfSb)
    private SwitchButton gcfSb;

    @ViewInject(R.id.dySb)
    private SwitchButton dySb;

    private Activity context;

    public DialogLxsQuanxian(Activity context) {
        this(context, R.style.base_dialog2);
    }


    public DialogLxsQuanxian(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }


    /**
     * Presets both switches. Confirm reads the switch states rather than these arguments, so any
     * change the user makes in between wins.
     */
    public void setGcfAndDySwitch(boolean gcf, boolean dy){
        gcfSb.setChecked(gcf);
        dySb.setChecked(dy);
    }


    private void init() {
        setContentView(R.layout.dialog_lxs_quanxian);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        x.view().inject(DialogLxsQuanxian.this, getWindow().getDecorView().findViewById(android.R.id.content));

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
            // Each switch maps checked to ON and unchecked to OFF. The type is 2, and dismiss runs
            // before the callback.
            clickCallback.onClick(2, gcfSb.isChecked() ? SeeStatus.ON : SeeStatus.OFF,dySb.isChecked() ? SeeStatus.ON : SeeStatus.OFF);
        }
    }


    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnClickCallback {
        void onClick(int type, SeeStatus seeStatusGcf,SeeStatus seeStatusDy);
    }


}
