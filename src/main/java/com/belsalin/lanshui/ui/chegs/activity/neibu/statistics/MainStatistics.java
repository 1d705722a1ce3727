/*
 * Shows the company order summary menu: onCreate inflates the layout and sets up the top bar, and
 * the xUtils @Event handler routes a tap on either entry to the driver statistics list or the
 * CgsLxs statistics list.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.statistics;

import android.os.Bundle;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.lxsstatistics.CgsLxsStatisticsListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.statistics.sijistatistics.CgsSijiStatisticsListActivity;

import org.xutils.view.annotation.Event;

/**
 * 车公司订单汇总的主页面
 * <p>
 * 页面布局 : res/layout/cgs_main_statistics_activity.xml
 */
public class MainStatistics extends BaseActivity {

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "车公司订单汇总", null, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_main_statistics_activity);
        initView();
    }

    /**
     * xUtils binds this private method to clicks on both ids; any other view id falls through the
     * switch and does nothing.
     */
    @Event(value = {R.id.cgs_siji_statistics, R.id.cgs_lxs_statistics}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.cgs_siji_statistics:// 司机统计
                CgsSijiStatisticsListActivity.startUI(this);
                break;
            case R.id.cgs_lxs_statistics:
                CgsLxsStatisticsListActivity.startUI(this);
                break;
        }
    }
}
