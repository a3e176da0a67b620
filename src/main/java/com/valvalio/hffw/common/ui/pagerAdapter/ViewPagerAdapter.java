/*
 * Pages over views that already exist: instantiateItem attaches the view at a position to the
 * pager's container and returns that view as the page key, and destroyItem detaches it again, so
 * the same view objects are reused each time a page comes back.
 */
package com.valvalio.hffw.common.ui.pagerAdapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of views, with optional page titles (null for none).
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final List<View> views;
	private final List<String> titles;

	public ViewPagerAdapter(List<View> views, List<String> titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so identity matches the object instantiateItem
		// returned.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		// The view must not already have a parent here, or addView throws.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? null : titles.get(position);
	}
}
