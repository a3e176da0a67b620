/*
 * Runs the device vibrator once, for a given number of milliseconds, through the activity's system
 * service.
 */
package com.valvalio.tcm.user.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具（需要 VIBRATE 权限）。
 */
public class VibratorUtil {

	/** Vibrates for the given milliseconds. */
	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// getSystemService may return null, and then the call is skipped instead of failing.
		if (vib != null) {
			vib.vibrate(milliseconds);
		}
	}
}
