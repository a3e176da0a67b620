// Stand-in for Baidu push: constants for PushManager.startWork.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
