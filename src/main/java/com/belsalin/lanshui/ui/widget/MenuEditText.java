/*
 * Builds a labelled input row that, depending on an attribute, uses either an editable or a
 * read-only layout, then applies title, hint, colour, size, line and frame settings from XML. The
 * inner text view is held in edittextEt, and every setter and getText goes to it. Attributes are
 * read by their position in R.styleable.MenuEditText.
 */
package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MenuEditText extends RelativeLayout {

    public MenuEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 1);
    }

    public MenuEditText(Context context) {
        this(context, null);
    }

    public MenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @ViewInject(R.id.me_title)
    private TextView titleTv;
    @ViewInject(R.id.me_portrait)
    private View lineV;
    private TextView edittextEt;

    private void initView(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MenuEditText, 0, 0);

        // Must run first: choosing the layout and injecting fills titleTv and lineV and sets
        // edittextEt, which everything below uses. Defaults to the editable layout.
        boolean editVisable = typedArray.getBoolean(6, true);
        setEditEnabled(editVisable);

        String title = typedArray.getString(0);
        if(title != null){
            titleTv.setText(title);
        }
        // -1 marks a missing colour, in which case the layout's own colour is kept.
        int titlecolor = typedArray.getColor(2, -1);
        if(titlecolor != -1){
            titleTv.setTextColor(titlecolor);
        }
        int lineSpacingExtra = typedArray.getDimensionPixelSize(1, 0);
        edittextEt.setLineSpacing(lineSpacingExtra, 1.0f);
        String hintText = typedArray.getString(3);
        if(hintText != null){
            edittextEt.setHint(hintText);
        }
        int textcolor = typedArray.getColor(4, -1);
        if(textcolor != -1){
            edittextEt.setTextColor(textcolor);
        }
        // The raw int goes straight to setVisibility, so 0 (the default) is View.VISIBLE, 4 is
        // INVISIBLE and 8 is GONE.
        int lineVisable = typedArray.getInt(5, 0);
        lineV.setVisibility(lineVisable);

        // Missing size attributes give 0, which the setters below ignore, leaving the inner view's
        // own limits in place.
        setMaxHeight(typedArray.getDimensionPixelSize(8, 0));
        setMaxLines(typedArray.getInt(7, 0));
        setMaxWidth(typedArray.getDimensionPixelSize(9, 0));

        setMinHeight(typedArray.getDimensionPixelSize(11, 0));
        setMinLines(typedArray.getInt(10, 0));
        setMinWidth(typedArray.getDimensionPixelSize(12, 0));

        // Without the frame attribute (default false) the background is translucent; with it, a
        // state-list drawable from DrawableUtils is used.
        boolean frameVisable = typedArray.getBoolean(13, false);
        if(!frameVisable){
            setBackgroundResource(R.color.translucent);
        }else{
            DrawableUtils.setBackgroundCompat(this,
                    DrawableUtils.getStateListDrawable(getContext(), R.color.translucent, R.color.gray, 4, 1, R.color.gray));
        }
        typedArray.recycle();
    }

    public void setEditEnabled(boolean editEnabled){
        if(editEnabled){
            // The editable layout is used, then the annotated fields are injected against this
            // view and edittextEt is looked up by id.
            UiUtils.getInflaterView(getContext(), R.layout.menu_edittext, this, true);
            x.view().inject(this, this);

            edittextEt = (TextView) findViewById(R.id.me_edittext);
        }else{
            UiUtils.getInflaterView(getContext(), R.layout.menu_textview, this, true);
            x.view().inject(this, this);

            // The read-only layout uses a different id for its text view.
            edittextEt = (TextView) findViewById(R.id.meTextView);
        }
    }

    public void setLineSpacing(float spacing){
        edittextEt.setLineSpacing(spacing, 1.0f);
    }

    public void setInputType(int inputType){
        edittextEt.setInputType(inputType);
    }

    public void setMaxLength(int maxLength){
        if(maxLength > 0){
            // Replaces any filters already on the view with a single length filter; zero or
            // negative values leave them as they are.
            edittextEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setMaxLines(int maxlines){
        if(maxlines > 0){
            // As in the other limit setters, only positive values take effect.
            edittextEt.setMaxLines(maxlines);
        }
    }

    public void setMaxHeight(int maxHeight){
        if(maxHeight > 0){
            edittextEt.setMaxHeight(maxHeight);
        }
    }

    public void setMaxWidth(int maxWidth){
        if(maxWidth > 0){
            edittextEt.setMaxWidth(maxWidth);
        }
    }

    public void setMinLines(int minlines){
        if(minlines > 0){
            edittextEt.setMinLines(minlines);
        }
    }

    public void setMinHeight(int minHeight){
        if(minHeight > 0){
            edittextEt.setMinHeight(minHeight);
        }
    }

    public void setMinWidth(int minWidth){
        if(minWidth > 0){
            edittextEt.setMinWidth(minWidth);
        }
    }

    public String getText(){
        return edittextEt.getText().toString();
    }

    public void setText(String str){
        edittextEt.setText(str);
    }
}
