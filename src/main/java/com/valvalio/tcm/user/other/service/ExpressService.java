/*
 * Static request builders for express orders, recipe orders, hospital search, delivery addresses
 * and recipe image upload. Each method POSTs to a path under Constants.BASE_URL through
 * MyApplication.httpUtil and reports back only through the caller's listener. There are two
 * createOrder overloads. One takes a TcmExpressOrder and posts to the express path. The other
 * takes a generic map and posts to the recipe path. The paged lists send pageSize and pageNum as
 * decimal text. The order actions from cancelOrder to getOrderFlows each send only orderId and
 * differ only in their path.
 */
package com.valvalio.tcm.user.other.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.entity.meta.TcmExpressOrder;
import com.valvalio.tcm.entity.meta.TcmOrderAddress;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;

public class ExpressService {

	public static void createOrder(TcmExpressOrder teo,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Only name, address, mobile and reserve are taken from the order object.
		params.put("name", teo.getName());
		params.put("address", teo.getAddress());
		params.put("mobile", teo.getMobile());
		params.put("reserve", teo.getReserve());
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/express/createOrder.md", params, onResponseListener);
	}

	public static void getMyOrderList(int pageSize, int pageNum,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The ints become text by concatenation, e.g. pageSize 20 is sent as "20".
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/express/myOrderList.md", params, onResponseListener);
	}

	/**
	 * Uses the same paging fields as getMyOrderList, but against the recipe order path.
	 */
	public static void getMyXfOrderList(int pageSize, int pageNum, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("pageSize", pageSize + "");
		params.put("pageNum", pageNum + "");
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/recipe/myOrder.md", params, onResponseListener);
	}

	public static void cancelOrder(String orderId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/recipe/cancelOrder.md", params, onResponseListener);
	}

	public static void createPayOrder(String orderId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/recipe/createPayOrder.md", params, onResponseListener);
	}

	public static void finishOrder(String orderId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/recipe/finishOrder.md", params, onResponseListener);
	}

	public static void getOrderDetail(String orderId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/recipe/orderDetail.md", params, onResponseListener);
	}

	public static void getOrderPrices(String orderId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/recipe/orderPrices.md", params, onResponseListener);
	}

	public static void getOrderFlows(String orderId,
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/recipe/orderFlow.md", params, onResponseListener);
	}

	public static void offerHospital(String keyword, String lon, String lat, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("searchKey", keyword);
		// Longitude is sent as axisx and latitude as axisy, with the keyword as searchKey.
		params.put("axisx", lon);
		params.put("axisy", lat);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/recipe/offerHospital.md", params, onResponseListener);
	}

	// 保存地址
	public static void saveAddress(TcmOrderAddress address, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("city", address.getCity());
		params.put("province", address.getProvince());
		params.put("region", address.getRegion());
		params.put("originAddr", address.getOriginAddr());
		params.put("address", address.getAddress());
		params.put("mobile", address.getMobile());
		params.put("userName", address.getUserName());
		// The id field is added only when present, so an address with a null id is sent without
		// one.
		if(address.getId() != null) {
			params.put("id", "" + address.getId());
		}
		MyApplication.httpUtil.post(Constants.BASE_URL
				+ "/user/recipe/saveAddress.md", params, onResponseListener);
	}
	
	// 创建订单
		public static void createOrder(Map<String, Object> map, OnResponseListener onResponseListener) {
			// Turns each map entry into a form field. ArrayList values go to the list form of put,
			// other non-null values are sent via toString(), and null values are skipped. For
			// example, {count=2, imgs=[a, b], note=null} sends count="2", imgs as a list, and no
			// note.
			AjaxParams params = new AjaxParams();
			Set<String> keySet = map.keySet();
			for (String key : keySet) {
				Object value = map.get(key);
				// Only ArrayList gets the list treatment; any other collection type falls to
				// toString().
				if(value instanceof ArrayList) {
					@SuppressWarnings("unchecked")
					ArrayList<String> data = (ArrayList<String>) value;
					params.put(key, data);
				} else if(value != null) {
					params.put(key, value.toString());
				}
			}
			MyApplication.httpUtil.post(Constants.BASE_URL + "/user/recipe/createOrder.md", params, onResponseListener);
		}
		
		// 上传处方单图片
		public static void uploadRecipeImg(HttpEntity httpEntity, OnResponseListener onResponseListener) {
			// Posts a ready-made HttpEntity as the body instead of form params, with null for the
			// third argument.
			MyApplication.httpUtil.post(Constants.BASE_URL + "/user/uploadRecipeImg.md", httpEntity, null, onResponseListener);
		}
		
		// 获取地址详情
		public static void getAddressById(String addressId, OnResponseListener onResponseListener) {
			AjaxParams params = new AjaxParams();
			params.put("addressId", addressId);
			MyApplication.httpUtil.post(Constants.BASE_URL + "/user/recipe/getAddressById.md", params, onResponseListener);
			
		}
		
		// 获取我的地址信息
		public static void getMyAddress(OnResponseListener onResponseListener) {
			// Sends no form fields; the server decides which addresses to return.
			MyApplication.httpUtil.post(Constants.BASE_URL + "/user/recipe/myAddress.md", onResponseListener);
		}
}
