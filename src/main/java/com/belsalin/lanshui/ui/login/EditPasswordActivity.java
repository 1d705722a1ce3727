/*
 * Lets a logged-in user change their password. Clicking commit reads the old and new password
 * fields and checks them in a fixed order, showing the first failure as a Snackbar. Only when all
 * checks pass does it post a FindPassword request with Meth 1. A zero response code writes the new
 * password into the shared userData, saves it with UserInforData.setDbUserData and closes the
 * screen.
 */
package com.belsalin.lanshui.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EditPasswordActivity extends BaseActivity {
    /**
     * Bound by the xUtils ViewInject annotation, unlike the three fields below, which initView
     * looks up itself; it is also passed to the request callback.
     */
    @ViewInject(R.id.commit)
    private FlatButton      commit;

    private EditText        oldPwd;
    private EditText        passwordEt;
    private EditText        password2Et;

    public static void startUi(Context context) {
        Intent intent = new Intent(context, EditPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_password);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null,R.mipmap.arrows_white_left, "修改密码", null, 0);
        // The old-password box uses the layout id sjPhone.
        oldPwd = (EditText) findViewById(R.id.sjPhone);
        passwordEt = (EditText) findViewById(R.id.password);
        password2Et = (EditText) findViewById(R.id.password2);
    }

    /**
     * xUtils routes clicks on the commit view to this private method through the Event annotation.
     */
    @Event(type = View.OnClickListener.class, value = R.id.commit)
    private void commit(View v) {
        final String oldPassword = oldPwd.getText().toString().trim();
        final String pass1 = passwordEt.getText().toString().trim();
        final String pass2 = password2Et.getText().toString().trim();
        // The keyboard is hidden before any check, so it closes whether validation passes or not.
        UiUtils.exitInput(this);
        if (TextUtils.isEmpty(oldPassword)) {
            SnackbarUtil.showLong(oldPwd, "请输入旧密码", 3).show();
        } else if (!(oldPassword.equals(userData.getPwd()))) {
            SnackbarUtil.showLong(oldPwd, "请输入正确旧密码", 3).show();
        } else if (pass1 == null || pass1.equals("") || pass1.length() < 6) {
            SnackbarUtil.showLong(passwordEt, getResources().getString(R.string.password_hint_tishi), 3).show();
        } else if (pass2 == null || pass2.equals("") || pass2.length() < 6) {
            SnackbarUtil.showLong(passwordEt, getResources().getString(R.string.password_hint_tishi), 3).show();
        } else if (!pass1.trim().equals(pass2.trim())) {
            SnackbarUtil.showLong(passwordEt, "两次密码不一致", 3).show();
        } else {
            // The same endpoint serves other flows through Meth: ForgetPasswordActivity sends 0 to
            // request a code and 2 to reset with a code.
            HttpRequestParams params = new HttpRequestParams("FindPassword");
            params.addBodyParameter("Meth", 1);
            params.addBodyParameter("Tel", userData.getTel());
            params.addBodyParameter("OidPwd", oldPassword);
            params.addBodyParameter("NewPwd", pass1);
            x.http().post(params, new HttpCallBack<SimpleJsonData>(this, "正在修改...", commit) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    // Only code 0 updates and saves the cached password, so the next old-password
                    // check uses the new value; the result message is shown either way.
                    if (result.getCode() == 0) {
                        userData.setPwd(pass1);
                        UserInforData.setDbUserData(userData);
                        finish();
                    }
                    showMessage(result);
                }
            });
        }
    }
}
