package com.belsalin.lanshui.ui.widget.sticky_recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Collects the item adapter, the header adapter and the RecyclerView, then builds the
 * StickyHeadersItemDecoration to add to that RecyclerView.
 */
public class StickyHeadersBuilder {
    private RecyclerView.Adapter adapter;
    private StickyHeadersAdapter headersAdapter;
    /**
     * False unless setStickyHeadersAdapter is called, so headers then scroll with their groups.
     */
    private boolean sticky;
    private RecyclerView recyclerView;

    public StickyHeadersBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * @param sticky true keeps the header of the top group pinned at the top of the list; false
     *               lets every header scroll away with its group
     */
    public StickyHeadersBuilder setStickyHeadersAdapter(StickyHeadersAdapter headersAdapter, boolean sticky) {
        this.headersAdapter = headersAdapter;
        this.sticky = sticky;
        return this;
    }

    public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * Nothing is checked here, and a missing part fails only when the decoration uses it. The
     * decoration still has to be added to the RecyclerView.
     */
    public StickyHeadersItemDecoration build() {
        return new StickyHeadersItemDecoration(adapter, headersAdapter, recyclerView, sticky);
    }
}
