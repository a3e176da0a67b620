/*
 * Sets up an ExpandTabView with one tab titled with a city, backed by a CitySelectView panel. When
 * a city is chosen, it closes the panel and renames that tab. initCityTabList must run before
 * onRefresh, because onRefresh uses the stored expandTabView.
 */
package com.valvalio.tcm.user.zhaoyisheng.util;

import android.view.View;

import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.user.zhaoyisheng.view.CitySelectView;
import com.valvalio.tcm.user.zhaoyisheng.view.ExpandTabView;

import java.util.ArrayList;

public class ListCityUtil {
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private ExpandTabView expandTabView;

	/**
	 * 功能描述:传入城市选择组件及其他参数
	 * 
	 * @param expandTabView
	 *            组件
	 * @param viewMiddle
	 *            城市列表
	 * @param city
	 *            城市
	 */
	public void initCityTabList(String city, ExpandTabView expandTabView,
			CitySelectView viewMiddle) {
		this.expandTabView = expandTabView;
		// Views build up across calls, while the title list passed along always holds only this
		// call's city.
		mViewArray.add(viewMiddle);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(city);
		expandTabView.setValue(mTextArray, mViewArray);
	}

	/**
	 * Matches by reference identity, not equals, and returns -1 when the view was never
	 * registered.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 功能描述:城市选择close监听 刷新选择的城市
	 * 
	 * @param view
	 *            观察的tView
	 * @param selectedCity
	 *            选择的城市
	 */
	public void onRefresh(View view, TcmStaticRegion selectedCity) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		// An unregistered view only closes the panel, and the title is rewritten only when the
		// region name differs from it.
		if (position >= 0) {
			if (!expandTabView.getTitle(position).equals(
					selectedCity.getRegionName())) {
				expandTabView.setTitle(selectedCity.getRegionName(), position);
			}
		}
	}
}
