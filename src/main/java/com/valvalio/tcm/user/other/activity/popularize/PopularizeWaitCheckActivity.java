/*
 * Shows a waiting screen with two buttons: back closes it, and detail logs an analytics event and
 * opens PopularizeInfoActivity with extra_mode set to 0. The lifecycle callbacks only report each
 * state change to the application object before calling the superclass.
 */
package com.valvalio.tcm.user.other.activity.popularize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.umeng.analytics.MobclickAgent;

public class PopularizeWaitCheckActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_popularize_activity_wait);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopularizeWaitCheckActivity.this.finish();
			}
		});
		findViewById(R.id.btn_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MyApplication.getInstance(), "event556");
				Intent i=new Intent(PopularizeWaitCheckActivity.this,PopularizeInfoActivity.class);
				// The meaning of mode 0 is decided by PopularizeInfoActivity, which reads this int
				// extra.
				i.putExtra("extra_mode", 0);
				startActivity(i);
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
