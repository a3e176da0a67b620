/*
 * Asks the connectivity service, through the application instance, whether an active network
 * exists and is connected.
 */
package com.valvalio.hffw.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvalio.tcm.user.MyApplication;

/**
 * 网络状态工具。
 */
public class NetworkUtil {

	/** Whether the application has a connected network. */
	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
