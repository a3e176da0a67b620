/*
 * A serializable comment bean holding the sender, the text, a creation Date and a separate display
 * string for that time, each as set.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on a health article.
 */
public class TcmHealthRemark implements Serializable {

	private static final long serialVersionUID = 1L;

	private String senderId;
	private String senderName;
	private String message;
	private Date createTime;
	/**
	 * This string is not derived from createTime; setting either one leaves the other as it was.
	 */
	private String showCreateTime;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getShowCreateTime() {
		return showCreateTime;
	}

	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}
}
