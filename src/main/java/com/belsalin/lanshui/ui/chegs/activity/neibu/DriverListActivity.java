/*
 * An activity whose initView is empty, so it builds no views itself.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import com.belsalin.lanshui.application.base.BaseActivity;

public class DriverListActivity extends BaseActivity {
    @Override
    public void initView() {

    }
}
