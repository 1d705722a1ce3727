package com.belsalin.lanshui.ui.widget.sticky_recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adjacent items with equal header ids share one header. Ids should stay stable for a position,
 * because only one header view holder is created through onCreateViewHolder and then rebound.
 */
public interface StickyHeadersAdapter<HeaderViewHolder extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Creates a new header ViewHolder.
     *
     * @param parent the header's view parent
     * @return a view holder for the created view
     */
    HeaderViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Updates the header view to reflect the header data for the given position
     *
     * @param viewholder the header view holder
     * @param position  the header's item position
     */
    void onBindViewHolder(HeaderViewHolder viewholder, int position);
}
