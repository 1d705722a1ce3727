// Stand-in for com.baidu.mapapi.map.Overlay (the Baidu map SDK is not served by any registry): one
// thing added to a BaiduMap. Nothing is drawn; the map keeps the list.
package com.baidu.mapapi.map;

public class Overlay {

    Overlay() {
    }
}
