/*
 * Wraps the account and payment endpoints. Each method builds a URL from Constants.BASE_URL plus a
 * fixed path, packs any arguments into AjaxParams, and posts through the shared
 * MyApplication.httpUtil. The server's reply goes straight to the caller's listener. No method
 * keeps state, so values that link calls, such as the tradeNo and bindingId used when re-sending a
 * code or confirming a payment, must be held by the caller.
 */
package com.valvalio.tcm.user.common.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.entity.meta.TcmAcctCoupon;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class AccountService {

	/**
	 * 获取余额账户信息
	 * @param listener
	 */
	public static void getAccountBalance(OnResponseListener listener){
		String url = new StringBuilder(Constants.BASE_URL).append("/system/account/queryAccountDeposit.md").toString();
		MyApplication.httpUtil.post(url, listener);
	}
	
	/**
	 * 获取绑定银行卡列表
	 * @param listener
	 */
	public static void getBindingCards(OnResponseListener listener){
		String url = new StringBuilder(Constants.BASE_URL).append("/system/account/getBindingCard.md").toString();
		MyApplication.httpUtil.post(url, listener);
	}
	
	/**
	 * 用于通过联动优势支付(包括无卡支付、快捷支付)支付
	 * @param password
	 * @param orderId
	 * @param acctAmount 余额支付金额
	 * @param bankAmount 银行卡支付金额
	 * @param rebateAmount 红包支付金额
	 * @param hongbao 使用的红包
	 */
	public static void payOrderByUmpay(String password, String orderId, double acctAmount, double bankAmount, 
			double rebateAmount, TcmAcctCoupon hongbao, OnResponseListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("password", password);
		params.put("orderId", orderId);
		// String.valueOf(double) gives 50 as "50.0" and switches to exponent form from 10^7 up, so
		// 12345678 is sent as "1.2345678E7".
		params.put("acctAmount", String.valueOf(acctAmount));
		params.put("bankAmount", String.valueOf(bankAmount));
		params.put("rebateAmount", String.valueOf(rebateAmount));
		// couponIds is only sent when a coupon is passed, and it carries just that one coupon's
		// id, turned into text by string concatenation.
		if (hongbao != null) {
			params.put("couponIds", "" + hongbao.getCouponId());
		}
		String url = new StringBuilder(Constants.BASE_URL).append("/system/account/payOrderByUmpay.md").toString();
		MyApplication.httpUtil.post(url, params, listener);
	}
	
	/**
	 * 重新申请验证码联动优势支付(包括无卡支付、快捷支付)支付
	 * @param password
	 * @param orderId
	 * @param tradeNo
	 * @param bindingId
	 * @param acctAmount
	 * @param bankAmount
	 * @param rebateAmount
	 * @param hongbao
	 * @param listener
	 */
	public static void sendCheckCodeUmpay(String password, String orderId, String tradeNo, String bindingId,
			double acctAmount, double bankAmount, double rebateAmount, 
			TcmAcctCoupon hongbao, OnResponseListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("password", password);
		params.put("orderId", orderId);
		// tradeNo and bindingId are not produced here and must come from the caller; the other
		// parameters are built the same way as in payOrderByUmpay.
		params.put("tradeNo", tradeNo);
		params.put("bindingId", bindingId);
		params.put("acctAmount", String.valueOf(acctAmount));
		params.put("bankAmount", String.valueOf(bankAmount));
		params.put("rebateAmount", String.valueOf(rebateAmount));
		if (hongbao != null) {
			params.put("couponIds", "" + hongbao.getCouponId());
		}
		String url = new StringBuilder(Constants.BASE_URL).append("/system/account/sendCheckCodeUmpay.md").toString();
		MyApplication.httpUtil.post(url, params, listener);
	}
	
	/**
	 * 通过联动优势快捷支付
	 * @param tradeNo
	 * @param bindingId
	 * @param validateCode
	 * @param rebateAmount
	 * @param listener
	 */
	public static void agreementPayConfirmUmpay(String tradeNo, String bindingId, String validateCode, 
			double rebateAmount, TcmAcctCoupon hongbao, OnResponseListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("tradeNo", tradeNo);
		params.put("bindingId", bindingId);
		// The code argument is sent under the name checkCode; unlike the two methods above, no
		// password, orderId, balance amount or bank amount is sent, only the coupon amount.
		params.put("checkCode", validateCode);
		params.put("rebateAmount", String.valueOf(rebateAmount));
		if (hongbao != null) {
			params.put("couponIds", "" + hongbao.getCouponId());
		}
		String url = new StringBuilder(Constants.BASE_URL).append("/system/account/agreementPayConfirmUmpay.md").toString();
		MyApplication.httpUtil.post(url, params, listener);
	}
	
	public static void createChargeOrder(double amount, OnResponseListener listener) {
		AjaxParams params = new AjaxParams();
		// The recharge amount goes through the same double-to-text conversion, so 100 is posted as
		// "100.0".
		params.put("amount", String.valueOf(amount));
		String url = new StringBuilder(Constants.BASE_URL).append("/user/order/acctRechargeOrder.md").toString();
		MyApplication.httpUtil.post(url, params, listener);
	}
	
	public static void getOrderIdByBusiId(String busiId, String busiType, OnResponseListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("busiId", busiId);
		// busiType is already a String, so String.valueOf only matters for null, which it sends as
		// the text "null" instead of failing.
		params.put("busiType", String.valueOf(busiType));
		String url = new StringBuilder(Constants.BASE_URL).append("/user/order/getOrderIdByBusiId.md").toString();
		MyApplication.httpUtil.post(url, params, listener);
	}
	
	public static void unfreezeOrder(String orderId, OnResponseListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("orderId", orderId);
		String url = new StringBuilder(Constants.BASE_URL).append("/system/account/unfreezeOrder.md").toString();
		MyApplication.httpUtil.post(url, params, listener);
	}
	
}
