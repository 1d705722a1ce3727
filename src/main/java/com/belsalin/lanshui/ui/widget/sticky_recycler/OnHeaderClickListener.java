/*
 * Listener notified when a sticky header view, identified by its header id, is clicked.
 */
package com.belsalin.lanshui.ui.widget.sticky_recycler;

import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(View header, long headerId);
}
