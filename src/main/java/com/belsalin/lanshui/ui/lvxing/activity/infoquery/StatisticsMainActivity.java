/*
 * Shows a menu screen with a back arrow and a fixed title, where each of two tappable views, wired
 * through xUtils @Event injection, launches one statistics list: GuideStatisticsList or
 * CgsStatisticsList.
 */
package com.belsalin.lanshui.ui.lvxing.activity.infoquery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.cgsstatistics.CgsStatisticsList;
import com.belsalin.lanshui.ui.lvxing.activity.infoquery.statistics.guidestatistics.GuideStatisticsList;

import org.xutils.view.annotation.Event;

public class StatisticsMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_main_statistics_activity);
        initView();
    }


    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "用车单位订单汇总", null, 0);
    }

    /**
     * Both view IDs are routed to this one handler; the switch on the clicked view's ID picks
     * which list to open, and any other ID does nothing.
     */
    @Event(value = {R.id.cgs_lxs_statistics, R.id.ll_cgs_statistics})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.cgs_lxs_statistics:
                GuideStatisticsList.startUI(this);
                break;
            case R.id.ll_cgs_statistics:
                CgsStatisticsList.startUI(this);
                break;
        }
    }
    /**
     * Launches without extras, so this screen needs no arguments.
     */
    public static void startUI(Context context){
        Intent intent=new Intent(context,StatisticsMainActivity.class);
        context.startActivity(intent);
    }
}
