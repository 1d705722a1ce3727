/*
 * Shows the car company's personal menu screen. Each menu row is bound to a handler through xUtils
 * @Event annotations, and that handler opens another screen through the target's static startUI or
 * startUi helper. onCreate sets the layout and then calls initView to set up the bottom tab and
 * top bar. onResume refreshes the account-status text from the shared userData each time the
 * screen comes back. The logout row clears the inner-login cache and then ends the session through
 * userData.
 */
package com.belsalin.lanshui.ui.chegs.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerConstant;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerLoginActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.ClListActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.TameSijiListActivity;
import com.belsalin.lanshui.ui.common.AboutExplainBriefActivity;
import com.belsalin.lanshui.ui.login.EditPasswordActivity;
import com.belsalin.lanshui.ui.widget.CircleImageView;
import com.belsalin.lanshui.ui.widget.MenuTextView;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The userData field and the setCurrentBotton, setBackArrows and setTop helpers used below are not
 * declared here, so they come from MainBaseActivity or its ancestors.
 */
public class AboutMeActivity extends MainBaseActivity {

    @ViewInject(R.id.cheGongSi_GeRenZiLiao)
    private MenuTextView geRenZiLiao;
    @ViewInject(R.id.cheGongSi_ZhangHuZhuangTai)
    private MenuTextView zhangHuZhuangTai;
    @ViewInject(R.id.cheGongSi_HaoYouTuiJian)
    private MenuTextView haoYouTuiJian;
    @ViewInject(R.id.cheGongSi_ZhiFuGuanLi)
    private MenuTextView zhiFuGuanLi;
    @ViewInject(R.id.cheGongSi_GuanYuRuanJian)
    private MenuTextView guanYuRuanJian;
    @ViewInject(R.id.cheGongSi_CaoZouShuoMing)
    private MenuTextView caoZouShuMing;
    @ViewInject(R.id.cheGongSi_LanShuiJianJie)
    private MenuTextView lanShuiJianJie;
    /**
     * aboutZhStatus is the only injected view this class writes to; onResume fills it from the
     * user's end time.
     */
    @ViewInject(R.id.aboutZhStatus)
    private TextView aboutZhStatus;
    @ViewInject(R.id.cheGongSi_ShiJIGuanLi)
    private MenuTextView shiJIGuanLi;

    @ViewInject(R.id.tv_bar_head_picture_and_text_name)
    private CircleImageView name;
    @ViewInject(R.id.im_bar_head_picture_and_text_portrait)
    private CircleImageView portrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because initView looks up R.id.top_bar_left
        // with findViewById, which finds nothing until a content view exists.
        setContentView(R.layout.cgs_about_me);
        initView();
    }

    /**
     * These are tint hooks read by the base class; this screen overrides them with the translucent
     * colour and a top padding of zero.
     */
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
        setCurrentBotton(4, 2);
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.botton_tab24),
                null, 0);

    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, AboutMeActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this screen in the task to
        // the front instead of starting another one, so opening it repeatedly does not stack
        // copies.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only after creation, so the status text picks up changes
        // to userData made on the screens opened from here.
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


    @Event(R.id.tv_bar_head_picture_and_text_portrait)
    private void selectPortraitOnClick(View v) {
        SnackbarUtil.showLong(v, "车公司", 1).show();
    }


    /**
     * Each row handler below starts its target screen with this activity as the caller; none of
     * them passes data from this screen.
     */
    @Event(value = {R.id.cheGongSi_GeRenZiLiao}, type = View.OnClickListener.class)
    private void geRenZiLiaoOnClick(View v) {
        PersonalDataActivity.startUI(this);
    }

    @Event(value = {R.id.cheGongSi_ShiJIGuanLi}, type = View.OnClickListener.class)
    private void shiJIGuanLiOnClick(View v) {
        TameSijiListActivity.startUI(this, null, false);
    }

    @Event(value = {R.id.cheGongSi_CheLiangGuanLi}, type = View.OnClickListener.class)
    private void cheGongSi_CheLiangGuanLiOnClick(View v) {
        ClListActivity.startUI(this);
    }


    @Event(value = {R.id.cheGongSi_ZhangHuZhuangTai}, type = View.OnClickListener.class)
    private void zhangHuZhuangTaiOnClick(View v) {
        AccountStateActivity.startUI(this);
    }

    @Event(value = {R.id.cheGongSi_HaoYouTuiJian}, type = View.OnClickListener.class)
    private void haoYouTuiJianOnClick(View v) {
        TuijianActivity.startUI(this);
    }

    @Event(value = {R.id.cheGongSi_ZhiFuGuanLi}, type = View.OnClickListener.class)
    private void zhiFuGuanLiOnClick(View v) {
        PayManagerActivity.startUI(this);
    }

    @Event(value = {R.id.cheGongSi_GuanYuRuanJian}, type = View.OnClickListener.class)
    private void guanYuRuanJianOnClick(View v) {
        // The about, operation-explanation and brief rows all open AboutExplainBriefActivity, and
        // the EnumTitle value (about, cgsExplain, brief) is the only thing that differs between
        // the three calls.
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.about);
    }

    @Event(value = {R.id.cheGongSi_CaoZouShuoMing}, type = View.OnClickListener.class)
    private void caoZouShuMingOnClick(View v) {
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.cgsExplain);
    }

    @Event(value = {R.id.cheGongSi_LanShuiJianJie}, type = View.OnClickListener.class)
    private void lanShuiJianJieOnClick(View v) {
        AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.brief);
    }

    @Event(value = {R.id.forget_password}, type = View.OnClickListener.class)
    private void forgetPassword(View v) {
        EditPasswordActivity.startUi(this);
    }

    @Event(value = {R.id.setting_inner_order_login}, type = View.OnClickListener.class)
    private void settingInnerOrderLogin(View v) {
        InnerLoginActivity.startUI(this);
    }

    @Event(value = {R.id.exit_login}, type = View.OnClickListener.class)
    private void exitLogin(View v) {
        // Logout runs two steps in order: the inner-login cache held by InnerConstant is cleared
        // first, then userData.exit is called with this activity.
        InnerConstant.clearInnerCache(this);
        userData.exit(this);
    }

}
