/*
 * A serializable delivery-request bean with address details, a creation time and an int status,
 * each held as set.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * A request to have medicine delivered, with the delivery address.
 */
public class TcmExpressOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String mobile;
	private String reserve;
	private Date createTime;
	/** 0 and 5 are still open */
	private int status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	/**
	 * Returns the held Date itself, so changing it also changes this order.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * As an int, status defaults to 0, which the field's rule counts as open, so an order with no
	 * status set still reads as open.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
