// Stand-in for Baidu location: a position report (a plain bean, also stored as JSON by the app).
// locType 61 is a fix; 62 is no fix, with latitude and longitude 4.9E-324.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;

	private double latitude = Double.MIN_VALUE, longitude = Double.MIN_VALUE;
	private float radius;
	private int locType = TypeCriteriaException;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}
}
