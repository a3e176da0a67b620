/*
 * Static request builders for promoter applications and profiles, promo code binding, and desk
 * card and share content. Each method POSTs to a path under Constants.BASE_URL through
 * MyApplication.httpUtil, and responses go only to the caller's listener. applyPopularizer,
 * codeBinding and editPopularizeInfo send the same seven profile fields from a PopularizeInfo.
 * bindPopularizeCode posts caller-built params to the same path codeBinding uses.
 */
package com.valvalio.tcm.user.other.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.entity.vo.PopularizeInfo;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class PopularizeService {

	public static void applyPopularizer(PopularizeInfo popularizeInfo,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		
		// These seven profile fields are repeated in codeBinding and editPopularizeInfo, so adding
		// a field means changing all three methods.
		params.put("userType", popularizeInfo.getUserType());
		params.put("name", popularizeInfo.getName());
		params.put("address", popularizeInfo.getAddress());
		params.put("phone", popularizeInfo.getPhone());
		params.put("jobName", popularizeInfo.getJobName());
		params.put("email", popularizeInfo.getEmail());
		params.put("department", popularizeInfo.getDepartment());
		
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/system/popularize/applyPopularizer.md", params, onResponseListener);
	}
	
	/**
	 * Sends qrCode along with the same profile fields, and posts to the code binding
	 * path.
	 */
	public static void codeBinding(PopularizeInfo popularizeInfo,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		
		params.put("qrCode", popularizeInfo.getQrCode());
		params.put("userType", popularizeInfo.getUserType());
		params.put("name", popularizeInfo.getName());
		params.put("address", popularizeInfo.getAddress());
		params.put("phone", popularizeInfo.getPhone());
		params.put("jobName", popularizeInfo.getJobName());
		params.put("email", popularizeInfo.getEmail());
		params.put("department", popularizeInfo.getDepartment());
		
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/system/popularize/codeBinding.md", params, onResponseListener);
	}
	
	public static void editPopularizeInfo(PopularizeInfo popularizeInfo,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		
		// Same field set as applyPopularizer, but the edit path.
		params.put("userType", popularizeInfo.getUserType());
		params.put("name", popularizeInfo.getName());
		params.put("address", popularizeInfo.getAddress());
		params.put("phone", popularizeInfo.getPhone());
		params.put("jobName", popularizeInfo.getJobName());
		params.put("email", popularizeInfo.getEmail());
		params.put("department", popularizeInfo.getDepartment());
		
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/system/popularize/editPopularizeInfo.md", params, onResponseListener);
	}
	
	public static void getMyPopulazeInfo(OnResponseListener onResponseListener) {
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/popularize/getMyPopulazeInfo.md", onResponseListener);
	}
	
	// 绑定推广码
	public static void bindPopularizeCode(AjaxParams params, OnResponseListener onResponseListener) {
		// Same path as codeBinding, but the caller decides which fields the params contain.
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/system/popularize/codeBinding.md", params, onResponseListener);
	}
	
	public static void showDeskCard(OnResponseListener onResponseListener) {
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/share/showDeskCard.md", onResponseListener);
	}
	
	public static void getShareContent(OnResponseListener onResponseListener) {
		// shareType=2 is fixed in the query string, and no form fields are sent.
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/share/getMyShareInfo.md?shareType=2", onResponseListener);
	}
	
	public static void sendDeskCard(String email, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		
		// The address is sent under the key "mail", not "email".
		params.put("mail", email);
		
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/system/share/sendDeskCardByEmail.md", params, onResponseListener);
	}
}
