// Stand-in for com.baidu.mapapi.SDKInitializer (the Baidu map SDK is not served by any registry). No
// map engine is loaded here; initialize only remembers the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
