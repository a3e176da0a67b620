/*
 * Static request helpers that keep no state and can be called in any order. Each builds a URL from
 * Constants.BASE_URL plus a fixed path and passes it, with the caller's OnResponseListener, to
 * MyApplication.httpUtil.post.
 */
package com.valvalio.tcm.user.other.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class UserCountService {
	
	/**
	 * Uses the same path as WalletService.getHisDrawAcct, so both send the identical request for
	 * the draw-account history.
	 */
	public static void getDrawAccount(OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL+"/system/account/getHisDrawAcct.md", onResponseListener);
	}
	
    /**
     * Only this helper sends a form field; the bindingId string goes into AjaxParams as given.
     */
    public static void unbindingCardUmpay(String bindingId,OnResponseListener onResponseListener){
		AjaxParams params =new AjaxParams();
		params.put("bindingId", bindingId);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/account/unbindingCardUmpay.md", params, onResponseListener);		
	}
	
	public static void getPaymentDetail(OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/account/getAcctLogList.md", onResponseListener);	
	}
	
	public static void getNewFellowNum(OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/interest/myInterestCount.md", onResponseListener);		
	}
	
	public static void getNewInferringNum(OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/treatment/myBookCount.md", onResponseListener);		
	}
	
	public static void getNewQuestionNum(OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/consult/myConsultCount.md", onResponseListener);		
	}

}
