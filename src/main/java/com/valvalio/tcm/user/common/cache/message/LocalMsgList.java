package com.valvalio.tcm.user.common.cache.message;

import com.valvalio.tcm.entity.vo.Message;

/**
 * A row of the message list: a local session and its latest message.
 */
public class LocalMsgList extends LocalSession {

	private static final long serialVersionUID = 1L;

	private Message localMessage;

	public Message getLocalMessage() {
		return localMessage;
	}

	public void setLocalMessage(Message localMessage) {
		this.localMessage = localMessage;
	}
}
