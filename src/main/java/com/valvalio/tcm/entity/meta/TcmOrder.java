/*
 * A serializable pair of an order id and its amount; both are boxed, so each is null until set.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * An order to pay for.
 */
public class TcmOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private Double orderAmount;
	private Long orderId;

	public Double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
