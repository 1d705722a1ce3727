package com.belsalin.lanshui.adapter.baseadapter.abslistview;

import android.content.Context;

import java.util.List;

/**
 * The adapter of the lists whose rows can be deleted; rows are bound like CommonAdapter's.
 */
public abstract class SwipeAdapter<T> extends CommonAdapter<T> {

    /**
     * This constructor adds nothing to CommonAdapter's.
     */
    public SwipeAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
