/*
 * Base fragment that keeps its host activity, guards actions behind login and lets a cached view
 * be returned from onCreateView again.
 */
package com.valvalio.hffw.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.service.AuthService;

public abstract class BaseFragment extends Fragment {

	protected FragmentActivity mFragmentActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast fails with ClassCastException for a host that is not a FragmentActivity.
		this.mFragmentActivity = (FragmentActivity) activity;
	}

	/**
	 * 网络检查
	 * 
	 * @return
	 */
	protected boolean netWorkFilter() {
		return true;
	}

	/**
	 * 需要登陆后才有效
	 * 
	 * @return boolean
	 */
	protected boolean loginFilter(String message) {
		// When not logged in, opens LoginActivity with a top slide animation and returns false so
		// the caller stops the guarded action.
		if (!AuthService.getLoginStatus()) {
			Intent intent = new Intent(mFragmentActivity, LoginActivity.class);
			startActivity(intent);
			mFragmentActivity.overridePendingTransition(R.anim.translate_between_interface_top_in,
					R.anim.translate_between_interface_top_out);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 将视图从其父布局中移除后返回
	 * 
	 * @param v
	 * @return
	 */
	protected View onlyOneOnCreateView(View v) {
		// A cached view still has its old parent; detaching it avoids the already-has-a-parent
		// error when onCreateView returns it again.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.removeView(v);
		}
		return v;
	}
}
