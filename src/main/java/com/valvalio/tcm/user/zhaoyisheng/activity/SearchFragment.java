/*
 * Shows doctor and hospital search results as up to two pages in a view pager, each page a list
 * that loads its rows a page at a time. Fragment arguments set the mode, search key, department,
 * hospital and illness, and these seed two query objects. The drop-down filter tabs then change
 * single fields of those objects and call refresh on the matching list controller. That runs a
 * data loader, which reads the location and sends the service request. Each response hands its
 * rows to the list's data store and shows or hides an empty-result view; every drop-down is kept
 * in a static list so any selection or page switch can close all of them.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.pagerAdapter.ViewPagerAdapter;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.tcm.entity.meta.TcmStaticCode;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.SearchActivity;
import com.valvalio.tcm.user.common.entity.QueryDoctorEntity;
import com.valvalio.tcm.user.common.entity.QueryHospitalEntity;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.widget.ControlScrollViewPager;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.adapter.SearchDocAdapter;
import com.valvalio.tcm.user.zhaoyisheng.adapter.SearchHospitalAdapter;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.entity.Hospital;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.valvalio.tcm.user.zhaoyisheng.service.HospitalService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.valvalio.tcm.user.zhaoyisheng.view.ExpandTabView;
import com.valvalio.tcm.user.zhaoyisheng.view.ViewTopTabBar;
import com.baidu.location.BDLocation;
import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 搜索结果界面
 * 
 */
public class SearchFragment extends Fragment {

	/**
	 * Root of the inflated layout; the top bar, the switch labels and the pager are all looked up
	 * through it.
	 */
	private ViewGroup main = null;
	private Topbar topbar;
	/** 上下文 */
	private Activity context;
	/** 所在城市 */
	private TcmStaticRegion defaultCity;

	/**
	 * Scratch list shared by both tab builders; each one clears it and refills it from getSortList
	 * before copying its labels and values into arrays.
	 */
	private List<Option> sortList = new ArrayList<Option>();

	/**
	 * Stays null until the asynchronous hospital-type lookup returns a non-null result;
	 * initHospTab runs only after it has been filled.
	 */
	private List<Option> hpTypeList;

	// 搜索条件
	QueryDoctorEntity docEntity = new QueryDoctorEntity();
	/**
	 * Holds the live hospital query, as docEntity does for doctors. onCreateView seeds the city
	 * and distance ordering, tabs overwrite single fields, and each load adds coordinates and
	 * paging, so earlier choices persist across refreshes.
	 */
	QueryHospitalEntity hospEntity = new QueryHospitalEntity();

	/**
	 * Taken from the arguments and passed into every doctor page load; it replaces the query's key
	 * only when it is non-empty.
	 */
	private String searchKey = null;
	private String departmentId = null;

	private List<Doctor> doctors = new ArrayList<Doctor>();
	private List<Hospital> hospitals = new ArrayList<Hospital>();

	/**
	 * Pager pages in the order they are added, doctor list before hospital list. In mode 0, index
	 * 0 is doctors and index 1 is hospitals, as the menu labels and switchMenuStyle assume; in
	 * modes 1 and 2 the single list is index 0.
	 */
	List<View> searchViews = new ArrayList<View>();
	private ControlScrollViewPager viewPager;
	/**
	 * Argument key for the search mode: 0 shows both lists, 1 only doctors, 2 only hospitals, and
	 * any other value adds no page.
	 */
	public static final String EXTRA_MODE = "extra_mode";

	// 上拉刷新列表
	private PageListViewBuilder.PageListViewController<Doctor> doctorPc;
	private PageListViewBuilder.PageListViewController<Hospital> hospitalPc;
	private TextView illTV;
	private TextView hospTV;
	Drawable selDrw, unSelDrw;

	// 负责装tab的容器的集合
	private static List<ExpandTabView> tabList = new ArrayList<ExpandTabView>();

	// 列表展示相关布局及适配器
	private View doctorView;
	private View hospitalView;
	private View noDocView;
	private View noHospView;
	private ListView doctorListView;
	private ListView hospitalListView;
	private SearchDocAdapter docAdapter;
	private SearchHospitalAdapter hospAdapter;

	/**
	 * When set, limits the doctor query to this hospital and hides the list switch; it is also
	 * sent to the booking screen alongside the doctor's own hospital.
	 */
	private String hospitalId;
	private String hospitalName;
	/**
	 * Read from the arguments with a default of false and passed unchanged to RegActivity.
	 */
	private boolean showCurrentDay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		main = (ViewGroup) inflater.inflate(R.layout.zhaoyisheng_search_list, null);
		context = getActivity();
		topbar = (Topbar) main.findViewById(R.id.topbar);
		defaultCity = ZhaoyishengService.getCurrentCity();

		// 获取传递进来的查询模式 0->全新查询 1->查询医生 2->查询医院
		int searchMode = getArguments() != null ? getArguments().getInt(EXTRA_MODE, 0) : 0;

		// Both queries start with the current city and distance ordering, which matches the "按距离"
		// titles that the sort tabs are given.
		docEntity.setCityId(defaultCity.getRegionCode());
		docEntity.setOrderType("range");
		hospEntity.setCityId(defaultCity.getRegionCode());
		hospEntity.setOrderType("range");

		viewPager = (ControlScrollViewPager) main.findViewById(R.id.view_pager);
		// Swiping to a page restyles the two menu labels and closes any open drop-down.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				switchMenuStyle(index);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		if (getArguments() != null) {

			// 搜索关键词
			searchKey = getArguments().getString("searchKey");
			String illnessVal = getArguments().getString("illnessVal");

			hospitalId = getArguments().getString("hospitalId");
			hospitalName = getArguments().getString("hospitalName");
			this.departmentId = getArguments().getString("departmentId");

			showCurrentDay = getArguments().getBoolean("showCurrentDay", false);

			docEntity.setIllnessId(getArguments().getString("illnessId"));
			docEntity.setSearchKey(searchKey);

			hospEntity.setIllnessId(getArguments().getString("illnessId"));
			hospEntity.setSearchKey(searchKey);

			// A hospital name takes priority over the search key for the title; mode 2 later
			// replaces either with a fixed title.
			if (!TextUtils.isEmpty(hospitalName)) {
				// 如果是从某医院进入搜索医生
				topbar.setTitle(hospitalName);
			} else if (!TextUtils.isEmpty(searchKey)) {
				topbar.setTitle("搜索：" + searchKey);
			}
		}

		// The department and hospital filters are set only on the doctor query; the hospital query
		// never receives them here.
		if (!TextUtils.isEmpty(departmentId)) {
			docEntity.setDepartmentId(departmentId);
		}

		if (hospitalId != null && !"".equals(hospitalId)) {
			docEntity.setHospitalId(hospitalId);
		}

		// Looks up the two menu labels that switchMenuStyle restyles on every page change.
		initMenuSwitch();

		topbar.setRightImgClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the generic search screen. When a query is entered, a new result screen
				// starts with the text as searchKey and the search screen finishes.
				// FLAG_ACTIVITY_NO_HISTORY keeps that result screen off the back stack once it is
				// left.
				SearchActivity.startSearchActivity(getActivity(), "doctor", "输入疾病、医生或医院搜索",
						new SearchActivity.OnQueryListener() {

							@Override
							public void onQuery(Activity searchActivity, String queryText) {
								Intent intent = new Intent(searchActivity, SearchResultActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								intent.putExtra("searchKey", queryText);
								searchActivity.startActivity(intent);
								searchActivity.finish();
							}
						});
			}
		});

		// 指定了查询模式或医院时，左右选项卡不显示，viewPager也不滚动
		if (searchMode > 0 || hospitalId != null && !"".equals(hospitalId)) {
			View baseMenuView = main.findViewById(R.id.switch_view);
			baseMenuView.setVisibility(View.GONE);
			viewPager.setScrollable(false);
		}

		switch (searchMode) {
		case 0:
			initDoctorView();
			initHospitalView();
			break;
		case 1:
			initDoctorView();
			break;
		case 2:
			topbar.setTitle("找医院");
			initHospitalView();
			break;
		}

		// The adapter is built after the init calls, so searchViews already holds the pages it
		// will show.
		viewPager.setAdapter(new ViewPagerAdapter(searchViews, null));

		return main;
	}

	/**
	 * 初始化医生列表视图
	 */
	private void initDoctorView() {
		doctorView = View.inflate(getActivity(), R.layout.zhaoyisheng_doc_list, null);
		noDocView = doctorView.findViewById(R.id.noDoc);
		doctorListView = (ListView) doctorView.findViewById(R.id.doc_list);
		docAdapter = new SearchDocAdapter(context, doctors);
		// Ties the list, adapter and docDataLoader together; every doctor page load goes through
		// searchDoc.
		doctorPc = PageListViewBuilder.buildAndRefresh(doctorListView, docAdapter, docDataLoader);

		// Needs doctorView and doctorPc already set: the tab listeners refresh doctorPc, and
		// initDateView looks up the calendar tab inside doctorView.
		initDOCTab();

		doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// hospitalId is the hospital the search was opened from and may be null;
				// book_hospitalId is the tapped doctor's own hospital.
				if (docAdapter.getCount() > 0) {
					Doctor d = (Doctor) docAdapter.getItem(position);
					String doctorId = d.getDoctorId();

					Intent intent = new Intent(context, RegActivity.class);
					intent.putExtra("doctorId", doctorId);
					intent.putExtra("hospitalId", hospitalId);
					intent.putExtra("book_hospitalId", d.getHospitalId());
					intent.putExtra("showCurrentDay", showCurrentDay);
					startActivity(intent);
				}
			}
		});

		searchViews.add(doctorView);
	}

	/**
	 * 初始化医院列表视图
	 */
	private void initHospitalView() {
		hospitalView = View.inflate(getActivity(), R.layout.zhaoyisheng_hp_list, null);
		noHospView = hospitalView.findViewById(R.id.noHosp);
		hospitalListView = (ListView) hospitalView.findViewById(R.id.body2_list);
		hospAdapter = new SearchHospitalAdapter(context, hospitals);
		hospitalPc = PageListViewBuilder.buildAndRefresh(hospitalListView, hospAdapter, hospDataLoader);

		// Hospital type codes arrive asynchronously and the filter tabs are built only when they
		// do. If the result is null, the hospital filter tabs are never set up.
		StaticDataModel.getHpTypeList(new SimpleTaskUtil.ForeTask<List<TcmStaticCode>>() {

			@Override
			public void run(List<TcmStaticCode> result, Exception e) {
				if (result != null) {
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
		// The page is added at once, before the type list arrives, so the pager order does not
		// depend on the callback.
		searchViews.add(hospitalView);
	}

	private void initDOCTab() {
		// 科室
		final ExpandTabView docZonetabView = (ExpandTabView) doctorView.findViewById(R.id.doc_zonetab_view);
		// 排序
		final ExpandTabView docIntelltabView = (ExpandTabView) doctorView.findViewById(R.id.doc_intelltab_view);
		// 初始化
		tabList.add(docZonetabView);
		tabList.add(docIntelltabView);

		// Labels and ids both come from the departments map. This relies on its values and keySet
		// views iterating in the same order, so items[i] is the label of itemsVaule[i].
		String[] items = StaticDataModel.departments.values().toArray(new String[StaticDataModel.departments.values().size()]);
		String[] itemsVaule = StaticDataModel.departments.keySet().toArray(new String[StaticDataModel.departments.keySet().size()]);
		String title = "全科";

		// With a preset department the title is its label; Map.get returns null for an id that is
		// not in the map.
		if (!TextUtils.isEmpty(departmentId)) {
			title = StaticDataModel.departments.get(departmentId);
		}

		ViewTopTabBar.initTabView(context, items, itemsVaule, title, docZonetabView, new ViewTopTabBar.OnSelectListener() {

			// Closes every drop-down, stores the chosen department in the query and reloads the
			// doctor list.
			@Override
			public void getValue(String value, String text) {
				hideAllTab();
				docZonetabView.setTitle(text);
				docEntity.setDepartmentId(value);
				doctorPc.refresh();
			}
		});

		// The calendar tab is built between the department and sort tabs and adds itself to
		// tabList.
		initDateView();
		sortList.clear();
		sortList.addAll(ZhaoyishengService.getSortList());

		items = new String[sortList.size()];
		itemsVaule = new String[sortList.size()];
		// Fills parallel label and value arrays; for example, three sort options give two arrays
		// of length 3 with matching indexes.
		for (int i = 0; i < sortList.size(); i++) {
			items[i] = sortList.get(i).getText();
			itemsVaule[i] = sortList.get(i).getValue();
		}
		title = "按距离";

		ViewTopTabBar.initTabView(context, items, itemsVaule, title, docIntelltabView, new ViewTopTabBar.OnSelectListener() {

			@Override
			public void getValue(String value, String text) {
				hideAllTab();
				docIntelltabView.setTitle(text);
				docEntity.setOrderType(value);
				doctorPc.refresh();
			}
		});
	}

	private void initHospTab() {
		// 区域
		final ExpandTabView zonetabView = (ExpandTabView) hospitalView.findViewById(R.id.zonetab_view);
		// 类型
		final ExpandTabView hospitalTypeView = (ExpandTabView) hospitalView.findViewById(R.id.kindtab_view);
		// 排序
		final ExpandTabView intelltabView = (ExpandTabView) hospitalView.findViewById(R.id.intelltab_view);

		tabList.add(zonetabView);
		tabList.add(hospitalTypeView);
		tabList.add(intelltabView);

		// The zone tab has one entry whose value is empty, and choosing it writes that value into
		// the hospital query's hospital id.
		String[] items = { "附近区域" };
		String[] itemsVaule = { "" };
		String title = "附近区域";
		ViewTopTabBar.initTabView(context, items, itemsVaule, title, zonetabView, new ViewTopTabBar.OnSelectListener() {

			@Override
			public void getValue(String value, String text) {
				hideAllTab();
				hospEntity.setHospitalId(value);
				zonetabView.setTitle(text);
				hospitalPc.refresh();
			}
		});

		// One extra slot holds "所有类型" at index 0 with a null value, so choosing it clears the type
		// filter. For example, four hospital types give arrays of length 5 with the types at 1 to
		// 4.
		items = new String[hpTypeList.size() + 1];
		itemsVaule = new String[hpTypeList.size() + 1];
		items[0] = "所有类型";
		itemsVaule[0] = null;
		for (int i = 0; i < hpTypeList.size(); i++) {
			items[i + 1] = hpTypeList.get(i).getText();
			itemsVaule[i + 1] = hpTypeList.get(i).getValue();
		}
		title = "医院类型";

		ViewTopTabBar.initTabView(context, items, itemsVaule, title, hospitalTypeView, new ViewTopTabBar.OnSelectListener() {

			@Override
			public void getValue(String value, String text) {
				hideAllTab();
				hospitalTypeView.setTitle(text);
				hospEntity.setType(value);
				hospitalPc.refresh();
			}
		});

		sortList.clear();
		sortList.addAll(ZhaoyishengService.getSortList());

		// 只保留按距离排序
		Iterator<Option> sortlistIterator = sortList.iterator();

		while (sortlistIterator.hasNext()) {
			if (!sortlistIterator.next().getValue().equals("range")) {
				sortlistIterator.remove();
			}
		}

		items = new String[sortList.size()];
		itemsVaule = new String[sortList.size()];
		for (int i = 0; i < sortList.size(); i++) {
			items[i] = sortList.get(i).getText();
			itemsVaule[i] = sortList.get(i).getValue();
		}
		title = "按距离";

		ViewTopTabBar.initTabView(context, items, itemsVaule, title, intelltabView, new ViewTopTabBar.OnSelectListener() {

			@Override
			public void getValue(String value, String text) {
				hideAllTab();
				intelltabView.setTitle(text);
				hospEntity.setOrderType(value);
				hospitalPc.refresh();

			}
		});
	}

	/**
	 * 点击菜单切换场景
	 */
	private void initMenuSwitch() {

		Resources re = context.getResources();
		selDrw = re.getDrawable(R.drawable.tab_green);
		unSelDrw = re.getDrawable(R.color.write_bg);

		illTV = (TextView) main.findViewById(R.id.illness);
		hospTV = (TextView) main.findViewById(R.id.hospital);

		illTV.setClickable(true);
		illTV.setFocusable(true);
		illTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restyles the labels at once, then scrolls to the doctor page and logs an
				// analytics event; the hospital label's page 1 exists only in mode 0.
				switchMenuStyle(0);
				viewPager.setCurrentItem(0, true);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event380");
			}
		});

		hospTV.setClickable(true);
		hospTV.setFocusable(true);
		hospTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchMenuStyle(1);
				viewPager.setCurrentItem(1, true);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event381");
			}
		});
	}

	/**
	 * Index 0 highlights the doctor label and index 1 the hospital label, closing open drop-downs
	 * first; any other index changes nothing.
	 */
	private void switchMenuStyle(int index) {
		switch (index) {
		case 0:
			hideAllTab();
			hospTV.setBackgroundResource(R.color.write_bg);
			illTV.setBackgroundResource(R.drawable.tab_green);
			illTV.setTextColor(getResources().getColor(R.color.tabTextSel));
			hospTV.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			hideAllTab();
			hospTV.setBackgroundResource(R.drawable.tab_green);
			illTV.setBackgroundResource(R.color.write_bg);
			hospTV.setTextColor(getResources().getColor(R.color.tabTextSel));
			illTV.setTextColor(getResources().getColor(R.color.black));
			break;
		}
	}

	/*
	 * 日历控件
	 */
	private void initDateView() {
		View selectDateView = context.getLayoutInflater().inflate(R.layout.zhaoyisheng_calender_view, null);

		// 日历放在这里
		final ExpandTabView exTabView = (ExpandTabView) doctorView.findViewById(R.id.caltab_view);

		CalendarPickerView calView = (CalendarPickerView) selectDateView.findViewById(R.id.calendar_view);
		View allDateView = selectDateView.findViewById(R.id.all_date);

		// Dates can be picked from now up to the same day one month later, shown with the Chinese
		// locale.
		final Calendar nextMonth = Calendar.getInstance();
		nextMonth.add(Calendar.MONTH, 1);

		calView.init(Calendar.getInstance().getTime(), nextMonth.getTime(), Locale.CHINA);
		exTabView.setValue(selectDateView, "按日期");
		calView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

			@Override
			public void onDateSelected(Date date) {
				hideAllTab();
				// The query date is sent as yyyy-MM-dd, while the tab title shows the shorter
				// MM-dd form.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat format = new SimpleDateFormat("MM-dd");
				exTabView.setTitle(format.format(date));
				docEntity.setQueryDate(sdf.format(date).toString());
				doctorPc.refresh();
			}

			@Override
			public void onDateUnselected(Date date) {
			}
		});

		allDateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "All dates" clears the date filter, resets the title and closes only this tab's
				// window before reloading.
				docEntity.setQueryDate(null);
				exTabView.setTitle("按日期");
				exTabView.windowDismiss();
				doctorPc.refresh();
			}
		});
		tabList.add(exTabView);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
	}

	/**
	 * wd is written to axisx and jd to axisy. Callers pass longitude as jd and latitude as wd, so
	 * latitude ends up in axisx. Null or empty arguments leave the earlier value in docEntity, so
	 * coordinates and key carry over from previous loads.
	 */
	private void searchDoc(String jd, String wd, String searchKey, Integer pageNum, final PageListViewBuilder.DataLoader.DataStore<Doctor> dataStore) {

		if (!StringUtil.isEmpty(wd)) {
			docEntity.setAxisx(wd);
		}
		if (!StringUtil.isEmpty(jd)) {
			docEntity.setAxisy(jd);
		}

		if (!StringUtil.isEmpty(searchKey)) {
			docEntity.setSearchKey(searchKey);
		}

		// The page number, and a page size of PAGE_SIZE, are set only when a page is given.
		if (pageNum != null) {
			docEntity.setPageNum(String.valueOf(pageNum));
			docEntity.setPageSize(String.valueOf(PageListViewBuilder.PAGE_SIZE));
		}

		DocService.searchDoc(docEntity, new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {

				// On success the rows go to the store, then the empty view follows the adapter's
				// count. On failure an empty page is still handed to the store so the list gets a
				// reply, and the server message is shown as a toast.
				if (responseObject.isSuccess()) {

					if (dataStore != null) {
						dataStore.addPageData(responseObject.getArrayData(Doctor.class));
					}

					if (docAdapter.getCount() == 0) {
						noDocView.setVisibility(View.VISIBLE);
					} else {
						noDocView.setVisibility(View.GONE);
					}

				} else {
					if (dataStore != null) {
						dataStore.addPageData(new ArrayList<Doctor>());
					}
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}

	/**
	 * Works like the coordinate-taking searchDoc, but for the hospital query: there is no search
	 * key, and the page arrives already as text.
	 */
	public void searchHosp(String jd, String wd, String page, final PageListViewBuilder.DataLoader.DataStore dataStore) {
		if (!StringUtil.isEmpty(wd)) {
			hospEntity.setAxisx(wd);
		}
		if (!StringUtil.isEmpty(jd)) {
			hospEntity.setAxisy(jd);
		}

		if (page != null) {
			hospEntity.setPageNum(page);
			hospEntity.setPageSize(String.valueOf(PageListViewBuilder.PAGE_SIZE));
		}

		HospitalService.searchHospital(hospEntity, new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {

				if (responseObject.isSuccess()) {

					if (dataStore != null) {
						dataStore.addPageData(responseObject.getArrayData(Hospital.class));
					}

					if (hospAdapter.getCount() == 0) {
						noHospView.setVisibility(View.VISIBLE);
					} else {
						noHospView.setVisibility(View.GONE);
					}
				} else {
					if (dataStore != null) {
						dataStore.addPageData(new ArrayList<Hospital>());
					}
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}

	private PageListViewBuilder.DataLoader<Doctor> docDataLoader = new PageListViewBuilder.DataLoader<Doctor>() {

		@Override
		public void load(int page, PageListViewBuilder.DataLoader.DataStore<Doctor> dataStore) throws Exception {
			// The request is asynchronous: the store is filled later, in the response callback,
			// not before super.load runs.
			searchDoc(page, dataStore, searchKey);
			super.load(page, dataStore);
		}
	};

	private void searchHosp(String page, PageListViewBuilder.DataLoader.DataStore dataStore) {

		String longitude = null;
		String latitude = null;

		// 根据当前排序条件获取坐标
		if (!StringUtil.isEmpty(hospEntity.getOrderType()) && hospEntity.getOrderType().equalsIgnoreCase("range")) {
			BDLocation bdLocation = LocationUtil.getLocation();
			longitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLongitude());
			latitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLatitude());
		}

		// 4.9E-324 is how Double.MIN_VALUE prints. When the formatted longitude equals that text,
		// both coordinates are dropped, so the request carries no new position.
		if ("4.9E-324".equals(longitude)) {
			longitude = null;
			latitude = null;
		}

		searchHosp(longitude, latitude, page, dataStore);
	}

	private PageListViewBuilder.DataLoader<Hospital> hospDataLoader = new PageListViewBuilder.DataLoader<Hospital>() {

		@Override
		public void load(int page, PageListViewBuilder.DataLoader.DataStore<Hospital> dataStore) throws Exception {
			// The loader's int page is turned into text because the hospital query stores its page
			// number as a string.
			searchHosp(String.valueOf(page), dataStore);
			super.load(page, dataStore);
		}
	};

	private void searchDoc(Integer pageNum, final PageListViewBuilder.DataLoader.DataStore<Doctor> dataStore, String searchKey) {

		// Unlike the hospital path, the location is read on every doctor load, whatever the
		// ordering.
		BDLocation bdLocation = LocationUtil.getLocation();
		String longitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLongitude());
		String latitude = StringUtil.getDateFormatToBigDecStr(bdLocation.getLatitude());

		if ("4.9E-324".equals(longitude)) {
			longitude = null;
			latitude = null;
		}

		searchDoc(longitude, latitude, searchKey, pageNum, dataStore);
	}

	// 收起所有筛选框
	private void hideAllTab() {
		// tabList is static, so this closes the drop-downs added by every live instance of this
		// fragment, not only this one's.
		if (tabList.size() == 0) {
			return;
		}
		for (ExpandTabView tab : tabList) {
			tab.windowDismiss();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Emptying the static list when the view is torn down keeps later hideAllTab calls away
		// from tabs of a destroyed layout; the tabs are added again when the view is recreated.
		tabList.clear();
		super.onDestroyView();
	}
}
