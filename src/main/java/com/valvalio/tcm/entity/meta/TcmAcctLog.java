/*
 * A serializable payment-log entry bean that holds each value as set, with type kept as a text
 * code.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of the wallet's payment log.
 */
public class TcmAcctLog implements Serializable {

	private static final long serialVersionUID = 1L;

	/** "1" income, otherwise expense */
	private String type;
	private String typeName;
	private Date optDate;
	private Double remainAmount;
	/**
	 * Both amounts are boxed and may be null; unboxing a null one throws NullPointerException.
	 */
	private Double amount;
	private String statusName;

	/**
	 * Any value other than "1", null included, counts as expense. Test it with
	 * "1".equals(getType()) so a null type does not throw.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Date getOptDate() {
		return optDate;
	}

	public void setOptDate(Date optDate) {
		this.optDate = optDate;
	}

	public Double getRemainAmount() {
		return remainAmount;
	}

	public void setRemainAmount(Double remainAmount) {
		this.remainAmount = remainAmount;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
