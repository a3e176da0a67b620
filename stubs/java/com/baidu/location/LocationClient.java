// Stand-in for Baidu location: a device that reports, on the main thread, the position set in the
// System properties "tcm.location.lat" and "tcm.location.lng" (degrees, read at each report; locType
// 61, radius 30 m), or, when either is unset, a report with no fix (locType 62, latitude and
// longitude 4.9E-324). start() reports at once and then every scan span until stop();
// requestLocation() reports once more.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			report();
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(tick);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(tick);
	}

	public void requestLocation() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				report();
			}
		});
	}

	private void report() {
		String lat = System.getProperty("tcm.location.lat"), lng = System.getProperty("tcm.location.lng");
		BDLocation location = new BDLocation();
		if (lat != null && lng != null) {
			location.setLatitude(Double.parseDouble(lat));
			location.setLongitude(Double.parseDouble(lng));
			location.setRadius(30f);
			location.setLocType(BDLocation.TypeGpsLocation);
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
