/*
 * Contract for an adapter that gives a header id for each position, creates and binds header view
 * holders of type VH, and reports its item count.
 */
package com.belsalin.lanshui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder>
{
  public abstract long getHeaderId(int position);

  public abstract VH onCreateHeaderViewHolder(ViewGroup parent);

  public abstract void onBindHeaderViewHolder(VH holder, int position);

  public abstract int getItemCount();
}
