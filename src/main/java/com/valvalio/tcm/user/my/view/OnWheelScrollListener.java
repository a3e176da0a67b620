package com.valvalio.tcm.user.my.view;

/**
 * Notified by WheelView when a wheel starts and stops scrolling.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮滚动时由WheelView类调用的回调方法
	 * 
	 * @param wheel
	 *            滚动的滚轮
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚轮停止滚动时WheelView类调用的回调方法
	 * 
	 * @param wheel
	 *            滚动过的滚轮
	 */
	void onScrollingFinished(WheelView wheel);
}
