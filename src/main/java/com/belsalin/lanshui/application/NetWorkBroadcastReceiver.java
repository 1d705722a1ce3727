/*
 * Tracks connectivity for the app. The constructor registers this receiver for connectivity change
 * broadcasts on the application, and each broadcast maps the active network to a
 * MyApplication.NetWorkType stored in app.netWorkType.
 */
package com.belsalin.lanshui.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps MyApplication.netWorkType up to date; it registers itself when made.
 */
public class NetWorkBroadcastReceiver extends BroadcastReceiver {
    private MyApplication app;

    public NetWorkBroadcastReceiver(MyApplication app) {
        this.app = app;
        app.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both end up as NULL below.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected is also treated as offline.
        if (info == null || !info.isConnected()) {
            app.netWorkType = MyApplication.NetWorkType.NULL;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            app.netWorkType = MyApplication.NetWorkType.WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            app.netWorkType = MyApplication.NetWorkType.ETHERNET;
        } else {
            app.netWorkType = MyApplication.NetWorkType.MOBILE;
        }
    }
}
