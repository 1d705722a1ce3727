// Stand-in for com.baidu.mapapi.cloud.CloudManager (the Baidu map SDK is not served by any registry).
// The geocoding service cannot be reached here, so rgcSearch answers the listener (on the main
// thread, error 0) with a result whose description is the requested coordinates as text.
package com.baidu.mapapi.cloud;

import android.os.Handler;
import android.os.Looper;

public class CloudManager {

    private static CloudManager instance;

    private CloudListener listener;

    private CloudManager() {
    }

    public static synchronized CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }

    public void rgcSearch(final CloudRgcInfo info) {
        final CloudRgcResult result = new CloudRgcResult();
        result.recommendedLocationDescription = info.location;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CloudListener current = listener;
                if (current != null) {
                    current.onGetCloudRgcResult(result, 0);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
