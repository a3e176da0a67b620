package com.valvalio.tcm.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.utils.BdPushUtil;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.hffw.utils.log.CrashHandler;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The application: preferences, the shared HTTP client, local database and image loader, the
 * consult being viewed, and the list of live activities.
 */
public class MyApplication extends Application {

	private static final String PREFERENCES = "tcm_user";

	private static MyApplication instance;

	public static HttpUtil httpUtil;
	public static FinalDb dbUtil;
	public static FinalBitmap imageLoader;

	/** The consult open in QuestionsDetailActivity, read by the push receiver. */
	public static String consultId;
	public static String consultOppositeId;
	public static String messagePrincipalId;
	public static boolean isOnline;

	private final List<Activity> activities = new ArrayList<Activity>();
	private Activity currentActivity;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		httpUtil = new HttpUtil();
		dbUtil = FinalDb.create(this);
		imageLoader = FinalBitmap.create(this);
		CrashHandler.getInstance().init(this);
		LocationUtil.init();
		BdPushUtil.start();
	}

	public static String getPreference(String key) {
		return instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void setPreference(String key, String value) {
		instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** A random id made on first use and kept in the preferences. */
	public static String getDeviceId_2() {
		String id = getPreference("device_id");
		if (id == null) {
			id = UUID.randomUUID().toString();
			setPreference("device_id", id);
		}
		return id;
	}

	public void onActivityCreate(Activity activity) {
		activities.add(activity);
	}

	public void onActivityResume(Activity activity) {
		currentActivity = activity;
	}

	public void onActivityPause(Activity activity) {
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}

	public void onActivityDestroy(Activity activity) {
		activities.remove(activity);
	}

	/** The activity last resumed and not yet paused. */
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/** Finishes every live activity opened after the newest one of the named class. */
	public void finishActivityTo(String className) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass().getName().equals(className)) {
				break;
			}
			activity.finish();
		}
	}

	public Iterator<Activity> getAliveActivities() {
		return new ArrayList<Activity>(activities).iterator();
	}
}
