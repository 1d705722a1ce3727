/*
 * Supplies the sticky letter headers of the brand list. Each row's header id is the character code
 * of the first character of its initial, so neighbouring rows with the same first letter get the
 * same id and share one header view. That header is inflated from car_brand_header, and its root
 * TextView shows the initial.
 */
package com.belsalin.lanshui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.model.public_model.CarBrandData;
import com.belsalin.lanshui.ui.widget.sticky_recycler.StickyHeadersAdapter;

import java.util.List;

/**
 * The letter headers of the brand list: brands with the same initial share one header.
 */
public class CarBrandHeaderAdapter implements StickyHeadersAdapter<ViewHolder> {
    /**
     * Indexed by the positions the sticky list passes in, so it needs an entry for each row shown.
     */
    private List<CarBrandData> listDatas;

    public CarBrandHeaderAdapter(List<CarBrandData> listDatas) {
        this.listDatas = listDatas;
    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to long, e.g. an initial "B" gives id 66; an empty initial makes
        // charAt(0) throw.
        return listDatas.get(position).getInitial().charAt(0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root must be a TextView, because onBindViewHolder casts getConvertView to
        // one.
        return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.car_brand_header);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.getConvertView()).setText(listDatas.get(position).getInitial());
    }
}
