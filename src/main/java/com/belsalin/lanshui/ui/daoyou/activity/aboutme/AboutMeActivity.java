/*
 * Shows the guide's own "me" page and routes taps on its menu rows to the profile, account,
 * recommendation, info-text, password and logout screens. Each time the page resumes, the account
 * end-time label is refilled from the shared userData. The settings icon opens a dialog whose
 * switch mirrors the stored GPS visibility. Picking a status sends it to the server through
 * PublicHttpRequest.userGpsSee, and only a successful reply writes the returned status into
 * userData and saves it locally. Views are bound by xUtils @ViewInject and click handlers by
 * @Event, so each layout id here must exist in dy_about_me.
 */
package com.belsalin.lanshui.ui.daoyou.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 我的-页面
 */
public class AboutMeActivity extends MainBaseActivity
{
	@ViewInject(R.id.setting)
	private ImageView setting;

	@ViewInject(R.id.aboutZhStatus)
	private TextView aboutZhStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dy_about_me);
		initView();
	}

	@Override
	public void initView()
	{
		// Marks this page's slot in the bottom tab bar provided by MainBaseActivity; the two
		// numbers are read by that base class.
		setCurrentBotton(4, 5);

		setBackArrows(findViewById(R.id.top_bar_left));
		// The settings icon on the next line is then pushed down by statusBarHeight, because the
		// translucent tint with zero top padding (see the hooks below) lets the layout draw under
		// the status bar.
		setTop(null, R.mipmap.arrows_white_left, getString(R.string.botton_tab53), null, 0);
		((RelativeLayout.LayoutParams) setting.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
	}

	//==============================================================================================

	public static void startUI(Activity activity)
	{
		Intent intent = new Intent(activity, AboutMeActivity.class);
		// REORDER_TO_FRONT brings an existing instance of this page to the top instead of stacking
		// a new one, so a returning user hits onResume rather than onCreate; that is why the label
		// refresh lives in onResume.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}

	@Override
	public int getTintResource()
	{
		// Tint hook read by the base activity: the status-bar area is drawn translucent over this
		// page's own header.
		return R.color.translucent;
	}

	@Override
	public int getTintPaddingTop()
	{
		// No extra top padding is added for the tint; the settings icon's margin compensates
		// instead.
		return 0;
	}

	// =============================================================================================

	@Override
	protected void onResume()
	{

		super.onResume();
		// Re-read on every resume so that returning from the account or payment screens shows
		// whatever end time userData holds now.
		aboutZhStatus.setText(userData.getEndtime());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	//==============================Event===========================================================

	/**
	 * @功能描述 : 设置 按钮
	 */
	@Event(R.id.setting)
	private void settOnClick(View v)
	{
		DialogSetting dialog = new DialogSetting(this);
		// The switch starts on only when the stored status equals GpsStatus.ON; any other value
		// shows it off.
		dialog.setSwitch(userData.getGpsSee2() == GpsStatus.ON);
		dialog.setClickCallback(new DialogSetting.OnClickCallback()
		{
			@Override
			public void onClick(int number, GpsStatus gcf)
			{
				// The first callback argument is not used; only the chosen status gcf is sent to
				// the server.
				PublicHttpRequest.userGpsSee(AboutMeActivity.this, gcf, new PublicHttpRequest.PublicHttpRequestCallback()
				{
					@Override
					public void onSuccess(Object object)
					{
						// The success object is cast to GpsStatus, and its key is stored, so the
						// local value follows what the request reports back, not what the dialog
						// sent.
						userData.setGpsSee(((GpsStatus)object).getKey());
						// Persisting makes the new visibility survive a restart and be seen by
						// other screens that load the stored user.
						UserInforData.setDbUserData(userData);
					}
				});
			}
		});
		dialog.show();
	}

	/**
	 * @功能描述 : 头像
	 */
	@Event(R.id.portrait)
	private void selectPortraitOnClick(View v)
	{
		SnackbarUtil.showLong(v, "导游", 1).show();
	}

	/**
	 * @功能描述 : 个人资料
	 */
	@Event(value = R.id.about_me_ge_ren_zi_liao, type = View.OnClickListener.class)
	private void geRenZiLiaoOnClick(View v)
	{
		PersonalDataActivity.startUI(this);
	}

	/**
	 * @功能描述 : 账户状态
	 */
	@Event(value = R.id.about_me_zhang_hu_zhuang_tai, type = View.OnClickListener.class)
	private void zhangHuZhuangTaiOnClick(View v)
	{
		AccountStateActivity.startUI(this);
	}

	/**
	 * @功能描述 : 好友推荐
	 */
	@Event(value = R.id.about_me_hao_you_tui_jian, type = View.OnClickListener.class)
	private void haoYouTuiJianOnClick(View v)
	{
		TuijianActivity.startUI(this);
	}

	/**
	 * @功能描述 : 关于软件
	 */
	@Event(value = R.id.about_me_guan_yu_ruan_jian, type = View.OnClickListener.class)
	private void guanYuRuanJianOnClick(View v)
	{
		// The same explanation screen serves three rows; the EnumTitle value picks which text it
		// shows (about, operating instructions, brief introduction).
		AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.about);
	}

	@Event(value = R.id.about_me_cao_zuo_shu_ming, type = View.OnClickListener.class)
	private void caoZouShuMingOnClick(View v)
	{
		AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.dyExplain);
	}

	@Event(value = R.id.about_me_lan_shui_jian_jie, type = View.OnClickListener.class)
	private void lanShuiJianJieOnClick(View v)
	{
		AboutExplainBriefActivity.startUi(this, AboutExplainBriefActivity.EnumTitle.brief);
	}

	@Event(value = R.id.forget_password, type = View.OnClickListener.class)
	private void forgetPassword(View v)
	{
		//此处的忘记密码是修改密码
		EditPasswordActivity.startUi(this);
	}

	@Event(value = R.id.exit_login, type = View.OnClickListener.class)
	private void exitLogin(View v)
	{
		// Logout is handed to userData.exit with this activity as the context.
		userData.exit(this);
	}

}
