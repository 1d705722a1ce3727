/*
 * Lists three payment categories, and each one opens PayMangerGatheringPayment with one of
 * PayManagerCgsData's title constants and a number. The pairs are car-company title with 1, driver
 * title with 2 and tour-guide title with 3. The screen loads no data: onCreate sets the layout,
 * and initView sets the back arrow and the pay_manager title.
 */
package com.belsalin.lanshui.ui.lvxing.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.lvxs.PayManagerCgsData;

import org.xutils.view.annotation.Event;

/**
 * @描述: 支付管理
 */
public class PayManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_pay_manager);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, this.getString(R.string.pay_manager), null, 0);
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

    //车公司
    @Event(R.id.carCompany)
    private void carCompany(View v) {
        // Titles and numbers are paired one to one across the three handlers, so a new category
        // needs its own title and number.
        PayMangerGatheringPayment.startUI(this, PayManagerCgsData.carCompanyTitle, 1);
    }

    //司机
    @Event(R.id.driver)
    private void driver(View v) {
        PayMangerGatheringPayment.startUI(this, PayManagerCgsData.driverTitle, 2);
    }

    //导游
    @Event(R.id.tourGuide)
    private void tourGuide(View v) {
        PayMangerGatheringPayment.startUI(this, PayManagerCgsData.tourGuideTitle, 3);
    }

}
