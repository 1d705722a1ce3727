package com.belsalin.lanshui.application.base;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;

/**
 * Base of the paged lists that refresh by pull and load the next page at their end.
 */
public abstract class SwipeListBaseActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {

    /**
     * These are empty defaults, so subclasses override only the callbacks they use.
     */
    @Override
    public void onLoadding() {
    }

    @Override
    public void onRefresh() {
    }
}
