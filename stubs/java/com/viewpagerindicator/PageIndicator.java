// Stand-in for viewpagerindicator's PageIndicator: a page-change listener bound to a ViewPager.
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/** Binds the indicator to the pager, taking the pager's page-change listener slot. */
	void setViewPager(ViewPager view);
}
