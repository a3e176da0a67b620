/*
 * Plain serializable record of one step of a prescription order: four fields, each with a getter
 * and setter, and no logic.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * A step in the progress of a prescription order; flowType is the order status it reached.
 */
public class TcmOrderPrescriptionFlow implements Serializable {

	/**
	 * A fixed version of 1 lets Java deserialization accept data saved under an earlier field
	 * layout, with any added fields coming back at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An int, so a flow that was never set reads 0 rather than null.
	 */
	private int flowType;
	private String serviceCall;
	private String description;
	private Date createTime;

	public int getFlowType() {
		return flowType;
	}

	public void setFlowType(int flowType) {
		this.flowType = flowType;
	}

	public String getServiceCall() {
		return serviceCall;
	}

	public void setServiceCall(String serviceCall) {
		this.serviceCall = serviceCall;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
