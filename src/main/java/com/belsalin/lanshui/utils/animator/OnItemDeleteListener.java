package com.belsalin.lanshui.utils.animator;

/**
 * 列表行删除动画结束时回调
 */
public interface OnItemDeleteListener {

    void onDelete();
}
