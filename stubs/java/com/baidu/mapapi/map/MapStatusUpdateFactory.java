// Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory (the Baidu map SDK is not served by any
// registry): makes a MapStatusUpdate that moves the map to a given status.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
