/*
 * Converts between dp and px using the system display density, and reads an activity's screen
 * width.
 */
package com.valvalio.hffw.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * dp/px 换算与屏幕尺寸。
 */
public class UnitUtil {

	public static int dip2px(float dp) {
		// 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.0, which casts to 5.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(float px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** Screen width in pixels. */
	public static int getWindowsWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
