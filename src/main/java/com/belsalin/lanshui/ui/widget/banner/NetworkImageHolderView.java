/*
 * Banner page showing a network image for one BannerAdData item, with click handling left to a
 * subclass through onItemClicklistener. createView must run before UpdateUI, which loads the image
 * into the stored view and attaches the click listener.
 */
package com.belsalin.lanshui.ui.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsalin.lanshui.model.BannerAdData;
import com.belsalin.lanshui.utils.http.BitmapUtil;
import com.belsalin.lanshui.utils.http.HttpLocalUtils;

import org.xutils.x;

/**
 * @describe 网络图片加载
 */
public abstract class NetworkImageHolderView implements Holder<BannerAdData> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        //用代码创建翻页显示的控件
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final BannerAdData data) {

        // The address is built from the item's img_url and loaded asynchronously by xUtils with
        // the shared image options.
        x.image().bind(imageView, HttpLocalUtils.getHttpFileUrl(data.getImg_url()), BitmapUtil.getImageOptionsBuilder().build());

        // Each bind replaces the listener, so a click reports the latest real index and item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicklistener(imageView, position, data);
            }
        });
    }

    @Override
    public View getView() {
        return imageView;
    }


}
