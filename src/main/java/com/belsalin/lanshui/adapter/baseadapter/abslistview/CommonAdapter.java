/*
 * Base ListView adapter over a list with one row layout. getView reuses or inflates a row through
 * ViewHolder.get, then passes the holder and the item to the subclass's convert, so subclasses
 * only fill views. A null list counts as zero rows, and item ids are simply the positions.
 */
package com.belsalin.lanshui.adapter.baseadapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * A ListView adapter with one row layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * May be null; getCount then returns 0, so the list view asks getItem for no positions.
     */
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t);
}
