/*
 * Builds hospital-related requests and posts them through the shared MyApplication.httpUtil
 * client, handing each response to the caller's OnResponseListener. The two search methods turn a
 * QueryHospitalEntity into form parameters by the same rules and differ only in endpoint. The
 * other methods post either no parameters or a single hospitalId. No state is kept, so calls are
 * independent of one another and of their order.
 */
package com.valvalio.tcm.user.zhaoyisheng.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.entity.QueryHospitalEntity;
import com.valvalio.tcm.user.zhaoyisheng.util.URLUtil;

import net.tsz.afinal.http.AjaxParams;

public class HospitalService {
	
	/**
	 * A field is copied into the request only when StringUtil.isEmpty reports it non-empty, so
	 * unset filters are left out of the request rather than sent blank.
	 */
	public static void searchHospital(QueryHospitalEntity entity,
			OnResponseListener onResponseListener) {

		String url = Constants.BASE_URL + URLUtil.SEARCH_HOSPITAL_LIST;

		AjaxParams params = new AjaxParams();

		if (!StringUtil.isEmpty(entity.getSearchKey())) {
			params.put("searchKey", entity.getSearchKey());
		}
		if (!StringUtil.isEmpty(entity.getHospitalId())) {
			params.put("hospitalId", entity.getHospitalId());
		}
		if (!StringUtil.isEmpty(entity.getCityId())) {
			params.put("cityId", entity.getCityId());
		}
		if (!StringUtil.isEmpty(entity.getType())) {
			params.put("type", entity.getType());
		}
		if (!StringUtil.isEmpty(entity.getOrderType())) {
			params.put("orderType", entity.getOrderType());
		}
		// Coordinates go only as a pair: with axisx "116.4" and an empty axisy, neither parameter
		// is sent.
		if (!StringUtil.isEmpty(entity.getAxisx())
				&& !StringUtil.isEmpty(entity.getAxisy())) {
			params.put("axisx", entity.getAxisx());
			params.put("axisy", entity.getAxisy());
		}
		// pageSize has no check of its own; it is added whenever pageNum is non-empty and left out
		// whenever pageNum is empty.
		if (!StringUtil.isEmpty(entity.getPageNum())) {
			params.put("pageNum", entity.getPageNum());
			params.put("pageSize", entity.getPageSize());
		}

		MyApplication.httpUtil.post(url, params, onResponseListener);
	}

	/**
	 * Applies exactly the same parameter rules as searchHospital, including the paired coordinates
	 * and the pageNum/pageSize coupling, but posts to the nearby-hospital endpoint.
	 */
	public static void getNearbyHospital(QueryHospitalEntity entity,
			OnResponseListener onResponseListener) {

		String url = Constants.BASE_URL + URLUtil.GET_NEARBY_HOSPITALS;

		AjaxParams params = new AjaxParams();

		if (!StringUtil.isEmpty(entity.getSearchKey())) {
			params.put("searchKey", entity.getSearchKey());
		}
		if (!StringUtil.isEmpty(entity.getHospitalId())) {
			params.put("hospitalId", entity.getHospitalId());
		}
		if (!StringUtil.isEmpty(entity.getCityId())) {
			params.put("cityId", entity.getCityId());
		}
		if (!StringUtil.isEmpty(entity.getType())) {
			params.put("type", entity.getType());
		}
		if (!StringUtil.isEmpty(entity.getOrderType())) {
			params.put("orderType", entity.getOrderType());
		}
		if (!StringUtil.isEmpty(entity.getAxisx())
				&& !StringUtil.isEmpty(entity.getAxisy())) {
			params.put("axisx", entity.getAxisx());
			params.put("axisy", entity.getAxisy());
		}
		if (!StringUtil.isEmpty(entity.getPageNum())) {
			params.put("pageNum", entity.getPageNum());
			params.put("pageSize", entity.getPageSize());
		}

		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
	
	public static void quotedPrice(String param, OnResponseListener onResponseListener) {

		// The caller's string is concatenated to the path unchanged with no encoding, so for
		// example "?id=5" yields BASE_URL + "/user/doctor/quotedPrice.md?id=5".
		String url = Constants.BASE_URL + URLUtil.QUOTED_PRICE+param;

		MyApplication.httpUtil.post(url, onResponseListener);
	}
	
	/**
	 * 
	 * 查询患者账户余额
	 * @param onResponseListener
	 */
	public static void queryAccountBalance(OnResponseListener onResponseListener) {
		String url = Constants.BASE_URL + URLUtil.QUERY_ACCOUT_BALANCE;
		MyApplication.httpUtil.post(url, onResponseListener);
	}
	
	public static void checkHospitalStatus(String hospitalId, OnResponseListener onResponseListener) {
		// The path is written inline rather than taken from URLUtil, and unlike the search
		// methods, hospitalId is added without an emptiness check.
		String url = Constants.BASE_URL + "/hospital/hospital/onlineStatus.md";
		AjaxParams params = new AjaxParams();
		params.put("hospitalId", hospitalId);
		MyApplication.httpUtil.post(url, params, onResponseListener);
	}
}
