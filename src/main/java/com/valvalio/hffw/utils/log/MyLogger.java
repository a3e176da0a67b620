/*
 * Writes to logcat under a tag. getInstance lazily builds one shared logger with the default tag
 * under the class lock, while getLogger builds a new logger on every call. Each level method logs
 * a Throwable with its stack trace and its message as text, and logs anything else as its string
 * value.
 */
package com.valvalio.hffw.utils.log;

import android.util.Log;

/**
 * Logcat logger with a tag; messages may be Strings or Throwables.
 */
public class MyLogger {
	private static final String DEFAULT_TAG = "hffw";
	private static MyLogger instance;
	private final String tag;

	private MyLogger(String tag) {
		// A null tag falls back to the default, so Log never receives a null tag.
		this.tag = tag == null ? DEFAULT_TAG : tag;
	}

	public static synchronized MyLogger getInstance() {
		if (instance == null) {
			instance = new MyLogger(DEFAULT_TAG);
		}
		return instance;
	}

	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void e(Object msg) {
		if (msg instanceof Throwable) {
			// String.valueOf turns a null exception message into "null".
			Log.e(tag, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
		} else {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public void w(Object msg) {
		if (msg instanceof Throwable) {
			Log.w(tag, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
		} else {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public void i(Object msg) {
		if (msg instanceof Throwable) {
			Log.i(tag, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
		} else {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
