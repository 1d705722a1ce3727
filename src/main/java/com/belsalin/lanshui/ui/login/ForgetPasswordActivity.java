/*
 * Resets a forgotten password by phone verification code. The send-code click validates the
 * number, posts FindPassword with Meth 0 and stores the returned CodeNum in the code field. It
 * also starts a 60-second countdown that keeps the button disabled. The ok click validates phone,
 * code, and both passwords, then posts FindPassword with Meth 2. Any response to that request
 * closes the screen. The entered code must equal the stored one, so a code has to be requested
 * successfully before a reset can pass validation.
 */
package com.belsalin.lanshui.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.Validators;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.x;

public class ForgetPasswordActivity extends BaseActivity {
    private TextView authCodeButton;
    private EditText phoneEt;
    private EditText codeEt;
    private EditText passwordEt;
    private EditText password2Et;
    /**
     * Field initializers run in textual order, so totalTime and intervalTime are set before
     * countDownTimer below is built from them: 60000 ms in 1000 ms ticks.
     */
    private long     totalTime    = 60000;
    private long     intervalTime = 1000;
    /**
     * Holds the code returned by the last successful send; it stays null until then and is reset
     * to null if the response cannot be parsed.
     */
    private String code = null;

    /**
     * Dispatches by view id; setOnClickListener attaches it only to ok, whose click runs
     * httpCommitPassword.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_register_auth_code_button:
                    if (!Validators.isPhoneNumber(phoneEt.getText().toString().trim())) {
                        UiUtils.exitInput(ForgetPasswordActivity.this);
                        SnackbarUtil.showLong(v, "请正确输入手机号", 3).show();
                    }
                    break;
                case R.id.ok:
                    httpCommitPassword();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Each tick disables the button and shows whole seconds left, using integer division: 42500 ms
     * gives 42500 / 1000 = 42, shown as "42秒". When time runs out, the button is re-enabled with
     * resend text.
     */
    CountDownTimer countDownTimer = new CountDownTimer(totalTime, intervalTime) {
        @Override
        public void onTick(long millisUntilFinished) {
            authCodeButton.setEnabled(false);
            authCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            authCodeButton.setText("重新发送");
            authCodeButton.setEnabled(true);
        }
    };

    public static void startUi(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        initView();
        setOnClickListener();
    }

    private void setOnClickListener() {
        findViewById(R.id.ok).setOnClickListener(onClickListener);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null,R.mipmap.arrows_white_left, "忘记密码", null, 0);
        authCodeButton = (TextView) findViewById(R.id.user_register_auth_code_button);
        phoneEt = (EditText) findViewById(R.id.sjPhone);
        codeEt = (EditText) findViewById(R.id.code);
        passwordEt = (EditText) findViewById(R.id.password);
        password2Et = (EditText) findViewById(R.id.password2);
    }

    /**
     * Checks run in order and stop at the first failure, each showing a Snackbar on the field
     * concerned.
     */
    private void httpCommitPassword() {
        final String res = phoneEt.getText().toString().trim();
        final String res2 = codeEt.getText().toString().trim();
        final String pass1 = passwordEt.getText().toString().trim();
        final String pass2 = password2Et.getText().toString().trim();
        UiUtils.exitInput(this);
        // This check only requires at least 11 characters, while sending a code uses
        // Validators.isPhoneNumber.
        if (res == null || res.equals("") || res.length() < 11) {
            SnackbarUtil.showLong(phoneEt, "请正确输入手机号", 3).show();
        } else if (res2 == null || res2.equals("") || res2.length() < 1) {
            SnackbarUtil.showLong(codeEt, "请输入验证码", 3).show();
        } else if (!res2.equals(code)) {
            SnackbarUtil.showLong(codeEt, "请正确输入验证码", 3).show();
        } else if (pass1 == null || pass1.equals("") || pass1.length() < 6) {
            SnackbarUtil.showLong(passwordEt, getResources().getString(R.string.password_hint_tishi), 3).show();
        } else if (pass2 == null || pass2.equals("") || pass2.length() < 6) {
            SnackbarUtil.showLong(password2Et, getResources().getString(R.string.password_hint_tishi), 3).show();
        } else if (!pass1.trim().equals(pass2.trim())) {
            SnackbarUtil.showLong(passwordEt, "两次密码不一致", 3).show();
        } else {
            HttpRequestParams params = new HttpRequestParams("FindPassword");
            // Meth 2 resets by verification code, so no old password is sent.
            params.addBodyParameter("Meth", 2);
            params.addBodyParameter("Tel", res);
            params.addBodyParameter("NewPwd", pass1);
            params.addBodyParameter("Code", res2);
            x.http().post(params, new HttpCallBack<SimpleJsonData>(this, "正在发送...", authCodeButton) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    // Both branches close the screen: success shows a fixed toast, and any other
                    // code shows the server's message.
                    if (result.getCode() == 0) {
                        ToastUtils.showShort(ForgetPasswordActivity.this, "修改成功");
                        finish();
                    } else {
                        ToastUtils.showShort(ForgetPasswordActivity.this, result.getMsg());
                        finish();
                    }
                }
            });
        }
    }

    /**
     * xUtils binds clicks on the send-code button to this method.
     */
    @Event(type =View.OnClickListener.class,value = R.id.user_register_auth_code_button )
    private void sendYZMClick(View view){
        String phone = phoneEt.getText().toString().trim();
        // For an invalid number, the field shakes, the keyboard closes and a Snackbar explains; no
        // request is made.
        if(!Validators.isPhoneNumber(phone)){
            UiUtils.shakeLeft(phoneEt, 0.9f, 10);
            UiUtils.exitInput(this);
            SnackbarUtil.showLong(phoneEt, "请正确输入手机号", 3).show();
        }else{
            HttpRequestParams params = new HttpRequestParams("FindPassword");
            params.addBodyParameter("Meth", "0");
            params.addBodyParameter("Tel", phone);
            x.http().post(params, new HttpCallBack<SimpleJsonData>(this,"正在发送...",view) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    if(result.getCode()==0){
                        try {
                            // CodeNum is read from the response's JSON object and trimmed. If it
                            // is missing, JSONException skips the timer and leaves code null.
                            code = StringUtils.trim(result.getJsonObject().getString("CodeNum"));
                            countDownTimer.start();
                            authCodeButton.setEnabled(false);
                            // The disabled state and "60秒" label (60000 / 1000) are set directly,
                            // matching what onTick shows.
                            authCodeButton.setText(totalTime / 1000 + "秒");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            code = null;
                        }
                    }
                    // The result message is passed on for every response code, success or not.
                    showMessageNoFinish(result);
                }
            });
        }
    }

    /**
     * These three lifecycle overrides only call super.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
