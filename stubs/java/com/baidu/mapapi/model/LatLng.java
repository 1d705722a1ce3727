// Stand-in for com.baidu.mapapi.model.LatLng (the Baidu map SDK is not served by any registry): a
// point given as latitude and longitude in degrees.
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
