/*
 * Runs the wallet withdrawal screen: a two-page ViewPager holding the withdrawal form (page 0) and
 * the withdrawal record list (page 1), kept in step with a two-button RadioGroup. When the form
 * reports a new application through its DrawListener, the record fragment is reloaded and the
 * pager moves to the record page. Both fragments are created here and kept in fields so that this
 * listener can reach the record fragment.
 */
package com.valvalio.tcm.user.other.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.valvalio.hffw.common.BaseFragmentActivity;
import com.valvalio.hffw.common.ui.pagerAdapter.FragmentPagerAdapter;
import com.valvalio.tcm.entity.meta.TcmAcctDrawApply;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.other.fragment.wallet.WalletDrawFragment;
import com.valvalio.tcm.user.other.fragment.wallet.WalletDrawRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class OthersDrawMoneyActivity extends BaseFragmentActivity {
	
	private RadioGroup tabs;
	private ViewPager viewPager;
	
	private FragmentPagerAdapter viewPagerAdapter;

	private WalletDrawFragment walletDrawFragment;
	private WalletDrawRecordFragment walletDrawRecordFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_wallet_drawmoney);
		
		tabs = (RadioGroup) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		
		
		// The order of this list sets the page indices: the form first, then the record.
		List<Fragment> fragments = new ArrayList<Fragment>();
		walletDrawFragment = new WalletDrawFragment();
		fragments.add(walletDrawFragment);
		walletDrawRecordFragment = new WalletDrawRecordFragment();
		fragments.add(walletDrawRecordFragment);
		
		// The reload is requested before the pager switches to the record page.
		walletDrawFragment.setDrawListener(new WalletDrawFragment.DrawListener() {
			@Override
			public void onApply(TcmAcctDrawApply tad) {
				walletDrawRecordFragment.reload();
				viewPager.setCurrentItem(1, true);
			}
		});
		
		viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),fragments, null);
		viewPager.setAdapter(viewPagerAdapter);
	
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab id maps to a fixed page; any other id is ignored.
				switch (checkedId) {
				case R.id.tab_draw:
					viewPager.setCurrentItem(0, true);
					break;
				case R.id.tab_draw_record:
					viewPager.setCurrentItem(1, true);
					break;
				default:
					break;
				}
			}
		});
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Page 0 checks the withdrawal tab and any other index checks the record tab; the
				// check calls the tab listener, which then asks for the page already shown.
				if(index == 0 ){
					tabs.check(R.id.tab_draw);
				}else{
					tabs.check(R.id.tab_draw_record);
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
