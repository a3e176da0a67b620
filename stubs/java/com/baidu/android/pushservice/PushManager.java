// Stand-in for Baidu push: startWork binds at once. It sends the app's own package the
// FrontiaPushMessageReceiver "method_bind" broadcast with error code 0, the api key as app id, and
// a user id and channel id made once per process.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.Random;

public class PushManager {
	private static final Random RANDOM = new Random();
	private static final String USER_ID = String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
	private static final String CHANNEL_ID = String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_code", 0);
		intent.putExtra("app_id", apiKey);
		intent.putExtra("user_id", USER_ID);
		intent.putExtra("channel_id", CHANNEL_ID);
		intent.putExtra("request_id", String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE)));
		context.sendBroadcast(intent);
	}
}
