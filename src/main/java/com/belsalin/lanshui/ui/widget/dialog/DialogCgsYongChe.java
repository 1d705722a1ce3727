/*
 * Shows a centred confirm dialog with one switch, and reports that switch's state to a registered
 * callback when the confirm button is pressed. The constructor inflates the layout and runs xUtils
 * injection, so the switch field and both click handlers are bound before a caller can reach
 * setSwitch. onCreate later applies the app font. Cancel only dismisses; confirm dismisses first
 * and then passes type 2 with the switch state.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.ui.UiUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description： 用车检查dialog
 **/
public class DialogCgsYongChe extends Dialog {

    /**
     * Optional. When it is null, confirm still dismisses but reports nothing.
     */
    private OnClickCallback clickCallback;

    @ViewInject(R.id.yongcheSb)
    private SwitchButton yongcheSb;

    private Activity context;

    public DialogCgsYongChe(Activity context) {
        this(context, R.style.base_dialog2);
    }


    public DialogCgsYongChe(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }


    /**
     * Can be called right after construction, because init has already injected yongcheSb.
     */
    public void setSwitch(boolean gcf){
        yongcheSb.setChecked(gcf);
    }

    private void init() {
        setContentView(R.layout.dialog_cgs_yongche);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Binds the @ViewInject field and the @Event methods against the content view. It has to
        // follow setContentView, or there would be no views to find.
        x.view().inject(DialogCgsYongChe.this, getWindow().getDecorView().findViewById(android.R.id.content));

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

    /**
     * Bound by the R constant of the confirm button's id in the layout.
     */
    @Event(R.id.confirm)
    private void quedingOnClick(View view) {
        dismiss();
        if (clickCallback != null) {
            // The type argument is 2 on this path.
            clickCallback.onClick(2, yongcheSb.isChecked());
        }
    }


    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnClickCallback {
        void onClick(int type, boolean yonche);
    }


}
