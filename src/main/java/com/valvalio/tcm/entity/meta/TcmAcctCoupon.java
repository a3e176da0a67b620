/*
 * A serializable coupon bean: each field is held exactly as set and read back unchanged, with no
 * checks and no derived values.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * A red packet (coupon) in the user's account.
 */
public class TcmAcctCoupon implements Serializable {

	/**
	 * Changing this value makes objects serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Long couponId;
	/**
	 * The amount is boxed, so it may be null; unboxing a null amount into a double throws
	 * NullPointerException.
	 */
	private Double amount;
	private String description;
	private Date fetchTime;
	private Date expDate;
	/** order the coupon was used on, null if unused */
	private Long orderId;
	private Long promotionId;
	/** 1 used, 2 expired, otherwise usable */
	private int status;
	/**
	 * This is text, unlike fetchTime and expDate, so no date parsing happens here.
	 */
	private String useTime;

	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(Date fetchTime) {
		this.fetchTime = fetchTime;
	}

	public Date getExpDate() {
		return expDate;
	}

	public void setExpDate(Date expDate) {
		this.expDate = expDate;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(Long promotionId) {
		this.promotionId = promotionId;
	}

	/**
	 * Status is an int, so a coupon never given a status reads 0, which the field's rule treats as
	 * usable.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
}
