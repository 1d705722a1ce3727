// Stand-in for com.baidu.location.BDLocationListener (the Baidu location SDK is not served by any
// registry): receives the fixes a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
