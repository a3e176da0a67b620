/*
 * Shows doctor-search results by placing a SearchFragment in R.id.content and handing it the
 * launching intent's extras as arguments. When a new intent reaches this running screen, a fresh
 * fragment built from the new extras replaces the old one, so the list follows the latest search.
 * Each lifecycle step (create, resume, pause, destroy) is also reported to MyApplication.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;

/**
 * 找医生检索结果页
 *
 */
public class SearchResultActivity extends FragmentActivity {

	private SearchFragment searchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);

		setContentView(R.layout.search_doc_activity);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// The extras are passed through unchanged as the fragment's arguments. replace removes
		// whatever fragment held the container, including one restored after the activity is
		// recreated.
		searchFragment = new SearchFragment();
		searchFragment.setArguments(getIntent().getExtras());
		// 显示列表
		ft.replace(R.id.content, searchFragment);
		ft.commit();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Kept as the screen's intent, so a recreated screen shows the latest search too.
		setIntent(intent);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		searchFragment = new SearchFragment();
		searchFragment.setArguments(intent.getExtras());
		// 显示列表
		ft.replace(R.id.content, searchFragment);
		ft.commit();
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
