// Stand-in for umeng's screenshot adapter (shake-to-share): holds nothing, takes no screenshot.
package com.umeng.scrshot.adapter;

import android.app.Activity;

public class UMAppAdapter {
	public UMAppAdapter(Activity activity) {
	}
}
