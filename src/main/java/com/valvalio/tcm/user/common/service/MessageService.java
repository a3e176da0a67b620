/*
 * Fetches the server's message list and writes it to the local message store through
 * LocalMessageOperater, wrapping the caller's listener with a null check.
 */
package com.valvalio.tcm.user.common.service;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;

import java.util.List;

public class MessageService {

	/**
	 * 从服务器上获取消息
	 * @param onResponseListener
	 */
	public static void getMessagesFromServer(final OnResponseListener onResponseListener) {
		String url = new StringBuilder(Constants.BASE_URL).append("/system/msg/getMessageList.md").toString();
		// Messages are saved locally before the caller is told. The caller's listener runs after
		// both success and failure.
		MyApplication.httpUtil.post(url, new OnResponseListener(){
			@Override
			public void onResponse(ResponseObject response) {
				if (response.isSuccess()) {
					// Only a successful reply is parsed and saved; a failed one leaves the stored
					// messages untouched.
					List<Message> msgs = response.getArrayData(Message.class);
					LocalMessageOperater.saveMessages(msgs);
				}
				// The listener may be null, in which case the messages are still saved.
				if (onResponseListener != null) {
					onResponseListener.onResponse(response);
				}
			}
			
		});
	}
	
}
