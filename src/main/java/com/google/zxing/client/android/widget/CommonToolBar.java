/*
 * A Toolbar that, in its two-argument constructor, reads three boolean style attributes for back,
 * search and menu actions. Search or menu makes the hosting activity, found by unwrapping
 * ContextWrapper base contexts, use this toolbar as its support action bar. Back, on by default,
 * sets an arrow navigation icon whose click finishes that activity. The one- and three-argument
 * constructors read no attributes, so there all flags stay false and no icon is set.
 */
package com.google.zxing.client.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.R;

public class CommonToolBar extends Toolbar {

    /**
     * 启用返回动作
     */
    private boolean backActionEnable = false;
    /**
     * 启用搜索
     */
    private boolean searchActionEnable = false;
    /**
     * 启用菜单
     */
    private boolean menuActionEnable = false;


    public CommonToolBar(Context context) {
        super(context);
    }

    public CommonToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonToolBar);
        if (array != null) {
            // The attribute defaults to true although the field starts false, so an inflated
            // toolbar without the attribute still gets the back action.
            backActionEnable = array.getBoolean(R.styleable.CommonToolBar_enable_nav_back_action, true);
            searchActionEnable = array.getBoolean(R.styleable.CommonToolBar_enable_search_action, false);
            menuActionEnable = array.getBoolean(R.styleable.CommonToolBar_enable_menu_action, false);
        }

        // The hosting activity must be an AppCompatActivity; otherwise the cast throws during
        // construction.
        if (searchActionEnable) {
            ((AppCompatActivity) scanForActivity(getContext())).setSupportActionBar(this);
        }

        if (menuActionEnable) {
            ((AppCompatActivity) scanForActivity(getContext())).setSupportActionBar(this);
        }
        if (backActionEnable) {
            setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
            setNavigationOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time, so the click finishes the activity
                    // only while the flag is still true.
                    if (backActionEnable) {
                        // When no Activity is found, scanForActivity returns null and finish
                        // throws; the catch prints that instead of crashing.
                        try {
                            Activity context = scanForActivity(getContext());
                            context.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public CommonToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until it finds an Activity, e.g. a theme
     * wrapper around an Activity yields that Activity; a context that is neither gives null.
     */
    private static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

}
