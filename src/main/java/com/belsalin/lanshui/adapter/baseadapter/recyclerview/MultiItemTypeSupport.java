/*
 * Maps each item to a view type, then each view type to its layout.
 */
package com.belsalin.lanshui.adapter.baseadapter.recyclerview;

public interface MultiItemTypeSupport <T>
{
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
