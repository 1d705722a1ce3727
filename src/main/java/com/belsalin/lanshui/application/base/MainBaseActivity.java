/*
 * Bottom tab bar for the main screens of five user roles. A subclass calls setCurrentBotton with
 * its tab number and role; that method sets the tab labels and icon selectors for the role and
 * disables the current tab. Tab clicks reach the private @Event handlers through the xUtils
 * injection done in BaseActivity.setContentView, and each handler starts the role's activity for
 * that tab unless it is the current one. Back must be pressed twice within two seconds to close
 * all activities, and onResume animates the current tab's first child.
 */
package com.belsalin.lanshui.application.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.ActivityManager;
import com.belsalin.lanshui.ui.chegs.activity.neibu.NeibuActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.daoyou.activity.statistics.GuideStatisticsList;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.InfoQueryMainActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.InnerInteractActivity;
import com.belsalin.lanshui.ui.yonghu.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.xuqiu.XuqiuActivity;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;

/**
 * 主页父类，主要做菜单切换
 */
public abstract class MainBaseActivity extends BaseActivity {

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the prompt.
     */
    private long exitTime = 0;

    //底部菜单当前状态
    private int currentBotton;
    //底部菜单当前用户页面
    private int currentUser = 0;

    /**
     * Set by setCurrentBotton and read by onResume; null until a valid tab number of 1 to 4 is
     * given.
     */
    private ViewGroup currentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * @param currentBotton
     * @param currentUser   用户 1 乘客
     *                      2 车主
     *                      3 商户
     *                      4 旅行社
     *                      5 导游
     */
    public void setCurrentBotton(int currentBotton, int currentUser) {
        TextView bottonTextView1 = (TextView) findViewById(R.id.botton_bar_text1);
        TextView bottonTextView2 = (TextView) findViewById(R.id.botton_bar_text2);
        TextView bottonTextView3 = (TextView) findViewById(R.id.botton_bar_text3);
        TextView bottonTextView4 = (TextView) findViewById(R.id.botton_bar_text4);
        ViewGroup bottonLinear1 = (ViewGroup) findViewById(R.id.bottom_bar_ll1);
        ViewGroup bottonLinear2 = (ViewGroup) findViewById(R.id.bottom_bar_ll2);
        ViewGroup bottonLinear3 = (ViewGroup) findViewById(R.id.bottom_bar_ll3);
        ViewGroup bottonLinear4 = (ViewGroup) findViewById(R.id.bottom_bar_ll4);
        // Stored before the bar is drawn, because the click handlers compare against these fields.
        this.currentUser = currentUser;
        this.currentBotton = currentBotton;

        ViewGroup current = null;
        // Values outside 1 to 4 leave current null, so no tab is disabled and every tab click
        // navigates.
        switch (currentBotton) {
            case 1:
                current = bottonLinear1;
                break;
            case 2:
                current = bottonLinear2;
                break;
            case 3:
                current = bottonLinear3;
                break;
            case 4:
                current = bottonLinear4;
                break;
        }

        //1 乘客
        if (currentUser == 1) {
            bottonTextView1.setText(getString(R.string.botton_tab11));
            bottonTextView2.setText(getString(R.string.botton_tab12));
            bottonTextView3.setText(getString(R.string.botton_tab13));

            // Each tab gets a gray normal icon, with the blue or filled icon passed for both
            // remaining states.
            setViewGroupStatus(bottonLinear1, R.mipmap.platform_order_gray, R.mipmap.platform_order_blue);
            setViewGroupStatus(bottonLinear2, R.mipmap.hdc_gray_2, R.mipmap.hdc_blue_1);
            setViewGroupStatus(bottonLinear3, R.mipmap.personal_gray, R.mipmap.personal_entity);
            findViewById(R.id.bottom_bar_ll4).setVisibility(View.GONE);
            //2 车主
        } else if (currentUser == 2) {
            bottonTextView1.setText(getString(R.string.botton_tab21));
            bottonTextView2.setText(getString(R.string.botton_tab22));
            bottonTextView3.setText(getString(R.string.botton_tab23));
            bottonTextView4.setText(getString(R.string.botton_tab24));

            setViewGroupStatus(bottonLinear1, R.mipmap.platform_order_gray, R.mipmap.platform_order_blue);
            setViewGroupStatus(bottonLinear2, R.mipmap.interior_order_gray, R.mipmap.interior_order_blue);
            setViewGroupStatus(bottonLinear3, R.mipmap.hdc_gray, R.mipmap.hdc_blue);
            setViewGroupStatus(bottonLinear4, R.mipmap.personal_gray, R.mipmap.personal_entity);
            //3 商户
        } else if (currentUser == 3) {
            bottonTextView1.setText(getString(R.string.botton_tab31));
            bottonTextView2.setText(getString(R.string.botton_tab32));
            bottonTextView3.setText(getString(R.string.botton_tab333));
            bottonTextView4.setText(getString(R.string.botton_tab34));

            setViewGroupStatus(bottonLinear1, R.mipmap.platform_order_gray, R.mipmap.platform_order_blue);
            setViewGroupStatus(bottonLinear2, R.mipmap.hdc_gray, R.mipmap.hdc_blue);
            setViewGroupStatus(bottonLinear3, R.mipmap.inner_interact_gray, R.mipmap.inner_interact_blue);
            setViewGroupStatus(bottonLinear4, R.mipmap.personal_gray, R.mipmap.personal_entity);
            //4 旅行社
        } else if (currentUser == 4) {
            bottonTextView1.setText(getString(R.string.botton_tab41));
            bottonTextView2.setText(getString(R.string.botton_tab45));
            bottonTextView3.setText(getString(R.string.botton_tab43));
            bottonTextView4.setText(getString(R.string.botton_tab44));

            setViewGroupStatus(bottonLinear1, R.mipmap.platform_order_gray, R.mipmap.platform_order_blue);
            setViewGroupStatus(bottonLinear2, R.mipmap.info_query_gray, R.mipmap.info_query);
            setViewGroupStatus(bottonLinear3, R.mipmap.hdc_gray, R.mipmap.hdc_blue);
            setViewGroupStatus(bottonLinear4, R.mipmap.personal_gray, R.mipmap.personal_entity);
            //5 导游
        } else if (currentUser == 5) {
            bottonTextView1.setText(getString(R.string.botton_tab51));
            bottonTextView2.setText(getString(R.string.botton_tab54));
            bottonTextView3.setText(getString(R.string.botton_tab52));
            bottonTextView4.setText(getString(R.string.botton_tab53));

            setViewGroupStatus(bottonLinear1, R.mipmap.platform_order_gray, R.mipmap.platform_order_blue);
            setViewGroupStatus(bottonLinear2, R.mipmap.statistics_gray, R.mipmap.statistics);
            setViewGroupStatus(bottonLinear3, R.mipmap.hdc_gray, R.mipmap.hdc_blue);
            setViewGroupStatus(bottonLinear4, R.mipmap.personal_gray, R.mipmap.personal_entity);
        }

        //当前菜单项设为不可点击
        if (current != null) {
            // The current tab is disabled here, and the handlers also skip it by checking
            // currentBotton.
            UiUtils.setButtonEnabled(current, false);
            currentView = current;
        }
    }

    /**
     * 设置按钮样子
     *
     * @param view
     * @param normalId
     * @param pressedId
     */
    private void setViewGroupStatus(ViewGroup view, int normalId, int pressedId) {
        // Walks nested groups recursively, so every TextView and ImageView inside the tab gets
        // black or main_color text and the state-list icon.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(DrawableUtils.getColorStateList(
                        getResources().getColor(R.color.black), getResources().getColor(R.color.main_color)));
            } else if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(DrawableUtils.getStateListDrawable(
                        this, normalId, pressedId, pressedId));
            } else if (child instanceof ViewGroup) {
                setViewGroupStatus((ViewGroup) child, normalId, pressedId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentView != null) {
            // Animates the first child of the selected tab, with 1.2f and 18 passed to
            // UiUtils.shakeUp, each time the screen resumes.
            UiUtils.shakeUp(currentView.getChildAt(0), 1.2f, 18);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never simply finishes this screen; it either prompts or
        // exits everything.
        isExitApplication(this);
    }

    public void isExitApplication(Context context) {
        // Example: with exitTime 0, a press at 10000 ms prompts and stores 10000. A press at 11500
        // ms (1500 ms later) exits all activities, while one at 12500 ms prompts again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            SnackbarUtil.showLong(this, "再按一次退出程序", 1).show();
            exitTime = System.currentTimeMillis();
        } else {
            ActivityManager.getInstance().exitAllActivity();
        }
    }

    /**
     * Private handlers are called by xUtils only after BaseActivity.setContentView(int) has run
     * the injection; other setContentView overloads do not bind them.
     */
    @Event(value = R.id.bottom_bar_ll1, type = View.OnClickListener.class)
    private void bottomBar1OnClick(View view) {
        if (currentBotton != 1) {
            if (currentUser == 1) {
                HomeActivity.startUI(this);
            } else if (currentUser == 2) {
                PingTaiActivity.startUI(this);
            } else if (currentUser == 3) {
                DingdanActivity.startUI(this);
            } else if (currentUser == 4) {
                // Several roles have classes named DingdanActivity, so the fully qualified name
                // selects the travel agency's one.
                com.belsalin.lanshui.ui.lvxing.activity.dingdan.DingdanActivity.startUI(this);
            }else if (currentUser == 5) {
                com.belsalin.lanshui.ui.daoyou.activity.dingdan.DingdanActivity.startUI(this);
            }
        }
    }

    @Event(value = R.id.bottom_bar_ll2, type = View.OnClickListener.class)
    private void bottomBar2OnClick(View view) {
        if (currentBotton != 2) {
            if (currentUser == 1) {
                XuqiuActivity.startUI(this);
            } else if (currentUser == 2) {
                NeibuActivity.startUI(this);
            } else if (currentUser == 3) {
                com.belsalin.lanshui.ui.shiji.activity.xuqiu.XuqiuActivity.startUI(this);
            }else if (currentUser == 4) {
                InfoQueryMainActivity.startUI(this);
            }else if (currentUser == 5) {
                GuideStatisticsList.startUI(this);
            }
        }
    }

    @Event(value = R.id.bottom_bar_ll3, type = View.OnClickListener.class)
    private void bottomBar3OnClick(View view) {
        if (currentBotton != 3) {
            if (currentUser == 1) {
                AboutMeActivity.startUI(this);
            } else if (currentUser == 2) {
                com.belsalin.lanshui.ui.chegs.activity.xuqiu.XuqiuActivity.startUI(this);
            } else if (currentUser == 3) {
                InnerInteractActivity.startUI(this);
            }else if (currentUser == 4) {
                com.belsalin.lanshui.ui.lvxing.activity.xuqiu.XuqiuActivity.startUI(this);
            }else if (currentUser == 5) {
                com.belsalin.lanshui.ui.daoyou.activity.xuqiu.XuqiuActivity.startUI(this);
            }
        }
    }

    @Event(value = R.id.bottom_bar_ll4, type = View.OnClickListener.class)
    private void bottomBar4OnClick(View view) {
        // Role 1 has no fourth tab, so the tap is ignored for it even if the view were shown.
        if (currentBotton != 4 && currentUser != 1) {
            if (currentUser == 2) {
                com.belsalin.lanshui.ui.chegs.activity.aboutme.AboutMeActivity.startUI(this);
            } else if (currentUser == 3) {
                com.belsalin.lanshui.ui.shiji.activity.aboutme.AboutMeActivity.startUI(this);
            }else if (currentUser == 4) {
                com.belsalin.lanshui.ui.lvxing.activity.aboutme.AboutMeActivity.startUI(this);
            }else if (currentUser == 5) {
                com.belsalin.lanshui.ui.daoyou.activity.aboutme.AboutMeActivity.startUI(this);
            }
        }
    }
}
