/*
 * Shows the user's red packets in three swipeable pages (unused, used and expired), each filled by
 * its own RedPaperService.getRedPaper request with status "0", "1" or "2". The three PaperContents
 * pages are created up front and handed to ViewPagerAdapter, which only attaches and detaches
 * those same instances, so a list that arrives while its page is off screen is kept. Each response
 * builds a RedPaperAdapter and passes it to setAdapter, which shows either the list or a no-data
 * message. The RadioGroup tabs and the pager keep each other in step through a pair of listeners
 * matched by index.
 */
package com.valvalio.tcm.user.other.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmAcctCoupon;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.other.service.RedPaperService;

import java.util.ArrayList;
import java.util.List;

public class MyRedPaperActivity extends Activity {

	private ViewPager viewPager;
	private RadioGroup redPaperStatuTabs;
	/**
	 * Holds only the RadioButton children of the tab group, in layout order; index i here is meant
	 * to match pager page i.
	 */
	private List<View> radioViews = new ArrayList<View>();

	/**
	 * The three pages are kept as fields so each network callback can reach its own page after
	 * initData has returned.
	 */
	private PaperContents unUsedRedPaperLayout;
	private PaperContents usedRedPaperLayout;
	private PaperContents overdueRedPaperLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.activity_my_redpaper);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		redPaperStatuTabs = (RadioGroup) findViewById(R.id.tabs);

		initData();
	}

	private void initData() {
		unUsedRedPaperLayout = new PaperContents(MyRedPaperActivity.this);
		usedRedPaperLayout = new PaperContents(MyRedPaperActivity.this);
		overdueRedPaperLayout = new PaperContents(MyRedPaperActivity.this);

		// The order of these adds fixes page order (0 unused, 1 used, 2 expired), which matches
		// the request statuses below and the tab order.
		List<View> views = new ArrayList<View>();
		views.add(unUsedRedPaperLayout);
		views.add(usedRedPaperLayout);
		views.add(overdueRedPaperLayout);

		ViewPagerAdapter adapter = new ViewPagerAdapter(MyRedPaperActivity.this,views);
		viewPager.setAdapter(adapter);
		
		//未使用
		RedPaperService.getRedPaper("0", new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				// On failure the page gets a null adapter, which setAdapter treats like an empty
				// list, so the no-data text shows instead of a blank page.
				if(responseObject.isSuccess()){
					List<TcmAcctCoupon> lists = responseObject.getArrayData(TcmAcctCoupon.class);
					RedPaperAdapter adapter = new RedPaperAdapter(MyRedPaperActivity.this, lists);
					unUsedRedPaperLayout.setAdapter(adapter);
				}else{
					unUsedRedPaperLayout.setAdapter(null);
				}
			}
		});
		
		//已使用
		RedPaperService.getRedPaper("1", new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if(responseObject.isSuccess()){
					List<TcmAcctCoupon> lists = responseObject.getArrayData(TcmAcctCoupon.class);
					RedPaperAdapter adapter = new RedPaperAdapter(MyRedPaperActivity.this, lists);
					usedRedPaperLayout.setAdapter(adapter);
				}else{
					usedRedPaperLayout.setAdapter(null);
				}
			}
		});

		//过期未使用
		RedPaperService.getRedPaper("2", new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if(responseObject.isSuccess()){
					List<TcmAcctCoupon> lists = responseObject.getArrayData(TcmAcctCoupon.class);
					RedPaperAdapter adapter = new RedPaperAdapter(MyRedPaperActivity.this, lists);
					overdueRedPaperLayout.setAdapter(adapter);
				}else{
					overdueRedPaperLayout.setAdapter(null);
				}
			}
		});
		
		// Non-RadioButton children are skipped so that a list index lines up with a pager page.
		int count = redPaperStatuTabs.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = redPaperStatuTabs.getChildAt(i);
			if (view instanceof RadioButton) {
				radioViews.add(view);
			}
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Swiping to page n checks tab n; that check fires onCheckedChanged below, whose
				// setCurrentItem then targets the page already shown.
				redPaperStatuTabs.check(radioViews.get(position).getId());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		redPaperStatuTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A linear search maps the checked button id back to its position; for example,
				// the second RadioButton's id gives page 1.
				for (int i = 0; i < count; i++) {
					if (radioViews.get(i).getId() == checkedId) {
						viewPager.setCurrentItem(i, true);
						break;
					}
				}
			}
		});
	}
	
	/**
	 * Page view holding a ListView and a centred "no red packets" TextView; both children are
	 * attached lazily by initView on the first setAdapter call.
	 */
	class PaperContents extends RelativeLayout{
		
		private ListView listView;
		private TextView noDataView;
		
		public PaperContents(Context context) {
			super(context);
			// Both children start GONE so nothing shows before data arrives.
			listView = new ListView(context);
			listView.setVisibility(View.GONE);
			
			noDataView = new TextView(context);
			noDataView.setVisibility(View.GONE);
			noDataView.setText("没有红包！！！");
		}
		
		/**
		 * Adds the list with 20dp side margins and a transparent 20dp divider, so cards are
		 * separated by empty space, then adds the centred grey no-data label.
		 */
		private void initView(){
			ColorDrawable drawable = new ColorDrawable();
			drawable.setAlpha(0);
			
			LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			listParams.setMargins(UnitUtil.dip2px(20), 0, 
					UnitUtil.dip2px(20), 0);
			listView.setDivider(drawable);
			listView.setDividerHeight(UnitUtil.dip2px(20));
			listView.setLayoutParams(listParams);
			addView(listView);
			
			LayoutParams noDataParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			noDataParams.addRule(CENTER_IN_PARENT, -1);
			noDataView.setLayoutParams(noDataParams);
			noDataView.setTextColor(getResources().getColor(R.color.graytext));
			addView(noDataView);
		}
		
		public void setAdapter(ListAdapter adapter){
			// Having no children means initView has not run yet; this check keeps the children
			// from being added twice when setAdapter is called again.
			if(getChildCount()<1){
				initView();
			}
			// A null adapter and one with zero items both hide the list and show the no-data
			// label; the list keeps whatever adapter it had before.
			if(adapter == null || adapter.getCount()==0){
				if(listView.getVisibility() == View.VISIBLE){
					listView.setVisibility(View.GONE);
				}
				if(noDataView.getVisibility() == View.GONE){
					noDataView.setVisibility(View.VISIBLE);
				}
			}else{
				listView.setAdapter(adapter);
				if(listView.getVisibility() != View.VISIBLE){
					listView.setVisibility(View.VISIBLE);
				}
				if(noDataView.getVisibility() == View.VISIBLE){
					noDataView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Serves the fixed list of page views: instantiateItem adds the view at a position and returns
	 * the view itself as the page key, which is why isViewFromObject compares by identity.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private Context context;
		private List<View> views;

		private ViewPagerAdapter(Context context, List<View> views) {
			this.context = context;
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the instance stays in the list with its contents, so it can
			// be re-added when the user swipes back.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
	}
	
	/**
	 * Binds TcmAcctCoupon entries to item_red_paper rows, reusing inflated rows through a
	 * ViewHolder stored in the view tag.
	 */
	class RedPaperAdapter extends BaseAdapter{
		
		private Context context;
		private List<TcmAcctCoupon> items;
		
		public RedPaperAdapter(Context context, List<TcmAcctCoupon> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids do not follow an item when the data changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TcmAcctCoupon item = items.get(position);
			// A new row is inflated only when there is no recycled one; its ViewHolder goes into
			// the tag so later binds skip findViewById.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_red_paper, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			// Status 1 appends "(consumed)" and status 2 appends "(expired)" to the amount; any
			// other status shows the bare amount, so amount 5 gives "5元红包".
			if(item.getStatus() == 1){
				holder.tvAmount.setText(item.getAmount()+"元红包 (已消费)");
			}else if(item.getStatus() == 2){
				holder.tvAmount.setText(item.getAmount()+"元红包 (已过期)");
			}else{
				holder.tvAmount.setText(item.getAmount()+"元红包");
			}
			
			holder.tvDescText.setText("使用说明："+item.getDescription());
			// The validity line is the fetch time and the expiry date, each formatted as
			// year年month月day日 and joined by "-".
			holder.tvEffectiveTime.setText("有效期："+DateFormat.format("yyyy年MM月dd日", item.getFetchTime())
					+"-"+DateFormat.format("yyyy年MM月dd日",item.getExpDate())
					);
			holder.tvPromotionId.setText("红包编码："+item.getCouponId());
			
			// Visibility is set in both branches because a recycled row may still carry the state
			// of a previous coupon.
			if(item.getUseTime()!=null){
				holder.tvUseTime.setText("使用时间："+item.getUseTime());
				holder.tvUseTime.setVisibility(View.VISIBLE);
			}else{
				holder.tvUseTime.setVisibility(View.GONE);
			}

			if(item.getOrderId()!=null){
				holder.tvOrderId.setText("用于订单："+item.getOrderId());
				holder.tvOrderId.setVisibility(View.VISIBLE);
			}else{
				holder.tvOrderId.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
		/**
		 * Caches the six text views of a row so each bind can reuse them.
		 */
		class ViewHolder {
			private TextView tvAmount;
			private TextView tvPromotionId;
			private TextView tvEffectiveTime;
			private TextView tvDescText;
			private TextView tvOrderId;
			private TextView tvUseTime;
			
			public ViewHolder(View view){
				tvAmount = (TextView) view.findViewById(R.id.amount);
				tvPromotionId = (TextView) view.findViewById(R.id.promotionId);
				tvEffectiveTime = (TextView) view.findViewById(R.id.effectiveTime);
				tvDescText = (TextView) view.findViewById(R.id.descText);
				tvOrderId = (TextView) view.findViewById(R.id.orderId);
				tvUseTime = (TextView) view.findViewById(R.id.useTime);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Each lifecycle callback reports to MyApplication before calling through to the
		// superclass.
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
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
}
