/*
 * Serializable chat message that is also stored as a row. It holds server ids, a local session
 * link, sender, receiver and principal, content with its media type, send time, a read flag and a
 * local status. It has accessors only, and how the content is read depends on mediaType.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * A chat or system message. Also a table row, keyed by id; localSessionId links it to its
 * LocalSession. mediaType: "1" text, "2" image, "3" video, "4" voice, "5" articles (JSON), "6" a
 * DoctorCalendar (JSON), "7" link. attachment (e.g. a Bitmap being sent) is neither stored nor serialized.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it can be null, unlike messageId and localSessionId, which are primitive longs and
	 * read 0 until set.
	 */
	private Long id;
	private long messageId;
	/**
	 * Must equal the id of the owning LocalSession for the message to be found under it; it reads
	 * 0 if never set.
	 */
	private long localSessionId;
	private String sessionId;
	private String messageType;
	private String mediaType;
	/**
	 * Holds plain text, or JSON for media types "5" and "6", so check mediaType before choosing
	 * how to parse it.
	 */
	private String message;
	/** voice length */
	private String attribute;
	private String sender;
	private String senderId;
	private String receiverId;
	private String receiverName;
	private String principalId;
	private String principalName;
	private Date sendTime;
	/**
	 * Defaults to false, so a new message counts as unread until it is set.
	 */
	private boolean readed;
	/** 0 sending, 1 sent, 2 booked, 3 refused, 4 booked at another time */
	private int localStatus = 1;
	/**
	 * Because it is transient, a deserialized Message has attachment null, so check it before use.
	 */
	private transient Object attachment;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public long getLocalSessionId() {
		return localSessionId;
	}

	public void setLocalSessionId(long localSessionId) {
		this.localSessionId = localSessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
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

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public int getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}

	public Object getAttachment() {
		return attachment;
	}

	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}
}
