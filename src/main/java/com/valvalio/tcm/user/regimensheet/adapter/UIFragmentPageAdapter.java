/*
 * Supplies fragment pages to a pager, with titles and item ids taken from a parallel category
 * list. Position i in the fragment list matches entry i in the category list. appendList replaces
 * both lists and then notifies the pager. The page count follows the fragment list alone, so the
 * category list must hold at least as many entries.
 */
package com.valvalio.tcm.user.regimensheet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvalio.tcm.entity.meta.TcmHealthClassify;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 *         Fragment PagerAdapter
 * 
 */
public class UIFragmentPageAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<TcmHealthClassify> itemColumn = null;

	public UIFragmentPageAdapter(FragmentManager fm,
			List<TcmHealthClassify> itemColumn) {
		super(fm);
		this.itemColumn = itemColumn;
	}

	public UIFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments,
			List<TcmHealthClassify> itemColumn) {
		super(fm);
		// The list is kept by reference, so a later appendList clears and refills the caller's own
		// list.
		this.fragments = fragments;
		this.itemColumn = itemColumn;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Only an empty or null category list falls back to an empty title. Otherwise the position
		// must be within the category list.
		if (itemColumn != null && itemColumn.size() > 0)
			return itemColumn.get(position).getCatlogName();
		else
			return "";
	}

	public void appendList(ArrayList<Fragment> fragment,
			List<TcmHealthClassify> itemColumn) {
		this.itemColumn = itemColumn;
		this.fragments.clear();
		// After the clear, containsAll is true only for an empty argument, so the add runs exactly
		// when the new list is non-empty. For example, three fragments passed in give three pages.
		if (!fragments.containsAll(fragment) && fragment.size() > 0) {
			fragments.addAll(fragment);
		}

		this.notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int postion) {
		return fragments.get(postion);

	}

	@Override
	public long getItemId(int position) {
		// Pages are found again by channel, so after a channel change each position shows its own.
		return itemColumn.get(position).getId();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
