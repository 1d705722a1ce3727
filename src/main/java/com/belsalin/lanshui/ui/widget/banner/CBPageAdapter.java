/*
 * Supplies banner pages from a data list, one Holder per page, each made by the
 * CBViewHolderCreator and owning one view. notifyDataSetChanged rebuilds the holder list, wrapping
 * it with copies of the last and first items when looping with more than one item, then resets the
 * attached pager, so setViewPager must run before it. toRealPosition maps a page index back to a
 * data index.
 */
package com.belsalin.lanshui.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    private Context context;
    protected CBViewHolderCreator holderCreator;
    protected List<T> mDatas;
    //将显示的holder列表
    private List<Holder> mHolder = new ArrayList<>();
    //是否可以循环
    private boolean canLoop = true;
    private CBLoopViewPager viewPager;
    private int POSITION_CHANG = -1;


    /**
     * Builds one holder per item, with no copy pages and no data bound; the count stays n until
     * notifyDataSetChanged runs.
     */
    public CBPageAdapter(Context mContext, CBViewHolderCreator holderCreator, List<T> datas) {
        this.context = mContext;
        this.holderCreator = holderCreator;
        this.mDatas = datas;
        mHolder.clear();
        for (int i = 0; i < datas.size(); i++)
            mHolder.add(getHolder());
    }

    /**
     * Counts holders, so in loop mode the two copy pages are included; getDataCount counts data
     * items.
     */
    @Override
    public int getCount() {
        return mHolder == null ? 0 : mHolder.size();
    }

    public int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Example with 3 looping items, count 5: page 0 gives 2, page 4 gives 0, page 2 gives 1.
     * Without looping, or with at most one page, the index comes back unchanged.
     */
    public int toRealPosition(int position) {
        int realPosition = position;
        if (canLoop && getCount() > 1) {
            if (position == 0) {
                realPosition = mDatas.size() - 1;
            } else if (position == getCount() - 1) {
                realPosition = 0;
            } else
                realPosition = --realPosition;
        }

        return realPosition;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The holder's own view is the page key: isViewFromObject compares by identity and
        // destroyItem removes that same view.
        final Holder holder = mHolder.get(position);
        final T data = mDatas.get(toRealPosition(position));
        holder.UpdateUI(context, toRealPosition(position), data);

        container.addView(holder.getView());

        return holder.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 创建holder
     */
    public Holder getHolder() {

        Holder view = (Holder) holderCreator.createHolder();
        view.createView(context);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // After this, getItemPosition returns POSITION_NONE, so every existing page is rebuilt.
        POSITION_CHANG = POSITION_NONE;
        // POSITION_CHANG is never set back, so every later refresh also rebuilds all pages;
        // holders are recreated and each bound to its data index.
        mHolder.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            Holder holder = getHolder();
            holder.UpdateUI(context, i, mDatas.get(i));
            mHolder.add(holder);
        }
        int count = getDataCount();
        if (canLoop && count > 1 && mDatas.size() > 1) {


            // Example with items A, B, C: the list becomes C, A, B, C, A, count 5, matching
            // toRealPosition.
            Holder holder = getHolder();
            holder.UpdateUI(context, mDatas.size() - 1, mDatas.get(mDatas.size() - 1));
            mHolder.add(0, holder);

            Holder holder2 = getHolder();
            holder2.UpdateUI(context, 0, mDatas.get(0));
            mHolder.add(holder2);

        }

        // Runs after the holder list is rebuilt so the pager reads the new count.
        super.notifyDataSetChanged();

        // Selects the first real page: page 1 when a front copy exists, else page 0; an empty
        // non-looping list selects nothing.
        if (isCanLoop()) {
            if (getCount() > 1) {
                viewPager.setCurrentItem(1, false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
        } else if (getCount() > 0) {
            viewPager.setCurrentItem(0, false);
        }
    }


    /**
     * Before the first notifyDataSetChanged every page is reported unchanged.
     */
    @Override
    public int getItemPosition(Object object) {

        if (POSITION_CHANG == POSITION_NONE) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }
}
