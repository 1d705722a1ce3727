/*
 * Shows a centred dialog for entering a whole-number price and a free-text remark. xUtils binds
 * the views and both click handlers from their annotations. On confirm, code 2 with the price and
 * remark goes to the callback.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 填写报价和备注的弹出dialog
 */
public class DialogAddCheLiang extends Dialog {
    private OnClickCallback clickCallback;
    private Activity context;
    @ViewInject(R.id.quxiao)
    private TextView quxiaoTv;
    @ViewInject(R.id.queding)
    private TextView quedingTv;
    @ViewInject(R.id.baojia)
    private EditText baojiaEt;
    @ViewInject(R.id.beizhu)
    private EditText beizhuEt;

    /**
     * 构造方法
     *
     * @param context
     */
    public DialogAddCheLiang(Activity context) {
        this(context, R.style.base_dialog2);
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public DialogAddCheLiang(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_addcheliang);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Injection must follow setContentView because it looks up the annotated ids in the
        // inflated content, binding both the fields and the @Event click methods.
        x.view().inject(this, this.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyFont(getWindow().getDecorView().findViewById(android.R.id.content));
        initView();
    }

    private void initView() {
    }

    @Event(value = R.id.quxiao)
    private void quxiaoOnClick(View view) {
        dismiss();
    }


    @Event(value = R.id.queding)
    private void quedingOnClick(View view) {
        // Empty or non-numeric input is marked as -1, so, like a negative price, it is rejected.
        int baojia = 0;
        try {
            baojia = Integer.valueOf(baojiaEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            baojia = -1;
        }
        String beizhu = beizhuEt.getText().toString();
        if (baojia < 0) {
            // A rejected price keeps the dialog open: the field shakes, UiUtils.exitInput is
            // called with the activity, and a snackbar shows the error.
            UiUtils.shakeLeft(baojiaEt, 0.85f, 6f);
            UiUtils.exitInput(context);
            SnackbarUtil.showLong(baojiaEt, "报价错误", 4).show();
        } else {
            // Dismisses before calling back, so the callback runs with the dialog already closed;
            // a price of 0 is accepted.
            dismiss();
            if (null != clickCallback) {
                clickCallback.onClick(2, baojia, beizhu);
            }
        }
    }

    /**
     * 设置回调
     *
     * @param clickCallback
     */
    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * 点击回调
     */
    public interface OnClickCallback {
        /**
         * 2:queding
         *
         * @param result
         */
        void onClick(int result, int price, String remark);
    }
}
