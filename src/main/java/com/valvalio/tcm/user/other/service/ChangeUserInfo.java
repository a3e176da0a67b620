/*
 * Static request helpers for user account changes, feedback and withdrawal applications. Each
 * helper fills an AjaxParams form and POSTs it under Constants.BASE_URL through the shared
 * MyApplication.httpUtil. Nothing is returned; the outcome arrives later through the caller's
 * OnResponseListener.
 */
package com.valvalio.tcm.user.other.service;

import android.os.Build;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.entity.meta.TcmAcctDrawApply;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class ChangeUserInfo {

	/**
	 * The key is used verbatim as the form field name, so each call updates exactly one field.
	 */
	public static void changeUserExtendsInfo(String key, String value, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put(key, value);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/auth/saveExtendsInfo.md", params, onResponseListener);
	}

	public static void changeUserPassword(String oldPwd, String newPwd, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// The old password goes under "password" and the new one under "newPassword".
		params.put("password", oldPwd);
		params.put("newPassword", newPwd);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/auth/resetPassword.md", params, onResponseListener);
	}

	public static void setUserPassword(String newPwd, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		// Sends only the new password, with no old one, under the key "password".
		params.put("password", newPwd);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/auth/thirdpartSetPwd.md", params, onResponseListener);
	}

	// 提交反馈意见
	public static void sendSuggestion(String suggestType, String suggestDesc, String evaluation, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("suggestType", suggestType);
		params.put("suggestDesc", suggestDesc);
		params.put("evaluation", evaluation);
		// Every suggestion also carries the device model from Build.MODEL and the fixed client
		// type "4".
		params.put("clientModel", Build.MODEL);
		params.put("clientType", "4");
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/suggestion/suggest.md", params, onResponseListener);
	}

	// 提交取现申请
	public static void drawApply(TcmAcctDrawApply drawApply, OnResponseListener onResponseListener) {
		AjaxParams params = new AjaxParams();
		params.put("acctId", drawApply.getAcctId());
		params.put("bankName", drawApply.getBankName());
		params.put("cardId", drawApply.getCardId());
		params.put("cardUser", drawApply.getCardUser());
		// The withdrawal password from getPasswd is sent under the key "password".
		params.put("password", drawApply.getPasswd());
		// The amount is turned into text with String.valueOf, for example 100.5 becomes "100.5".
		params.put("amount", String.valueOf(drawApply.getAmount()));
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/account/drawApply.md", params, onResponseListener);
	}



}
