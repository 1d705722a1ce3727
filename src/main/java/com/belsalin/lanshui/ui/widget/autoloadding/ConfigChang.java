package com.belsalin.lanshui.ui.widget.autoloadding;

/**
 * Whether more loading is allowed, and the text shown when there is no data.
 */
public interface ConfigChang {

	boolean isLoadMoreEnabled();

	void setLoadMoreEnabled(boolean isEnable);

	/*
     * Flag the no data nformation
	 */
	void setAutoloaddingNoData(String info);

}
