package com.valvalio.tcm.user.zhaoyisheng.view;

import android.view.View;

import com.valvalio.hffw.common.ui.pagerAdapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter whose pages are the given views, one page per view, in list order.
 */
public class SlideMenuAdapter extends ViewPagerAdapter {

	public SlideMenuAdapter(ArrayList<View> views) {
		super(views, null);
	}
}
