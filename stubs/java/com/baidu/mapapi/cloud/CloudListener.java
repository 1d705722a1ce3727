// Stand-in for com.baidu.mapapi.cloud.CloudListener (the Baidu map SDK is not served by any registry):
// receives the answers of CloudManager's searches.
package com.baidu.mapapi.cloud;

public interface CloudListener {
    void onGetSearchResult(CloudSearchResult result, int error);

    void onGetDetailSearchResult(DetailSearchResult result, int error);

    void onGetCloudRgcResult(CloudRgcResult result, int error);
}
