package com.valvalio.hffw.common;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities that host support fragments. Subclasses report their life cycle to
 * MyApplication themselves.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/** The activity itself. */
	protected Context mContext = this;
}
