/*
 * Profile hub screen: it sets up the header, moves the settings icon below the status bar and
 * routes clicks to other screens, with each click bound by view id through xUtils @Event
 * annotations. The settings dialog is the one place here that changes data. It starts from the
 * stored GPS visibility, sends the chosen GpsStatus to the server, and only after success writes
 * the new key into userData and saves it to the local database. userData and statusBarHeight come
 * from the base activity.
 */
package com.belsalin.lanshui.ui.yonghu.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.ui.common.AboutExplainBriefActivity;
import com.belsalin.lanshui.ui.login.EditPasswordActivity;
import com.belsalin.lanshui.ui.widget.dialog.DialogSetting;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于页面
 */
public class AboutMeActivity extends  MainBaseActivity{

    @ViewInject(R.id.setting)
    private ImageView setting;//设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_aboutme);
        // initView reads the setting icon's layout params, so the layout has to be set first.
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
     * The cast in initView assumes setting sits in a RelativeLayout; any other parent would throw
     * ClassCastException when the screen opens.
     */
    @Override
    public void initView() {
        //当前头部标
        setCurrentBotton(3, 1);

        //头部标题
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.botton_tab13), null, 0);

        //根据状态栏高度，将当前头部控件下移
        ((RelativeLayout.LayoutParams)setting.getLayoutParams()).setMargins(0,statusBarHeight,0,0);

    }

    public static void startUI(Activity activity){
        Intent intent = new Intent(activity,AboutMeActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking
        // a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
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
        super.onDestroy();

    }

    /*****************接收事件****************/

    /**
     * 设置
     * @param v
     */
    @Event(R.id.setting)
    private void settOnClick(View v){
        DialogSetting dialog=new DialogSetting(this);
        // The switch reflects the stored state and is on only when getGpsSee2 equals GpsStatus.ON.
        dialog.setSwitch(userData.getGpsSee2() == GpsStatus.ON);
        dialog.setClickCallback(new DialogSetting.OnClickCallback() {
            @Override
            public void onClick(int number, GpsStatus gcf) {
                PublicHttpRequest.userGpsSee(AboutMeActivity.this,gcf,new PublicHttpRequest.PublicHttpRequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The success object is cast to GpsStatus. userData changes only after the
                        // server accepts, so a failed request leaves the stored setting as it was.
                        userData.setGpsSee(((GpsStatus)object).getKey());
                        UserInforData.setDbUserData(userData);
                    }
                });

            }
        });

        dialog.show();
    }

    @Event(R.id.avatar)
    private void selectPortraitOnClick(View v) {
        // Tapping the avatar only shows a snackbar.
        SnackbarUtil.showLong(this,"乘客",1 ).show();

    }

    @Event(value = R.id.personal_data,type = View.OnClickListener.class)
    private void startPersonalData(View v){
        PersonalDataActivity.startUI(this);
    }

    @Event(value = R.id.pay_record,type = View.OnClickListener.class)
    private void payRecordOnClick(View v){
        PayRecordActivity.startUI(this);
    }

    @Event(value = R.id.guanyuruanjian,type = View.OnClickListener.class)
    private void guanYuRuanJianOnClick(View v){
        // The three explanation entries open the same screen and differ only in the EnumTitle
        // passed.
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.about);
    }

    @Event(value = R.id.caozuoshuoming,type = View.OnClickListener.class)
    private void caoZouShuMingOnClick(View v){
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.yhExplain);
    }

    @Event(value = R.id.lanshuijianjie,type = View.OnClickListener.class)
    private void lanShuiJianJieOnClick(View v){
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.brief);
    }

    @Event(value = R.id.edit_password,type = View.OnClickListener.class)
    private void forgetPassword(View v){
        EditPasswordActivity.startUi(this);
    }

    @Event(value = R.id.exit_login,type = View.OnClickListener.class)
    private void exitLogin(View v){
        userData.exit(this);
    }
}
