/*
 * Requests one page of the user's order list, sending page size and page number as string form
 * fields and handing the server's reply to the caller's listener.
 */
package com.valvalio.tcm.user.other.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;

import net.tsz.afinal.http.AjaxParams;

public class SongyaoService {

	public static void getMyOrderList(int pageSize,int pageNum,OnResponseListener onResponseListener){
		AjaxParams params =new AjaxParams();
		params.put("pageSize", ""+pageSize);
		params.put("pageNum", ""+pageNum);
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/express/myOrderList.md", params, onResponseListener);
	}
}
