package com.belsalin.lanshui.ui.widget.empty_layout;

import android.view.View;

/**
 * Fills the retry, loading and empty views each time one of them is shown.
 */
public interface OnLoadingAndRetryListener {

    /**
     * Called before the retry view is made visible, with the data passed to showRetry.
     */
    void setRetryEvent(View retryView, ContextData data);

    /**
     * LoadingAndRetryManager always passes null data here.
     */
    void setLoadingEvent(View loadingView, ContextData data);

    void setEmptyEvent(View emptyView, ContextData data);
}
