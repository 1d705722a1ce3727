package com.belsalin.lanshui.utils.http;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps the Baidu location client: one listener, bd09ll coordinates with the address.
 */
public class MyLocationUtils {
    private LocationClient mLocationClient;

    /**
     * Uses the application context so the client does not keep an Activity alive. A scan span of 0
     * asks for one fix per start() instead of periodic updates.
     */
    public MyLocationUtils(Context context, BDLocationListener listener) {
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }

    public void start() {
        // The isStarted guard makes repeated start() or stop() calls harmless.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    public void stop() {
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    public LocationClient getmLocationClient() {
        return mLocationClient;
    }
}
