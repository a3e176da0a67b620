/*
 * Builds the home screen: a rotating banner pager, a short nearby-hospital list and five entry
 * buttons. onCreateView inflates the pull-to-refresh scroll view and wires the buttons. initData
 * then starts the hospital and banner requests, and initMoreHospital turns a bottom pull into a
 * jump to the full hospital search. Up to two hospital requests run, one with the cached location
 * and one after a fresh fix; isHospitalInited lets the location-based result win. The banner
 * callback fills the shared views list and starts a scheduler that advances the pager every four
 * seconds until onDestroyView stops it.
 */
package com.valvalio.tcm.user.my.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.tcm.entity.meta.TcmExpressOrder;
import com.valvalio.tcm.entity.meta.TcmOrderPrescription;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.meta.TcmUserHomeBanner;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.entity.QueryHospitalEntity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.util.TcmUriProcessor;
import com.valvalio.tcm.user.common.view.ListViewForScrollView;
import com.valvalio.tcm.user.common.widget.DelayPullScrollView;
import com.valvalio.tcm.user.my.activity.asking.PatientInfoActivity;
import com.valvalio.tcm.user.other.activity.SongyaoWebActivity;
import com.valvalio.tcm.user.other.activity.express.XfExpressCreatOrderActivity;
import com.valvalio.tcm.user.other.activity.express.XfExpressOrderListActivity;
import com.valvalio.tcm.user.other.service.ExpressService;
import com.valvalio.tcm.user.other.service.SongyaoService;
import com.valvalio.tcm.user.zhaoyisheng.activity.DepartmentSelectActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.SearchResultActivity;
import com.valvalio.tcm.user.zhaoyisheng.entity.Hospital;
import com.valvalio.tcm.user.zhaoyisheng.service.HospitalService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 主页Fragment
 * 
 */
@SuppressLint("InflateParams")
public class HomePageFragment extends Fragment {
	private ListViewForScrollView nearbyHospitalView;
	private CirclePageIndicator mIndicator;
	private DelayPullScrollView rootView;
	private ViewPager viewPager;
	private Context context;

	/**
	 * Query shared by both hospital requests; the location callback writes coordinates into it
	 * before the second request is sent.
	 */
	private QueryHospitalEntity hospEntity = new QueryHospitalEntity();
	/**
	 * Banner pages, cleared and refilled on each banner callback and handed to the adapter by
	 * reference, so the adapter sees the same list.
	 */
	private List<View> views = new ArrayList<View>();

	private int offsetWidth = 0;
	/**
	 * Tick counter, not a page index: it grows by one per tick and is reduced modulo the page
	 * count when used.
	 */
	private int currentItem = 0;
	private ScheduledExecutorService bannerExecutor;

	/**
	 * Bound to the thread that constructs the fragment; posts the delayed activity launch and the
	 * pull reset.
	 */
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own params are not applied; the
		// class-level lint suppression covers this.
		rootView = (DelayPullScrollView) inflater.inflate(R.layout.fragment_homepage, null);
		nearbyHospitalView = (ListViewForScrollView) rootView.findViewById(R.id.nearyby_hospital);

		((LinearLayout) rootView.findViewById(R.id.askDoctor)).setOnClickListener(onClickListener);
		((LinearLayout) rootView.findViewById(R.id.findDoctor)).setOnClickListener(onClickListener);
		((LinearLayout) rootView.findViewById(R.id.hospital)).setOnClickListener(onClickListener);
		((LinearLayout) rootView.findViewById(R.id.yao)).setOnClickListener(onClickListener);
		((LinearLayout) rootView.findViewById(R.id.songyao)).setOnClickListener(onClickListener);

		viewPager = (ViewPager) rootView.findViewById(R.id.banner);
		mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

		initData();
		initMoreHospital();

		// Runs after the list is populated, so the focus settings apply to the full view tree.
		disableAutoScrollToBottom();

		return rootView;
	}

	/**
	 * 绑定更多列表推拉功能
	 */
	private void initMoreHospital() {
		// Only the bottom edge is pullable; the pull never reloads this page, it only opens the
		// hospital search, so every label reads the same.
		rootView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		rootView.setPullLabel("查看更多...");
		rootView.setRefreshingLabel("查看更多...");
		rootView.setReleaseLabel("查看更多...");
		rootView.setLoadingDrawable(null);
		rootView.setFriction(4f);
		rootView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state,
									PullToRefreshBase.Mode direction) {
				// Fires as soon as the pull crosses the release threshold, before the finger
				// lifts; the 50 ms delay lets the pull state change finish first.
				if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent hospitalIntent = new Intent(getActivity(), SearchResultActivity.class);
							// Mode 2 is the same extra the hospital button sends, so both paths
							// open the same search screen.
							hospitalIntent.putExtra("extra_mode", 2);
							startActivity(hospitalIntent);
							getActivity()
									.overridePendingTransition(
											R.anim.slide_bottom_in,
											R.anim.static_anim);
						}
					}, 50);
				}
			}
		});
		rootView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<ScrollView> refreshView) {
				// Nothing is loaded here; the one-second delay just resets the pull indicator
				// after the search screen has been launched.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.onRefreshComplete();
					}
				}, 1000);
			}

		});
	}

	private void initData() {
		TcmStaticRegion defaultCity = ZhaoyishengService.getCurrentCity();
		hospEntity.setCityId(defaultCity.getRegionCode());
		// The first page of four hospitals is shown; the full list is reached through the pull or
		// the hospital button.
		hospEntity.setPageNum("1");
		hospEntity.setPageSize("4");

		BDLocation bdLocation = LocationUtil.getLocation();
		// A negative latitude is treated as having no usable cached fix, and a fresh location is
		// requested instead.
		if (bdLocation.getLatitude() >= 0) {
			String longitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLongitude());
			String latitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLatitude());
			if (!StringUtil.isEmpty(longitude)) {
				// Longitude goes into axisy and latitude into axisx, matching the query's field
				// names as they stand.
				hospEntity.setAxisy(longitude);
			}
			if (!StringUtil.isEmpty(latitude)) {
				hospEntity.setAxisx(latitude);
			}
		} else {
			LocationUtil.requestLocation(new LocationUtil.LocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					// A null location leaves the query without coordinates and sends no second
					// request, so the list comes only from the request below.
					if (location != null) {
						String longitude = StringUtil.getDateFormatToBigDecStr(location.getLongitude());
						String latitude = StringUtil.getDateFormatToBigDecStr(location.getLatitude());
						if (!StringUtil.isEmpty(longitude)) {
							hospEntity.setAxisy(longitude);
						}
						if (!StringUtil.isEmpty(latitude)) {
							hospEntity.setAxisx(latitude);
						}
						HospitalService.getNearbyHospital(hospEntity,
								new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject o) {
								if (o.isSuccess()) {
									List<Hospital> hospitals = o.getArrayData(Hospital.class);
									// Replaces whatever list the default request may already have
									// shown, because this path does not check isHospitalInited.
									initList(hospitals);
								}
							}
						});
					}
				}
			});
		}

		// Sent immediately with whatever coordinates were set above; in the fresh-fix branch it is
		// still city-only at this point.
		HospitalService.getNearbyHospital(hospEntity, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject o) {
				if (o.isSuccess() && !isHospitalInited) {// 防止与位置刷新数据竟争
					List<Hospital> hospitals = o.getArrayData(Hospital.class);
					initList(hospitals);
				}
			}
		});

		// 首页BANNER数据
		StaticDataModel.getHomeBanner(new SimpleTaskUtil.ForeTask<List<TcmUserHomeBanner>>() {
			@Override
			public void run(List<TcmUserHomeBanner> result, Exception error) {
				// Emptied first so a repeated callback does not append a second set of pages.
				views.clear();
				context = getActivity();
				// With no banners from the server, one placeholder page is shown; it has no tag,
				// so tapping it only logs the event.
				if (result == null || result.isEmpty()) {
					ImageView imageView = new ImageView(context);
					ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
					layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
					layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(layoutParams);
					imageView.setOnClickListener(viewPagerItemClickListener);
					imageView.setImageResource(R.drawable.banner);
					views.add(imageView);
				} else {
					int resultSize = result.size();
					for (int i = 0; i < resultSize; i++) {
						ImageView imageView = new ImageView(context);
						ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
						layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
						layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setLayoutParams(layoutParams);
						// The tag carries the banner record that viewPagerItemClickListener reads
						// back to get the link.
						imageView.setTag(result.get(i));
						imageView.setOnClickListener(viewPagerItemClickListener);
						// A null or empty image URL falls back to the bundled banner drawable, but
						// the page keeps its tag and stays clickable.
						if (result.get(i).getImage() != null
								&& !"".equals(result.get(i).getImage())) {
							MyApplication.imageLoader.display(imageView, result.get(i)
									.getImage());
						} else {
							imageView.setImageResource(R.drawable.banner);
						}
						views.add(imageView);
					}
				}
				BannerAapter adapter = new BannerAapter(views);

				viewPager.setAdapter(adapter);
				mIndicator.setViewPager(viewPager);

				// new Handler() binds to the looper of the thread running this callback. The
				// scheduler thread only sends a tick, and the page index is computed and the
				// pager is moved on this handler's thread.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Example with 3 pages: ticks give counts 0,1,2,3 and pages 0,1,2,0, so
						// the pager wraps back to the start. The first tick fires at once, showing
						// page 0.
						viewPager.setCurrentItem(currentItem++ % views.size());
					}
				};
				// Stops a scheduler left from an earlier callback so only one keeps sending ticks.
				if (bannerExecutor != null) {
					bannerExecutor.shutdownNow();
				}
				// 每4秒轮播下一张
				bannerExecutor = Executors.newSingleThreadScheduledExecutor();
				// With fixed delay, the next tick is timed from the end of the previous run, which
				// only sends a message and returns quickly.
				bannerExecutor.scheduleWithFixedDelay(new Runnable() {
							@Override
							public void run() {
								handler.sendEmptyMessage(0);
							}
						}, 0, 4, TimeUnit.SECONDS);

			}
		});
	}

	/**
	 * Set by the first list to be displayed; it makes the default request give way when the
	 * location-based list has already arrived.
	 */
	private boolean isHospitalInited = false;
	private void initList(final List<Hospital> hospitals) {
		isHospitalInited = true;
		HospitalAdapter adapter = new HospitalAdapter(getActivity(), hospitals);
		nearbyHospitalView.setAdapter(adapter);
		nearbyHospitalView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Position indexes the same list given to the adapter, so the clicked row and the
				// hospital id match.
				Hospital hospital = hospitals.get(position);
				Intent intent = new Intent(getActivity(),
						HospitalDetailActivity.class);
				intent.putExtra("hospitalId", hospital.getId());
				startActivity(intent);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event805");
			}
		});
	}

	/**
	 * 去除自动滚动到底部
	 */
	private void disableAutoScrollToBottom() {
		// The scroll view takes focus before its children, so the embedded hospital list does not
		// grab focus and scroll the page down to itself.
		rootView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.askDoctor:
					// 咨询医生
					Intent symptomIntent = new Intent(getActivity(),
							PatientInfoActivity.class);
					startActivity(symptomIntent);
					MobclickAgent.onEvent(MyApplication.getInstance(), "event802");
					break;
				case R.id.findDoctor:
					// 找医生
					Intent zhaoyishengIntent = new Intent(getActivity(), DepartmentSelectActivity.class);
					startActivity(zhaoyishengIntent);
					MobclickAgent.onEvent(MyApplication.getInstance(), "event801");
					break;
				case R.id.hospital:
					// 找医院
					Intent hospitalIntent = new Intent(getActivity(), SearchResultActivity.class);
					hospitalIntent.putExtra("extra_mode", 2);
					startActivity(hospitalIntent);
					MobclickAgent.onEvent(MyApplication.getInstance(), "event803");
					break;
				case R.id.yao:
					// The orders request starts only when this check returns true.
					if (AuthService.checkLoginStatusAndJump(getActivity())) {
						final Dialog yaoWaitDialog = DialogUtil.createWaitDialog(getActivity());
						yaoWaitDialog.show();
						ExpressService.getMyXfOrderList(2, 1, new OnResponseListener() {

							@Override
							public void onResponse(ResponseObject o) {
								// The dialog is dismissed before branching, so it closes on both
								// success and failure.
								yaoWaitDialog.dismiss();
								Intent xfExpressFollows = new Intent(getActivity(), XfExpressOrderListActivity.class);
								// The order list is opened by default and on failure; only a
								// successful reply with no records switches to creating an order.
								if (o.isSuccess()) {
									List<TcmOrderPrescription> records = o
											.getArrayData(TcmOrderPrescription.class);
									if (records == null || records.isEmpty()) {
										xfExpressFollows = new Intent(getActivity(), XfExpressCreatOrderActivity.class);
									}
								}
								startActivity(xfExpressFollows);
							}
						});
						MobclickAgent.onEvent(MyApplication.getInstance(), "event814");
					}
					break;
				case R.id.songyao:
					final Dialog waitDialog = DialogUtil.createWaitDialog(getActivity());
					waitDialog.show();
					SongyaoService.getMyOrderList(2, 1, new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject o) {
							waitDialog.dismiss();
							// The timestamp makes each URL distinct; the record page is the
							// default, and it is kept when the request fails.
							String url = Constants.BASE_URL + "/songyao/sendMedicineRecord.jsp?" + System.currentTimeMillis();
							if (o.isSuccess()) {
								List<TcmExpressOrder> orders = o
										.getArrayData(TcmExpressOrder.class);
								// Only the first order's status is checked: 0 or 5 switches to the
								// order page, as does a successful reply with no orders.
								if (orders != null && !orders.isEmpty()) {
									if (orders.get(0).getStatus() == 0
											|| orders.get(0).getStatus() == 5) {
										url = Constants.BASE_URL + "/songyao/sendMedicineOrder.jsp?" + System.currentTimeMillis();
									}
								} else {
									url = Constants.BASE_URL + "/songyao/sendMedicineOrder.jsp?" + System.currentTimeMillis();
								}
							}
							Intent expressFollows = new Intent(getActivity(), SongyaoWebActivity.class);
							expressFollows.putExtra("url", url);
							startActivity(expressFollows);
						}
					});
					MobclickAgent.onEvent(MyApplication.getInstance(), "event811");
					break;
				default:
					break;
			}
		}
	};

	private View.OnClickListener viewPagerItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(MyApplication.getInstance(), "event804");
			// Null for the placeholder page, which has no tag, so only the analytics event fires.
			TcmUserHomeBanner homeBanner = (TcmUserHomeBanner) v.getTag();
			if (homeBanner != null) {
				String href = homeBanner.getHref();
				TcmUriProcessor.processURI(getActivity(), href);
			}
		}
	};

	/**
	 * Pages are pre-built views kept in the list passed in, not created on demand.
	 */
	class BannerAapter extends PagerAdapter {
		private List<View> items;

		public BannerAapter(List<View> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		public List<View> getItems() {
			return items;
		}

		/**
		 * Adds the stored view for this position to the pager and returns it as the key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(items.get(position));
			return items.get(position);
		}

		/**
		 * Removes the view by position; the view stays in the list so it can be added again when
		 * its page comes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(items.get(position));
		}
	}

	/**
	 * 附近医院列表适配器
	 * 
	 */
	static class HospitalAdapter extends BaseAdapter {
		/**
		 * Untyped list; getView casts each item to Hospital.
		 */
		private Context context;
		private List hospitals;

		public HospitalAdapter(Context context, List hospitals) {
			this.context = context;
			this.hospitals = hospitals;
		}

		@Override
		public int getCount() {
			return hospitals.size();
		}

		@Override
		public Object getItem(int position) {
			return hospitals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Hospital hospital = (Hospital) hospitals.get(position);

			// Rows are inflated once and their child views cached in a ViewHolder tag; recycled
			// rows skip the lookups.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.item_nearby_hospital, null);
				convertView.setTag(new ViewHolder(convertView));
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// A null doctor count shows as 0, and the number is colored through an HTML font tag
			// rendered by Html.fromHtml.
			StringBuffer infoSb = new StringBuffer();
			infoSb.append("<font color='#e9714e'>")
					.append(hospital.getDoctorNum() == null ? "0"
							: hospital.getDoctorNum()).append("</font>位医生坐诊 ");
			holder.doctorNumTv.setText(Html.fromHtml(infoSb.toString()));
			MyApplication.imageLoader.display(holder.hospitalImg, ZhaoyishengService.getHospitalImageUrl(hospital.getId()));
			holder.hospitalInfoTv.setText(hospital
					.getDescription() == null ? "" : hospital.getDescription());
			holder.hospitalNameTv.setText(hospital.getName());

			String distinceStr = hospital.getDistince();
			// The distance row is hidden when the value is the unknown marker or empty, and shown
			// otherwise.
			if ("未知".equals(distinceStr) || "".equals(distinceStr)) {
				holder.distinceLayout.setVisibility(View.GONE);
			} else {
				holder.distinceLayout.setVisibility(View.VISIBLE);
				holder.rangetv.setText(hospital.getDistince());
			}

			return convertView;
		}

		/**
		 * Holds the row's child views, found once when the row is inflated.
		 */
		static class ViewHolder {
			private TextView rangetv;
			private TextView hospitalNameTv;
			private ImageView hospitalImg;
			private TextView doctorNumTv;
			private TextView hospitalInfoTv;
			private View distinceLayout;

			public ViewHolder(View v) {
				hospitalImg = (ImageView) v.findViewById(R.id.hospital_img);
				rangetv = (TextView) v.findViewById(R.id.range);
				hospitalNameTv = (TextView) v.findViewById(R.id.hospital_name);
				doctorNumTv = (TextView) v.findViewById(R.id.doctor_num);
				hospitalInfoTv = (TextView) v.findViewById(R.id.hospital_info);
				distinceLayout = v.findViewById(R.id.distinceLayout);
			}
		}
	}

    @Override
    public void onPause() {
        // Ends the analytics page span started in onResume, so the two calls stay paired.
        MobclickAgent.onPageEnd("首页");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("首页");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the banner ticks once the view is gone, so the handler no longer moves a pager
        // that has been torn down.
        if (bannerExecutor != null) {
            bannerExecutor.shutdownNow();
            bannerExecutor = null;
        }
        super.onDestroyView();
    }
}
