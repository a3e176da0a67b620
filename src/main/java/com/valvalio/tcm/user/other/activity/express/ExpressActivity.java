/*
 * Hosts two pages in a ViewPager: a form for a new express order at index 0 and a list of past
 * orders at index 1. A two-button tab group stays in step with the pages. Listeners set on each
 * fragment let the two pages drive each other: picking a past order fills the form from it, and
 * creating an order reloads the list and shows it. The tab listener and the page-change listener
 * each update the other's state, so a change from either side moves both.
 */
package com.valvalio.tcm.user.other.activity.express;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.valvalio.hffw.common.BaseFragmentActivity;
import com.valvalio.hffw.common.ui.pagerAdapter.FragmentPagerAdapter;
import com.valvalio.tcm.entity.meta.TcmExpressOrder;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.other.fragment.express.OrderFragment;
import com.valvalio.tcm.user.other.fragment.express.OrderRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class ExpressActivity extends BaseFragmentActivity{
	private RadioGroup tabs;
	private ViewPager viewPager;
	private FragmentPagerAdapter viewPagerAdapter;
	private OrderFragment orderfragment;
	private OrderRecordFragment orderRecordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_activity_express);
		tabs = (RadioGroup)findViewById(R.id.tabs);
		viewPager = (ViewPager)findViewById(R.id.vPager);
		List<Fragment> fragments = new ArrayList<Fragment>();
		orderfragment = new OrderFragment();
		orderRecordFragment = new OrderRecordFragment();
		// Callbacks from the order form, both of which switch to the record list page.
		orderfragment.setExpressOrderListener(new OrderFragment.ExpressOrderListener() {
			@Override
			public void onHistoryInfo() {
				viewPager.setCurrentItem(1);
			}
			@Override
			public void onCreateOrder(TcmExpressOrder teo) {
				// A null order means nothing was created, so the list is not reloaded and the
				// current page stays.
				if(teo!=null){
					orderRecordFragment.reload();
					viewPager.setCurrentItem(1);
				}
			}
		});
		orderRecordFragment.setOrderRecordListener(new OrderRecordFragment.OrderRecordListener() {
			@Override
			public void onItemClick(TcmExpressOrder teo) {
				if(teo!=null){
					viewPager.setCurrentItem(0);
					orderfragment.setInfoByHistory(teo);
				}
			}
			@Override
			public void onFirstLoad(List<TcmExpressOrder> records) {
				// When the history first loads with records, the list page is shown and the form
				// is prefilled from the record at index 0. With three records, for example, only
				// the first one is used. An empty or null list leaves the form page showing.
				if(records!=null&&!records.isEmpty()){
					viewPager.setCurrentItem(1);
					orderfragment.setInfoByHistory(records.get(0));
				}
			}
		});
		// The order of adding fixes the page indexes, with the form at 0 and the list at 1. The
		// switch statement and every setCurrentItem call here rely on those indexes.
		fragments.add(orderfragment);
		fragments.add(orderRecordFragment);
		viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
		viewPager.setAdapter(viewPagerAdapter);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.tab_order:
					viewPager.setCurrentItem(0);
					break;
				case R.id.tab_order_record:
					viewPager.setCurrentItem(1);
					break;
				}
			}
		});
		// Any index other than 0 checks the record tab, since that is the only other page.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				if (index == 0) {
					tabs.check(R.id.tab_order);
				} else {
					tabs.check(R.id.tab_order_record);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}
	
}
