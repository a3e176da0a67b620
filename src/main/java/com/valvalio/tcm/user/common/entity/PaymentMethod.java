package com.valvalio.tcm.user.common.entity;

/**
 * A way to pay: methodId is "umpay_kuaijie", "umpay_new_card", "zhifubao" or "weixin";
 * methodExtra the bound card (CardBinding) of a quick payment.
 */
public class PaymentMethod {

	private String methodId;
	private String methodName;
	private Object methodExtra;

	public String getMethodId() {
		return methodId;
	}

	public void setMethodId(String methodId) {
		this.methodId = methodId;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Object getMethodExtra() {
		return methodExtra;
	}

	public void setMethodExtra(Object methodExtra) {
		this.methodExtra = methodExtra;
	}
}
