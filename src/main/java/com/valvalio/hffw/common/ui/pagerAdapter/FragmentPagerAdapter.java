/*
 * Serves pages from the lists given to the constructor: position n returns the nth fragment and,
 * when a title list is given, the nth title. The lists are kept by reference, so the page count
 * follows the fragment list's current size.
 */
package com.valvalio.hffw.common.ui.pagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages over a fixed list of fragments, with optional page titles (null for none).
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private final List<Fragment> fragments;
	private final List<String> titles;

	public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A title list shorter than the fragment list throws IndexOutOfBoundsException for the
		// positions it lacks.
		return titles == null ? null : titles.get(position);
	}
}
