package com.valvalio.hffw.utils;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.valvalio.tcm.user.MyApplication;

/**
 * Starts the push channel; the result comes back to PushMessageReceiver.onBind.
 */
public class BdPushUtil {

	private static final String API_KEY = "";

	public static void start() {
		PushManager.startWork(MyApplication.getInstance(), PushConstants.LOGIN_TYPE_API_KEY, API_KEY);
	}
}
