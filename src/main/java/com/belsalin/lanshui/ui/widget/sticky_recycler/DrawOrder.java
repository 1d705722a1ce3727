package com.belsalin.lanshui.ui.widget.sticky_recycler;

/**
 *  Used for adjusting the drawing order of your headers in relation to the list
 *  items. If you choose UnderItems, then your headers will draw under the
 *  actual contents of the list. OverItems means
 *  that your headers will always draw above the list items.
 */
public enum DrawOrder {
    /**
     * The default choice for how headers are drawn against the list items.
     */
    OverItems, UnderItems
}
