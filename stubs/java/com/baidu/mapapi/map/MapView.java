// Stand-in for com.baidu.mapapi.map.MapView (the Baidu map SDK is not served by any registry). A plain
// FrameLayout, usable in XML, that draws no map; it owns the one BaiduMap the code works on, and
// shows that map's info window as a child view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Empty here, as is onPause; in the Baidu SDK they resume and pause the map with the activity.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** The map is done with: its overlays and info window are dropped. */
    public void onDestroy() {
        map.clear();
    }
}
