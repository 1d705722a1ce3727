/*
 * RecyclerView counterpart of the ListView CommonAdapter: every row uses mLayoutId.
 * onBindViewHolder records the position, calls convert, and then wires click and long click to the
 * item listener if one is set. The listeners read the holder's adapter position at click time, so
 * a row that has moved reports its current index and a row being removed is ignored.
 */
package com.belsalin.lanshui.adapter.baseadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter with one row layout; subclasses fill a row in convert. Row clicks go to
 * the OnItemClickListener.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    /**
     * Set this before rows are bound; rows bound while it is null get no click listeners until
     * they are bound again.
     */
    protected OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stores the bind-time position, which convert can read through getmPosition.
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition rather than the captured position, since items may shift
                    // after binding; NO_POSITION means the row is leaving.
                    int p = holder.getAdapterPosition();
                    if (p != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, mDatas.get(p), p);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int p = holder.getAdapterPosition();
                    // Returns the listener's answer, or false when the position is gone, so an
                    // unhandled long press is not consumed.
                    return p != RecyclerView.NO_POSITION && mOnItemClickListener != null
                            && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, mDatas.get(p), p);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T t);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
