// Stand-in for umeng social's shake-to-share service: registrations are accepted; no shake is ever
// detected, so no listener is called.
package com.umeng.socialize.sensor.controller;

import android.app.Activity;

import com.umeng.scrshot.adapter.UMAppAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sensor.UMSensor;
import com.umeng.socialize.sensor.beans.ShakeMsgType;

import java.util.List;

public class UMShakeService {
	public void setShareContent(String text) {
	}

	public void setShakeMsgType(ShakeMsgType type) {
	}

	public void registerShakeToOpenShare(Activity activity, int speedThreshold, boolean vibrate) {
	}

	public void registerShakeListender(Activity activity, UMAppAdapter adapter, int speedThreshold, boolean vibrate,
			List<SHARE_MEDIA> platforms, UMSensor.OnSensorListener listener) {
	}

	public void unregisterShakeListener(Activity activity) {
	}
}
