package com.valvalio.tcm.user.my.view;

/**
 * 当滚轮的值变化时调用
 */
public interface OnWheelChangedListener {
	/**
	 * 调用回调方法
	 * 
	 * @param wheel
	 *            改变的滚轮
	 * @param oldValue
	 *            改变前的值
	 * @param newValue
	 *            改变后的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
