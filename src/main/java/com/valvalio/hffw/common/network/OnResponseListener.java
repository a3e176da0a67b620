/*
 * Turns FinalHttp's success and failure callbacks into a single onResponse(ResponseObject); both
 * callbacks are final, so subclasses implement only onResponse. A failure yields an unsuccessful
 * object whose message depends on connectivity and the HTTP status class. A runtime exception
 * thrown by onResponse is printed in debug builds and swallowed otherwise.
 */
package com.valvalio.hffw.common.network;

import com.valvalio.hffw.utils.NetworkUtil;
import com.valvalio.hffw.utils.log.MyLogger;
import com.valvalio.tcm.user.Constants;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class OnResponseListener extends AjaxCallBack<String> {
	public abstract void onResponse(ResponseObject response);

	@Override
	public final void onFailure(Throwable t, int errorNo, String strMsg) {
		ResponseObject responseObject = new ResponseObject();//构造返回对象
		responseObject.setSuccess(false);//设置为失败

		MyLogger.getInstance().w(strMsg==null?"ERROR NUMBER:"+errorNo:strMsg);
		// Connectivity is checked first, so when offline the network message wins whatever errorNo
		// is.
		if (!NetworkUtil.isNetworkConnected()) {//检查网络是否连接
			responseObject.setMessage("您的网络有问题");
		} else if (errorNo==HttpUtil.ERR_CODE_NO_LOGIN) {//可能还没有登录
			//可以在此统一处理登录失败的情况
		} else {
			// Selects by hundreds: 0 gives 0 (network message), 302 gives 3, 404 and 403 give 4
			// (not found, and request error with the code), 502 gives 5 (server error); any other
			// class, such as 60, falls to unknown.
			switch (errorNo / 100) {
				case 0:
					responseObject.setMessage("您的网络可能有问题，请稍后重试");
					break;
				case 3:
					responseObject.setMessage("请求被重定向("+errorNo+")");
					break;
				case 4:
					if(errorNo==404){
						responseObject.setMessage("找不到请求地址");//404错误
					}else{
						responseObject.setMessage("请求错误("+errorNo+")");
					}
					break;
				case 5:
					responseObject.setMessage("服务器错误("+errorNo+")");//可显示为服务器错误
					break;
				default:
					responseObject.setMessage("未知错误("+errorNo+")");
					break;
			}
		}
		try {
			onResponse(responseObject);
		} catch (RuntimeException e) {
			// Only in debug builds is the stack trace printed; release builds drop the exception
			// silently.
			if (Constants.isDebug) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (Constants.isDebug) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public final void onSuccess(String t) {
		try {
			// The raw response body goes to the ResponseObject constructor, and the same exception
			// handling as onFailure applies.
			onResponse(new ResponseObject(t));
		} catch (RuntimeException e) {
			if (Constants.isDebug) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (Constants.isDebug) {
				throw new RuntimeException(e);
			}
		}
	}
}
