package com.valvalio.tcm.user.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvalio.hffw.common.ui.activity.TabMenuActivity;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.my.fragment.HomePageFragment;
import com.valvalio.tcm.user.my.fragment.MoreFragment;
import com.valvalio.tcm.user.regimensheet.fragment.TipListMianFragment;
import com.valvalio.tcm.user.zhaoyisheng.fragment.MainFragment;

/**
 * The app's main screen: four tabs, the home page, finding a doctor, health articles and the
 * user's own screens. The last tab shows the count of unread messages.
 */
public class MainActivity extends TabMenuActivity {

	private static final int MESSAGE_TAB = 3;

	public static MainActivity globalMainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		globalMainActivity = this;
		selectMenu(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Class<? extends Fragment>[] getMenuFragmentClasses() {
		return new Class[] { HomePageFragment.class, MainFragment.class, TipListMianFragment.class, MoreFragment.class };
	}

	@Override
	protected int[] getMenuImageResources() {
		return new int[] { R.drawable.main_tab_1, R.drawable.main_tab_2, R.drawable.main_tab_3, R.drawable.main_tab_4 };
	}

	@Override
	protected int[] getMenuFocusImageResources() {
		return new int[] { R.drawable.main_tab_1_selected, R.drawable.main_tab_2_selected,
				R.drawable.main_tab_3_selected, R.drawable.main_tab_4_selected };
	}

	@Override
	protected String[] getMenuTitles() {
		return new String[] { getString(R.string.footer_mine), getString(R.string.footer_doc),
				getString(R.string.footer_vit), getString(R.string.footer_more) };
	}

	/** Shows the count of unread messages on the last tab, or hides it at none. */
	public void notifyUnreadMsgChanged() {
		int count = LocalMessageOperater.getMyUnreadCount();
		setMsgAlert(MESSAGE_TAB, String.valueOf(count));
		setMsgAlertVisiable(MESSAGE_TAB, count > 0);
	}

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
		// messages read on other screens lower the count
		notifyUnreadMsgChanged();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		if (globalMainActivity == this) {
			globalMainActivity = null;
		}
		super.onDestroy();
	}
}
