/*
 * Each inner view watches its own scrolling and calls loadNext when its last row shows. loadNext
 * checks the shared PagingHelp and the loadMoreEnabled flag, clears haveMore so the request goes
 * out once, sets the loading state and calls the OnLoaddingListener. The screen passes each loaded
 * page through getValidData, which updates haveMore and the page index, and then reports the
 * result through the inner view's complete, noData or failure. Both inner views are inner classes,
 * so they read and write the outer pagingHelp, loadMoreEnabled and onLoaddingListener.
 */
package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.widget.autoloadding.ConfigChang;
import com.belsalin.lanshui.ui.widget.autoloadding.LoadState;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.autoloadding.PagingHelp;
import com.belsalin.lanshui.ui.widget.autoloadding.StatusChangListener;

import java.util.Collection;

/**
 * Pull-to-refresh list with loading of the next page at its end. It builds in code a
 * SwipeToLoadLayout holding a ListView (id swipe_target, there from the start so that screens can
 * bind it), which a RecyclerView replaces when a screen asks for one before the list is used.
 */
public class SwipeViewGroup extends FrameLayout {

    public SwipeToLoadLayout swipeView;
    private LoadListView listView;
    private LoadRecyclerView recyclerView;
    /**
     * Shared by both list forms and loadNext. haveMore starts false, so no next page is requested
     * until getValidData has seen a full page.
     */
    private PagingHelp pagingHelp = new PagingHelp();
    private OnLoaddingListener onLoaddingListener;
    /**
     * A single flag for whichever form is in use; both inner classes read and write this field.
     */
    private boolean loadMoreEnabled = true;

    public SwipeViewGroup(Context context) {
        this(context, null);
    }

    public SwipeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeView = new SwipeToLoadLayout(context);
        addView(swipeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The ListView exists from construction, so getListView and setOnItemClickListener work
        // before a form is chosen.
        listView = new LoadListView(context);
        swipeView.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeView;
    }

    public LoadListView getListView() {
        return listView;
    }

    public LoadRecyclerView getRecyclerView() {
        // The swap happens only once and only while the ListView has no adapter; after the
        // ListView has been given an adapter this returns null.
        if (recyclerView == null && listView.getAdapter() == null) {
            swipeView.removeView(listView);
            // From here on getListView returns null and setDividerHeight does nothing, while
            // getConfigChang returns the RecyclerView.
            listView = null;
            recyclerView = new LoadRecyclerView(getContext());
            swipeView.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return recyclerView;
    }

    public ConfigChang getConfigChang() {
        return recyclerView != null ? recyclerView : listView;
    }

    public PagingHelp getPagingHelp() {
        return pagingHelp;
    }

    /**
     * Each loaded page should pass through here before complete is called, because complete
     * decides between Complete and NoData from the haveMore value set here.
     */
    public <C extends Collection> C getValidData(C data) {
        return pagingHelp.getValidData(data);
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        LoadRecyclerView view = getRecyclerView();
        // A missing layout manager gets a LinearLayoutManager, since the end-of-list check in
        // LoadRecyclerView only works with that type.
        if (view.getLayoutManager() == null) {
            view.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        view.setAdapter(adapter);
    }

    public void setDividerHeight(float height) {
        if (listView != null) {
            listView.setDividerHeight((int) height);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getListView().setOnItemClickListener(listener);
    }

    public void setOnLoaddingListener(OnLoaddingListener listener) {
        onLoaddingListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        swipeView.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeView.setRefreshing(refreshing);
    }

    /**
     * The end of the list is shown: asks for the next page once, when a full page came last.
     */
    private void loadNext(StatusChangListener view) {
        // No request while pull-to-refresh is running, while loading more is off, with no
        // listener, or when the last page was short.
        if (loadMoreEnabled && onLoaddingListener != null && pagingHelp.isHaveMore() && !swipeView.isRefreshing()) {
            // Clearing haveMore first means the repeated scroll callbacks that come while the end
            // stays visible do nothing, until getValidData sees another full page.
            pagingHelp.setHaveMore(false);
            if (view instanceof LoadListView) {
                ((LoadListView) view).setState(LoadState.Loadding);
            } else {
                ((LoadRecyclerView) view).setState(LoadState.Loadding);
            }
            onLoaddingListener.onLoadding();
        }
    }

    /**
     * The ListView form, with a one-line footer telling the loading state.
     */
    public class LoadListView extends ListView implements StatusChangListener, ConfigChang {
        private TextView footer;
        private LoadState state = LoadState.Init;
        private String noDataText;

        LoadListView(Context context) {
            super(context);
            setId(R.id.swipe_target);
            noDataText = context.getString(R.string.autoloadding_no_data);
            footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            // 12dp converted to pixels with the screen density.
            int p = (int) (12 * context.getResources().getDisplayMetrics().density);
            footer.setPadding(p, p, p, p);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 加载失败时点击重新加载
                    if (state == LoadState.Failure && onLoaddingListener != null) {
                        setState(LoadState.Loadding);
                        onLoaddingListener.onLoadding();
                    }
                }
            });
            // The footer is added as not selectable and with no data, so the item click listener
            // ignores it; its own click listener still fires.
            addFooterView(footer, null, false);
            // Init has empty text, so the footer starts hidden.
            setState(LoadState.Init);
            setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // totalItemCount counts the header and footer views, so at least one real row
                    // is needed; this keeps an empty list from asking for more.
                    if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                            && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        loadNext(LoadListView.this);
                    }
                }
            });
        }

        public LoadState getState() {
            return state;
        }

        public void setState(LoadState state) {
            this.state = state;
            // Init and Complete map to empty text, which hides the footer below.
            String text = state == LoadState.Loadding ? getContext().getString(R.string.loadding)
                    : state == LoadState.NoData ? noDataText
                    : state == LoadState.Failure ? "加载失败，点击重试" : "";
            footer.setText(text);
            footer.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void init() {
            setState(LoadState.Init);
        }

        @Override
        public void complete() {
            // For example, a page of 10 rows with a page size of 10 leaves haveMore true and gives
            // Complete; a page of 4 gives NoData.
            setState(pagingHelp.isHaveMore() ? LoadState.Complete : LoadState.NoData);
        }

        @Override
        public void noData() {
            setState(LoadState.NoData);
        }

        @Override
        public void failure() {
            setState(LoadState.Failure);
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return loadMoreEnabled;
        }

        @Override
        public void setLoadMoreEnabled(boolean isEnable) {
            loadMoreEnabled = isEnable;
        }

        @Override
        public void setAutoloaddingNoData(String info) {
            noDataText = info;
            // Applying the current state again lets a no-data footer that is already showing pick
            // up the new text.
            setState(state);
        }
    }

    /**
     * The RecyclerView form; it needs a LinearLayoutManager for loading the next page.
     */
    public class LoadRecyclerView extends RecyclerView implements StatusChangListener, ConfigChang {
        /**
         * This form keeps only the state value; it has no footer, so state changes are not shown
         * on screen.
         */
        private LoadState state = LoadState.Init;

        LoadRecyclerView(Context context) {
            super(context);
            setId(R.id.swipe_target);
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    LayoutManager manager = getLayoutManager();
                    // An empty adapter never triggers loading; otherwise the request starts once
                    // the last visible position reaches the last item.
                    if (manager instanceof LinearLayoutManager && manager.getItemCount() > 0
                            && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                        loadNext(LoadRecyclerView.this);
                    }
                }
            });
        }

        public LoadState getState() {
            return state;
        }

        public void setState(LoadState state) {
            this.state = state;
        }

        @Override
        public void init() {
            setState(LoadState.Init);
        }

        @Override
        public void complete() {
            setState(pagingHelp.isHaveMore() ? LoadState.Complete : LoadState.NoData);
        }

        @Override
        public void noData() {
            setState(LoadState.NoData);
        }

        @Override
        public void failure() {
            setState(LoadState.Failure);
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return loadMoreEnabled;
        }

        @Override
        public void setLoadMoreEnabled(boolean isEnable) {
            loadMoreEnabled = isEnable;
        }

        /**
         * There is no footer here, so the text is not stored.
         */
        @Override
        public void setAutoloaddingNoData(String info) {
        }
    }
}
