/*
 * Builds one reusable dialog whose layout, window gravity and behavior are picked by the MODE
 * value given to the constructor: loading, confirm, hint, text input, list selection, filtered
 * selection with free text, or date and time picking. The constructor inflates the layout at once,
 * so the setters can find their views and be chained before show(). onCreate runs on the first
 * show and wires the click listeners, list adapters and picker bounds from whatever data and
 * calendars were set by then. User actions go to a single OnClickCallback as a numeric code plus a
 * value, and most actions then dismiss the dialog unless setAutoDismiss(false) was called.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.ui.widget.MaxHeightListView;
import com.belsalin.lanshui.utils.annotation.SelectItem;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.ObjectUtils;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaseDialog extends Dialog {
    private View rootView;
    private Context context;
    private ProgressBar progressBar = null;
    private TextView mbTv = null;
    private TextView biliTv = null;
    public MaxHeightListView listView = null;


    private Button btConfirm;
    public EditText editText;
    private Button addbutton;

    /**
     * Items for the SELECT and EDITANDSELECT lists. This is the caller's own list from
     * setSelectData, not a copy, and in EDITANDSELECT mode it is cleared and refilled in place as
     * the user types, so it must be mutable.
     */
    private List listData = null;
    /**
     * When false, dismissOnClick leaves the dialog open after a button click. List item clicks and
     * the EDITANDSELECT confirm button dismiss regardless of this flag.
     */
    private boolean isAutoDismiss = true;
    /**
     * Upper and lower bounds for the date picker, read once in onCreate. The date modes default
     * them in the constructor, and setMaxCalendar or setMinCalendar replace them only if called
     * before the first show.
     */
    private Calendar maxCalendar = null;
    private Calendar minCalendar = null;
    private Calendar initCalendar = null;
    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Unfiltered snapshot of listData, taken in onCreate for EDITANDSELECT. queryLike searches it,
     * and an empty query restores listData from it.
     */
    private List<KeyAndValus> copyList = new ArrayList<KeyAndValus>();
    public enum MODE {
        LOADDING, CONFIRM, HINT, HEAD, EDITTEXT, SELECT, DATE_Y_M_D, DATE_H_M, FORGET_PASSWORD,EDITANDSELECT
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also dismisses when the window detaches, so the dialog is torn down even if it was
        // removed without an explicit dismiss.
        dismiss();
    }

    private MODE mode = null;

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * 获取Dialog对象<BR>
     *
     * @param context
     * @param mode
     */
    public BaseDialog(Context context, MODE mode) {
        // Only LOADDING uses the base_dialog style; every other mode uses base_dialog2.
        this(context, mode == MODE.LOADDING ? R.style.base_dialog : R.style.base_dialog2, mode);

    }

    public static int MAX_YEAR = 3;
    public static int MIN_YEAR = -3;

    public BaseDialog(Context context, int theme, final MODE mode) {
        super(context, theme);
        this.mode = mode;
        this.context = context;
        // The layout is set here in the constructor rather than in onCreate, so findViewById
        // already works and setContent, setTitleMain and the other setters can run before show().
        // HEAD sits at the bottom of the screen, and all other modes are centred.
        switch (mode) {
            case LOADDING:
                setContentView(R.layout.dialog_loadding);
                getWindow().getAttributes().gravity = Gravity.CENTER;
                break;
            case CONFIRM:
                setContentView(R.layout.dialog_confirm);
                getWindow().getAttributes().gravity = Gravity.CENTER;
                break;
            case HINT:
                setContentView(R.layout.dialog_hint);
                getWindow().getAttributes().gravity = Gravity.CENTER;
                break;
            case HEAD:
                setContentView(R.layout.dialog_about_me);
                getWindow().getAttributes().gravity = Gravity.BOTTOM;
                break;

            case EDITTEXT:
                setContentView(R.layout.dialog_edittext);
                getWindow().getAttributes().gravity = Gravity.CENTER;
                break;
            case SELECT:
                setContentView(R.layout.dialog_select);
                getWindow().getAttributes().gravity = Gravity.CENTER;
                break;
            case DATE_H_M:
            case DATE_Y_M_D:
                setContentView(R.layout.dialog_datepicker);
                getWindow().getAttributes().gravity = Gravity.CENTER;

                // Defaults for both date modes are now plus 100 years as the upper bound and now
                // minus 100 seconds as the lower bound. With these defaults the picker starts at
                // today and cannot go into the past.
                maxCalendar = java.util.Calendar.getInstance();
                minCalendar = java.util.Calendar.getInstance();
                maxCalendar.add(Calendar.YEAR, 100);
                minCalendar.add(Calendar.SECOND, -100);
                break;
            case FORGET_PASSWORD:
                setContentView(R.layout.dialog_forget_password);
                getWindow().getAttributes().gravity = Gravity.CENTER;
                break;
            case EDITANDSELECT:
                setContentView(R.layout.dialog_edit_and_select);
                getWindow().getAttributes().gravity = Gravity.CENTER;
                break;
        }
        // Starts with the title hidden, so the title only appears after a later setTitleMain call
        // with text.
        setTitleMain(null);
    }

    @Override
    public void show() {
        // A dialog cannot attach a window to a finishing activity, so the call is ignored.
        // Non-Activity contexts are shown without this check.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }

        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // confirm and quxiao exist only in some layouts, so each is wired to onClickListener only
        // if it is found.
        TextView confirm = (TextView) findViewById(R.id.confirm);
        if (confirm != null) {
            confirm.setOnClickListener(onClickListener);
        }
        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        if (quxiao != null) {
            quxiao.setOnClickListener(onClickListener);
        }
        switch (mode) {
            case HEAD:
                findViewById(R.id.about_me_dialog_t1).setOnClickListener(onClickListener);
                findViewById(R.id.about_me_dialog_t2).setOnClickListener(onClickListener);
                findViewById(R.id.about_me_dialog_t3).setOnClickListener(onClickListener);
                break;
            case SELECT:
                // If setSelectData has not run yet, the adapter is attached later by
                // setSelectData, which checks listView.
                listView = (MaxHeightListView) findViewById(R.id.listview);
                listView.setListViewHeight(ObjectUtils.dip2px(context,300));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onClickCallback != null && listData != null) {
                            // Hands back the tapped position and the raw item, then dismisses
                            // whether or not a callback is set.
                            onClickCallback.onClick(BaseDialog.this, position, listData.get(position));
                        }
                        dismiss();

                    }
                });
                if (listData != null) {
                    listView.setAdapter(new MyAdapter());
                }
                break;
            case DATE_H_M:
                datePicker = (DatePicker) findViewById(R.id.datepicker);
                timePicker = (TimePicker) findViewById(R.id.timePicker);
                datePicker.setVisibility(View.GONE);
                timePicker.setIs24HourView(true);
                // If the upper bound is already past, the picker moves to it; if the lower bound
                // is in the future, the picker moves to that instead. With the constructor
                // defaults neither branch runs, and the pickers keep their own starting values.
                if (maxCalendar.before(java.util.Calendar.getInstance())) {
                    datePicker.init(maxCalendar.get(java.util.Calendar.YEAR), maxCalendar.get(java.util.Calendar.MONTH), maxCalendar.get(java.util.Calendar.DAY_OF_MONTH), null);
                    timePicker.setCurrentMinute(maxCalendar.get(java.util.Calendar.MINUTE));
                    timePicker.setCurrentHour(maxCalendar.get(java.util.Calendar.HOUR_OF_DAY));
                }
                if (minCalendar.after(java.util.Calendar.getInstance())) {
                    datePicker.init(minCalendar.get(java.util.Calendar.YEAR), minCalendar.get(java.util.Calendar.MONTH), minCalendar.get(java.util.Calendar.DAY_OF_MONTH), null);
                    timePicker.setCurrentMinute(minCalendar.get(java.util.Calendar.MINUTE));
                    timePicker.setCurrentHour(minCalendar.get(java.util.Calendar.HOUR_OF_DAY));
                }
                // Any exception from setting the bounds is swallowed, so the dialog still opens
                // without those limits.
                try {
                    datePicker.setMaxDate(maxCalendar.getTimeInMillis());
                    datePicker.setMinDate(minCalendar.getTimeInMillis());
                } catch (Exception e) {

                }
                // The date picker is hidden in this mode, but it is still moved to the upper
                // bound's date when that bound lies ahead. getTime ignores the date picker in
                // DATE_H_M.
                if (maxCalendar.after(java.util.Calendar.getInstance())) {
                    datePicker.init(maxCalendar.get(java.util.Calendar.YEAR), maxCalendar.get(java.util.Calendar.MONTH), maxCalendar.get(java.util.Calendar.DAY_OF_MONTH), null);
                }
                break;
            case DATE_Y_M_D:
                datePicker = (DatePicker) findViewById(R.id.datepicker);
                timePicker = (TimePicker) findViewById(R.id.timePicker);
                timePicker.setVisibility(View.GONE);
                // Same clamping as DATE_H_M, except only the date is set because the time picker
                // is hidden.
                if (maxCalendar.before(java.util.Calendar.getInstance())) {
                    datePicker.init(maxCalendar.get(java.util.Calendar.YEAR), maxCalendar.get(java.util.Calendar.MONTH), maxCalendar.get(java.util.Calendar.DAY_OF_MONTH), null);
                }
                if (minCalendar.after(java.util.Calendar.getInstance())) {
                    datePicker.init(minCalendar.get(java.util.Calendar.YEAR), minCalendar.get(java.util.Calendar.MONTH), minCalendar.get(java.util.Calendar.DAY_OF_MONTH), null);
                }
                try {
                    datePicker.setMaxDate(maxCalendar.getTimeInMillis());
                    datePicker.setMinDate(minCalendar.getTimeInMillis());
                } catch (Exception e) {

                }
                break;
            case FORGET_PASSWORD:
                findViewById(R.id.about_me_dialog_t1).setOnClickListener(onClickListener);
                findViewById(R.id.about_me_dialog_t2).setOnClickListener(onClickListener);
                findViewById(R.id.about_me_dialog_t3).setOnClickListener(onClickListener);
                break;
            case EDITANDSELECT:
                // For EDITANDSELECT, the views, listeners and adapter are all set up only when
                // list data was supplied before the first show.
                if (listData != null) {
                    copyList.clear();
                    copyList.addAll(listData);
                    editText = (EditText) findViewById(R.id.et_custom_content);
                    btConfirm = (Button) findViewById(R.id.bt_confirm);
                    addbutton = (Button) findViewById(R.id.addbutton);
                    btConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirm always reports -1 as the position, with the typed text as
                            // the value, or an empty string when nothing was typed. It closes the
                            // dialog regardless of setAutoDismiss.
                            if (TextUtils.isEmpty(editText.getText())) {
                                if (onClickCallback != null)
                                    onClickCallback.onClick(BaseDialog.this, -1, "");
                                dismiss();
                            } else {
                                if (onClickCallback != null)
                                    onClickCallback.onClick(BaseDialog.this, -1, editText.getText().toString());
                                dismiss();
                            }
                        }
                    });
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Filters against copyList rather than listData. An empty query
                            // restores every item; otherwise only items whose value contains the
                            // query are kept. listData itself is rewritten, then the adapter is
                            // told to redraw.
                            if (TextUtils.isEmpty(charSequence)) {
                                listData.clear();
                                listData.addAll(copyList);
                            } else {
                                listData.clear();
                                listData.addAll(queryLike(charSequence.toString()));
                            }
                            ((MyAdapter) listView.getAdapter()).notifyDataSetChanged();
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    // The watcher above reads listView. It is assigned here, inside onCreate,
                    // before any typing can fire the watcher.
                    listView = (MaxHeightListView) findViewById(R.id.listview);
                    listView.setListViewHeight(ObjectUtils.dip2px(context,300));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (onClickCallback != null && listData != null) {
                                // Passes the item's key in place of the row position, so the
                                // caller can identify the entry even after filtering has shifted
                                // rows.
                                onClickCallback.onClick(BaseDialog.this, ((KeyAndValus) listData.get(position)).getKey(), listData.get(position));
                            }
                            dismiss();
                        }
                    });
                    if (listData != null) {
                        listView.setAdapter(new MyAdapter());
                    }
                    break;
                }
                // without data the font is not applied
                return;
        }
        // Runs for every mode that reaches the end of the switch, applying the app font to the
        // whole content view.
        UiUtils.applyFont(getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Case-sensitive substring match on each item's value in copyList, keeping list order; items
     * with a null value never match. For example, the query "ab" keeps the value "cabd" but not
     * "AB".
     */
    public List queryLike(String key) {
        if (copyList == null)
            return null;
        List resultList = new ArrayList<KeyAndValus>();
        for (KeyAndValus keyAndValus : copyList) {
            if (keyAndValus.getValus() != null && keyAndValus.getValus().contains(key)) {
                resultList.add(keyAndValus);
            }
        }
        return resultList;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shared handler for the buttons wired in onCreate, and each one sends a code and a value.
     * confirm sends 2 with the picked Calendar in the date modes, or the content view's text
     * otherwise. quxiao sends 1 with the string "quxiao", and the three about_me_dialog items send
     * 1, 2 and 3 with null.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickCallback != null) {
                switch (v.getId()) {
                    case R.id.confirm:
                        if (mode == MODE.DATE_Y_M_D || mode == MODE.DATE_H_M) {
                            onClickCallback.onClick(BaseDialog.this, 2, getTime());
                        } else {
                            TextView view = (TextView) findViewById(R.id.content);
                            // Without a content view, a confirm click sends no callback but still
                            // goes on to dismissOnClick.
                            if (view != null) {
                                onClickCallback.onClick(BaseDialog.this, 2, view.getText()
                                        .toString());
                            }
                        }
                        dismissOnClick();
                        break;
                    case R.id.quxiao:
                        onClickCallback.onClick(BaseDialog.this, 1, "quxiao");
                        dismissOnClick();
                        break;
                    case R.id.about_me_dialog_t1:
                        onClickCallback.onClick(BaseDialog.this, 1, null);
                        dismissOnClick();
                        break;
                    case R.id.about_me_dialog_t2:
                        onClickCallback.onClick(BaseDialog.this, 2, null);
                        dismissOnClick();
                        break;
                    case R.id.about_me_dialog_t3:
                        onClickCallback.onClick(BaseDialog.this, 3, null);
                        dismissOnClick();
                        break;
                }
            } else {
                // With no callback registered, any wired button only closes the dialog, still
                // subject to setAutoDismiss.
                dismissOnClick();
            }
        }
    };

    /**
     * 读取选择器中的时间<BR>
     *
     * @return
     */
    private Calendar getTime() {
        // Starts from the current moment and overwrites only the picked fields, so seconds and
        // milliseconds stay those of now. In DATE_Y_M_D the picked day is set and the hour and
        // minute are zeroed. In DATE_H_M the date stays today and only the hour and minute come
        // from the picker: picking 14:05 gives today at 14:05 plus the current seconds. Returns
        // null when no date picker was found.
        final java.util.Calendar calendar;
        if (datePicker != null && (calendar = (java.util.Calendar.getInstance())) != null) {
            if (mode != MODE.DATE_H_M) {
                int y = datePicker.getYear();
                int m = datePicker.getMonth();
                int d = datePicker.getDayOfMonth();
                calendar.set(java.util.Calendar.YEAR, y);
                calendar.set(java.util.Calendar.MONTH, m);
                calendar.set(java.util.Calendar.DAY_OF_MONTH, d);
            }
            if (timePicker != null) {
                if (mode == MODE.DATE_H_M) {
                    int h = timePicker.getCurrentHour();
                    int min = timePicker.getCurrentMinute();
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, h);
                    calendar.set(java.util.Calendar.MINUTE, min);
                } else {
                    calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
                    calendar.set(java.util.Calendar.MINUTE, 0);
                }
            }
            return calendar;
        }
        return null;
    }

    private OnClickCallback onClickCallback = null;

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    public BaseDialog setProgress(int c) {
        if (progressBar != null && biliTv != null) {
            progressBar.setProgress(c);
            biliTv.setText(c + "%");
        }
        return this;
    }

    public BaseDialog setMb(Float count, Float current) {
        if (progressBar != null && mbTv != null) {
            mbTv.setText(current + "M" + "/" + count + "M");
        }
        return this;
    }

    public void setSelectData(List<? extends Object> data) {
        // Stores the list by reference. Called after onCreate, it attaches a fresh adapter at
        // once. copyList is filled only in onCreate, so EDITANDSELECT data must be set before the
        // first show.
        listData = data;
        if (listView != null)
            listView.setAdapter(new MyAdapter());
    }

    public TextView getContentTv() {
        TextView c = (TextView) findViewById(R.id.content);
        return c;
    }

    /**
     * Null content hides the content view instead of clearing it. For an EditText the cursor moves
     * to the end of the new text, and any error from that is ignored.
     */
    public BaseDialog setContent(CharSequence content) {
        TextView c = (TextView) findViewById(R.id.content);
        if (c != null && content != null) {
            c.setText(content);
            if (c instanceof EditText) {
                try {
                    ((EditText) c).setSelection(content.length());
                } catch (Exception e) {
                }
            }
        }
        if (c != null && content == null) {
            c.setVisibility(View.GONE);
        }
        return this;
    }


    public BaseDialog setContentInputType(int inputType) {
        // Casts the content view to EditText, so this applies only to layouts where that view is
        // an input field.
        EditText c = (EditText) findViewById(R.id.content);
        if (c != null) {
            c.setInputType(inputType);
        }
        return this;
    }

    /**
     * Description: 设置最大长度<BR>
     *
     * @param MaxLenght
     */
    public void setMaxLength(int MaxLenght) {
        // Only positive values are applied; zero or a negative value leaves the content view
        // unchanged. The filter array is replaced, so any earlier input filters on the view are
        // dropped.
        if (MaxLenght > 0) {
            getContentTv().setFilters(new InputFilter[]{new InputFilter.LengthFilter(MaxLenght)});
        }
    }

    /**
     * Description:设置行数 <BR>
     *
     * @param MaxLines
     */
    public void setMaxLines(int MaxLines) {
        // Like setMaxLength, values of zero or below are ignored; the same holds for setMaxHeight
        // and setMaxWidth.
        if (MaxLines > 0)
            getContentTv().setMaxLines(MaxLines);
    }

    /**
     * Description: 设置最大高度<BR>
     *
     * @param MaxHeight
     */
    public void setMaxHeight(int MaxHeight) {
        if (MaxHeight > 0)
            getContentTv().setMaxHeight(MaxHeight);
    }

    /**
     * Description: 设置最大宽度<BR>
     *
     * @param MaxWidth
     */
    public void setMaxWidth(int MaxWidth) {
        if (MaxWidth > 0)
            getContentTv().setMaxWidth(MaxWidth);
    }

    public TextView getTitleTv() {
        return (TextView) findViewById(R.id.title);
    }

    public BaseDialog setTitleMain(CharSequence title) {
        TextView tt = (TextView) findViewById(R.id.title);
        // Non-null text makes the title visible and sets it; null hides it.
        if (tt != null && title != null) {
            tt.setVisibility(View.VISIBLE);
            tt.setText(title);
        }

        if (tt != null && title == null) {
            tt.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseDialog setConfirm(String confirm) {
        TextView queding = (TextView) findViewById(R.id.confirm);
        if (queding != null && confirm != null) {
            queding.setText(confirm);
        }
        return this;
    }

    public BaseDialog setConfirm2(String confirm) {
        // Targets bt_confirm, the button of the EDITANDSELECT layout, rather than the confirm view
        // used by setConfirm.
        TextView queding = (TextView) findViewById(R.id.bt_confirm);
        if (queding != null && confirm != null) {
            queding.setText(confirm);
        }
        return this;
    }

    public BaseDialog setQuxiao(String confirm) {
        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        if (quxiao != null && confirm != null) {
            quxiao.setText(confirm);
        }
        return this;
    }

    public BaseDialog setConfirmColor(int color) {
        TextView queding = (TextView) findViewById(R.id.confirm);
        // A color of 0 is treated as unset and ignored, so fully transparent black cannot be set
        // this way.
        if (queding != null && color != 0) {
            queding.setTextColor(color);
        }
        return this;
    }

    public BaseDialog setQuxiaoColor(int color) {
        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        if (quxiao != null && color != 0) {
            quxiao.setTextColor(color);
        }
        return this;
    }


    /**
     * Reads listData live on every call, so in-place changes appear after notifyDataSetChanged.
     * Item ids are always 0, and rows reuse convertView, inflating dialog_item_select only when
     * none is given.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData == null ? 0 : listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData == null ? null : listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = UiUtils.getInflaterView(context,
                        R.layout.dialog_item_select, null);
            TextView textview = (TextView) convertView
                    .findViewById(R.id.textview);

            textview.setText(getSelectDialogItemName(listData.get(position)));

            return convertView;
        }
    }

    /**
     * Builds a row's label. Strings are shown as they are. For other objects, the declared fields
     * are scanned for ones annotated with SelectItem, and a getter name is built with
     * JsonHelper.parseMethodName using the "get" prefix. The first such getter that exists among
     * the declared methods, is reachable through getMethod and casts to String supplies the label.
     * Exceptions are printed and the scan moves to the next field. If nothing works, the label is
     * empty; inherited fields are not scanned.
     */
    private String getSelectDialogItemName(Object obj) {
        if (obj instanceof String) {
            return obj.toString();
        }
        Class<? extends Object> clazz = obj.getClass();
        String getMetodName = null;
        Method[] methods = clazz.getDeclaredMethods();
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {


            if (f.getAnnotation(SelectItem.class) != null) {
                getMetodName = JsonHelper.parseMethodName(f.getName(), "get");
                if (JsonHelper.haveMethod(methods, getMetodName)) {
                    try {
                        LogUtils.e("getSelectDialogItemName", getMetodName);
                        Method fieldMethod = clazz.getMethod(getMetodName);
                        // The getter is invoked once for this log and again for the return value,
                        // so it runs twice per row.
                        LogUtils.e("getSelectDialogItemName", (String) fieldMethod.invoke(obj));
                        return (String) fieldMethod.invoke(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return "";
    }

    public Calendar getMaxCalendar() {
        return maxCalendar;
    }

    /**
     * Takes effect only if called before the first show, since onCreate reads the bounds once; the
     * same holds for setMinCalendar.
     */
    public void setMaxCalendar(Calendar maxCalendar) {
        this.maxCalendar = maxCalendar;
    }

    public Calendar getMinCalendar() {
        return minCalendar;
    }

    public void setInitTime(Calendar calendar) {
        this.initCalendar = calendar;
    }

    public void setMinCalendar(Calendar minCalendar) {
        this.minCalendar = minCalendar;
    }

    /**
     * 点击按钮销毁弹窗
     *
     * @param isAutoDismiss
     */
    public void setAutoDismiss(boolean isAutoDismiss) {
        this.isAutoDismiss = isAutoDismiss;
    }

    public void dismissOnClick() {
        // Dismisses only when auto-dismiss is on, and any exception thrown by dismiss is
        // swallowed.
        if (isAutoDismiss)
            try {
                dismiss();
            } catch (Exception e) {

            }
    }
}
