/*
 * A serializable withdrawal bean that holds each value as set. The status codes are text, so they
 * must be compared with equals rather than ==.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * A withdrawal request from the wallet to a bank card. The password is sent as the
 * parameter "password".
 */
public class TcmAcctDrawApply implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text so leading zeros are not lost.
	 */
	private String acctId;
	/**
	 * The amount is boxed and null until set; unboxing a null value throws NullPointerException.
	 */
	private Double amount;
	/**
	 * Holds the Date object itself, so changing it later through setTime also changes this
	 * request.
	 */
	private Date applyTime;
	private String bankName;
	private String cardId;
	private String cardUser;
	private String passwd;
	/** reason of a failed withdrawal */
	private String reserve;
	/** "1" waiting, "2" processing, "3" done, "4" failed */
	private String status;

	public String getAcctId() {
		return acctId;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardUser() {
		return cardUser;
	}

	public void setCardUser(String cardUser) {
		this.cardUser = cardUser;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	/**
	 * By the field's rule, only a request with status "4" is expected to carry a reason; for other
	 * requests this may be null.
	 */
	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	/**
	 * Returns one of the text codes, or null when unset. "1".equals(getStatus()) avoids the
	 * NullPointerException that status.equals("1") would throw.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
