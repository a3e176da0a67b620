/*
 * Hosts DepartmentSelectFragment in R.id.content and hands the launching intent's extras to the
 * fragment as its arguments, so the fragment reads what the caller passed in. Every lifecycle step
 * is also reported to MyApplication.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.zhaoyisheng.fragment.DepartmentSelectFragment;

/**
 * 选择科室
 */
public class DepartmentSelectActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.zhaoyisheng_activity_department_select);

		// A transaction and a fragment are built on every create, but they are committed only when
		// there is no saved state.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		DepartmentSelectFragment departmentSelectFragment = new DepartmentSelectFragment();
		departmentSelectFragment.setArguments(getIntent().getExtras());

		// Runs only on first create; on recreation the fragment restored in R.id.content is
		// kept as it is.
		if (savedInstanceState == null) {
			fragmentTransaction.replace(R.id.content, departmentSelectFragment).commit();
		}
	}

	@Override
	protected void onResume() {
		// The create, resume, pause and destroy reports mirror each other, so the application sees
		// each step of this activity.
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
