/*
 * Factory the adapter calls once for each page it builds, returning that page's holder.
 */
package com.belsalin.lanshui.ui.widget.banner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
