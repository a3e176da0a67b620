/*
 * Static request builders for red packets (coupons): listing the user's coupons by status,
 * querying a hospital's promotions, taking a coupon and listing coupons for an order. Each method
 * POSTs to a path under Constants.BASE_URL through MyApplication.httpUtil, with the response going
 * to the caller's listener.
 */
package com.valvalio.tcm.user.other.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class RedPaperService {

	public static void getRedPaper(String status, OnResponseListener onResponseListener) {
		// status is appended to the query string as given instead of being sent in a form body.
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/coupon/getMyCoupons.md?status=" + status, onResponseListener);
	}
	
	public static void queryUsefulRedPaper(String hospitalId, OnResponseListener onResponseListener) {
		// hospitalId travels in the query string; no form fields are sent.
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/promotion/queryHospitalPromotion.md?hospitalId=" + hospitalId, onResponseListener);
	}
	
	public static void takeRedPaper(String hospitalId, String promotionId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		
		params.put("hospitalId", hospitalId);
		// Takes a coupon by naming both the hospital and the promotion as form fields.
		params.put("promotionId", promotionId);
		
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/coupon/takeCoupon.md", params, onResponseListener);
	}
	
	// 获取订单相关的红包列表
	public static void getCouponsForOrder(String orderId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		
		// Only orderId is sent; the server decides which coupons apply to that order.
		params.put("orderId", orderId);
		
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/coupon/getCouponsForOrder.md", params, onResponseListener);
	}
}
