/*
 * BaseDialog click callback; DialogXianLuSelect reads number as index, content as item.
 */
package com.belsalin.lanshui.ui.widget.dialog;

/**
 * 点击事件回调
 */
public interface OnClickCallback {
    void onClick(BaseDialog dialog, Object number, Object content);
}
