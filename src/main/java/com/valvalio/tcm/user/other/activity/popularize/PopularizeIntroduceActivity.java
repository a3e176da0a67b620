/*
 * An introduction screen whose single button logs an analytics event and opens
 * PopularizeQrcodeActivity. Each lifecycle callback reports to MyApplication before calling super.
 */
package com.valvalio.tcm.user.other.activity.popularize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PopularizeQrcodeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 推广员简介
 */
public class PopularizeIntroduceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		MyApplication.getInstance().onActivityCreate(this);

		setContentView(R.layout.others_popularize_activity_introduce);

		findViewById(R.id.btn_be_popularize).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The event is logged before the QR code screen starts, and this screen stays open
				// beneath it.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event553");
				
				Intent popularizeIntent = new Intent(PopularizeIntroduceActivity.this, PopularizeQrcodeActivity.class);
				startActivity(popularizeIntent);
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

	/**
	 * Only forwards to super; this screen handles no results itself.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
