// Stand-in for Baidu push (Frontia): a BroadcastReceiver base that hands each received Intent to the
// callback it names. A push is delivered by sending one of these broadcasts to the app's receiver:
//   ACTION_MESSAGE ("com.baidu.android.pushservice.action.MESSAGE"): extras "message",
//     "custom_content" -> onMessage
//   ACTION_NOTIFICATION_CLICK ("com.baidu.android.pushservice.action.notification.CLICK"): extras
//     "title", "description", "custom_content" -> onNotificationClicked
//   ACTION_RECEIVE ("com.baidu.android.pushservice.action.RECEIVE"): extra "method" picks the
//     callback; int "error_code" (default 0) and "request_id" go to all of them:
//     "method_bind" -> onBind (+ "app_id", "user_id", "channel_id"), "method_unbind" -> onUnbind,
//     "method_set_tags" / "method_del_tags" -> onSetTags / onDelTags (+ string array lists
//     "success_tags", "fail_tags"), "method_list_tags" -> onListTags (+ string array list "tags").
// PushManager.startWork sends the "method_bind" broadcast.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(), custom = intent.getStringExtra("custom_content");
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra("method"), requestId = intent.getStringExtra("request_id");
			int errorCode = intent.getIntExtra("error_code", 0);
			if ("method_bind".equals(method)) {
				onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
						intent.getStringExtra("channel_id"), requestId);
			} else if ("method_unbind".equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if ("method_set_tags".equals(method)) {
				onSetTags(context, errorCode, intent.getStringArrayListExtra("success_tags"),
						intent.getStringArrayListExtra("fail_tags"), requestId);
			} else if ("method_del_tags".equals(method)) {
				onDelTags(context, errorCode, intent.getStringArrayListExtra("success_tags"),
						intent.getStringArrayListExtra("fail_tags"), requestId);
			} else if ("method_list_tags".equals(method)) {
				onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
