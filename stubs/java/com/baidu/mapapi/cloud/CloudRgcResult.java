// Stand-in for com.baidu.mapapi.cloud.CloudRgcResult (the Baidu map SDK is not served by any
// registry): the answer to a reverse-geocoding request.
package com.baidu.mapapi.cloud;

public class CloudRgcResult {

    public String recommendedLocationDescription;
}
