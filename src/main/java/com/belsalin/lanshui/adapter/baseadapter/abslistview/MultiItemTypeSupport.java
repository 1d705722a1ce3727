/*
 * Lets a list adapter map items to layouts and view types, and report how many view types exist.
 */
package com.belsalin.lanshui.adapter.baseadapter.abslistview;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
