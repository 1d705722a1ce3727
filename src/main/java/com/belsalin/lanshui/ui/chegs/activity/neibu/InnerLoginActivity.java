/*
 * Signs a user in to the internal order system through two chained POST requests and remembers the
 * result in the "InnerLoginInfo" preference group. The login button validates the form, then
 * doEncodeSql sends the phone number, password, a built lookup query and the stored InnerNum. On
 * success its callback passes the server-returned SQL text to checkUserFromServer, which sends it
 * for execution and reads the user row that comes back. initView and the callbacks share state
 * only through the preferences and the two panels: the login form and the signed-in summary.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.NeibuUserInfo;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.SharedPreferencesUtils;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InnerLoginActivity extends BaseActivity {
    /**
     * Entry form panel; it and mLlInnerAlreadyLogin are always toggled together, so exactly one of
     * them is visible.
     */
    @ViewInject(R.id.ll_inner_login)
    private LinearLayout mLlInnerLogin;
    @ViewInject(R.id.ll_inner_already_login)
    private LinearLayout mLlInnerAlreadyLogin;
    @ViewInject(R.id.tv_inner_username)
    private TextView mTvInnerUsername;
    @ViewInject(R.id.et_inner_order_username)
    private EditText mEtInnerOrderUsername;
    @ViewInject(R.id.et_inner_order_password)
    private EditText mEtInnerOrderPassword;
    @ViewInject(R.id.bt_inner_order_login)
    private FlatButton mBtInnerOrderLogin;

    private NeibuUserInfo neibuUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_login_activity);
        // initView reads preferences and changes visibility on the panels from this layout, so it
        // has to run after setContentView.
        initView();
    }

    @Override
    public void initView() {
        setTop(null, 0, "配置内部登陆信息", null, 0);
        // A stored innerUserTel is what counts as signed in; if it is missing or empty, the form
        // is shown instead of the summary.
        String societyTravelUser = SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "innerUserTel");
        if (TextUtils.isEmpty(societyTravelUser)) {
            mLlInnerLogin.setVisibility(View.VISIBLE);
            mLlInnerAlreadyLogin.setVisibility(View.GONE);
        } else {
            mLlInnerLogin.setVisibility(View.GONE);
            // The name shown is the neibuUserRealName value that checkUserFromServer saved on an
            // earlier successful lookup.
            String realName = SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "neibuUserRealName");
            mTvInnerUsername.setText(realName);
            mLlInnerAlreadyLogin.setVisibility(View.VISIBLE);
        }
    }

    public static void startUI(Activity from) {
        Intent intent = new Intent(from, InnerLoginActivity.class);
        from.startActivity(intent);
    }

    /**
     * The xUtils Event annotation routes clicks from all three buttons to this single handler.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.bt_inner_order_login, R.id.bt_inner_order_confirm, R.id.bt_inner_order_re_login})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_inner_order_login:
                if (checkData()) {
                    doEncodeSql();
                }
                break;
            case R.id.bt_inner_order_confirm:
                finish();
                break;
            // Re-login only swaps the panels back; stored preferences stay until a new sign-in
            // overwrites them.
            case R.id.bt_inner_order_re_login:
                mLlInnerLogin.setVisibility(View.VISIBLE);
                mLlInnerAlreadyLogin.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the user-name field is required; an empty password passes and is sent as an empty
     * string.
     */
    private boolean checkData() {
        boolean ll = true;
        if (TextUtils.isEmpty(mEtInnerOrderUsername.getText())) {
            mEtInnerOrderUsername.setError("请输入用户名");
            ll = false;
        }
        return ll;
    }

    private void doEncodeSql() {
        final String userTel = mEtInnerOrderUsername.getText().toString();
        final String pwd = mEtInnerOrderPassword.getText().toString();
        final String InnerNum = SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "InnerNum");
        // single quotes are doubled so the input stays inside the SQL string literal
        final String sql = "select 手机,姓名,密码,部门,车队,权限 from zlgl_czry where 手机 = '" + userTel.replace("'", "''") + "'";
        // First request of the chain; its reply, not the local sql string, supplies what the
        // second request executes.
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", userTel);
        params.addBodyParameter("cnum", InnerNum);
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", pwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A nonzero code shows the server message and stops here: nothing is stored and
                // the lookup is not sent.
                if (result.getCode() != 0) {
                    ToastUtils.show(InnerLoginActivity.this, result.getMsg(), 0);
                } else {
                    // The phone number and password are saved before the lookup runs, so they stay
                    // stored even if the lookup later finds no user, and initView will then open
                    // on the signed-in panel.
                    SharedPreferencesUtils.setSharedPreferencesKeyAndValue(InnerLoginActivity.this, "InnerLoginInfo", "innerUserTel", userTel);
                    SharedPreferencesUtils.setSharedPreferencesKeyAndValue(InnerLoginActivity.this, "InnerLoginInfo", "InnerPassword", pwd);
                    // Only the first SqlSecret entry's sql is used.
                    String encryptedSql = result.getData(SqlSecret.class).iterator().next().getSql();
                    checkUserFromServer(encryptedSql);
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Sends the server-supplied SQL as the "excute" parameter and, on a matching row, stores the
     * user's details and switches to the signed-in panel.
     */
    private void checkUserFromServer(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        // Credentials here come from InnerConstant rather than from the form fields.
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(final SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() != 0) {
                    ToastUtils.show(InnerLoginActivity.this, result.getMsg(), 0);
                } else if (!result.getData(NeibuUserInfo.class).iterator().hasNext()) {
                    ToastUtils.show(InnerLoginActivity.this, "未找到该用户", 0);
                } else {
                    // Every stored value, including the permission field, is taken from the first
                    // returned row.
                    final NeibuUserInfo neibuUserInfo = result.getData(NeibuUserInfo.class).iterator().next();
                    final String realName = result.getData(NeibuUserInfo.class).iterator().next().get姓名();
                    final String dep = result.getData(NeibuUserInfo.class).iterator().next().get部门();
                    final String chedui = result.getData(NeibuUserInfo.class).iterator().next().get车队();
                    SharedPreferencesUtils.setSharedPreferencesKeyAndValue(InnerLoginActivity.this, "InnerLoginInfo", "neibuUserRealName", realName);
                    SharedPreferencesUtils.setSharedPreferencesKeyAndValue(InnerLoginActivity.this, "InnerLoginInfo", "neibuUserDep", dep);
                    SharedPreferencesUtils.setSharedPreferencesKeyAndValue(InnerLoginActivity.this, "InnerLoginInfo", "neibuUserCheDui", chedui);
                    // The permission value from that row is handed to the PowerManager singleton.
                    PowerManager.getInstance().initPowerMap(neibuUserInfo.get权限());

                    Log.d("innerdebug222", "" + realName);

                    // The activity stays open on the summary panel; the confirm button is what
                    // finishes it.
                    mLlInnerLogin.setVisibility(View.GONE);
                    mTvInnerUsername.setText(realName);
                    mLlInnerAlreadyLogin.setVisibility(View.VISIBLE);
                    Toast.makeText(InnerLoginActivity.this, "您已成功登陆内部订单！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Registered through addCancelable in the same way as the first request.
        addCancelable(x.http().post(params, callBack));
    }
}
