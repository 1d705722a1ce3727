// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (the Baidu map SDK is not served by any
// registry): makes the map icons. A resource is kept by id, since nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
