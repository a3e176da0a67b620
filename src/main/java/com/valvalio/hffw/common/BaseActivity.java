package com.valvalio.hffw.common;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the app's plain activities. Subclasses report their life cycle to MyApplication
 * themselves.
 */
public class BaseActivity extends Activity {

	/** The activity itself. */
	protected Context mContext = this;
}
