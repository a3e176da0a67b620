/*
 * Builds a search screen with two panels that the header tabs switch between: an illness panel
 * with a paged category menu and a grid of common illnesses, and a hospital panel with three
 * filter dropdowns above a result list. onCreateView inflates the layout and seeds the shared
 * query object with the current city. It then starts asynchronous loads for the illness catalog,
 * the common illnesses and the hospital types, and runs a first hospital search. Each dropdown
 * selection overwrites one field of hospEntity and reruns queryHosp, so filters accumulate across
 * searches. Open dropdowns are tracked in the static tabList and closed by hideAllTab before any
 * tab switch or new filter.
 */
package com.valvalio.tcm.user.zhaoyisheng.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.tcm.entity.meta.TcmRegDiseaseCatlog;
import com.valvalio.tcm.entity.meta.TcmRegSkilledIllness;
import com.valvalio.tcm.entity.meta.TcmStaticCode;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.entity.QueryHospitalEntity;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.activity.OutMenuActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.SearchResultActivity;
import com.valvalio.tcm.user.zhaoyisheng.adapter.HospitalListAdapter;
import com.valvalio.tcm.user.zhaoyisheng.entity.Hospital;
import com.valvalio.tcm.user.zhaoyisheng.service.HospitalService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.valvalio.tcm.user.zhaoyisheng.util.ListCityUtil;
import com.valvalio.tcm.user.zhaoyisheng.view.CitySelectView;
import com.valvalio.tcm.user.zhaoyisheng.view.ExpandTabView;
import com.valvalio.tcm.user.zhaoyisheng.view.SlideMenuAdapter;
import com.valvalio.tcm.user.zhaoyisheng.view.ViewTopTabBar;
import com.valvalio.tcm.user.zhaoyisheng.view.ViewTopTabBar.OnSelectListener;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class MainFragment extends Fragment {
	/**
	 * One page view per row of up to four category names; built in drawSlideMemu and read by the
	 * page-change listener to find the last page.
	 */
	private ArrayList<View> menuViews=null;
	private View mainView=null;
	/**
	 * Page the arrow buttons move from; the arrow clicks change it directly and onPageSelected
	 * keeps it in step with swipes.
	 */
	private int pagerIndex=0;
	private ViewPager viewPager=null;  
 	private ImageView imagePrevious=null;
 	private ImageView imageNext=null;
    /**
     * Filled from ZhaoyishengService in onCreateView, then pruned in place by initHospTab to the
     * "range" entry only.
     */
    private List<Option> sortList = new ArrayList<Option>();
	private ListCityUtil cityUtil = new ListCityUtil();
	/**
	 * Search criteria shared by all three dropdowns and queryHosp; a selection only overwrites its
	 * own field, so earlier choices stay in later searches.
	 */
	private QueryHospitalEntity hospEntity = new QueryHospitalEntity();
	/**
	 * Null until the hospital-type load returns, which is why initHospTab is only called from that
	 * callback.
	 */
	private List<Option> hpTypeList;
	
	/**
	 * Static, so the list is shared by every MainFragment instance. It is cleared when the
	 * fragment view is destroyed.
	 */
	private static List<ExpandTabView> tabList = new ArrayList<ExpandTabView>();

	private GridView illTable;
	private EditText searchKeyView;
	private ListView hospitalListView;

	private CitySelectView citySelectView = null;

	private TcmStaticRegion defaultCity;
	
	//选中的科室
	public static String department_pid = "common";
	public static String department_cid = "common";
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every findViewById below goes through mainView, so it must be inflated before anything
		// else here runs.
		mainView = inflater.inflate(R.layout.zhaoyisheng_main, null);
		illTable = (GridView) mainView.findViewById(R.id.ill_table);
		hospitalListView = (ListView) mainView.findViewById(R.id.body2_list);
		searchKeyView = (EditText) mainView.findViewById(R.id.search_input);
		
		mainView.findViewById(R.id.searchView).setPadding(UnitUtil.dip2px(5), 0, 0, 0);
		
		// sortList is a field that outlives the view, so clearing first keeps a recreated view
		// from appending the options a second time.
		sortList.clear();
		sortList.addAll(ZhaoyishengService.getSortList());
	
		// The city is set before the queryHosp call further down, so the first search is already
		// limited to the current city.
		defaultCity = ZhaoyishengService.getCurrentCity();
		hospEntity.setCityId(defaultCity.getRegionCode());
		
		initHeader();
		menuSwitch();
		
		// These loads and the search below run asynchronously with no fixed completion order; the
		// first search therefore goes out with no type or order filter.
		queryIllnessCatlog();
		queryIll();
		
		StaticDataModel.getHpTypeList(new SimpleTaskUtil.ForeTask<List<TcmStaticCode>>() {
			@Override
			public void run(List<TcmStaticCode> result, final Exception e) {
				// The getActivity check skips building tabs when the fragment was detached before
				// the result arrived; each code maps to an Option with its column value as value
				// and its meaning as text.
				if (result != null && getActivity() != null) {
					hpTypeList = new ArrayList<Option>();
					for (TcmStaticCode tsc : result) {
						Option o = new Option();
						o.setValue(tsc.getColumnValue());
						o.setText(tsc.getValueMeans());
						hpTypeList.add(o);
					}
					initHospTab();
				} 
			}
		});
		
		queryHosp();
		return mainView;
	}

	@Override
	public void onResume() {
		// Picks up a city chosen elsewhere while the fragment was paused; only the city field
		// changes here, and the new city applies at the next queryHosp call, not immediately.
		TcmStaticRegion currentCity = ZhaoyishengService.getCurrentCity();
		if (currentCity != null && cityUtil != null && citySelectView != null) {
			cityUtil.onRefresh(citySelectView, currentCity);			
			hospEntity.setCityId(currentCity.getRegionCode());
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// The tab views belong to the destroyed hierarchy; without clearing, hideAllTab would keep
		// dismissing stale views and a recreated view would add three more entries.
		super.onDestroyView();
		tabList.clear();
	}

	private void initHeader() {
		
	}
	
	private TextView hospTV;
	private TextView illTV;
	/**
	 * Wires the two header labels: each click closes open dropdowns, gives the clicked label the
	 * green background and selected text colour, shows its panel (body1 or body2), hides the other
	 * and logs an analytics event.
	 */
	private void menuSwitch() {
		getActivity().getBaseContext().getResources();
		illTV = (TextView) mainView.findViewById(R.id.illness);
		hospTV = (TextView) mainView
				.findViewById(R.id.hospital);
		illTV.setClickable(true);
		illTV.setFocusable(true);
		illTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideAllTab();
				hospTV.setBackgroundResource(R.color.write_bg);
				illTV.setBackgroundResource(R.drawable.tab_green);
				illTV.setTextColor(getResources().getColor(R.color.tabTextSel));
				hospTV.setTextColor(getResources().getColor(R.color.black));
				((RelativeLayout) mainView.findViewById(R.id.body1))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) mainView.findViewById(R.id.body2))
						.setVisibility(View.GONE);
				//友盟统计
				MobclickAgent.onEvent(MyApplication.getInstance(), "event396");
			}
		});
		hospTV.setClickable(true);
		hospTV.setFocusable(true);
		hospTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideAllTab();
				hospTV.setBackgroundResource(R.drawable.tab_green);
				illTV.setBackgroundResource(R.color.write_bg);
				hospTV.setTextColor(getResources().getColor(R.color.tabTextSel));
				illTV.setTextColor(getResources().getColor(R.color.black));
				((RelativeLayout) mainView.findViewById(R.id.body1))
						.setVisibility(View.GONE);
				((RelativeLayout) mainView.findViewById(R.id.body2))
						.setVisibility(View.VISIBLE);
				//友盟统计
				MobclickAgent.onEvent(MyApplication.getInstance(), "event397");
			}
		});
	}
	
	/**
	 * Builds the category options with a leading "common" entry ahead of one entry per catalog,
	 * whose value is the catalog id as a string; for example 6 catalogs give 7 options, which
	 * drawSlideMemu turns into 2 pages.
	 */
	private void queryIllnessCatlog() {
		StaticDataModel.getIllnessCatalogList(new SimpleTaskUtil.ForeTask<List<TcmRegDiseaseCatlog>>() {
			@Override
			public void run(List<TcmRegDiseaseCatlog> result, final Exception e) {
				if (result != null && getActivity() != null) {
					List<Option> list = new ArrayList<Option>();
					Option gm = new Option();
					gm.setText("常见");
					gm.setValue("common");
					list.add(gm);
					for (TcmRegDiseaseCatlog trdc : result) {
						Option o = new Option();
						o.setText(trdc.getCatlogName());
						o.setValue("" + trdc.getCatlogId());
						list.add(o);
					}
					drawSlideMemu(list);
				} 
			}
		});
	}

	/**
	 * cnt is the ceiling of size/4: for 7 options 7/4 = 1 with remainder 3, so cnt becomes 2, and
	 * the unused cell menus[1][3] stays null.
	 */
	private void drawSlideMemu(List<Option> list) {
		int cnt = list.size()/4;
		if (list.size() % 4 > 0) {
			cnt++;
		}
		String[][] menus = new String[cnt][4];
		
		// i is the row and j the column; j wraps to 0 and i advances after every fourth name, so 7
		// names fill (0,0)..(0,3) then (1,0)..(1,2).
		int i = 0, j = 0;
		for (Option gm : list) {
			if (j == 4) {
				i++;
				j = 0;
			}
			menus[i][j] = gm.getText();
			j++;
		}
		
		// The screen width in pixels is handed to the page builder with each row.
		DisplayMetrics dm = new DisplayMetrics();  
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int screenWidth = dm.widthPixels;  
		
		OutMenuActivity menu = new OutMenuActivity(getActivity(), menus, 
				list, (GridView)mainView.findViewById(R.id.ill_table), getActivity());
		menuViews = new ArrayList<View>();
		for(int k = 0; k < menus.length; k++){
			menuViews.add(menu.getSlideMenuLinerLayout(menus[k],screenWidth));
		}
		
		imagePrevious=(ImageView)mainView.findViewById(R.id.ivPreviousButton);
		imageNext=(ImageView)mainView.findViewById(R.id.ivNextButton);
		
		// The arrows only move pagerIndex and the pager; their visibility is set by
		// onPageSelected, which hides Previous on the first page and Next on the last.
		imagePrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pagerIndex--;
				viewPager.setCurrentItem(pagerIndex);
				//友盟统计
				MobclickAgent.onEvent(MyApplication.getInstance(), "event398");
			}
		});
		  
		imageNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pagerIndex++;
				viewPager.setCurrentItem(pagerIndex);
				
				//友盟统计
				MobclickAgent.onEvent(MyApplication.getInstance(), "event399");
			}
		}); 
		
		// Next starts visible only when there is a second page to go to.
		if(menuViews.size() > 1) {
			imageNext.setVisibility(View.VISIBLE);
		}
		
		// The arrow listeners read viewPager when clicked, so assigning it after they were created
		// still works.
		viewPager = (ViewPager)mainView.findViewById(R.id.slideMenu);		  
		SlideMenuAdapter adapter = new SlideMenuAdapter(menuViews);		
		viewPager.setAdapter(adapter);  
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				// pageCount is the last page index; with 3 pages it is 2, so page 0 shows only
				// Next, page 1 shows both arrows and page 2 shows only Previous.
				int pageCount = menuViews.size() - 1;				
				pagerIndex = arg0;
				if (arg0>=0 && arg0 < pageCount) {
					imageNext.setVisibility(View.VISIBLE);
				} else {
					imageNext.setVisibility(View.INVISIBLE);
				}
				if (arg0>0 && arg0 <= pageCount) {
					imagePrevious.setVisibility(View.VISIBLE);
				} else {
					imagePrevious.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

		});
	}
	
	/**
	 * Grid adapter that builds a new Button for each illness on every getView call, without
	 * reusing convertView.
	 */
	class DiseaseAdapter extends BaseAdapter {
		private Context context;
		private List<TcmRegSkilledIllness> diseases = new ArrayList<TcmRegSkilledIllness>();

		public DiseaseAdapter(Context context, List<TcmRegSkilledIllness> diseases) {
			// The clear acts on the initial empty list, which is then replaced by the caller's
			// list itself, so the adapter shows whatever that list holds.
			this.diseases.clear();
			this.context = context;
			this.diseases = diseases;
		}

		@Override
		public int getCount() {
			return diseases.size();
		}

		@Override
		public TcmRegSkilledIllness getItem(int position) {
			return diseases.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final TcmRegSkilledIllness disease = diseases.get(position);

			final Button button = new Button(context);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(R.drawable.border_bg);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
			button.setText(disease.getDiseaseName());
			button.setTextColor(context.getResources().getColor(R.color.black));
			button.setPadding(2, 2, 2, 2);
			// Shows the green pressed look on ACTION_DOWN and restores the border look on any
			// other action, including moves; returning false lets the click still be delivered.
			button.setOnTouchListener(new OnTouchListener() {
					@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						button.setBackgroundResource(R.drawable.green_bg);
						button.setTextColor(context.getResources().getColor(R.color.write_bg));
					} else {
						button.setBackgroundResource(R.drawable.border_bg);
						button.setTextColor(context.getResources().getColor(R.color.black));
					}
					return false;
				}
			});
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Opens the search results with the illness id as a string, its name and a
					// "forward" extra naming this fragment.
					Intent intent = new Intent();
					intent.setClass(getActivity(), SearchResultActivity.class);
					intent.putExtra("illnessId", "" + disease.getDiseaseId());
					intent.putExtra("illnessVal", disease.getDiseaseName());
					intent.putExtra("forward", "MainFragment");
					startActivity(intent);
					
					//友盟统计
					MobclickAgent.onEvent(MyApplication.getInstance(), "event400");
				}
			});
			return button;
		}
	}

	private void queryIll() {
		StaticDataModel.getCommonIllnessList(new SimpleTaskUtil.ForeTask<List<TcmRegSkilledIllness>>() {
			@Override
			public void run(List<TcmRegSkilledIllness> result, final Exception e) {
				if (result == null) {
					return;
				}
				// Removes repeated disease ids in place, keeping the first occurrence: ids [3, 5,
				// 3, 7] leave [3, 5, 7].
				List<Long> ids = new ArrayList<Long>();
				for (Iterator<TcmRegSkilledIllness> i = result.iterator(); i.hasNext();) {
					TcmRegSkilledIllness disease = i.next();
					if (ids.contains(disease.getDiseaseId())) {
						i.remove();
					} else {
						ids.add(disease.getDiseaseId());
					}
				}
				
				DiseaseAdapter adapter = new DiseaseAdapter(getActivity(), result);
				illTable.setAdapter(adapter);
			}
		});
	}
	
	/**
	 * The tabs are registered in tabList before being set up so hideAllTab can close each of them;
	 * the zone tab offers a single nearby item with an empty value, which is written into the
	 * hospital id.
	 */
	private void initHospTab() {
		ExpandTabView zonetabView = (ExpandTabView) mainView
				.findViewById(R.id.zonetab_view);
		ExpandTabView hospitalTypeView = (ExpandTabView) mainView
				.findViewById(R.id.kindtab_view);
		ExpandTabView intelltabView = (ExpandTabView) mainView
				.findViewById(R.id.intelltab_view);
		tabList.add(zonetabView);
		tabList.add(hospitalTypeView);
		tabList.add(intelltabView);

		String[] items = new String[] { "附近区域" };
		String[] itemsVaule = new String[] { "" };

		String title = "附近区域";
		ViewTopTabBar
				.initTabView(getActivity(), items, itemsVaule, title, zonetabView, new OnSelectListener() {

					@Override
					public void getValue(String value, String text) {
						hideAllTab();
						zonetabView.setTitle(text);
						hospEntity.setHospitalId(value);
						queryHosp();
					}
				});
		
		// Index 0 is "all types" with a null value, so choosing it clears the type filter; the
		// loaded types are shifted by one, so 3 types give arrays of length 4 with entries 1..3.
		items = new String[hpTypeList.size()+1];
		itemsVaule = new String[hpTypeList.size()+1];
		items[0] = "所有类型";
		itemsVaule[0] = null;
		
		for(int i = 1; i <= hpTypeList.size(); i++){
			items[i] = hpTypeList.get(i - 1).getText();
			itemsVaule[i] = hpTypeList.get(i - 1).getValue();
		}
		
		title = "医院类型";
		ViewTopTabBar.initTabView(getActivity(), items, itemsVaule, title, hospitalTypeView, new OnSelectListener() {

			@Override
			public void getValue(String value, String text) {
				hideAllTab();
				hospitalTypeView.setTitle(text);
				hospEntity.setType(value);
				queryHosp();
			}
		});

		// This modifies the field itself, so the pruning persists for the fragment's lifetime; if
		// no "range" option exists the sort dropdown gets empty arrays.
		Iterator<Option> sortlistIterator = sortList.iterator();
        //只保留按距离排序
		while (sortlistIterator.hasNext()){
			Option option = sortlistIterator.next();
			if(!option.getValue().equals("range")){
				sortlistIterator.remove();
			}
		}

		items = new String[sortList.size()];
		itemsVaule = new String[sortList.size()];
		for (int i = 0; i < sortList.size(); i++) {
			items[i] = sortList.get(i).getText();
			itemsVaule[i] = sortList.get(i).getValue();
		}
		

		title = "智能排序";

		ViewTopTabBar
				.initTabView(getActivity(), items, itemsVaule, title, intelltabView, new OnSelectListener() {

					@Override
					public void getValue(String value, String text) {
						hideAllTab();
						intelltabView.setTitle(text);
						hospEntity.setOrderType(value);
						queryHosp();
					}
				});

	}
	/**
	 * Shows a progress view over the list, adds coordinates only when the order type is "range",
	 * then searches with hospEntity; on a response it either rebuilds the list or toasts the
	 * server message, and hides the progress in both cases.
	 */
	private void queryHosp() {
		DialogUtil.replaceWithProgress(hospitalListView);
		
		String longitude = null, latitude = null;
		// The current location from LocationUtil is formatted into strings; coordinates are only
		// written when non-empty, so values from an earlier range search stay in hospEntity when
		// another order is chosen.
		if (!StringUtil.isEmpty(hospEntity.getOrderType()) && hospEntity.getOrderType().equalsIgnoreCase("range")) {
			BDLocation bdLocation = LocationUtil.getLocation();
			longitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLongitude());
			latitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLatitude());
		}
		if (!StringUtil.isEmpty(longitude)) {
			hospEntity.setAxisx(longitude);
		}
		if (!StringUtil.isEmpty(latitude)) {
			hospEntity.setAxisy(latitude);
		}
		
		HospitalService.searchHospital(hospEntity, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					List<Hospital> list = responseObject.getArrayData(Hospital.class);
					initHospList(list);
				} else {
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
				DialogUtil.hideProgress(hospitalListView);
			}
		});
	}
	
	/**
	 * Converts each Hospital into a key-value map for HospitalListAdapter; the image entry holds
	 * either the hospital's picture or, when that is null, the default drawable's resource id.
	 */
	private void initHospList(List<Hospital> hospitalList) {
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < hospitalList.size(); i++) {
			Hospital h = hospitalList.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The title is the fixed "view map" label for every row.
			map.put("ItemTitle", "查看地图");
			if (h.getPic() != null) {
				map.put("hospitalImage", h.getPic());
			} else {
				map.put("hospitalImage", R.drawable.default_img);
			}
			map.put("hospitalNameText", h.getName());
			map.put("hospitalAddressText", h.getAddress());
			map.put("hospitalPhoneText", h.getTelephone());
			map.put("hospitalZoneText", h.getDistrictName());
			map.put("id", h.getId());
			listItem.add(map);
		}

		HospitalListAdapter listItemAdapter = new HospitalListAdapter(getActivity(), listItem);
		hospitalListView.setAdapter(listItemAdapter);
	}

	/**
	 * Dismisses the popup of every registered tab; the list is empty before initHospTab has run
	 * and after onDestroyView, and then nothing is dismissed.
	 */
	private void hideAllTab() {
		if (tabList.size() == 0) {
			return;
		}
		for (ExpandTabView tab : tabList) {
			tab.windowDismiss();
		}
	}

}
