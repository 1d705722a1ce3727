/*
 * Entry screen for the internal section. On creation it loads the current user's permission map
 * through two chained POST requests, then gates its menu buttons on that map. The first request
 * sends a lookup query built from the stored phone number and gets back a SqlSecret. Its sql is
 * sent by the second request, and the returned NeibuUserInfo's 权限 feeds PowerManager. Button
 * clicks consult the PowerManager singleton before starting the order list and driver arrangement
 * screens, while the meeting and statistics screens open directly.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.NeibuUserInfo;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.ui.chegs.activity.neibu.meeting.MeetingListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.MainStatistics;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class NeibuActivity extends MainBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cgs_neibu);

        initView();
    }

    @Override
    public void initView() {
        // Called from onCreate after setContentView, so every creation of the activity starts a
        // fresh permission load.
        setCurrentBotton(2, 2);
        setTop(null, 0, getString(R.string.botton_tab22), null, 0);

        loadPowerMap();
    }

    private void loadPowerMap() {
        // Single quotes in the phone number are doubled so the value stays inside the SQL string
        // literal: a stored value of 1'2 becomes '1''2'.
        String sql = "select 手机,姓名,密码,部门,车队,权限 from zlgl_czry where 手机 = '" + InnerConstant.getInnerTel(this).replace("'", "''") + "'";
        String encodeSql = sql;
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        // Both requests carry the same tel, cnum and pwd values from InnerConstant alongside their
        // statement.
        params.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        params.addBodyParameter("sql", encodeSql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // On code 0 only the first SqlSecret in the response is used, and its sql is
                // passed on. Any other code shows a toast and stops the chain, so no permissions
                // are loaded.
                if (result.getCode() == 0) {
                    SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                    checkUserFromServer(sqlSecret.getSql());
                } else {
                    ToastUtils.show(NeibuActivity.this, "未配置内部登录信息", 0);
                }
            }
        };

        addCancelable(x.http().post(params, httpCallBack));
    }

    /**
     * Second step of the chain, run only from loadPowerMap's success path. The sql argument is the
     * server-returned string, sent unchanged as the excute parameter.
     */
    private void checkUserFromServer(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("debugtag999", result.getCode() + "");
                // On code 0 the first user's 权限 value is passed to PowerManager.initPowerMap.
                // Otherwise the server's message is shown and PowerManager is not updated.
                if (result.getCode() == 0) {
                    NeibuUserInfo neibuUserInfo = result.getData(NeibuUserInfo.class).iterator().next();
                    PowerManager.getInstance().initPowerMap(neibuUserInfo.get权限());
                } else {
                    ToastUtils.show(NeibuActivity.this, result.getMsg(), 0);
                }
            }
        };

        addCancelable(x.http().post(params, httpCallBack));
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, NeibuActivity.class);
        // REORDER_TO_FRONT brings an existing instance in the task to the front instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Event(value = {
            R.id.cgs_neibu_travel, R.id.cgs_neibu_bus, R.id.cgs_neibu_long, R.id.cgs_neibu_lease,
            //会议
            R.id.cgs_neibu_meeting, R.id.cgs_statistics, R.id.drivers_arrange
    })
    private void onClick(View v) {
        // Permission checks read PowerManager at click time. It is filled only after both requests
        // of loadPowerMap succeed, so an earlier click sees whatever state the singleton already
        // had.
        switch (v.getId()) {
            case R.id.cgs_neibu_travel://目的地用车
                if (!PowerManager.getInstance().hasCurStepPower(PowerManager.POWER_ADMIN, PowerManager.ActionType.SELECT)) {
                    SnackbarUtil.showShort(this, "您没有使用内部订单的权限，请与管理员联系", 3).show();
                    return;
                }
                // All four order buttons open InnerOrderListActivity and differ only in the
                // activityType extra they pass.
                Intent intent1 = new Intent(this, InnerOrderListActivity.class);
                intent1.putExtra("activityType", 21042);
                startActivity(intent1);
                break;
            case R.id.cgs_neibu_bus://交通班车用车
                if (!PowerManager.getInstance().hasCurStepPower(PowerManager.POWER_ADMIN, PowerManager.ActionType.SELECT)) {
                    SnackbarUtil.showShort(this, "您没有使用内部订单的权限，请与管理员联系", 3).show();
                    return;
                }
                Intent intent2 = new Intent(this, InnerOrderListActivity.class);
                intent2.putExtra("activityType", 21043);
                startActivity(intent2);
                break;
            case R.id.cgs_neibu_long://长途通勤用车
                if (!PowerManager.getInstance().hasCurStepPower(PowerManager.POWER_ADMIN, PowerManager.ActionType.SELECT)) {
                    SnackbarUtil.showShort(this, "您没有使用内部订单的权限，请与管理员联系", 3).show();
                    return;
                }
                Intent intent3 = new Intent(this, InnerOrderListActivity.class);
                intent3.putExtra("activityType", 21044);
                startActivity(intent3);
                break;
            case R.id.cgs_neibu_lease://车辆租赁用车
                if (!PowerManager.getInstance().hasCurStepPower(PowerManager.POWER_ADMIN, PowerManager.ActionType.SELECT)) {
                    SnackbarUtil.showShort(this, "您没有使用内部订单的权限，请与管理员联系", 3).show();
                    return;
                }
                Intent intent4 = new Intent(this, InnerOrderListActivity.class);
                intent4.putExtra("activityType", 21045);
                startActivity(intent4);
                break;
            // Meeting and statistics screens open without any permission check.
            case R.id.cgs_neibu_meeting://会议管理
                Intent intent5 = new Intent(this, MeetingListActivity.class);
                startActivity(intent5);
                break;
            case R.id.cgs_statistics:
                Intent intent6 = new Intent(this, MainStatistics.class);
                startActivity(intent6);
                break;
            case R.id.drivers_arrange:
                // Driver arrangement uses the same admin SELECT check as the order lists.
                if (!PowerManager.getInstance().hasCurStepPower(PowerManager.POWER_ADMIN, PowerManager.ActionType.SELECT)) {
                    SnackbarUtil.showShort(this, "您没有使用内部订单的权限，请与管理员联系", 3).show();
                    return;
                }
                Intent intent7 = new Intent(this, DriverArrange.class);
                startActivity(intent7);
                break;
        }
    }

    /**
     * These lifecycle overrides only delegate to the base class.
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
