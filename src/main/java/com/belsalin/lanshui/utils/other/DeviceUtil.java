/*
 * Opens the phone dialer with the given number filled in; ACTION_DIAL only shows the number and
 * does not place the call itself.
 */
package com.belsalin.lanshui.utils.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 设备功能
 */
public class DeviceUtil {

    /**
     * 打开拨号界面并填好号码
     */
    public static void callPhone(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }
}
