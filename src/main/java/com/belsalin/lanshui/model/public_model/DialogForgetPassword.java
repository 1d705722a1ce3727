/*
 * Shows a BaseDialog in FORGET_PASSWORD mode and routes the user's choice. The callback opens
 * ForgetPasswordActivity for option 1 and EditPasswordActivity for option 2, starting either one
 * from the Context passed in.
 */
package com.belsalin.lanshui.model.public_model;

import android.content.Context;

import com.belsalin.lanshui.ui.login.EditPasswordActivity;
import com.belsalin.lanshui.ui.login.ForgetPasswordActivity;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;

public class DialogForgetPassword {

    /**
     * 选择去忘记密码页面或修改密码页面
     */
    public static void ForgetPasswordSelectDialog(final Context context) {
        final BaseDialog dialog = new BaseDialog(context, BaseDialog.MODE.FORGET_PASSWORD);
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // The cast unboxes number, so it must be an Integer; any value other than 1 or 2
                // falls through and opens nothing.
                int xuanzhe = (int) number;
                if (xuanzhe == 1) {//忘记密码
                    ForgetPasswordActivity.startUi(context);
                } else if (xuanzhe == 2) {//修改密码
                    EditPasswordActivity.startUi(context);
                }
            }
        });
        dialog.show();
    }
}
