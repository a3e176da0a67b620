/*
 * Describes one locally stored conversation between the current user and another party. It holds
 * names and ids for both sides, the principal behind the conversation, its type and status, its
 * timestamps and the ids of the last messages. The afinal Id annotation marks sessionId as an
 * auto-increment key, and Serializable lets whole instances be passed between components. Every
 * accessor is a plain get or set with no checks.
 */
package com.valvalio.tcm.user.common.cache.message;

import java.io.Serializable;
import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Id;

public class LocalSession implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable while the fields are unchanged; change it
	 * if the fields change incompatibly.
	 */
	private static final long serialVersionUID = 844260837332229081L;

	/**
	 * 本地会话id
	 */
	@Id(autoIncrement=true)
	private long sessionId;

	/**
	 * 对话的用户名，如果是自己是发送方则current角色是对话的接收方；反之为发送方
	 * current角色始终是本应用的现用户
	 */
	private String oppositeName;
	
	/**
	 * 对话的用户id，origin角色和current角色id
	 */
	private String oppositeId;

	/**
	 * Age and gender have no bounds check, and gender is kept as a raw int code.
	 */
	private int oppositeAge;
	
	private int oppositeGender;
	/**
	 * origin的用户名
	 */
	private String selfName;
	
	/**
	 * origin的用户id
	 */
	private String selfId;

	/** 创建时间 **/
	private Date createTime;
	
	/** 最后修改时间 **/
	private Date lastModifyTime;
	
	/**
	 * 身份，现用户是医生则是真实患者，反之，医生
	 */
	private String principalName;
	
	/**
	 * 身份id，现用户是医生则是真实患者，反之，医生
	 */
	private String principalId;
	
	/**
	 * 会话类型 0-聊天消息，1-医生消息
	 */
	private int sessionType;
	
	/**
	 * 最后一次连接会话的原会话id
	 */
	private String lastReferSessionId;

	

	/** 状态：0默认，1删除 **/
	private int status;
	
	/**
	 * 最后收到的消息id
	 */
	private long lastReceiveMsgId = -1;
	
	/**
	 * 最后发送的消息id
	 */
	private long lastSendMsgId = -1;
	
	/**
	 * Like the two message id fields above, this starts at -1 rather than the 0 that a plain long
	 * would default to.
	 */
	private long lastMsgId = -1;

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public String getOppositeName() {
		return oppositeName;
	}

	public void setOppositeName(String oppositeName) {
		this.oppositeName = oppositeName;
	}

	public String getOppositeId() {
		return oppositeId;
	}

	public void setOppositeId(String oppositeId) {
		this.oppositeId = oppositeId;
	}

	public int getOppositeAge() {
		return oppositeAge;
	}

	public void setOppositeAge(int oppositeAge) {
		this.oppositeAge = oppositeAge;
	}

	public int getOppositeGender() {
		return oppositeGender;
	}

	public void setOppositeGender(int oppositeGender) {
		this.oppositeGender = oppositeGender;
	}

	public String getSelfName() {
		return selfName;
	}

	public void setSelfName(String selfName) {
		this.selfName = selfName;
	}

	public String getSelfId() {
		return selfId;
	}

	public void setSelfId(String selfId) {
		this.selfId = selfId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The Date is kept by reference, so a caller that later mutates it also changes this session's
	 * value.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getLastReferSessionId() {
		return lastReferSessionId;
	}

	/**
	 * Kept as a String, unlike the long sessionId of this class.
	 */
	public void setLastReferSessionId(String lastReferSessionId) {
		this.lastReferSessionId = lastReferSessionId;
	}

	/**
	 * Returns -1 until a setter stores a message id.
	 */
	public long getLastReceiveMsgId() {
		return lastReceiveMsgId;
	}

	public void setLastReceiveMsgId(long lastReceiveMsgId) {
		this.lastReceiveMsgId = lastReceiveMsgId;
	}

	public long getLastSendMsgId() {
		return lastSendMsgId;
	}

	public void setLastSendMsgId(long lastSendMsgId) {
		this.lastSendMsgId = lastSendMsgId;
	}

	public long getLastMsgId() {
		return lastMsgId;
	}

	public void setLastMsgId(long lastMsgId) {
		this.lastMsgId = lastMsgId;
	}

	public String getPrincipalId() {
		return principalId;
	}

	public void setPrincipalId(String principalId) {
		this.principalId = principalId;
	}

	public String getPrincipalName() {
		return principalName;
	}

	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}

	public int getSessionType() {
		return sessionType;
	}

	/**
	 * Accepts any int; nothing checks it against the codes listed in the field comment.
	 */
	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}

	
}
