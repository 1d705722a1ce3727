package com.belsalin.lanshui.ui.widget.sticky_recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the first item of each header group room above it and draws that group's header there;
 * when sticky, the header of the top group stays pinned and is pushed up by the next one. One
 * header view holder is made and rebound for every header drawn.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView.Adapter adapter;
    private final StickyHeadersAdapter headersAdapter;
    private final RecyclerView recyclerView;
    private final boolean sticky;
    private RecyclerView.ViewHolder headerHolder;

    StickyHeadersItemDecoration(RecyclerView.Adapter adapter, StickyHeadersAdapter headersAdapter,
                                RecyclerView recyclerView, boolean sticky) {
        this.adapter = adapter;
        this.headersAdapter = headersAdapter;
        this.recyclerView = recyclerView;
        this.sticky = sticky;
    }

    /**
     * Scrolls the list so the first item whose header id is the letter's character (the id of the
     * letter's group, e.g. 'B' = 66) is at the top, with its header.
     */
    public void setSelectPostion(String letter, LinearLayoutManager layoutManager) {
        if (TextUtils.isEmpty(letter)) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The long id is compared with the widened char. Only the first match scrolls, and no
            // match leaves the list where it is.
            if (headersAdapter.getHeaderId(i) == letter.charAt(0)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION and get no gap.
        if (position != RecyclerView.NO_POSITION && isFirstOfGroup(position)) {
            // The gap is the height of this position's own header, measured by binding the shared
            // holder to it.
            outRect.set(0, getHeader(position).getMeasuredHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The first child with an adapter position is the top row. Its group's header is the one
        // pinned, whether or not that row starts the group.
        boolean topDone = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean top = sticky && !topDone;
            topDone = true;
            if (!top && !isFirstOfGroup(position)) {
                continue;
            }
            // The header sits in the gap getItemOffsets left just above the group's first row.
            int y = (int) child.getY() - getHeader(position).getMeasuredHeight();
            if (top) {
                // While the group's first row scrolls off, the header holds at the top padding
                // instead of leaving with it.
                y = Math.max(parent.getPaddingTop(), y);
                // The next group's header pushes the pinned one up as it arrives.
                long headerId = headersAdapter.getHeaderId(position);
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && headersAdapter.getHeaderId(nextPosition) != headerId) {
                        int nextTop = (int) next.getY() - getHeader(nextPosition).getMeasuredHeight();
                        // The pinned header's bottom may not pass the next header's top. For
                        // example, with the next header top at 40 and a header height of 60, y
                        // becomes -20 and the header is half off screen.
                        y = Math.min(y, nextTop - getHeader(position).getMeasuredHeight());
                        break;
                    }
                }
            }
            // Bound last, so the one holder shows this position's header while it is drawn.
            View header = getHeader(position);
            canvas.save();
            // The header is laid out at (0, 0), so it is placed by moving the canvas to the row's
            // left and y.
            canvas.translate(child.getLeft(), y);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean isFirstOfGroup(int position) {
        // Position 0 always starts a group. Otherwise a group starts wherever the header id
        // changes.
        return position == 0 || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
    }

    /**
     * Binds the header holder to the position and measures and lays it out at the list's width.
     */
    private View getHeader(int position) {
        if (headerHolder == null) {
            headerHolder = headersAdapter.onCreateViewHolder(recyclerView);
            // The header is never added to the list, so it may have no layout params of its own.
            if (headerHolder.itemView.getLayoutParams() == null) {
                headerHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        headersAdapter.onBindViewHolder(headerHolder, position);
        View header = headerHolder.itemView;
        // Before the list is laid out its width is 0, so the header is measured at its own width
        // instead.
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Only a fixed height in px is kept exactly. MATCH_PARENT and WRAP_CONTENT are negative,
        // so the header takes its own height.
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // This has to run on every call, since each bind can change the header's size.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
