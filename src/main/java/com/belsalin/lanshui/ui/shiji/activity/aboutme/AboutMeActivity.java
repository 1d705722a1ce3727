/*
 * Personal-center screen: onCreate sets the layout, configures the top bar and bottom tabs, and
 * attaches a badge counter to each of four bottom-bar items. Only the third item can show a
 * nonzero count, read from a static field of DingdanActivity. Every resume refreshes the displayed
 * end time from the inherited userData. Click handlers bound by xUtils @Event annotations open
 * related screens, log out, or open a settings dialog whose GPS switch posts the new status and
 * saves the updated user record locally.
 */
package com.belsalin.lanshui.ui.shiji.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.shiji.activity.tuijian.TuijianActivity;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.ui.common.AboutExplainBriefActivity;
import com.belsalin.lanshui.ui.login.EditPasswordActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.DialogSetting;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.jauker.widget.BadgeView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类 名：  AboutMeActivity
 * Description： 个人中心
 */
public class AboutMeActivity extends MainBaseActivity {

    @ViewInject(R.id.exitLogin)
    FlatButton exitLogin;
    /**
     * These views are filled by xUtils injection from the layout set in onCreate, so they are not
     * usable before then.
     */
    @ViewInject(R.id.aboutZhStatus)
    private TextView aboutZhStatus;
    @ViewInject(R.id.setting)
    private ImageView setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and msgRemind look up views in this layout, so they must run after it is set.
        setContentView(R.layout.sj_about_me);
        initView();
        // Badges are built only here, so their counts reflect the values at creation time and are
        // not recomputed on later resumes.
        msgRemind();
    }

    /**
     * 底部消息提醒
     */
    private void msgRemind() {
        //我的订单
        int order_msg = getMsgNum(1);
        //实例化
        BadgeView badgeView_bar_order = new BadgeView(this);
        //设置所依赖的控件
        badgeView_bar_order.setTargetView(findViewById(R.id.bottom_bar_ll1));
        //设置偏移
        badgeView_bar_order.setBadgeMargin(0, 0, 20, 0);
        //刷新显示内容
        badgeView_bar_order.setBadgeCount(order_msg);

        //我的订单
        int smartorder_msg = getMsgNum(2);
        //实例化
        BadgeView badgeView_bar_smartorder = new BadgeView(this);
        //设置所依赖的控件
        badgeView_bar_smartorder.setTargetView(findViewById(R.id.bottom_bar_ll2));
        //设置偏移
        badgeView_bar_smartorder.setBadgeMargin(0, 0, 20, 0);
        //刷新显示内容
        badgeView_bar_smartorder.setBadgeCount(smartorder_msg);

        //签到会议
        int inner_msg = getMsgNum(3);
        //实例化
        BadgeView badgeView_bar_inner = new BadgeView(this);
        //设置所依赖的控件
        badgeView_bar_inner.setTargetView(findViewById(R.id.bottom_bar_ll3));
        //设置偏移
        badgeView_bar_inner.setBadgeMargin(0, 0, 20, 0);
        //刷新显示内容
        badgeView_bar_inner.setBadgeCount(inner_msg);

        //个人中心
        int selfcenter_msg = getMsgNum(4);
        //实例化
        BadgeView badgeView_bar_selfcenter = new BadgeView(this);
        //设置所依赖的控件
        badgeView_bar_selfcenter.setTargetView(findViewById(R.id.bottom_bar_ll4));
        //设置偏移
        badgeView_bar_selfcenter.setBadgeMargin(0, 0, 20, 0);
        //刷新显示内容
        badgeView_bar_selfcenter.setBadgeCount(selfcenter_msg);
    }

    /**
     * Maps a bottom-bar position (1 to 4) to its badge count: position 3 returns
     * DingdanActivity.AttendanceMeetingNum, and every other value, including 1, 2, 4 and
     * out-of-range input, falls through to 0.
     */
    private int getMsgNum(int activity_Num) {
        switch (activity_Num) {
            case 1:
            case 2:
                break;
            case 3:
                return DingdanActivity.AttendanceMeetingNum;
            default:
                break;
        }
        return 0;
    }

    @Override
    public void initView() {
        setCurrentBotton(4, 3);
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.botton_tab34), null, 0);

        // 适配沉浸式
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) setting.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
    }

    @Override
    public int getTintResource() {
        // Works together with the zero top padding below and the statusBarHeight margin set in
        // initView.
        return R.color.translucent;
    }

    @Override
    public int getTintPaddingTop() {
        return 0;
    }

    /**
     * 跳到页面
     *
     * @param activity
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, AboutMeActivity.class);
        // REORDER_TO_FRONT brings an existing instance forward instead of creating a new one;
        // onCreate and msgRemind then do not run again, but onResume does.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a changed end time shows after returning from the screens this
        // one opens.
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

    /**
     * 全局共享
     *
     * @param v
     */
    @Event(value = R.id.setting)
    private void settOnClick(View v) {

        DialogSetting dialog = new DialogSetting(this);
        // The switch starts on only when getGpsSee2 equals GpsStatus.ON; any other value,
        // including null, starts it off.
        dialog.setSwitch(userData.getGpsSee2() == GpsStatus.ON);
        // The number argument is ignored; only the chosen gpsStatus is sent to the server.
        dialog.setClickCallback((number, gpsStatus) -> {
                    PublicHttpRequest.userGpsSee(AboutMeActivity.this,
                            gpsStatus,
                            new PublicHttpRequest.PublicHttpRequestCallback() {

                                // Only success is handled here: the returned data is cast to
                                // GpsStatus, its key is stored on userData, and the record is then
                                // persisted, so a failed request leaves the local data unchanged.
                                @Override
                                public void onSuccess(Object data) {
                                    userData.setGpsSee(((GpsStatus) data).getKey());
                                    UserInforData.setDbUserData(userData);
                                }

                            });
                }
        );

        dialog.show();
    }

    /**
     * 点击头像
     *
     * @param v
     */
    @Event(value = R.id.selectPortrait)
    private void selectPortraitOnClick(View v) {
        SnackbarUtil.showLong(v, "司机", 1).show();
    }

    /**
     * 个人资料
     *
     * @param v
     */
    @Event(value = R.id.geRenZiLiao, type = View.OnClickListener.class)
    private void geRenZiLiaoOnClick(View v) {
        PersonalDataActivity.startUI(this);
    }

    /**
     * 账户状态
     *
     * @param v
     */
    @Event(value = R.id.zhangHuZhuangTai, type = View.OnClickListener.class)
    private void zhangHuZhuangTaiOnClick(View v) {
        AccountStateActivity.startUI(this);
    }

    /**
     * 好友推荐
     */
    @Event(value = R.id.haoYouTuiJian, type = View.OnClickListener.class)
    private void haoYouTuiJianOnClick(View v) {
        TuijianActivity.startUI(this);
    }

    /**
     * 关于软件
     *
     * @param v
     */
    @Event(value = R.id.guanYuRuanJian, type = View.OnClickListener.class)
    private void guanYuRuanJianOnClick(View v) {
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.about);
    }

    /**
     * 操作说明
     *
     * @param v
     */
    @Event(value = R.id.caoZouShuMing, type = View.OnClickListener.class)
    private void caoZouShuMingOnClick(View v) {
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.sjExplain);
    }

    /**
     * 蓝水简介
     *
     * @param v
     */
    @Event(value = R.id.lanShuiJianJie, type = View.OnClickListener.class)
    private void lanShuiJianJieOnClick(View v) {
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.brief);
    }

    /**
     * 跳到修改密码
     */
    @Event(value = R.id.forgetPassword, type = View.OnClickListener.class)
    private void forgetPassword(View v) {
        EditPasswordActivity.startUi(this);
    }

    /**
     * 退出登录
     */
    @Event(value = R.id.exitLogin, type = View.OnClickListener.class)
    private void exitLogin(View v) {
        // Logging out is delegated entirely to the user data object, which receives this activity.
        userData.exit(this);
    }

}
