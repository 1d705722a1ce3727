/*
 * Lists six load states: initial, loading, complete, no data, hint and failure.
 */
package com.belsalin.lanshui.ui.widget.autoloadding;

public enum LoadState {
	Init, Loadding, Complete, NoData, Hint, Failure
}
