/*
 * Lets the user edit a quoted amount and choose between two mutually exclusive fee options, then
 * returns both through a callback. The constructor stores the fee flag before init so that init
 * can preset the check boxes from it, and fills the amount field once injection has bound it.
 * Confirm parses the field and keeps the dialog open on bad input; otherwise it dismisses and
 * reports type 2 with the amount and the flag. One shared listener keeps the two boxes opposite
 * and updates isHanfei.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.ui.widget.AnimCheckBox;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogLxsUpdataMoney extends Dialog {

    private OnClickCallback clickCallback;

    @ViewInject(R.id.baojia)
    private EditText baojiaEt;

    @ViewInject(R.id.feiyongYse)
    private AnimCheckBox feiyongYse;

    @ViewInject(R.id.feiyongNo)
    private AnimCheckBox feiyongNo;


    /**
     * Current fee choice: true while feiyongYse is checked. It is read on confirm.
     */
    private boolean isHanfei;

    private Activity context;

    public DialogLxsUpdataMoney(Activity context, boolean isHanfei,int money) {
        this(context, R.style.base_dialog2,isHanfei,money);
    }


    public DialogLxsUpdataMoney(Activity context, int themeResId,boolean isHanfei,int money) {
        super(context, themeResId);
        this.context = context;
        // Assigned before init, because init reads it to preset the check boxes.
        this.isHanfei=isHanfei;
        init();
        // Runs after init, so baojiaEt is already injected at this point.
        baojiaEt.setText(String.valueOf(money));
    }


    private void init() {
        setContentView(R.layout.dialog_lxs_updata_money);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        x.view().inject(DialogLxsUpdataMoney.this, getWindow().getDecorView().findViewById(android.R.id.content));


             // Preset from the constructor flag, so exactly one box starts checked.
             feiyongYse.setChecked(isHanfei, false);
             feiyongNo.setChecked(!isHanfei, false);

        baojiaEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Global.MONEY_MAX_LENGHT)});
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
        // Empty or non-numeric text is marked as -1, so the check below rejects it.
        int baojia = 0;
        try {
            // Integer.valueOf accepts a sign, so "-5" parses and is then rejected by the check
            // below, while "12.5" throws and becomes -1.
            baojia = Integer.valueOf(baojiaEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            baojia = -1;
        }
        // Negative or unparsable values are rejected; the dialog stays open with a shake and a message.
        if (baojia < 0) {
            UiUtils.shakeLeft(baojiaEt, 0.85f, 6);
            UiUtils.exitInput(context);
            SnackbarUtil.showLong(baojiaEt, "报价错误", 4).show();
            return;
        }
        dismiss();
        if (clickCallback != null) {
            // Zero passes the check, so an amount of 0 is reported.
            clickCallback.onClick(2, baojia,isHanfei);
        }
    }

    @Event(value = {R.id.feiyongYse, R.id.feiyongNo} , type = AnimCheckBox.OnCheckedChangeListener.class)
    private void feiOnClick(AnimCheckBox checkBox, boolean checked) {
        // Each box, when it changes, sets the other to the opposite. For example, checking
        // feiyongNo unchecks feiyongYse and sets isHanfei to false. If the programmatic change is
        // reported back here, the values it sets agree with these.
        if (checkBox.getId() == R.id.feiyongYse) {
            feiyongNo.setChecked(!checked, true);
            isHanfei = checked;
        } else {
            feiyongYse.setChecked(!checked, true);
            isHanfei = !checked;
        }
    }

    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnClickCallback {
        void onClick(int type, int money,boolean isHanfei);
    }


}
