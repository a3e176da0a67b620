/*
 * Posts status-bar notifications that open an activity, start a service or send a broadcast when
 * tapped. Each notify2 method wraps the intent in the matching one-shot PendingIntent and passes
 * it to notification, which builds and posts it under the sender's tag.
 */
package com.valvalio.hffw.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valvalio.tcm.user.R;

public class MyNotificationManager {
	
	private Context context;
	private NotificationManager notificationManager;
	/**
	 * All notifications share this id, so one posted with the same tag replaces the earlier one
	 * while different tags stay side by side.
	 */
	private static final int NOTIFY_ID = 11987;
	/**
	 * Incremented on each wrap so every PendingIntent gets its own request code and is not merged
	 * with an earlier one for an equal intent; being static, the count is shared by all instances.
	 */
	private static int INTENT_REQUEST_CODE = 0;
	
	public MyNotificationManager(Context context){
		this.context = context;
		this.notificationManager = (NotificationManager) 
				context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * 
	 * notify2Activity
	 * @param from
	 * @param title
	 * @param content
	 * @param intent void
	 */
	public void notify2Activity(String from, String title, String content, Intent intent){
		PendingIntent pendingIntent = null;
		// A null intent gives a notification with no tap action; FLAG_ONE_SHOT lets the
		// PendingIntent be sent only once.
		if(intent != null){
			pendingIntent = PendingIntent.getActivity(context, INTENT_REQUEST_CODE ++, 
					intent,PendingIntent.FLAG_ONE_SHOT);
		}
		notification(from, title, content, pendingIntent);
	}
	
	/**
	 * 
	 * notify2Service
	 * @param from
	 * @param title
	 * @param content
	 * @param intent void
	 */
	public void notify2Service(String from, String title, String content, Intent intent){
		PendingIntent pendingIntent = null;
		if(intent != null){
			pendingIntent = PendingIntent.getService(context, INTENT_REQUEST_CODE ++, 
					intent,PendingIntent.FLAG_ONE_SHOT);
		}
		notification(from, title, content, pendingIntent);
	}
	
	/**
	 * 
	 * notify2Broadcast
	 * @param from
	 * @param title
	 * @param content
	 * @param intent void
	 */
	public void notify2Broadcast(String from, String title, String content, Intent intent){
		PendingIntent pendingIntent = null;
		if(intent != null){
			pendingIntent = PendingIntent.getBroadcast(context, INTENT_REQUEST_CODE ++, 
					intent,PendingIntent.FLAG_ONE_SHOT);
		}
		notification(from, title, content, pendingIntent);
	}
	
	/**
	 * 
	 * 通知栏通知
	 * @param from
	 * @param title
	 * @param content
	 * @param pendingIntent void
	 */
	@SuppressWarnings("deprecation")
	public void notification(String from, String title, String content, PendingIntent pendingIntent){
		Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
			.setTicker(new StringBuilder(context.getString(R.string.app_name))
			.append(context.getString(R.string.get_notification)).toString())
			.setWhen(System.currentTimeMillis())
			.setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();
		// Assigning replaces any flags the builder set; the notification clears itself when tapped
		// and plays the default sound.
		n.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动取消
		n.defaults|= Notification.DEFAULT_SOUND;//声音
		notificationManager.notify(from, NOTIFY_ID, n);
	}

}
