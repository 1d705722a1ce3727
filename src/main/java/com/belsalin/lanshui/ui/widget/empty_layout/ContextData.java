package com.belsalin.lanshui.ui.widget.empty_layout;

/**
 * What the empty or retry layout shows: a title, an image, a button text, an error code, and a flag
 * that onRetry can read back.
 */
public class ContextData {
    private String title;
    private int errCode;
    private int resId;
    private String buttonText;
    private int flag;

    /**
     * Fields a constructor does not take stay 0 or null. Here errCode and flag are 0 and
     * buttonText is null.
     */
    public ContextData(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    /**
     * Leaves resId at 0, and buttonText and flag unset.
     */
    public ContextData(int errCode, String title) {
        this.errCode = errCode;
        this.title = title;
    }

    public ContextData(String title, int resId, String buttonText) {
        this(title, resId);
        this.buttonText = buttonText;
    }

    /**
     * The flag is only carried through, so onRetry can tell which failure it is retrying.
     */
    public ContextData(String title, int resId, String buttonText, int flag) {
        this(title, resId, buttonText);
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getResId() {
        return resId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getFlag() {
        return flag;
    }
}
