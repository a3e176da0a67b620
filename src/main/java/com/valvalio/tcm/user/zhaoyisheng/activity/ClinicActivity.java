/*
 * Lists the doctors of one clinic, identified by the "hospitalId" intent extra. onCreate sets up
 * the header (back, a keyword search that opens SearchResultActivity, a city tab), builds the
 * department, date and sort filter tabs, then loads the list in default order. Department and sort
 * choices re-run queryDoc with the chosen value as the order type, while the date tab calls
 * DocService.searchDoc instead. Each result replaces the list adapter through initDocList.
 * hideAllTab closes the open drop-downs before each new request, and the lifecycle callbacks
 * report to MyApplication.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.entity.QueryDoctorEntity;
import com.valvalio.tcm.user.common.service.StaticDataModel;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.adapter.DocListAdapter;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.valvalio.tcm.user.zhaoyisheng.util.ListCityUtil;
import com.valvalio.tcm.user.zhaoyisheng.view.CitySelectView;
import com.valvalio.tcm.user.zhaoyisheng.view.ExpandTabView;
import com.valvalio.tcm.user.zhaoyisheng.view.ViewTopTabBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ClinicActivity extends BaseActivity {
	private PullToRefreshListView hospitalListView; // 列表
	/**
	 * Read once in onCreate; its name titles the city tab and its region code goes into the date
	 * search.
	 */
	private TcmStaticRegion defaultCity; // 默认城市
	/**
	 * Sort options from ZhaoyishengService with the "range" entry removed; rebuilt each time
	 * initDOCTab runs.
	 */
	private List<Option> sortList = new ArrayList<Option>();
	/**
	 * Holds this activity instance's tab views. Each
	 * initTabView call appends another tab.
	 */
	private List<ExpandTabView> tabList = new ArrayList<ExpandTabView>();
	/**
	 * Read once in onCreate and sent with every doctor query.
	 */
	private String hospitalId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhaoyisheng_clinic_list);
		hospitalListView = (PullToRefreshListView) findViewById(R.id.doc_list); // 医院列表

		// 默认城市
		defaultCity = ZhaoyishengService.getCurrentCity();
		hospitalId = getIntent().getStringExtra("hospitalId");

		initHeader(); // 导航条
		initDOCTab(); // 查找条件

		// A null order type asks for the list in default order.
		queryDoc(null);
	}

	private void initHeader() {
		Button btnBack = (Button) findViewById(R.id.return_button);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 搜索按钮
		Button vtnSearch = (Button) findViewById(R.id.search_btn);
		vtnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText searchText = (EditText) findViewById(R.id.search_input);
				String message = searchText.getText().toString();
				// An empty query does nothing; a non-empty one opens the search screen and records
				// an analytics event.
				if (message.length() != 0) {
					// 跳转到搜索结果页面
					Intent intent = new Intent();
					intent.setClass(ClinicActivity.this, SearchResultActivity.class);
					intent.putExtra("searchKey", message);
					intent.putExtra("forward", "clinicSearch");
					startActivity(intent);
					MobclickAgent.onEvent(MyApplication.getInstance(), "event363"); 
				}
			}
		});
		final ExpandTabView tabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		tabView.setExpandable(false); // 禁用下拉
		// 动态下拉框显示隐藏
		View headerView = findViewById(R.id.image_dropdown);
		headerView.setVisibility(View.GONE);
		// The city list loads asynchronously; the callback ignores both the result and the
		// exception and builds the city selector titled with defaultCity's name.
		StaticDataModel.getCityList(new SimpleTaskUtil.ForeTask<List<TcmStaticRegion>>() {
			@Override
			public void run(List<TcmStaticRegion> result, Exception e) {
				// 获取类别树
				CitySelectView view = new CitySelectView(ClinicActivity.this);
				ListCityUtil cityUtil = new ListCityUtil();
				cityUtil.initCityTabList(defaultCity.getRegionName(), tabView, view);
			}
		});
	}

	/**
	 * 查找条件(科室、日期，智能排序)
	 */
	private void initDOCTab() {
		// Fixed department labels and values, matched by index: choosing "科室2" passes "2".
		String departMents[] = { "科室1", "科室2", "科室3" };
		String departMentsValue[] = { "1", "2", "3" };
		String value = "科室";
		int resid = R.id.doc_zonetab_view;
		// 科室
		initTabView(departMents, departMentsValue, value, resid);

		// 日期
		initDateView();
		// 排序
		sortList.clear();
		sortList.addAll(ZhaoyishengService.getSortList()); // 过滤距离
		// Removing through the iterator avoids a ConcurrentModificationException while the list is
		// being walked.
		for (Iterator i = sortList.iterator(); i.hasNext();) {
			Option option = (Option) i.next();
			if (option.getValue().equals("range"))
				i.remove();
		}
		// The arrays are rebuilt in step with the filtered list; for example, four options with
		// one "range" give two arrays of length 3.
		departMents = new String[sortList.size()];
		departMentsValue = new String[sortList.size()];
		for (int i = 0; i < sortList.size(); i++) {
			departMents[i] = sortList.get(i).getText();
			departMentsValue[i] = sortList.get(i).getValue();
		}
		value = "智能排序";
		resid = R.id.doc_intelltab_view;
		initTabView(departMents, departMentsValue, value, resid);
	}

	/**
	 * Builds a selector bar from parallel label and value arrays. On selection it closes the tabs,
	 * queries again with the selected value as the order type (for the department tab as well as
	 * the sort tab), and sets the tab title to the shown text.
	 */
	private void initTabView(String[] departMents, String[] departMentsValue, String value, int resid) {
		final ExpandTabView tabView = (ExpandTabView) this.findViewById(resid);
		final ViewTopTabBar viewLeft = new ViewTopTabBar(ClinicActivity.this, departMents, departMentsValue); // 这里的值要进行传递
		viewLeft.setOnSelectListener(new ViewTopTabBar.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				// 隐藏所有的列表
				hideAllTab();
				queryDoc(distance);
				tabView.setTitle(showText);
			}
		});
		tabView.setValue(value, viewLeft);

		// 把控件放到list列表中
		tabList.add(tabView);
	}

	/**
	 * 日期控件
	 * 
	 */
	private void initDateView() {
		final ExpandTabView tabView = (ExpandTabView) findViewById(R.id.caltab_view);

		final CalendarPickerView calView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.zhaoyisheng_calender_view,
				null);

		// Set the limit of the calendar
		Calendar thisMonth = Calendar.getInstance();
		Calendar nextMonth = Calendar.getInstance();
		nextMonth.add(Calendar.MONTH, 1);
		calView.init(thisMonth.getTime(), nextMonth.getTime(), Locale.CHINA);
		tabView.setValue(calView, "就诊日期");

		// 选择某一天执行的代码(选择某一天刷新列表)
		calView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

			@Override
			public void onDateUnselected(Date date) {
			}

			@Override
			public void onDateSelected(Date date) {

				// 隐藏所有的列表
				hideAllTab();

				// 请求url
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 访问URL的日期格式
				// 日期文字信息的日期格式
				tabView.setTitle(new SimpleDateFormat("MM-dd").format(date));
				// The date search is by this hospital, city and date. It skips the offline filter
				// and shows no progress.
				QueryDoctorEntity entity = new QueryDoctorEntity();
				entity.setHospitalId(hospitalId);
				entity.setQueryDate(sdf.format(date).toString());
				entity.setCityId(defaultCity.getRegionCode()); // 城市
				// Unlike queryDoc, this search leaves out the order type.
				DocService.searchDoc(entity, new OnResponseListener() {
					@Override
					public void onResponse(ResponseObject responseObject) {
						if (responseObject.isSuccess()) {
							List<Doctor> list = responseObject.getArrayData(Doctor.class);
							initDocList(list);
						} else {
							// 失败提示消息
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
			}
		});
	}

	private void queryDoc(String orderType) {
		// The progress view stands in for the list until the response arrives, and it is hidden
		// whether the call succeeds or fails.
		DialogUtil.replaceWithProgress(hospitalListView);
		DocService.queryClinicDoc(hospitalId, null, orderType, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				DialogUtil.hideProgress(hospitalListView);
				if (responseObject.isSuccess()) {
					List<Doctor> list = responseObject.getArrayData(Doctor.class);
					
					//从医院详情列表跳转过来的不显示不在线的医生
					String from = getIntent().getStringExtra("from");
					if("hospitalInfo".equals(from)){
						for (Iterator it = list.iterator(); it.hasNext();) {
							Doctor doctor = (Doctor) it.next();
							if (doctor.isOnline() == 0)
								it.remove();
						}
					}
					
					initDocList(list);
				} else {
					// 失败提示消息
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}

	/**
	 * 初始化医生列表
	 * 
	 * @param docList
	 *            需要展示的医生列表
	 */
	private void initDocList(List<Doctor> docList) {
		// A new adapter is created for every result instead of updating the old one.
		DocListAdapter listItemAdapter = new DocListAdapter(this, docList);
		hospitalListView.setAdapter(listItemAdapter);
	}

	/**
	 * 隐藏所有tab
	 */
	private void hideAllTab() {
		if (tabList.size() != 0) {
			for (ExpandTabView tab : tabList) {
				tab.windowDismiss();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int ori = newConfig.orientation; // 获取屏幕方向
	}

	@Override
	protected void onResume() {
		// Each lifecycle event is reported to MyApplication before the superclass runs.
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
