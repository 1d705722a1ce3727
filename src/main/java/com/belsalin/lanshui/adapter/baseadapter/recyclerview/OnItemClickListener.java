/*
 * Abstract click callback that receives the parent, the clicked view, the item and its position;
 * long clicks return false unless a subclass overrides them.
 */
package com.belsalin.lanshui.adapter.baseadapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public abstract class OnItemClickListener<T>
{
    public abstract void onItemClick(ViewGroup parent, View view, T t, int position);

    public boolean onItemLongClick(ViewGroup parent, View view, T t, int position)
    {
        return false;
    }
}
