/*
 * Searches for doctors using filters for city, consultation price, hospital area, sort order and a
 * free-text key. All the filters live in one QueryDoctorEntity, and every filter listener updates
 * it before calling requestSearchDoc. onCreate seeds the entity with the current city and the
 * "docMoneytype" extra, builds the header and tabs, then runs the first search. City and price
 * options load asynchronously through StaticDataModel, with a server fallback for prices, so those
 * tabs are built only when their data arrives. requestSearchDoc adds the device location for
 * distance sorting, shows a progress indicator over the list, and replaces the list adapter with
 * each response.
 */
package com.valvalio.tcm.user.my.activity.asking;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.tcm.entity.meta.TcmStaticCode;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.entity.QueryDoctorEntity;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.activity.asking.adapter.SearchMoreDocListAdapter;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.valvalio.tcm.user.zhaoyisheng.util.ListCityUtil;
import com.valvalio.tcm.user.zhaoyisheng.view.CitySelectView;
import com.valvalio.tcm.user.zhaoyisheng.view.ExpandTabView;
import com.valvalio.tcm.user.zhaoyisheng.view.ViewTopTabBar;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页
 */
public class SearchDoctorActivity extends BaseActivity {
	private ExpandTabView docZonetabView;
	private ExpandTabView docIntelltabView;
	private ExpandTabView docMoneyView;

	private ListView doctorListView;
	/**
	 * Root view inflated in onCreate and used as the content view.
	 */
	private ViewGroup main = null;

	/**
	 * Cleared and refilled from ZhaoyishengService each time initDOCTab runs; its order matches
	 * the sort tab's items.
	 */
	private List<Option> sortList = new ArrayList<Option>();
	/**
	 * Null until the price options load, either from the static list or from the server.
	 */
	private List<Option> docMoneyList;
	/**
	 * Shared query state: each filter sets only its own field, and every search sends all fields
	 * as they currently stand.
	 */
	private QueryDoctorEntity entity = new QueryDoctorEntity();

	/** 为下拉列表添加tab项 */
	private List<ExpandTabView> tabList = new ArrayList<ExpandTabView>();
	/** 默认城市 */
	private TcmStaticRegion defaultCity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		// The window feature is requested before the content view is set, which Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		main = (ViewGroup) getLayoutInflater().inflate(R.layout.my_search_more_doctor_activity, null);
		setContentView(main);
		doctorListView = ((ListView) findViewById(R.id.doc_list));

		defaultCity = ZhaoyishengService.getCurrentCity();
		entity.setCityId(defaultCity.getRegionCode());
		// Presets the price filter from the intent; initDocMoneyType also uses it as the price
		// tab's title.
		entity.setConsultPrice(getIntent().getStringExtra("docMoneytype"));

		initHeader();
		initDOCTab();
		// The first search runs at once, possibly before the asynchronously loaded city and price
		// tabs exist.
		requestSearchDoc();
	}

	/**
	 * 初始化头部控件
	 */
	private void initHeader() {
		// 常用控件,需要查找控件
		Button btnBack = (Button) this.findViewById(R.id.return_button);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button vtnSearch = (Button) this.findViewById(R.id.search_btn);
		vtnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText searchText = (EditText) SearchDoctorActivity.this.findViewById(R.id.search_input);
				// The key is normalised by StringUtil.getSpaceByStr; all other filters stay as
				// they were.
				entity.setSearchKey(StringUtil.getSpaceByStr(searchText.getText().toString()));
				requestSearchDoc();
				MobclickAgent.onEvent(MyApplication.getInstance(), "event378");
			}
		});

		// 城市选择
		StaticDataModel.getCityList(new SimpleTaskUtil.ForeTask<List<TcmStaticRegion>>() {
			@Override
			public void run(final List<TcmStaticRegion> result, Exception e) {
				String cityName = null;
				if (defaultCity != null) {
					cityName = defaultCity.getRegionName();
				}
				final ListCityUtil cityUtil = new ListCityUtil();
				ExpandTabView tabView = (ExpandTabView) findViewById(R.id.expandtab_view);
				final CitySelectView view = new CitySelectView(SearchDoctorActivity.this, result);
				view.setOnSelectListener(new CitySelectView.OnSelectListener() {

					public void getValue(TcmStaticRegion selectedCity) {
						// Besides refreshing the tab and the query, the chosen city is stored
						// through ZhaoyishengService, which is the source onCreate reads for the
						// default city.
						cityUtil.onRefresh(view, selectedCity);
						entity.setCityId(selectedCity.getRegionCode());
						ZhaoyishengService.setCurrentCity(selectedCity);
						requestSearchDoc();
						MobclickAgent.onEvent(MyApplication.getInstance(), "event379");
					}
				});
				cityUtil.initCityTabList(cityName, tabView, view);
			}
		});

		// 挂号金额
		docMoneyView = (ExpandTabView) findViewById(R.id.money_kindtab_view);
		// Only these three tabs are registered for hideAllTab.
		tabList.add(docMoneyView);
		docZonetabView = (ExpandTabView) findViewById(R.id.more_doc_zonetab_view);
		tabList.add(docZonetabView);
		docIntelltabView = (ExpandTabView) findViewById(R.id.more_doc_intelltab_view);
		tabList.add(docIntelltabView);

		// 金额选项
		StaticDataModel.getConsultPricesFromSL(new SimpleTaskUtil.ForeTask<List<TcmStaticCode>>() {
			@Override
			public void run(List<TcmStaticCode> result, Exception e) {
				// A null or empty cached list falls back to the server. initDocMoneyType then runs
				// only if that request succeeds, so on failure the price tab is never set up.
				if (result == null || result.size() == 0) {
					MyService.getStaticCodeList(new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							if (responseObject.isSuccess()) {
								docMoneyList = responseObject.getArrayData(Option.class);
								initDocMoneyType();
							}
						}
					});
					return;
				}
				// Each static code becomes an Option, with its meaning as the text and its column
				// value as the value.
				docMoneyList = new ArrayList<Option>();
				for (TcmStaticCode tsc : result) {
					Option option = new Option();
					option.setText(tsc.getValueMeans());
					option.setValue(tsc.getColumnValue());
					docMoneyList.add(option);
				}
				initDocMoneyType();
			}
		});
	}

	/**
	 * 金额类型
	 */
	private void initDocMoneyType() {
		String[] items;
		String[] itemsVaule;
		int docMoneyListSize = 0;
		if (docMoneyList != null) {
			docMoneyListSize = docMoneyList.size();
		}
		// For example, a consultPrice of "50" gives the title "50元/次"; an empty price shows
		// "金额类型".
		String title = StringUtil.isEmpty(entity.getConsultPrice()) ? "金额类型" : entity.getConsultPrice()
				+ "元/次";
		// Both arrays get one extra slot: index 0 is "所有类型" with a null value, which clears the
		// price filter. With 3 loaded options the arrays hold 4 entries, and option i-1 sits at
		// index i.
		items = new String[docMoneyListSize + 1];
		itemsVaule = new String[docMoneyListSize + 1];
		items[0] = "所有类型";
		itemsVaule[0] = null;
		for(int i = 1;i<= docMoneyListSize;i++) {
			items[i] = docMoneyList.get(i-1).getText();
			itemsVaule[i] = docMoneyList.get(i-1).getValue();
		}
		ViewTopTabBar.initTabView(this, items, itemsVaule, title, docMoneyView,
				new ViewTopTabBar.OnSelectListener() {
					public void getValue(String value, String text) {
						// Closes every registered dropdown before applying the choice.
						hideAllTab();
						docMoneyView.setTitle(text);
						entity.setConsultPrice(value);
						requestSearchDoc();
					}
				});
	}

	/**
	 * 医院信息,智能排序
	 */
	private void initDOCTab() {
		String[] items;
		String[] itemsVaule;
		String title;
		// This tab has a single option with an empty value, so choosing it sets hospitalId to "".
		items = new String[] {"附近区域"};
		itemsVaule = new String[] {""};
		title = "附近医院";

		ViewTopTabBar.initTabView(this, items, itemsVaule, title, docZonetabView,
				new ViewTopTabBar.OnSelectListener() {
					public void getValue(String value, String text) {
						hideAllTab();
						docZonetabView.setTitle(text);
						entity.setHospitalId(value);
						requestSearchDoc();
					}
				});

		// 排序方式
		sortList.clear();
		sortList.addAll(ZhaoyishengService.getSortList());

		// Parallel arrays: index i of items and of itemsVaule come from the same Option.
		items = new String[sortList.size()];
		itemsVaule = new String[sortList.size()];
		for (int i = 0; i < sortList.size(); i++) {
			items[i] = sortList.get(i).getText();
			itemsVaule[i] = sortList.get(i).getValue();
		}
		title = "智能排序";
		ViewTopTabBar.initTabView(this, items, itemsVaule, title, docIntelltabView,
				new ViewTopTabBar.OnSelectListener() {
					public void getValue(String value, String text) {
						hideAllTab();
						docIntelltabView.setTitle(text);
						entity.setOrderType(value);
						requestSearchDoc();
					}
				});
	}

	/**
	 * 显示医生列表
	 */
	private void initDocList(List<Doctor> docList) {
		Doctor d;
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < docList.size(); i++) {
			d = docList.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// When there is no icon image, the row holds the default drawable resource id instead.
			if (d.getIconImg() != null) {
				map.put("doctorImage", d.getIconImg());
			}
			else {
				map.put("doctorImage", R.drawable.default_img);
			}
			map.put("id", d.getDoctorId());
			map.put("doctorNameText", d.getName());
			map.put("doctorTitleext", d.getTitle());
			map.put("doctorHospitalText", d.getHospitalName());
			// A null skill yields the label "擅长：" with nothing after it.
			map.put("doctorSkillText", "擅长：" + (d.getSkill() == null ? "" : d.getSkill()));

			if (d.getConsultPrice() == null) {
				map.put("doctorConsultPriceText", " ");
			}
			else {
				map.put("doctorConsultPriceText", d.getConsultPrice() + "元 ");
			}
			// An empty consult count is shown as "0".
			if (StringUtil.isEmpty(d.getConsultCount())) {
				map.put("consultCount", "0");
			}
			else {
				map.put("consultCount", d.getConsultCount());
			}
			// The online flag is "1" when isOnline() is positive, otherwise "0".
			map.put("online", "0");
			if (d.isOnline() > 0) {
				map.put("online", "1");
			}
			map.put("score", d.getScore() + "");
			listItem.add(map);
		}

		// 下拉列表
		SearchMoreDocListAdapter listItemAdapter = new SearchMoreDocListAdapter(this, listItem, docList);
		doctorListView.setAdapter(listItemAdapter);
	}

	/**
	 * 隐藏其他tab
	 */
	private void hideAllTab() {
		if (tabList.size() == 0)
			return;
		for (ExpandTabView tab : tabList) {
			tab.windowDismiss();
		}
	}

	/**
	 * 重写横竖屏回调
	 *
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
	}

	private void requestSearchDoc() {
		String longitude = null;
		String latitude = null;
		// The location is used only when the order type is "range" (case-insensitive). Otherwise
		// axisx and axisy are reset to null, so a location from an earlier search is not sent
		// again.
		if (!StringUtil.isEmpty(entity.getOrderType()) && "range".equalsIgnoreCase(entity.getOrderType())) {
			BDLocation bdLocation = LocationUtil.getLocation();
			longitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLongitude());
			latitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLatitude());
		}
		entity.setAxisx(longitude);
		entity.setAxisy(latitude);
		// Set to "true" on every search, regardless of the other filters.
		entity.setOnline("true");
		// The progress indicator replaces the list until the response arrives.
		DialogUtil.replaceWithProgress(doctorListView);
		DocService.searchDoc(entity, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					List<Doctor> list = responseObject.getArrayData(Doctor.class);
					initDocList(list);
				}
				else {
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
				// Runs after both success and failure, so the list comes back either way.
				DialogUtil.hideProgress(doctorListView);
			}
		});
	}

	@Override
	public void onDestroy() {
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
