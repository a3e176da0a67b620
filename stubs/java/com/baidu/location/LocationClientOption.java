// Stand-in for Baidu location: client options; only the scan span is used by the stand-in.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between reports after start(); below 1000 means one report only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
	}
}
