/*
 * Preset buttons for a swipe menu: initUpdata and initDelete each set a colour-resource
 * background, a 60 dp width converted to pixels, a white title of size 16 and a distinct flag (1
 * or 2). Each then returns this, so a preset can be chained onto construction.
 */
package com.belsalin.lanshui.ui.widget.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.other.ObjectUtils;

/**
 * 各个按钮的初始形式
 */
public class SwipeMenuItemDefault extends SwipeMenuItem {


    public SwipeMenuItemDefault(Context context) {
        super(context);
    }

    /**
     * 修改按钮形式
     * @return
     */
    public SwipeMenuItemDefault initUpdata(){
        setBackground(R.color.main_color);

        setWidth(ObjectUtils.dip2px(mContext,60.0F));

        setTitle("修改");

        setTitleSize(16);

        setTitleColor(Color.WHITE);



        setFlag(1);
        return this;
    }

    /**
     * 删除按钮形式
     * @return
     */
    public SwipeMenuItemDefault initDelete(){
        setBackground(R.color.red);

        setWidth(ObjectUtils.dip2px(mContext,60.0F));

        setTitle("删除");

        setTitleSize(16);

        setTitleColor(Color.WHITE);

        setFlag(2);

        return this;
    }

}
