// Stand-in for Baidu map: the map of a MapView; every call is accepted and nothing is drawn.
package com.baidu.mapapi.map;

public class BaiduMap {
	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void addOverlay(OverlayOptions options) {
	}
}
