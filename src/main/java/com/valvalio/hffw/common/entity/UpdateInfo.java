/*
 * Holds the values of one update description as a plain bean: each field has a getter and a setter
 * that store and return it unchanged, with no checks, so null strings and any numbers pass through
 * as given.
 */
package com.valvalio.hffw.common.entity;

/**
 * The content of update.json: the newest build and its package.
 */
public class UpdateInfo {

	/**
	 * Defaults to 0 until set.
	 */
	private int versionCode;
	private String note;
	/** APK file name under UPDATE_URL */
	private String packageName;
	/** in MB */
	private String packageSize;
	/**
	 * Defaults to false when never set.
	 */
	private boolean forceUpdate;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageSize() {
		return packageSize;
	}

	public void setPackageSize(String packageSize) {
		this.packageSize = packageSize;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
