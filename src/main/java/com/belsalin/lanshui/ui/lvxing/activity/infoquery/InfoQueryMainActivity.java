/*
 * Serves as a tab screen with two entries: tapping the routing row opens XianluActivity and
 * tapping the order-statistics row opens StatisticsMainActivity. The bottom bar and title are set
 * up by initView after both listeners are attached.
 */
package com.belsalin.lanshui.ui.lvxing.activity.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.ui.lvxing.activity.xianlu.XianluActivity;

import org.xutils.view.annotation.ViewInject;

public class InfoQueryMainActivity extends MainBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_inner_interact);

        mLlInnerRouting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XianluActivity.startUI(InfoQueryMainActivity.this);
            }
        });

        mLlOrderStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsMainActivity.startUI(InfoQueryMainActivity.this);
            }
        });

        initView();
    }

    @ViewInject(R.id.ll_inner_routing)
    private LinearLayout mLlInnerRouting;
    @ViewInject(R.id.ll_order_statistics)
    private LinearLayout mLlOrderStatistics;

    @Override
    public void initView() {
        setCurrentBotton(2, 4);
        setTop(null, 0, getString(R.string.botton_tab333), null, 0);
    }



    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, InfoQueryMainActivity.class);
        // REORDER_TO_FRONT brings an already running instance of this activity to the front of the
        // task instead of stacking a new copy, so switching to this tab again and again does not
        // grow the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
