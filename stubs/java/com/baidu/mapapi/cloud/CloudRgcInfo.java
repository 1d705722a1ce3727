// Stand-in for com.baidu.mapapi.cloud.CloudRgcInfo (the Baidu map SDK is not served by any registry):
// a reverse-geocoding request: the geotable and the point as "lat,lng".
package com.baidu.mapapi.cloud;

public class CloudRgcInfo {

    public int geoTableId;
    public String location;
}
