/*
 * Callback reporting a selected position together with its LoopViewData item.
 */
package com.belsalin.lanshui.ui.widget.wheelview3d;

import com.belsalin.lanshui.model.LoopViewData;

public interface LoopListener {
	
	public void onItemSelect(int index, LoopViewData data);

}
