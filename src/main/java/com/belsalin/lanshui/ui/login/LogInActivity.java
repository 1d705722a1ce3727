/*
 * Implements the login screen, which optionally receives a phone number and password as intent
 * extras, puts them into two regex-checked fields, and submits at once when both are present.
 * Submitting posts both values to the LoginAPI endpoint. A reply with code 0 that parses into
 * UserInforData triggers postLocation, a call to loginSuccess and finishing this screen.
 * loginSuccess sets the push alias, then picks the next screen from the account's enabled flag and
 * user type. A result from registration refills the fields and submits again.
 */
package com.belsalin.lanshui.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.MyApplication;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.broadcast.JpushBroadHandel;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.common.PaymentActivity;
import com.belsalin.lanshui.ui.daoyou.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.EditHelper;
import com.belsalin.lanshui.utils.other.SharedPreferencesUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.VersionUpdata;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 登录界面
 */
public class LogInActivity extends BaseActivity {
    public static String LogInBracastFlag = "LogInBracastFlag";
    /**
     * Evaluates to "LogInActivity", the simple name of this class.
     */
    public static String FINISH_FLAG = LogInActivity.class.getSimpleName();
    /**
     * Holds the field, regex and message triples registered in initView; check() and getText(id)
     * later rely on that registration having happened first.
     */
    private EditHelper editHelper = new EditHelper(this);
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JPushInterface.stopPush(getApplicationContext());
        setContentView(R.layout.login);

        // Must run before initView, because initView reads phone and password to prefill the
        // fields and decide on automatic login.
        jiexiIntent();
        // Only the constructor is called and the object is discarded, so any version check happens
        // inside that constructor.
        new VersionUpdata(LogInActivity.this);
        initView();
    }

    private void jiexiIntent() {
        // When started through the no-argument startUI, both extras are absent and phone and
        // password stay null.
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            password = intent.getStringExtra("password");
        }
    }

    public static void startUI(Activity activer) {
        Intent intent = new Intent(activer, LogInActivity.class);
        activer.startActivity(intent);
    }

    /**
     * Supplying two non-empty values makes initView submit the login immediately without a tap.
     */
    public static void startUI(Activity activer, String phone, String password) {
        Intent intent = new Intent(activer, LogInActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        activer.startActivity(intent);
    }

    @Override
    public int getTintResource() {
        return R.color.translucent;
    }

    @Override
    public int getTintPaddingTop() {
        return 0;
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        // Accepts 11 digits: a 1, an allowed two-digit carrier prefix, then eight digits. For
        // example, 13812345678 gives 1, then 38, then 12345678 and matches. 14612345678 fails
        // because 4 must be followed by 7.
        editHelper.addEditHelperData(new EditHelper.EditHelperData((EditText) findViewById(R.id.login_name), "1(3[0-9]|4[7]|5[0-35-9]|7[367]|8[0-35-9])\\d{8}", "请正确输入手机号"));//正则表达式
        // Requires at least one non-whitespace character.
        editHelper.addEditHelperData(new EditHelper.EditHelperData((EditText) findViewById(R.id.login_password), "[\\S]{1,}", "请输入密码"));//正则表达式

        if (phone != null) {
            editHelper.getTextView(R.id.login_name).setText(phone);
        }
        if (password != null) {
            editHelper.getTextView(R.id.login_password).setText(password);
        }

        // Auto-submits only when neither value is empty; a single prefilled value just fills its
        // field.
        if (!(StringUtils.isEmpty(phone) || StringUtils.isEmpty(password))) {
            // Passes the same login row view that a tap would supply, so the callback gets an
            // identical view either way.
            loginOnClick(findViewById(R.id.user_login_row));
        }
    }

    @Event(R.id.user_login_row)//使用注解调用点击事件
    private void loginOnClick(View v) {
        // If any registered field fails its pattern, no request is sent.
        if (editHelper.check()) {
            HttpRequestParams params = new HttpRequestParams("LoginAPI");
            // Declared final so the anonymous callback can hand the typed password to jsonToData.
            final String passwo = editHelper.getText(R.id.login_password);
            params.addBodyParameter("Tel", editHelper.getText(R.id.login_name));
            params.addBodyParameter("password", passwo);

            x.http().post(params, new HttpCallBack<SimpleJsonData>(LogInActivity.this, "正在登陆...", v) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    // Both a non-zero code and a failed parse show the server message in a
                    // snackbar and clear userData.
                    if (result.getCode() == 0) {
                        userData = new UserInforData();
                        if (userData.jsonToData(result, passwo)) {
                            ToastUtils.showShort(LogInActivity.this, "登录成功");
                            ((MyApplication) getApplication()).postLocation();
                            loginSuccess(LogInActivity.this, userData);
                            // Finishing after the next screen has started removes login from the
                            // back stack.
                            finish();
                        } else {
                            SnackbarUtil.showLong(LogInActivity.this, result.getMsg(), 4).show();
                            userData = null;
                        }
                    } else {
                        SnackbarUtil.showLong(LogInActivity.this, result.getMsg(), 4).show();
                        userData = null;
                    }
                }
            });
        }
    }

    /**
     * @param activity 当前activity
     * @param u        登录用户信息
     */
    public static void loginSuccess(Activity activity, UserInforData u) {
        // The alias is set before the null check, so it runs for every call.
        JpushBroadHandel.setJpushAlias(activity.getApplicationContext(), u);
        if (u != null) {
            // Disabled accounts always go to payment regardless of type. If an enabled account's
            // type matches none of the keys, no screen is started.
            if (!u.isEnable()) {
                PaymentActivity.startUI(activity, false);
            } else if (u.getUserType() == UserMode.CHENGK.getKey()) {
                HomeActivity.startUI(activity);
            } else if (u.getUserType() == UserMode.DAOYOU.getKey()) {
                DingdanActivity.startUI(activity);
            } else if (u.getUserType() == UserMode.SIJI.getKey()) {
                com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity.startUI(activity);
            } else if (u.getUserType() == UserMode.LVXS.getKey()) {
                com.belsalin.lanshui.ui.lvxing.activity.dingdan.DingdanActivity.startUI(activity);
            } else if(u.getUserType() == UserMode.CEGS.getKey()){
                // The company number is stored under InnerLoginInfo/InnerNum only when non-empty,
                // before the platform screen opens.
                if (!TextUtils.isEmpty(u.getCompanyNumber())) {
                    Log.d("loginTag888",u.getCompanyNumber());
                    SharedPreferencesUtils.setSharedPreferencesKeyAndValue(activity, "InnerLoginInfo", "InnerNum", u.getCompanyNumber());
                }
                PingTaiActivity.startUI(activity);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal the same constant. Extras t and p hold the phone and password;
        // these fill the fields, and the normal validated login runs again.
        if (requestCode == RegisterActivity.REGISTER_SUCCESS_REQUEST_CODE && resultCode == RegisterActivity.REGISTER_SUCCESS_REQUEST_CODE) {
            editHelper.getTextView(R.id.login_name).setText(data.getStringExtra("t"));
            editHelper.getTextView(R.id.login_password).setText(data.getStringExtra("p"));
            loginOnClick(findViewById(R.id.user_login_row));
        }
    }

    @Event(R.id.user_zhuce_row)
    private void zhuCheOnClick(View v) {
        RegisterActivity.startUI(this);
    }

    @Event(value = R.id.login_forget_password, type = View.OnClickListener.class)
    private void forgetPassword(View view) {
        ForgetPasswordActivity.startUi(this);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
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
