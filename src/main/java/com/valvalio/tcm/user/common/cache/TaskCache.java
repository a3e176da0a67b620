/*
 * Shares one static Handler, bound to the Looper of the thread that first initializes this class,
 * for posting, delaying and cancelling Runnables.
 */
package com.valvalio.tcm.user.common.cache;

import android.os.Handler;

public class TaskCache {
	
	private static final Handler handler = new Handler();
	
	public static boolean postTask(Runnable task, long delayMillis){
		return handler.postDelayed(task, delayMillis);
	}
	
	public static boolean postTask(Runnable task){
		return handler.post(task);
	}
	
	public static void cancelTask(Runnable task){
		handler.removeCallbacks(task);
	}

	public static Handler getHandler() {
		return handler;
	}
}
