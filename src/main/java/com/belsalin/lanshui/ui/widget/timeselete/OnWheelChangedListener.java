package com.belsalin.lanshui.ui.widget.timeselete;

/**
 * Notified by a WheelView when its current item changes; DateWheelMain uses it to resize the day
 * wheel.
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
