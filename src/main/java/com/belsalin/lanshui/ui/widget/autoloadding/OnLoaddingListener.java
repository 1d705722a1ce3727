/*
 * Callback interface with a single no-argument method, onLoadding, for loading events.
 */
package com.belsalin.lanshui.ui.widget.autoloadding;

public interface OnLoaddingListener {
	public void onLoadding();
}
