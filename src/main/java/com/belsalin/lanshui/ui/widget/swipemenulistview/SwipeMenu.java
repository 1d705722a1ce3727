package com.belsalin.lanshui.ui.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when swiped; a SwipeMenuCreator fills it.
 */
public class SwipeMenu {
    private List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // This is the live list, in the order items were added. Changes to it change the menu.
        return mItems;
    }
}
