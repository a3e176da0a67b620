/*
 * Pull-to-refresh scroll view that differs from PullToRefreshScrollView only in its refresh
 * behaviour; the four constructors forward their arguments unchanged.
 */
package com.valvalio.tcm.user.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class DelayPullScrollView extends PullToRefreshScrollView {
	public DelayPullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DelayPullScrollView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
	}

	public DelayPullScrollView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public DelayPullScrollView(Context context) {
		super(context);
	}

	// Refresh without scrolling to the header
	@Override
	protected void onRefreshing(boolean doScroll) {
		// Whatever doScroll the library passes, false is used instead.
		super.onRefreshing(false);
	}
}
