/*
 * Shows the "my" menu screen, where tapping a row opens another screen through the xUtils @Event
 * handlers below, and a status text is refilled from the shared userData end time on every resume.
 * onCreate sets the layout and then calls initView, which configures the bottom tab, back arrow
 * and top bar through helpers inherited from MainBaseActivity. Logging out is handed entirely to
 * userData.exit.
 */
package com.belsalin.lanshui.ui.lvxing.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.ui.common.AboutExplainBriefActivity;
import com.belsalin.lanshui.ui.login.EditPasswordActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameCgsListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameDaoyouListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameSijiListActivity;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述: 我的
 */
public class AboutMeActivity extends MainBaseActivity {

    /**
     * Filled only in onResume, so it shows the end time held in userData at the moment this screen
     * returns to the front.
     */
    @ViewInject(R.id.aboutZhStatus)
    private TextView aboutZhStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_about_me);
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

    @Override
    public void initView() {
        setCurrentBotton(4, 4);
        setBackArrows(findViewById(R.id.top_bar_left));
        // The title comes from the botton_tab44 string resource, and the left image is the white
        // back arrow.
        setTop(null, R.mipmap.arrows_white_left, this.getString(R.string.botton_tab44), null, 0);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, AboutMeActivity.class);
        // With REORDER_TO_FRONT, an instance already in the task is brought to the front instead
        // of a second copy being created, so onResume runs again and refreshes aboutZhStatus.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is refreshed on each resume rather than once in onCreate, so a change made on
        // another screen shows up when the user comes back.
        aboutZhStatus.setText(userData.getEndtime());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Event(R.id.button1)
    private void selectPortraitOnClick(View v) {
        // This only shows a long snackbar anchored to the tapped view; it opens no screen.
        SnackbarUtil.showLong(v, "旅行社", 1).show();
    }

    //个人资料
    @Event(R.id.geRenZiLiao)
    private void geRenZiLiaoOnClick(View v) {
        PersonalDataActivity.startUI(this);
    }

    //导游管理
    @Event(R.id.daoYouGuanLi)
    private void daoYouGuanLiOnClick(View v) {
        TameDaoyouListActivity.startUI(this);
    }

    //灵散司机管理
    @Event(R.id.lingSanShiJiGuanLi)
    private void lingSanShiJiGuanLiOnClick(View v) {
        TameSijiListActivity.startUI(this);
    }

    //车公司管理
    @Event(R.id.cheGongShiGuanLi)
    private void cheGongShiGuanLiOnClick(View v) {
        TameCgsListActivity.startUI(this, false);
    }

    //账户状态
    @Event(R.id.zhangHuZhuangTai)
    private void zhangHuZhuangTaiOnClick(View v) {
        AccountStateActivity.startUI(this);
    }

    //好友推荐
    @Event(R.id.haoYouTuiJian)
    private void haoYouTuiJianOnClick(View v) {
        TuijianActivity.startUI(this);
    }

    //支付管理
    @Event(R.id.zhiFuGuanLi)
    private void zhiFuGuanLiOnClick(View v) {
        PayManagerActivity.startUI(this);
    }

    //关于软件
    @Event(R.id.guanYuRuanJian)
    private void guanYuRuanJianOnClick(View v) {
        // The three rows for about, operation guide and brief all reuse AboutExplainBriefActivity
        // and differ only in the EnumTitle value they pass.
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.about);
    }

    //操作说明
    @Event(R.id.caoZouShuMing)
    private void caoZouShuMingOnClick(View v) {
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.lxsExplain);
    }

    //岚水简介
    @Event(R.id.lanShuiJianJie)
    private void lanShuiJianJieOnClick(View v) {
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.brief);
    }

    //修改密码
    @Event(R.id.forgetPassword)
    private void forgetPassword(View v) {
        EditPasswordActivity.startUi(this);
    }

    //退出登录
    @Event(R.id.exitLogin)
    private void exitLogin(View v) {
        // Logging out is done entirely by userData; this screen does nothing afterwards.
        userData.exit(this);
    }
}
