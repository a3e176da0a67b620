/*
 * Wraps the server's auction endpoints as static calls. Each method puts its arguments into
 * AjaxParams under the server's key names, posts them with MyApplication.httpUtil to a path under
 * Constants.BASE_URL, and hands the reply to the caller's OnResponseListener. The class holds no
 * state. The Context overload of cancelAuction runs before the plain one: it estimates a refund
 * from the auction time, asks the user to confirm, and only on confirmation calls the id-based
 * cancelAuction.
 */
package com.valvalio.tcm.user.zhaoyisheng.service;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmAuctionLog;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import java.util.Calendar;

import net.tsz.afinal.http.AjaxParams;

/**求医问药服务类.
 */
public class AuctionService  {
	
	/**创建拍卖竞价保证金订单.
	 * @param auctionId
	 * @param auctionType
	 * @param diseaseDiscription
	 * @param patientName
	 * @param patientGender
	 * @param patientAge
	 * @param quotedPrice
	 * @param onResponseListener
	 */
	public static void createBailOrder(
			String auctionId, 
			String auctionType,
			String diseaseDiscription,
			String patientName,
			int patientGender,
			String patientAge,
			double quotedPrice, 
			OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("auctionId", auctionId);
		params.put("auctionType", auctionType);
		params.put("diseaseDiscription", diseaseDiscription);
		params.put("patientName", patientName);
		// Numbers become strings by concatenation with an empty string, so a gender of 1 is sent
		// as "1" and a price of 150.5 as "150.5".
		params.put("patientGender", patientGender+"");
		// The patientAge argument is sent under the key patientBirthday, not patientAge.
		params.put("patientBirthday", patientAge);
		params.put("quotedPrice", quotedPrice+"");
		MyApplication.httpUtil.post(Constants.BASE_URL+"/user/auction/createBailOrder.md", params, onResponseListener);
	}
	
	
	public static void getAuctionInfo(String auctionId,String auctionType, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("auctionId", auctionId);
		// This endpoint takes the auction type under the key type, while the other calls in this
		// class send it as auctionType.
		params.put("type", auctionType);
		MyApplication.httpUtil.post(Constants.BASE_URL+"/user/getAuctionInfo.md", params, onResponseListener);
	}
	
	public static void getAuctionLog(String auctionLogId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("auctionLogId", auctionLogId);
		MyApplication.httpUtil.post(Constants.BASE_URL+"/user/auction/getAuctionLog.md", params, onResponseListener);
	}
	
	/**报价.
	 * @param auctionId
	 * @param auctionType
	 * @param quotedPrice
	 * @param onResponseListener
	 */
	public static void quotedPrice(String auctionId, String auctionType, double quotedPrice, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("auctionId", auctionId);
		params.put("auctionType", auctionType);
		params.put("quotedPrice", quotedPrice+"");
		MyApplication.httpUtil.post(Constants.BASE_URL+"/user/auction/quotedPrice.md", params, onResponseListener);
	}
	
	/**取消拍卖.
	 * @param auctionLogId
	 * @param onResponseListener
	 */
	public static void cancelAuction(String auctionLogId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("auctionLogId", auctionLogId);
		MyApplication.httpUtil.post(Constants.BASE_URL+"/user/auction/cancelAuction.md", params, onResponseListener);
	}
	
	/**取消竞拍.
	 * @param context
	 * @param auctionLog
	 * @param onResponseListener
	 */
	public static void cancelAuction(Context context, final TcmAuctionLog auctionLog, final OnResponseListener onResponseListener) {
		Calendar current = Calendar.getInstance();
		Calendar calAuction = Calendar.getInstance();
		calAuction.setTime(auctionLog.getAuctionTime());
		// cal is the same object as current, not a copy, so adding a day here also moves current;
		// the second branch therefore builds a fresh Calendar.
		Calendar cal = current;
		cal.add(Calendar.DATE, 1);
		String showStr = "";
		double refund = 0.0;
		// An auction that falls before now plus one day refunds 50%, one before now plus three
		// days refunds 70%, and any later one refunds 90%. Example: a price of 200 with the
		// auction two days away fails the first test, passes the second, and shows 140.0.
		if (cal.after(calAuction)) {
			showStr = "24小时以内可退全额的50%";
			refund = auctionLog.getAuctionPrice() * 0.50;
		} else {
			cal = Calendar.getInstance();// 当前时间中
			cal.add(Calendar.DATE, 3);
			if (cal.after(calAuction)) {
				showStr = "3天以内可退全额的70%";
				refund = auctionLog.getAuctionPrice() * 0.70;
			} else {
				showStr = "提前3天取消可退全额的90%";
				refund = auctionLog.getAuctionPrice() * 0.90;
			}
		}
		// The refund is only displayed; the request below sends just the log id.
		DialogUtil.confirmDialog(context, "请确认", 
				Html.fromHtml(
						"确定要取消该竞拍吗？<br/>"+showStr+"（实际退款金额以服务器时间为准）<br/>您本次可退<font color=\"red\">￥"+refund+"</font>"), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelAuction(auctionLog.getId()+"", onResponseListener);
					}
				}, 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining still calls the listener, with a null response, so callers
						// must handle null here.
						onResponseListener.onResponse(null);
					}
				});
	}
	
	
	/**创建中标尾款订单.
	 * @param auctionLogId
	 * @param onResponseListener
	 */
	public static void createBalanceOrder(String auctionLogId, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("auctionLogId", auctionLogId);
		MyApplication.httpUtil.post(Constants.BASE_URL+"/user/auction/createBalanceOrder.md", params, onResponseListener);
	}
}
