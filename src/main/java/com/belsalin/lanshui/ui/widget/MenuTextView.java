/*
 * Builds a row with an optional icon, a title and a content text view, all configured from
 * R.styleable.MenuTextView attributes read by position. setData and getData write and read the
 * content view, and the length, line and input-type setters act on it too.
 */
package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 带有菜单的文本编辑框
 */
public class MenuTextView extends LinearLayout {
    @ViewInject(R.id.v_portrait)
    private View picture;
    @ViewInject(R.id.tv_text_content_title)
    private TextView title;
    @ViewInject(R.id.tv_text_content)
    private TextView content;
    @ViewInject(R.id.bounds)
    private View bounds;

    public MenuTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 1);
    }

    public MenuTextView(Context context) {
        this(context, null);
    }

    public MenuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        UiUtils.getInflaterView(getContext(), R.layout.bar_custom_view_textview, this, true);
        x.view().inject(this,this);

        TypedArray getAttribute = getContext().obtainStyledAttributes(attrs, R.styleable.MenuTextView, 0, 0);
        // -1 marks a missing icon resource; the icon view is then hidden with GONE.
        int pictureId = getAttribute.getResourceId(0, -1);

        // These are read as plain integers; a missing attribute gives 0 and leaves the
        // limit unset.
        int maxLine = getAttribute.getInt(3, 0);
        int maxLenght = getAttribute.getInt(4, 0);

        setMaxLength(maxLenght);
        setMaxLines(maxLine);

        if (pictureId != -1) {
            picture.setBackgroundResource(pictureId);
        } else {
            picture.setVisibility(View.GONE);
        }
        String content = getAttribute.getString(1);
        // Index 1 holds the title text, even though the local variable is named content.
        title.setText(content);

        boolean editVisable = getAttribute.getBoolean(2, true);
        // Index 2 (default true) shows or removes the bounds view.
        bounds.setVisibility(editVisable ? View.VISIBLE : View.GONE);

        getAttribute.recycle();
    }

    public void setInputType(int inputType) {
        content.setInputType(inputType);
    }

    public void setMaxLength(int maxLength){
        if(maxLength > 0){
            // Replaces existing filters on the content view; non-positive values are ignored.
            content.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setMaxLines(int maxlines){
        if(maxlines > 0){
            content.setMaxLines(maxlines);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwards the state so the inner content view is disabled along with the row.
        content.setEnabled(enabled);
    }

    public void setData(String str) {
        content.setText(str);
    }

    public String getData() {
        return content.getText().toString();
    }
}
