/*
 * Wraps one inflated row for both ListView and RecyclerView adapters, and stores itself as the row
 * view's tag so that a recycled convertView gives its holder back. Child views are looked up by id
 * once and cached, and every fluent setter goes through that cache and returns this for chaining.
 * Badges are built lazily for each view id and cached as well, so repeated calls reuse the same
 * BadgeView. The position is set by get or updatePosition before a row is filled.
 */
package com.belsalin.lanshui.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.http.HttpLocalUtils;
import com.jauker.widget.BadgeView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * One row of a ListView or RecyclerView adapter: caches the row's views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Id-to-view cache filled by getView; an id not found is stored as null and searched again on
     * the next call.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    /**
     * One BadgeView per target view id, created on first use by getBadge.
     */
    private SparseArray<BadgeView> mBadges = new SparseArray<>();
    private Context mContext;
    private View mConvertView;
    /**
     * Row position as last set by get (ListView) or updatePosition (RecyclerView).
     */
    private int mPosition;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        // get depends on this tag to recover the holder from a recycled convertView.
        itemView.setTag(this);
    }

    /**
     * For a ListView: reuses the holder of convertView or inflates a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have been made here, so that its tag is a ViewHolder.
        // Inflating with attachToRoot false keeps the parent's layout params without adding the
        // row to it.
        ViewHolder holder = convertView == null ? new ViewHolder(context,
                LayoutInflater.from(context).inflate(layoutId, parent, false)) : (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * For a RecyclerView.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public void updatePosition(int position) {
        mPosition = position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // findViewById searches only this row's subtree.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException is thrown at the assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getmPosition() {
        return mPosition;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView tv = getView(viewId);
        // textColorRes is a color resource id, resolved through the context's Resources.
        tv.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, such as a CheckBox.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, String url, ImageOptions options) {
        ImageView view = getView(viewId);
        // HttpLocalUtils turns the path into a file-server address before xUtils loads it into the
        // view with the given options.
        x.image().bind(view, HttpLocalUtils.getHttpFileUrl(url), options);
        return this;
    }

    /**
     * A red round count over the view; 0 hides it.
     */
    public ViewHolder setBadgeCount(int viewId, int count) {
        getBadge(viewId).setBadgeCount(count);
        return this;
    }

    /**
     * A count over the view without the round background, in red text.
     */
    public ViewHolder setBadgeCountNoColor(int viewId, int count) {
        BadgeView badge = getBadge(viewId);
        // With the background cleared, only the count text shows, colored from R.color.red.
        badge.setBackground(null);
        badge.setTextColor(mContext.getResources().getColor(R.color.red));
        badge.setBadgeCount(count);
        return this;
    }

    private BadgeView getBadge(int viewId) {
        BadgeView badge = mBadges.get(viewId);
        if (badge == null) {
            badge = new BadgeView(mContext);
            // The badge is attached to the view from getView once; caching it keeps later calls
            // from attaching another one.
            badge.setTargetView(getView(viewId));
            mBadges.put(viewId, badge);
        }
        return badge;
    }
}
