/*
 * Serializable pair of a fee's label and its amount, with plain getters and setters.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * One fee of a prescription order.
 */
public class TcmOrderPrescriptionPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String feeName;
	/**
	 * Boxed, so a fee may be null, and unboxing a null one into a double throws
	 * NullPointerException.
	 */
	private Double fee;

	public String getFeeName() {
		return feeName;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}
}
