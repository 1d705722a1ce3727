/*
 * Flattens the data list into a row list of headers, item rows and footers, and answers
 * RecyclerView's type, count, create and bind calls from that list. The row list is built in the
 * constructor and rebuilt on every onChanged notification. Each row keeps a data index, so binding
 * and clicks read the item from mDatas rather than from the row list. Subclasses fill header rows
 * through convertSection, footer rows through convertFooterSection, and item rows through convert.
 */
package com.belsalin.lanshui.adapter.baseadapter.recyclerview.support;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups consecutive items with equal SectionSupport.getTitle into sections. Each section is drawn
 * as a header row (the title in sectionTitleTextViewId, then convertSection with the section's
 * items and its first item), its item rows, and a footer row (convertFooterSection with the
 * section's first item).
 */
public abstract class SectionAdapter<T> extends CommonAdapter<T> {
    /**
     * These values are what getItemViewType returns, and onCreateViewHolder picks the header
     * layout, the footer layout or mLayoutId by them.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    private SectionSupport<T> mSectionSupport;
    /**
     * One entry per row: its type, the data index of its item, and for headers and footers the
     * items of the section.
     */
    private List<Row> mRows = new ArrayList<>();

    private class Row {
        int type;
        int index;
        List<T> section;

        Row(int type, int index, List<T> section) {
            this.type = type;
            this.index = index;
            this.section = section;
        }
    }

    public SectionAdapter(Context context, int layoutId, List<T> datas, SectionSupport<T> sectionSupport) {
        super(context, layoutId, datas);
        mSectionSupport = sectionSupport;
        buildRows();
        // Only the whole-list onChanged is overridden, so the rows are rebuilt on
        // notifyDataSetChanged but not on item-range notifications.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildRows();
            }
        });
    }

    /**
     * Only runs of neighbouring items with equal titles share a section. For example, titles A, A,
     * B give header(0), item 0, item 1, footer(0), header(2), item 2, footer(2), which is seven
     * rows. Titles A, B, A give three sections. A null data list gives zero rows.
     */
    private void buildRows() {
        mRows.clear();
        if (mDatas == null) {
            return;
        }
        int i = 0;
        while (i < mDatas.size()) {
            String title = mSectionSupport.getTitle(mDatas.get(i));
            List<T> section = new ArrayList<>();
            int first = i;
            // TextUtils.equals counts two null titles as equal, so neighbouring items without a
            // title form one section.
            while (i < mDatas.size() && TextUtils.equals(title, mSectionSupport.getTitle(mDatas.get(i)))) {
                section.add(mDatas.get(i));
                i++;
            }
            mRows.add(new Row(TYPE_HEADER, first, section));
            for (int j = first; j < i; j++) {
                mRows.add(new Row(TYPE_ITEM, j, null));
            }
            mRows.add(new Row(TYPE_FOOTER, first, section));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? mSectionSupport.sectionHeaderLayoutId()
                : viewType == TYPE_FOOTER ? mSectionSupport.sectionFooterLayoutId() : mLayoutId;
        return ViewHolder.createViewHolder(mContext, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = mRows.get(position);
        // Header and footer rows carry the index of their section's first item, so this is the
        // item handed to convertSection and convertFooterSection.
        T item = mDatas.get(row.index);
        // The holder is given the data index, not the adapter position, which also counts header
        // and footer rows.
        holder.updatePosition(row.index);
        if (row.type == TYPE_HEADER) {
            holder.setText(mSectionSupport.sectionTitleTextViewId(), mSectionSupport.getTitle(item));
            convertSection(holder, row.section, item);
        } else if (row.type == TYPE_FOOTER) {
            convertFooterSection(holder, item);
        } else {
            convert(holder, item);
            if (mOnItemClickListener != null) {
                // The data index is captured at bind time, so a click reports the item's index in
                // mDatas. Listeners are set only if a listener exists when the row is bound.
                final int index = row.index;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, mDatas.get(index), index);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, mDatas.get(index), index);
                    }
                });
            }
        }
    }

    public abstract void convertSection(ViewHolder holder, List<T> sectionItems, T first);

    public abstract void convertFooterSection(ViewHolder holder, T first);
}
