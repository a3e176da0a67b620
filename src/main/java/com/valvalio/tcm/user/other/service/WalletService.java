/*
 * Wallet withdrawal requests. drawApply copies the fields of a TcmAcctDrawApply into form
 * parameters, and drawList pages through past withdrawals. getHisDrawAcct fetches previously used
 * cards, which CardHistorySelectDialog shows. Each call posts to Constants.BASE_URL plus a fixed
 * path and hands the reply to the caller's listener.
 */
package com.valvalio.tcm.user.other.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.entity.meta.TcmAcctDrawApply;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class WalletService {
	
	public static void drawApply(TcmAcctDrawApply acctDrawApply, OnResponseListener onResponseListener){
		AjaxParams params=new AjaxParams();
		params.put("bankName", acctDrawApply.getBankName());
		params.put("cardId", acctDrawApply.getCardId());
		params.put("cardUser", acctDrawApply.getCardUser());
		// The amount is made a string by joining it to an empty string, so it is sent in Java's
		// default text form, for example 100 becomes "100".
		params.put("amount", "" + acctDrawApply.getAmount());
		params.put("password", acctDrawApply.getPasswd());
		MyApplication.httpUtil.post(Constants.BASE_URL + "/system/account/drawApply.md", params, onResponseListener);
	}
	//钱包线上提现明细
	 public static void drawList(int pageSize,int pageNum,OnResponseListener onResponseListener){
		AjaxParams params = new AjaxParams();
		params.put("pageSize",""+pageSize);
		params.put("pageNum", ""+pageNum);
		MyApplication.httpUtil.post(Constants.BASE_URL+"/system/account/drawList.md", params, onResponseListener);
		
	 }
	   public static void getHisDrawAcct(OnResponseListener onResponseListener){
		MyApplication.httpUtil.post(Constants.BASE_URL+"/system/account/getHisDrawAcct.md", onResponseListener);
		}
}
