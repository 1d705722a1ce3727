/*
 * Callback interface with four no-argument methods, one each for init, complete, noData and
 * failure.
 */
package com.belsalin.lanshui.ui.widget.autoloadding;

public interface StatusChangListener {

	void init();

	void complete();

	void noData();

	void failure();
}
