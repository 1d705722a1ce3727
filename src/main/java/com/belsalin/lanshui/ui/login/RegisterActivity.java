/*
 * Runs a sign-up screen where the user picks one of five identities, fills in unit, name, phone
 * and password, requests an SMS code and then submits. Typing a valid mobile number reveals the
 * code button and starts a looping colour-and-shake animation. A successful code request stops
 * that animation and starts a 120-second countdown that keeps the button disabled. The code
 * returned by the "GetSixRandom" request is kept in a field and compared with the typed code
 * before the "Register" request is posted. On success a dialog shows the password, and closing it
 * returns phone and password to the caller and finishes. The countdown, the animator set, the
 * stored code and the phone it was sent to are shared by the text listener, the click handlers and
 * the timer.
 */
package com.belsalin.lanshui.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.widget.AnimCheckBox;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.EditHelper;
import com.belsalin.lanshui.utils.other.Validators;
import com.belsalin.lanshui.utils.other.VersionUpdata;
import com.belsalin.lanshui.utils.ui.AndroidBug5497Workaround;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegisterActivity extends BaseActivity {

    /**
     * Used both as the request code in startUI and as the result code in setResult, so a caller's
     * result handling must compare against this same value in both places.
     */
    public static int REGISTER_SUCCESS_REQUEST_CODE = 125;

    /**
     * The five identity boxes are kept mutually exclusive by checkSelect, and getUserGroup reads
     * them in a fixed order.
     */
    @ViewInject(R.id.cgsCheck)
    private AnimCheckBox cgsCheck;
    @ViewInject(R.id.lxsCheck)
    private AnimCheckBox lxsCheck;
    @ViewInject(R.id.sjCheck)
    private AnimCheckBox sjCheck;
    @ViewInject(R.id.dyCheck)
    private AnimCheckBox dyCheck;
    @ViewInject(R.id.ckCheck)
    private AnimCheckBox ckCheck;
    /**
     * Made visible whenever the phone text passes Validators.isMobile and hidden otherwise; the
     * countdown disables it and rewrites its label.
     */
    @ViewInject(R.id.code_button)
    private FlatButton codeButton;
    @ViewInject(R.id.tongyi)
    private AnimCheckBox tongyi;
    @ViewInject(R.id.zcxy)
    private LinearLayout zcxyLL;

    /**
     * Holds the unit field; checkSelect animates it in for CEGS and LVXS and out for the other
     * identities.
     */
    @ViewInject(R.id.danweiLL)
    private LinearLayout danweiLL;
    @ViewInject(R.id.phone)
    private EditText phoneEt;
    @ViewInject(R.id.code)
    private EditText codeEt;
    @ViewInject(R.id.password)
    private EditText passwordEt;
    @ViewInject(R.id.danwei)
    private EditText danweiEt;
    @ViewInject(R.id.name)
    private EditText nameEt;

    /**
     * 1000 * 120 = 120 000 ms, so the countdown lasts 120 s and ticks once per 1000 ms.
     */
    private long totalTime = 1000 * 120;
    private long intervalTime = 1000;
    /**
     * Built during field initialisation, but its callbacks write to codeButton, so it is started
     * only from the code-request success path, after the views exist.
     */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(totalTime,
            intervalTime);
    /**
     * Code returned by the server; null until a request succeeds, and reset to null if the reply
     * cannot be parsed. nextClick refuses to submit while it is empty.
     */
    private String code = null;
    /**
     * Phone number the current code was sent to; the text listener cancels a running countdown
     * when the typed number differs from it.
     */
    private String codePhohe;

    /**
     * Built lazily by startAnimCode and then reused by every later start and cancel.
     */
    private AnimatorSet animatorSet = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        new VersionUpdata(this);
        // Runs after setContentView because it calls findViewById and attaches a listener to
        // phoneEt.
        initView();
    }

    @Override
    public int getTintResource() {
        return R.color.translucent;
    }

    @Override
    public int getTintPaddingTop() {
        return 0;
    }

    /**
     * Launched for a result, so the caller receives the "t" (phone) and "p" (password) extras when
     * registration succeeds.
     */
    public static void startUI(Activity conn) {
        Intent intent = new Intent(conn, RegisterActivity.class);
        conn.startActivityForResult(intent, REGISTER_SUCCESS_REQUEST_CODE);
    }

    @Override
    public void initView() {

        setBackArrows(findViewById(R.id.top_bar_left));
        AndroidBug5497Workaround.assistActivity(this);

        /**
         * 手机改变监听
         */
        phoneEt.addTextChangedListener(new TextWatcher() {

            // On a valid number that differs from codePhohe, any running countdown is cancelled
            // and the button reset. The button is then shown, and the animation restarts unless a
            // countdown is still running. For example, after a code is sent to A, changing the
            // number to a valid B cancels the timer and starts the flashing. An invalid number
            // hides the button and stops the animation but leaves a countdown running.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (Validators.isMobile(s.toString())) {
                    if (!s.toString().equals(codePhohe)) {
                        countDownTimer.cancelTime();
                    }
                    codeButton.setVisibility(View.VISIBLE);
                    if (!countDownTimer.isStart()) {
                        startAnimCode();
                    }
                } else {
                    codeButton.setVisibility(View.GONE);
                    endAnimCode();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 获取验证码闪动效果
     */
    private void startAnimCode() {

        // The colour animator cycles through four colours over 8000 ms and the shake repeats every
        // 1000 ms. Both repeat infinitely, so the set never ends on its own and must be cancelled.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            ObjectAnimator textColor = ObjectAnimator.ofInt(codeButton, "textColor",
                    new int[]{getResources().getColor(R.color.red), getResources().getColor(R.color.white),
                            getResources().getColor(R.color.green), getResources().getColor(R.color.orange)});
            textColor.setDuration(8000);
            textColor.setRepeatCount(ObjectAnimator.INFINITE);
            textColor.setRepeatMode(ObjectAnimator.RESTART);

            ObjectAnimator objectAnimator = UiUtils.getShakeUp(codeButton, 1.3f, 8);
            objectAnimator.setDuration(1000);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);

            animatorSet.play(textColor).with(objectAnimator);
            // Cancelling mid-shake could leave the button scaled or rotated, so scale and rotation
            // are reset here. Text colour is not reset here; startTime sets it to white.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    codeButton.setScaleX(1);
                    codeButton.setScaleY(1);
                    codeButton.setRotation(0);
                }
            });
        } else {
            // A running set is cancelled before start so the animation restarts from its first
            // frame.
            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }
        }
        animatorSet.start();
    }

    private void endAnimCode() {
        // Safe to call before startAnimCode has ever built the set.
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

    @Event(R.id.zcxy)
    private void registerXieYi(View view) {
        RegisterProtocolActivity.startUI(this);
    }

    /**
     * 发送验证码
     */
    @Event(value = R.id.code_button, type = View.OnClickListener.class)
    private void sendYZMClick(View view) {

        // Captured before validation and kept final so the success callback can record it in
        // codePhohe.
        final String phone = phoneEt.getText().toString().trim();
        UserMode userMode = getUserGroup();
        // No identity is chosen, so a hint dialog is shown and no request is made.
        if (userMode == null) {
            BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
            dialog.setContent("请选择您注册的身份");
            dialog.show();
            return;
        }

        // The unit is required only for CEGS and LVXS, the identities for which its field is
        // shown. Rules: unit has at least 1 non-whitespace character, name at least 2, password at
        // least 6. The phone must be 11 digits starting with an allowed prefix: 13812345678
        // passes, while 15412345678 fails because after 15 only 0–3 or 5–9 is allowed.
        EditHelper editHelper = new EditHelper(this);
        if (userMode == UserMode.CEGS || userMode == UserMode.LVXS) {
            editHelper.addEditHelperData(
                    new EditHelper.EditHelperData(danweiEt, "[\\S]{1,}", "请正确输入单位")
            );
        }
        editHelper.addEditHelperData(
                new EditHelper.EditHelperData(nameEt, "[\\S]{2,}", "请正确输入姓名")
        ).addEditHelperData(
                new EditHelper.EditHelperData(phoneEt, "1(3[0-9]|4[7]|5[0-35-9]|7[367]|8[0-35-9])\\d{8}", "请正确输入手机号")
        ).addEditHelperData(
                new EditHelper.EditHelperData(passwordEt, "[\\S]{6,}",
                        getResources().getString(R.string.password_hint_tishi))
        );

        // All fields, password included, must pass before a code is requested.
        if (editHelper.check()) {
            HttpRequestParams params = new HttpRequestParams("Register");
            params.addBodyParameter("Method", "GetSixRandom");
            params.addBodyParameter("phone", phone);
            x.http().post(params, new HttpCallBack<SimpleJsonData>(this, "正在发送...", view) {

                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);

                    // Called for every reply, before the result code is checked.
                    showMessageNoFinish(result);

                    // A code of 0 is the success case. If reading CodeNum throws, the timer does
                    // not start, codePhohe keeps its old value and the stored code is cleared.
                    if (result.getCode() == 0) {
                        try {
                            code = result.getJsonObject().getString("CodeNum");
                            countDownTimer.startTime();
                            codePhohe = phone;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            code = null;
                        }
                    }
                }
            });
        }
    }

    @Event(R.id.del)
    private void nextClick(View view) {

        // A code must have been received first; otherwise the phone field shakes and a snackbar
        // asks the user to send one.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtil.showLong(this, "请先发送短信验证码", 3).show();
            UiUtils.shakeLeft(phoneEt, 0.85f, 6);
            return;
        }

        UserMode userMode = getUserGroup();
        if (userMode == null) {
            BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
            dialog.setContent("请选择您注册的身份");
            dialog.show();
            return;
        }

        // Final because the success callback and dismiss listener read field text from it later.
        // The rules match sendYZMClick, plus a code of at least 6 non-whitespace characters.
        final EditHelper editHelper = new EditHelper(this);
        if (userMode == UserMode.CEGS || userMode == UserMode.LVXS) {
            editHelper.addEditHelperData(
                    new EditHelper.EditHelperData(danweiEt, "[\\S]{1,}", "请正确输入单位")
            );
        }
        editHelper.addEditHelperData(
                new EditHelper.EditHelperData(nameEt, "[\\S]{2,}", "请正确输入姓名")
        ).addEditHelperData(
                new EditHelper.EditHelperData(phoneEt, "1(3[0-9]|4[7]|5[0-35-9]|7[367]|8[0-35-9])\\d{8}", "请正确输入手机号")
        ).addEditHelperData(
                new EditHelper.EditHelperData(codeEt, "[\\S]{6,}", "请正确输入验证码")
        ).addEditHelperData(
                new EditHelper.EditHelperData(passwordEt, "[\\S]{6,}",
                        getResources().getString(R.string.password_hint_tishi))
        );

        if (editHelper.check()) {

            // The agreement box is checked only after every field passes validation.
            if (!tongyi.isChecked()) {
                UiUtils.shakeLeft(zcxyLL, 0.85f, 6);
                SnackbarUtil.showLong(this, "请同意注册协议", 3).show();
                return;
            }

            // TextUtils.equals treats two nulls as equal and one null as unequal. If the stored
            // code is "123456" and the typed code is "123457", the code field shakes and no
            // request is sent.
            if (!TextUtils.equals(editHelper.getText(R.id.code), code)) {
                UiUtils.shakeLeft(codeEt, 0.85f, 6);
                SnackbarUtil.showLong(this, "短信验证码错误", 3).show();
                return;
            }

            HttpRequestParams params = new HttpRequestParams("Register");
            params.addBodyParameter("phone", editHelper.getText(R.id.phone));
            // Sends one less than the identity's key.
            params.addBodyParameter("Type", String.valueOf(userMode.getKey() - 1));
            params.addBodyParameter("codeNum", editHelper.getText(R.id.code));
            params.addBodyParameter("Password", editHelper.getText(R.id.password));
            params.addBodyParameter("contact", editHelper.getText(R.id.name));
            params.addBodyParameter("Method", "Register");
            // Company name is sent only for the two identities whose unit field was validated.
            if (userMode == UserMode.CEGS || userMode == UserMode.LVXS) {
                params.addBodyParameter("compname", editHelper.getText(R.id.danwei));
            }

            x.http().post(params, new HttpCallBack<SimpleJsonData>(this, "正在注册", view) {

                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);

                    // The result and finish wait for the dialog to be dismissed, so the caller is
                    // not resumed until the user closes it.
                    if (result.getCode() == 0) {
                        BaseDialog dialog = new BaseDialog(RegisterActivity.this, BaseDialog.MODE.HINT);
                        dialog.setContent("您的密码为" + editHelper.getText(R.id.password));
                        dialog.setTitleMain("注册成功");
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent();
                                intent.putExtra("t", editHelper.getText(R.id.phone));
                                intent.putExtra("p", editHelper.getText(R.id.password));
                                // The result code is this constant rather than RESULT_OK; the
                                // extras carry phone under "t" and password under "p".
                                RegisterActivity.this.setResult(REGISTER_SUCCESS_REQUEST_CODE, intent);
                                finish();
                            }
                        });
                    } else {
                        showMessage(result);
                    }
                }
            });
        }
    }

    private void zcxyOnClick(View view) {
        Intent intent1 = new Intent();
        intent1.setClass(RegisterActivity.this, RegisterProtocolActivity.class);
        startActivity(intent1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Finishing without setResult gives the caller Activity.RESULT_CANCELED.
     */
    @Event(R.id.zhuChe)
    private void zhuCheOnClick(View v) {
        finish();
    }

    /**
     * Tapping a row has the same effect as tapping its check box.
     */
    @Event(value = {R.id.cgsLL, R.id.lxsLL, R.id.sjLL, R.id.dyLL, R.id.ckLL})
    private void checkLLOnClick(View view) {

        if (view.getId() == R.id.cgsLL) {
            checkSelect(UserMode.CEGS);
        } else if (view.getId() == R.id.lxsLL) {
            checkSelect(UserMode.LVXS);
        } else if (view.getId() == R.id.sjLL) {
            checkSelect(UserMode.SIJI);
        } else if (view.getId() == R.id.dyLL) {
            checkSelect(UserMode.DAOYOU);
        } else if (view.getId() == R.id.ckLL) {
            checkSelect(UserMode.CHENGK);
        }
    }

    /**
     * Every change event calls checkSelect with that box's identity, whatever isCheck is. A tap
     * that would uncheck a box therefore re-selects it: the identity can be switched but not
     * cleared once chosen.
     */
    @Event(value = {R.id.cgsCheck, R.id.lxsCheck, R.id.sjCheck, R.id.dyCheck, R.id.ckCheck},
            type = AnimCheckBox.OnCheckedChangeListener.class)
    private void allOnChange(AnimCheckBox animCheckBox, boolean isCheck) {

        if (animCheckBox.getId() == R.id.cgsCheck) {
            checkSelect(UserMode.CEGS);
        } else if (animCheckBox.getId() == R.id.lxsCheck) {
            checkSelect(UserMode.LVXS);
        } else if (animCheckBox.getId() == R.id.sjCheck) {
            checkSelect(UserMode.SIJI);
        } else if (animCheckBox.getId() == R.id.dyCheck) {
            checkSelect(UserMode.DAOYOU);
        } else if (animCheckBox.getId() == R.id.ckCheck) {
            checkSelect(UserMode.CHENGK);
        }

    }

    /**
     * Returns the first checked identity in the order CEGS, LVXS, SIJI, DAOYOU, CHENGK, or null
     * when none is checked.
     */
    public UserMode getUserGroup() {
        return cgsCheck.isChecked() ? UserMode.CEGS :
                lxsCheck.isChecked() ? UserMode.LVXS :
                        sjCheck.isChecked() ? UserMode.SIJI :
                                dyCheck.isChecked() ? UserMode.DAOYOU :
                                        ckCheck.isChecked() ? UserMode.CHENGK : null;
    }

    /**
     * 选择用户身份
     */
    private void checkSelect(UserMode user) {

        if (user == UserMode.CEGS || user == UserMode.LVXS) {
            showDanwei(true);
        } else {
            showDanwei(false);
        }

        // Each case sets all five boxes explicitly, so exactly one box is left checked.
        switch (user) {
            case CEGS:
                cgsCheck.setChecked(true, true);
                lxsCheck.setChecked(false, true);
                sjCheck.setChecked(false, true);
                dyCheck.setChecked(false, true);
                ckCheck.setChecked(false, true);
                break;
            case LVXS:
                cgsCheck.setChecked(false, true);
                lxsCheck.setChecked(true, true);
                sjCheck.setChecked(false, true);
                dyCheck.setChecked(false, true);
                ckCheck.setChecked(false, true);
                break;
            case SIJI:
                cgsCheck.setChecked(false, true);
                lxsCheck.setChecked(false, true);
                sjCheck.setChecked(true, true);
                dyCheck.setChecked(false, true);
                ckCheck.setChecked(false, true);
                break;
            case DAOYOU:
                cgsCheck.setChecked(false, true);
                lxsCheck.setChecked(false, true);
                sjCheck.setChecked(false, true);
                dyCheck.setChecked(true, true);
                ckCheck.setChecked(false, true);
                break;
            case CHENGK:
                cgsCheck.setChecked(false, true);
                lxsCheck.setChecked(false, true);
                sjCheck.setChecked(false, true);
                dyCheck.setChecked(false, true);
                ckCheck.setChecked(true, true);
                break;
        }
    }

    private void showDanwei(boolean isShow) {

        // The visibility checks make repeat calls no-ops, so switching between CEGS and LVXS does
        // not replay the animation. Showing fades in and grows scaleY from 0 to 1 over 400 ms, and
        // sets VISIBLE as the animation starts.
        if (isShow && danweiLL.getVisibility() == View.GONE) {
            PropertyValuesHolder holderAhpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
            ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(danweiLL, holderAhpha, holderScaleY);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    danweiLL.setVisibility(View.VISIBLE);
                }
            });
            valueAnimator.setDuration(400).start();
        } else if (!isShow && danweiLL.getVisibility() == View.VISIBLE) {
            PropertyValuesHolder holderAhpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
            ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(danweiLL, holderAhpha, holderScaleY);
            // The layout becomes GONE whether the fade-out ends or is cancelled, so it never stays
            // visible at zero alpha.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    danweiLL.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    danweiLL.setVisibility(View.GONE);
                }
            });
            valueAnimator.setDuration(400).start();
        }

    }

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
        // Stops the timer and the infinite animation so neither touches codeButton after
        // destruction. The base cancel is used, so the button label is left unchanged.
        countDownTimer.cancel();
        endAnimCode();
        super.onDestroy();
    }

    /**
     * 计时器
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * Tracked by hand: set in startTime and cleared in onFinish and cancelTime, so the phone
         * listener knows whether to restart the animation.
         */
        private boolean isStart = false;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the full 120 s the button is enabled again with a resend label.
            codeButton.setText("重新发送");
            codeButton.setEnabled(true);
            isStart = false;
        }

        public boolean isStart() {
            return isStart;
        }

        /**
         * Stops the timer and restores the original label, so a new code can be requested at once.
         */
        public void cancelTime() {
            super.cancel();
            codeButton.setText("发送验证码");
            codeButton.setEnabled(true);
            isStart = false;
        }

        @Override
        public void onTick(long currentTime) {
            codeButton.setEnabled(false);
            // Integer division truncates the remaining time: 119 600 ms left shows "119秒".
            codeButton.setText(currentTime / 1000 + "秒");
        }

        /**
         * Shows the full 120 seconds at once instead of waiting for the first tick. It also stops
         * the flashing and sets the text to white, because the cancel listener does not restore
         * the text colour.
         */
        public void startTime() {
            codeButton.setEnabled(false);
            codeButton.setText(totalTime / 1000 + "秒");
            isStart = true;

            // The set is null if the animation was never built.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            codeButton.setTextColor(getResources().getColor(R.color.white));
            super.start();
        }
    }

}
