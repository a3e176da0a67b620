package com.valvalio.tcm.entity.vo;

/**
 * The JSON content of a system message: the text and the user it is about.
 */
public class RichMessage {

	private String msg;
	private String userId;
	private String userName;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
