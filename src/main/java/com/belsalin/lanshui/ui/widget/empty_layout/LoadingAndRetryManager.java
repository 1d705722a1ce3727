/*
 * The constructor moves the content into a new FrameLayout at the content's old place, then
 * inflates the layouts named by the static ids into that frame, hidden. Each show method first
 * lets the listener bind its view with the given ContextData, then makes that view the only
 * visible one of the four. loadingCanShow links the calls: showContent turns it off and showRetry
 * and showEmpty turn it back on, so a showLoading that comes after the content has appeared does
 * nothing.
 */
package com.belsalin.lanshui.ui.widget.empty_layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Switches one content view with a loading, a retry and an empty view. The content is moved into a
 * frame that takes its place (same index and layout params) in its parent; the three layouts are
 * inflated into that frame.
 */
public class LoadingAndRetryManager {
    /**
     * These ids are shared by every instance and must be set before construction; an id of 0 means
     * that layout is not created and its show method does nothing.
     */
    public static int BASE_EMPTY_LAYOUT_ID;
    public static int BASE_RETRY_LAYOUT_ID;
    public static int BASE_LOADING_LAYOUT_ID;

    private View contentView;
    private View loadingView;
    private View retryView;
    private View emptyView;
    private OnLoadingAndRetryListener listener;
    /**
     * The loading view is shown only until the content has been shown once, so a refresh keeps the
     * rows on screen.
     */
    private boolean loadingCanShow = true;

    public LoadingAndRetryManager(View content, OnLoadingAndRetryListener listener) {
        this.contentView = content;
        this.listener = listener;
        FrameLayout frame = new FrameLayout(content.getContext());
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        ViewGroup parent = (ViewGroup) content.getParent();
        // A content view with no parent is still wrapped, but the frame is not attached anywhere
        // here.
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeView(content);
            if (lp != null) {
                parent.addView(frame, index, lp);
            } else {
                parent.addView(frame, index);
            }
        }
        // A size of 0, as used with layout_weight, would leave the content with no room inside the
        // frame, which carries the original params; 0 becomes MATCH_PARENT, so the frame takes the
        // weighted size and the content fills it.
        int w = lp == null || lp.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
        int h = lp == null || lp.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height;
        frame.addView(content, new FrameLayout.LayoutParams(w, h));
        LayoutInflater inflater = LayoutInflater.from(content.getContext());
        loadingView = inflate(inflater, frame, BASE_LOADING_LAYOUT_ID);
        retryView = inflate(inflater, frame, BASE_RETRY_LAYOUT_ID);
        emptyView = inflate(inflater, frame, BASE_EMPTY_LAYOUT_ID);
    }

    private static View inflate(LayoutInflater inflater, FrameLayout frame, int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        // Inflating against the frame without attaching it reads the layout's root params as
        // FrameLayout params; the view is then added hidden.
        View view = inflater.inflate(layoutId, frame, false);
        view.setVisibility(View.GONE);
        frame.addView(view);
        return view;
    }

    private void show(View target) {
        // Layouts that were not created are null and are skipped.
        for (View v : new View[]{contentView, loadingView, retryView, emptyView}) {
            if (v != null) {
                v.setVisibility(v == target ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setLoadingCanShow(boolean loadingCanShow) {
        this.loadingCanShow = loadingCanShow;
    }

    public void showLoading() {
        if (loadingCanShow && loadingView != null) {
            if (listener != null) {
                listener.setLoadingEvent(loadingView, null);
            }
            show(loadingView);
        }
    }

    public void showRetry(ContextData data) {
        // Resetting the flag lets the next load after an error show the loading view again.
        loadingCanShow = true;
        if (retryView != null) {
            if (listener != null) {
                listener.setRetryEvent(retryView, data);
            }
            show(retryView);
        }
    }

    public void showEmpty(ContextData data) {
        loadingCanShow = true;
        if (emptyView != null) {
            if (listener != null) {
                listener.setEmptyEvent(emptyView, data);
            }
            show(emptyView);
        }
    }

    public void showContent() {
        loadingCanShow = false;
        show(contentView);
    }
}
