/*
 * Reports a click as a fast double click when it comes within 1000 ms of the last accepted one;
 * rejected clicks do not restart that window.
 */
package com.valvalio.tcm.user.zhaoyisheng.util;

public class ClickUtil {
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		boolean fastDoubleClick = false;
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			fastDoubleClick = true;
		} else {
			lastClickTime = time;
		}
		return fastDoubleClick;
	}
}
