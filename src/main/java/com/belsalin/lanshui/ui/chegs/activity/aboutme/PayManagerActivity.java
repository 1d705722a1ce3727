/*
 * Shows the car company's payment-management menu. Its two rows both open
 * PayMangerGatheringPayment with a title string and a mode number. onCreate sets the layout before
 * initView, because initView looks up the top-bar view with findViewById.
 */
package com.belsalin.lanshui.ui.chegs.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;

import org.xutils.view.annotation.Event;

/**
 * 车公司 -支付管理
 */

public class PayManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_pay_manager);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.pay_manager),
                null, 0);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, PayManagerActivity.class);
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

    /**
     * This row sends the 旅社收款信息 title with mode 1, and the row below sends 司机付款信息 with mode 2. The
     * title and the number travel as a pair, so changing one row's meaning means changing both
     * arguments.
     */
    @Event(value = {R.id.accountState}, type = View.OnClickListener.class)
    private void accountState(View v) {
        //旅社收款信息
        PayMangerGatheringPayment.startUI(this, "旅社收款信息", 1);
    }

    /**
     * This handler has the same name as a handler in the other activities, but here it opens the
     * payment-information screen in mode 2, not a profile screen.
     */
    @Event(value = {R.id.luKeAccountState}, type = View.OnClickListener.class)
    private void geRenZiLiaoOnClick(View v) {
        //司机付款信息
        PayMangerGatheringPayment.startUI(this, "司机付款信息", 2);

    }
}
