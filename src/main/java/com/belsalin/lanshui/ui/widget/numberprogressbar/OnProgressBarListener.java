package com.belsalin.lanshui.ui.widget.numberprogressbar;

/**
 * 进度监听
 */
public interface OnProgressBarListener {

    /**
     * 进度改变监听
     *
     * @param current 当前进度
     * @param max 总进度
     */
    void onProgressChange(int current, int max);
}
