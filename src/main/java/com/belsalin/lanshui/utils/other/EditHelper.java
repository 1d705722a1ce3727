/*
 * Validates a list of input fields in the order they were added. Each EditHelperData pairs an
 * EditText with a regex the whole text must match and a message; check() stops at the first field
 * that fails, shakes it through UiUtils.shakeLeft and shows a warning Snackbar from SnackbarUtil.
 * The activity is kept only so getTextView and getText can look up views by id.
 */
package com.belsalin.lanshui.utils.other;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单校验：按添加顺序用正则检查输入框，第一个不通过的输入框抖动并提示
 */
public class EditHelper {

    private Activity activity;
    private List<EditHelperData> datas = new ArrayList<>();

    public EditHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so several fields can be chained before calling check().
     */
    public EditHelper addEditHelperData(EditHelperData data) {
        datas.add(data);
        return this;
    }

    public boolean check() {
        for (EditHelperData data : datas) {
            // String.matches needs the whole text to match, so a regex like "\\d+" rejects "12a"
            // and also rejects empty input.
            if (!data.editText.getText().toString().matches(data.regex)) {
                UiUtils.shakeLeft(data.editText, 0.85f, 6);
                // Type 3 is the warning colour in SnackbarUtil; showLong only builds the Snackbar,
                // so show() is called here.
                SnackbarUtil.showLong(data.editText, data.msg, 3).show();
                return false;
            }
        }
        return true;
    }

    public TextView getTextView(int viewId) {
        return (TextView) activity.findViewById(viewId);
    }

    public String getText(int viewId) {
        return getTextView(viewId).getText().toString();
    }

    public static class EditHelperData {
        private EditText editText;
        private String regex;
        private String msg;

        /**
         * @param regex 整个输入需匹配的正则
         * @param msg   不匹配时的提示
         */
        public EditHelperData(EditText editText, String regex, String msg) {
            this.editText = editText;
            this.regex = regex;
            this.msg = msg;
        }
    }
}
