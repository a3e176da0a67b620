/*
 * Displays the user's followed doctors and hospitals as two swipeable pages, with a two-button
 * radio group acting as tabs. The tabs also show a count of new follows from the server. onCreate
 * binds the views, starts the count request and fills the pager with the two fragments. It then
 * links tabs and pager both ways: checking a tab moves the pager, and settling on a page checks
 * the matching tab. Lifecycle callbacks report each stage to the application singleton.
 */
package com.valvalio.tcm.user.my.activity.follows;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.pagerAdapter.FragmentPagerAdapter;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.my.fragment.MyFollowDoctorsFragment;
import com.valvalio.tcm.user.my.fragment.MyFollowHospitalsFragment;
import com.valvalio.tcm.user.other.service.UserCountService;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MyFollowsActivity extends FragmentActivity {

	private RadioButton doctorTab;
	private RadioButton hospitalTab;

	private ViewPager viewpager;
	private RadioGroup tabs;

	/**
	 * These two fragments are pages 0 and 1 of the pager, and both listeners below rely on those
	 * indexes.
	 */
	private MyFollowDoctorsFragment myFollowDoctorsFragment;
	private MyFollowHospitalsFragment myfollowHospitalsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.my_activity_follows);
		viewpager = (ViewPager) findViewById(R.id.view_pager);
		tabs = (RadioGroup) findViewById(R.id.tabs);
		doctorTab = (RadioButton) findViewById(R.id.tab_doctor);
		hospitalTab = (RadioButton) findViewById(R.id.tab_hospital);

		// This runs after the tab buttons are bound because the response callback writes into
		// their text.
		loadNumbers();

		myFollowDoctorsFragment = new MyFollowDoctorsFragment();
		myfollowHospitalsFragment = new MyFollowHospitalsFragment();

		// The list order fixes the page indexes: doctors first at 0, hospitals second at 1.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(myFollowDoctorsFragment);
		fragments.add(myfollowHospitalsFragment);

		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments, null));

		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int itemId) {
				if (itemId == R.id.tab_doctor) {
					viewpager.setCurrentItem(0, true);
				} else {
					viewpager.setCurrentItem(1, true);
				}
			}
		});

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Page 0 checks the doctor tab and any other index checks the hospital tab.
				if (index == 0) {
					tabs.check(R.id.tab_doctor);
				} else {
					tabs.check(R.id.tab_hospital);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		super.onCreate(savedInstanceState);
	}

	private void loadNumbers() {
		// 获取新的关注数量
		UserCountService.getNewFellowNum(new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject response) {
				if (response.isSuccess()) {
					JSONObject jsonData = response.getData();
					int docNum = jsonData.getInteger("doctor");
					int hospNum = jsonData.getInteger("hospital");
					// A count of zero or less leaves the layout's own label. For example, a doctor
					// count of 3 renders as 医生（3） with the 3 in the given color via Html.fromHtml.
					if (docNum > 0) {
						doctorTab.setText(Html.fromHtml("医生（<font color=\"#ee986f\">"+docNum+"</font>）"));
					}

					if (hospNum > 0) {
						hospitalTab.setText(Html.fromHtml("医院（<font color=\"#ee986f\">"+hospNum+"</font>）"));
					}
				}
			}
		});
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
