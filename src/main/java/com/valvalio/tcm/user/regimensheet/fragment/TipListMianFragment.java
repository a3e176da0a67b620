/*
 * Hosts the category tabs of the tip lists in a pager. The adapter is created in onCreate so it
 * exists when onCreateView passes it to TipListMainView. Categories come from ChannelManage. Each
 * success rebuilds one TipListFragment per category and restores the last selected page. The
 * channel screen returns a result code that either jumps to a page or reloads the categories.
 * Search queries open SearchTipListActivity.
 */
package com.valvalio.tcm.user.regimensheet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvalio.tcm.entity.meta.TcmHealthClassify;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.activity.SearchActivity;
import com.valvalio.tcm.user.regimensheet.TipListMainView;
import com.valvalio.tcm.user.regimensheet.activity.ChannelActivity;
import com.valvalio.tcm.user.regimensheet.activity.SearchTipListActivity;
import com.valvalio.tcm.user.regimensheet.adapter.UIFragmentPageAdapter;
import com.valvalio.tcm.user.regimensheet.view.columnitem.bean.ChannelManage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment适配主界面。
 */
public class TipListMianFragment extends com.valvalio.hffw.common.BaseFragment {
	private TipListMainView mXlMainView;
	private UIFragmentPageAdapter mUIFragmentPageAdapter;
	/**
	 * Reused and cleared on each rebuild, then passed to the adapter together with columnItem.
	 */
	private ArrayList<Fragment> fragments;

	private List<TcmHealthClassify> columnItem = new ArrayList<TcmHealthClassify>();

	/** 打开频道管理界面的请求码 **/
	public static final int REQUESTCODE = 16;
	/** 频道改变时返回的状态码 **/
	public static final int ISCHENGE_RESULTCODE = 17;
	/** 频道未改变时返回的状态码 **/
	public static final int NORMAL_RESULTCODE = 18;
	/** 标识，用于是否需要初始化ViewPage相关内容 **/
	public static boolean isChange = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		{
			mXlMainView = new TipListMainView(mFragmentActivity,
					savedInstanceState, mUIFragmentPageAdapter);
			mXlMainView.userInfoimageView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The static flag is set before the channel screen opens; its result
							// comes back through onActivityResult.
							TipListMainView.isGoIntoView = true;
							startActivityForResult(new Intent(mFragmentActivity,
									ChannelActivity.class), REQUESTCODE);
			        		MobclickAgent.onEvent(MyApplication.getInstance(), "event611");
						}
					});
			mXlMainView.topbar.setRightImgClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SearchActivity.startSearchActivity(
							getActivity(), "tipList",
							"输入关键字搜索", new SearchActivity.OnQueryListener() {

								@Override
								public void onQuery(Activity searchActivity,
										String queryText) {
									// NO_HISTORY keeps the result list out of the back stack, and
									// finishing the search screen means back returns to this
									// fragment.
									Intent intent = new Intent(searchActivity, SearchTipListActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									intent.putExtra("searchKey", queryText);
									searchActivity.startActivity(intent);
									searchActivity.finish();
								}
							});
				}
			});
			setChangelView();
			return mXlMainView;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mXlMainView.onSaveInstanceState(outState);
	}

	private void initData() {
		fragments = new ArrayList<Fragment>();
		mUIFragmentPageAdapter = new UIFragmentPageAdapter(
				getChildFragmentManager(), columnItem);
	}

	public void setChangelView() {
		initMsgList();
	}

	private void initFragment() {
		fragments.clear();
		// Each tab gets a new TipListFragment whose "catlogId" argument is the category id as a
		// string, matching what TipListFragment reads in onCreate.
		for (int i = 0; i < columnItem.size(); i++) {
			TipListFragment newfragment = new TipListFragment();
			Bundle data = new Bundle();
			data.putString("catlogId", columnItem.get(i).getId() + "");
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}
		mUIFragmentPageAdapter.appendList(fragments, columnItem);
	}

	private void initMsgList() {
		ChannelManage.getManage().initMsgList(
				new ChannelManage.ExecuteListener() {

					@Override
					public void executeSuccessfully(
							List<TcmHealthClassify> result) {
						// The list from the manager replaces the current categories, then the tabs
						// are rebuilt and the last selected page is reselected.
						columnItem = result;
						initFragment();
						mXlMainView.setLastSelectPager();
						mXlMainView
								.updateDataByView(mXlMainView.mLastSelectPager);
					}

					@Override
					public void executeFailure() {

					}
				}, "1");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the result code is checked, not the request code. For NORMAL_RESULTCODE, a missing
		// "selectPager" extra defaults to page 0.
		switch (resultCode) {
		case NORMAL_RESULTCODE:
			int pager = data.getIntExtra("selectPager", 0);
			mXlMainView.mViewPager.setCurrentItem(pager);
			break;
		case ISCHENGE_RESULTCODE:
			try {
				if (isChange) {
					setChangelView();
					isChange = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onPause() {
		// Page start and end are paired with the fragment's resume and pause, using the same page
		// name.
		MobclickAgent.onPageEnd("健康资讯列表");
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("健康资讯列表");
		super.onResume();
	}
}
