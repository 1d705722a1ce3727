// Stand-in for com.aspsine.swipetoloadlayout.OnRefreshListener (the SwipeToLoadLayout library is not
// served by any registry): the callback a SwipeToLoadLayout calls when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
