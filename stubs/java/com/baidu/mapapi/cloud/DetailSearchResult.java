// Stand-in for com.baidu.mapapi.cloud.DetailSearchResult (the Baidu map SDK is not served by any
// registry): only named as a CloudListener parameter; no cloud search runs here.
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
}
