// Stand-in for com.baidu.mapapi.map.OverlayOptions (the Baidu map SDK is not served by any registry):
// the description of something to put on the map; BaiduMap.addOverlay turns it into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
