// Stand-in for com.baidu.mapapi.map.MapStatusUpdate (the Baidu map SDK is not served by any
// registry): a change of the map's status, applied by BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
