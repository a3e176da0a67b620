/*
 * Serves static reference data (regions, consult catalogs, coded values, banners, illnesses) from
 * the local database and keeps those tables in step with the server. Most getters hand a query to
 * SimpleTaskUtil.postTask as a BackTask, and the resulting list is passed to the caller's
 * ForeTask. loadStaticDatas posts the time of the last sync and then replaces every table named in
 * ClientPersistenceItem.userItems inside one database transaction on a new thread. loadDefaultCity
 * stores a city id from an IP lookup, and getMyCity later resolves that id against the region
 * table.
 */
package com.valvalio.tcm.user.common.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.SimpleTaskUtil.BackTask;
import com.valvalio.hffw.utils.SimpleTaskUtil.ForeTask;
import com.valvalio.tcm.entity.meta.TcmConsultCatlog;
import com.valvalio.tcm.entity.meta.TcmConsultSym;
import com.valvalio.tcm.entity.meta.TcmRegDiseaseCatlog;
import com.valvalio.tcm.entity.meta.TcmRegSkilledIllness;
import com.valvalio.tcm.entity.meta.TcmStaticCode;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.meta.TcmUserHomeBanner;
import com.valvalio.tcm.entity.vo.ClientPersistenceItem;
import com.valvalio.tcm.entity.vo.ClientPersistenceItem.StaticItem;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class StaticDataModel {
	
	/**
	 * Returned by getMyCity whenever no located city can be resolved; its fields are filled in the
	 * static block.
	 */
	private static TcmStaticRegion defaultCity = new TcmStaticRegion();
	/**
	 * Once set, this cached value is never cleared here, so a later change to myCityId has no
	 * effect after the first successful lookup.
	 */
	private static TcmStaticRegion myCity;
	/**
	 * Set asynchronously by loadDefaultCity and null until that request succeeds.
	 */
	private static String myCityId;
	
	/**
	 * LinkedHashMap keeps the put order, so anything iterating this map sees the departments in
	 * exactly the order of the put calls below.
	 */
	public static LinkedHashMap<String, String> departments = new LinkedHashMap<String, String>();
	static{
		defaultCity.setRegionName("北京市");
		defaultCity.setRegionCode("110000");
		defaultCity.setIndexKey1("BJ");
		
		departments.put("", "全科");
		departments.put("1", "五官科");
		departments.put("2", "男科");
		departments.put("3", "儿科");
		departments.put("4", "皮肤");
		departments.put("5", "骨科");
		departments.put("6", "针灸");
		departments.put("7", "内科");
		departments.put("8", "妇科");
	}

	@Deprecated
	public static void getRegionList(String parentId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("parentId", parentId);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/static/getRegionList.md",
				params, onResponseListener);
	}
	public static void getRegionListFromSL(final String parentId,ForeTask<List<TcmStaticRegion>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmStaticRegion>>() {
			@Override
			public List<TcmStaticRegion> run() {
				// Single quotes are doubled so the id stays inside the SQL literal, e.g. 11'0
				// becomes parentCode='11''0'; a null parentId queries parentCode='0'.
				return MyApplication.dbUtil.findAllByWhere(TcmStaticRegion.class,"parentCode='" + (parentId==null?0:parentId.replace("'", "''")) + "'");
			}
		}, foreTask);
	}
	public static void getCityList(ForeTask<List<TcmStaticRegion>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmStaticRegion>>() {
			@Override
			public List<TcmStaticRegion> run() {
				// Selects only rows with regionLevel 3, ordered by indexKey1.
				return MyApplication.dbUtil.findAllByWhere(TcmStaticRegion.class,"regionLevel='3'","indexKey1");
			}
		}, foreTask);
	}
	
	
	public static void getConsultCatalogListFromSL(ForeTask<List<TcmConsultCatlog>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmConsultCatlog>>() {
			@Override
			public List<TcmConsultCatlog> run() {
				return MyApplication.dbUtil.findAll(TcmConsultCatlog.class);
			}
		}, foreTask);
	}
	public static void getConsultSymListFromSL(final String typeString, ForeTask<List<TcmConsultSym>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmConsultSym>>() {
			@Override
			public List<TcmConsultSym> run() {
				// A null typeString is concatenated as the text null, so the filter becomes
				// cCatlogId='null' rather than matching all rows.
				return MyApplication.dbUtil.findAllByWhere(TcmConsultSym.class,"cCatlogId='" + (typeString==null?null:typeString.replace("'", "''"))+ "'");
			}
		}, foreTask);
	}
	public static void getConsultPricesFromSL(ForeTask<List<TcmStaticCode>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmStaticCode>>() {
			@Override
			public List<TcmStaticCode> run() {
				return MyApplication.dbUtil.findAllByWhere(TcmStaticCode.class,"tableName='all' and columnName='consult_price'");
			}
		}, foreTask);
	}
	
	public static void getBankListFromSL(ForeTask<List<TcmStaticCode>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmStaticCode>>() {
			@Override
			public List<TcmStaticCode> run() {
				return MyApplication.dbUtil.findAllByWhere(TcmStaticCode.class,"tableName='tcm_acct_draw_apply' and columnName='bank_name'");
			}
		}, foreTask);
	}
	
	public static void getHpTypeList(ForeTask<List<TcmStaticCode>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmStaticCode>>() {
			@Override
			public List<TcmStaticCode> run() {
				return MyApplication.dbUtil.findAllByWhere(TcmStaticCode.class,"tableName='tcm_hospital' and columnName='type'");
			}
		}, foreTask);
	}
	
	
	public static void getHomeBanner(ForeTask<List<TcmUserHomeBanner>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmUserHomeBanner>>() {
			@Override
			public List<TcmUserHomeBanner> run() {
				return MyApplication.dbUtil.findAll(TcmUserHomeBanner.class);
			}
		}, foreTask);
	}
	
	public static void getIllnessCatalogList(ForeTask<List<TcmRegDiseaseCatlog>> foreTask) {
		SimpleTaskUtil.postTask(new BackTask<List<TcmRegDiseaseCatlog>>() {
			@Override
			public List<TcmRegDiseaseCatlog> run() {
				return MyApplication.dbUtil.findAll(TcmRegDiseaseCatlog.class);
			}
		}, foreTask);
	}
	public static void getIllnessList(final String catalogId, ForeTask<List<TcmRegSkilledIllness>> foreTask) {
		// The value common routes to the isCommon query, null returns every illness, and any other
		// value filters on catlogId.
		if("common".equals(catalogId)){
			getCommonIllnessList(foreTask);
		}else{
			SimpleTaskUtil.postTask(new BackTask<List<TcmRegSkilledIllness>>() {
				@Override
				public List<TcmRegSkilledIllness> run() {
					
					return catalogId==null?MyApplication.dbUtil.findAll(TcmRegSkilledIllness.class) : MyApplication.dbUtil.findAllByWhere(TcmRegSkilledIllness.class,"catlogId=" + catalogId );
				}
			}, foreTask);
		}
	}
	public static void getCommonIllnessList(ForeTask<List<TcmRegSkilledIllness>> foreTask) {
			SimpleTaskUtil.postTask(new BackTask<List<TcmRegSkilledIllness>>() {
				@Override
				public List<TcmRegSkilledIllness> run() {
					return MyApplication.dbUtil.findAllByWhere(TcmRegSkilledIllness.class,"isCommon=1");
				}
			}, foreTask);
	}
	
	/**
	 * Only the success callback is overridden, so a failed request leaves myCityId as it was; a
	 * reply without data.city_id throws inside the try and is only printed.
	 */
	public static void loadDefaultCity(){
		MyApplication.httpUtil.get(Constants.IP_INFO_URL, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String data) {
				try {
					myCityId = JSON.parseObject(data).getJSONObject("data").getString("city_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * All three callbacks may be null. onStartUpdateData and onFinishUpdateData run on the worker
	 * thread started below, while onUpdateDataError runs from the response listener.
	 */
	public static void loadStaticDatas(Context context, final Runnable onStartUpdateData, final Runnable onFinishUpdateData, final Runnable onUpdateDataError){
		
		//当前版本
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String _updatePreferenceName = "static_last_update_time";
		if(packageInfo != null){
			// The key carries the app's versionCode, e.g. static_last_update_time_12, so after an
			// upgrade no time is stored and the server is asked without lastUpdateTime.
			_updatePreferenceName += ("_"+packageInfo.versionCode);
		}
		final String updatePreferenceNameFinal = _updatePreferenceName;
		// Captured before the request is sent, so rows changed while the reply is in transit fall
		// after this time and are fetched again next sync.
		final String requestTimeFinal = HttpUtil.formatDateTime(new Date());
		
		String lastUpdateTime = MyApplication.getPreference(updatePreferenceNameFinal);
		AjaxParams params = new AjaxParams();
		// Absent on first run or after an upgrade.
		if(lastUpdateTime != null){
			params.put("lastUpdateTime", lastUpdateTime);
		}
		// Sent with every sync request, with or without lastUpdateTime.
		params.put("clientType", "2");
		
		MyApplication.httpUtil.post(
				Constants.BASE_URL + "/system/static/updateBaseStaticData.md",
				params, new OnResponseListener(){
					
					@Override
					public void onResponse(final ResponseObject responseObject) {
						if(responseObject.isSuccess()){
							new Thread(){
								public void run() {
									JSONObject dataMap = responseObject.getData();
									if(dataMap != null){
										
										if(onStartUpdateData != null){
											onStartUpdateData.run();
										}
										
										// One transaction around all tables, so the replacements
										// are committed together.
										MyApplication.dbUtil.beginTransaction();
										
										for (StaticItem cpi : ClientPersistenceItem.userItems) {
											// A key missing from the reply parses to null and its
											// table is left untouched; a present key drops the
											// table and saves every parsed row again.
											List dataList = JSON.parseArray(dataMap.getString(cpi.getName()),cpi.getRefClass());
											if(dataList!=null){
												MyApplication.dbUtil.dropTable((Class)cpi.getRefClass());
												storeStaticDatas(dataList);
											}
										}
										MyApplication.dbUtil.setTransactionSuccessful();
										MyApplication.dbUtil.endTransaction();
									}
									// The time is stored even when data is null. It is the
									// device's clock read before the request was sent, formatted
									// by HttpUtil, and the next request sends it as lastUpdateTime.
									MyApplication.setPreference(updatePreferenceNameFinal,
											requestTimeFinal);
									if(onFinishUpdateData != null){
										onFinishUpdateData.run();
									}
								};
							}.start();
						}else{
							if(onUpdateDataError != null){
								onUpdateDataError.run();
							}
						}
					}
			
		});
	}
	
	/**
	 * Saves rows one at a time; called by loadStaticDatas inside its open transaction, so the rows
	 * commit with it.
	 */
	static void storeStaticDatas(List datas){
		for (Object data : datas) {
			MyApplication.dbUtil.save(data);
		}
	}
	
	/**
	 * Tries the cached city, then a database lookup by myCityId, then the default. The default is
	 * not cached, so each call repeats the lookup until a city is found; the query runs on the
	 * calling thread.
	 */
	public static TcmStaticRegion getMyCity(){
		if(myCity != null){
			return myCity;
		}
		if(myCityId != null){
			myCity = MyApplication.dbUtil.findById(myCityId, TcmStaticRegion.class);
		}
		if(myCity != null){
			return myCity;
		}
		return defaultCity;
	}
	
}
