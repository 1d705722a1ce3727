/*
 * Keeps a reference to the activity it is constructed with; the class defines no other behaviour.
 */
package com.belsalin.lanshui.utils.other;

import android.app.Activity;

/**
 * 版本更新。应用没有版本查询接口，所以这里不检查也不下载，只保留各页面的调用
 */
public class VersionUpdata {

    private Activity activity;

    public VersionUpdata(Activity activity) {
        this.activity = activity;
    }
}
