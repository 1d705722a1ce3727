/*
 * Contract for one banner page: createView builds its view once, UpdateUI binds an item with its
 * real index, and getView returns that same view to the adapter.
 */
package com.belsalin.lanshui.ui.widget.banner;

import android.content.Context;
import android.view.View;

import com.belsalin.lanshui.model.BannerAdData;

/**
 * @describe holder接口
 */
public interface Holder<T> {
    //创建view
    View createView(Context context);

    //更新UI
    void UpdateUI(Context context, int position, T data);

    View getView();

    /**
     * Click callback typed on BannerAdData whatever T is.
     */
    void onItemClicklistener(View view, int position, BannerAdData data);
}
