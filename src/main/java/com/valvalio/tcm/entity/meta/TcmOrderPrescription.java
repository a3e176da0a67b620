/*
 * A serializable prescription-order bean holding order details, the delivery choice and address, a
 * price, and four lists of related records, each as set. No field is derived from another. Status
 * and statusDesc, addressId and the address text, and price and prices stay in step only when
 * callers set them together.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A prescription order for medicine delivery, with its pictures, prices and progress.
 */
public class TcmOrderPrescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long orderId;
	/**
	 * Status is an int, so an order never given a status reads 0.
	 */
	private int status;
	private String statusDesc;
	/**
	 * Holds the Date itself, so changing it afterwards through setTime also changes this order.
	 */
	private Date createTime;
	private Long hospitalId;
	private String hospitalName;
	/** the hospital boils the medicine */
	private Boolean boilFlag;
	/** 1 delivery, 0 pick up */
	private int expressType;
	/**
	 * The address text and addressId are independent fields; setting one does not look up or fill
	 * in the other.
	 */
	private String address;
	private Long addressId;
	private String mobile;
	private String userName;
	private String remark;
	/**
	 * The count is boxed and null until set; unboxing a null count throws NullPointerException.
	 */
	private Integer prescriptionCount;
	private Double price;
	/**
	 * All four lists are stored and returned by reference, not copied, and may be null. Adding to
	 * or removing from a returned list changes this order.
	 */
	private List<TcmOrderPrescriptionAttachment> attachs;
	private List<TcmOrderPrescriptionPrice> prices;
	private List<TcmOrderPrescriptionPricePic> pricePics;
	private List<TcmOrderPrescriptionFlow> flows;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Long getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(Long hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	/**
	 * boilFlag is a Boolean with three states. Boolean.TRUE.equals(getBoilFlag()) treats null as
	 * no boiling instead of throwing on unboxing.
	 */
	public Boolean getBoilFlag() {
		return boilFlag;
	}

	public void setBoilFlag(Boolean boilFlag) {
		this.boilFlag = boilFlag;
	}

	/**
	 * expressType defaults to 0, which by the field's rule means pick up, so an order with no
	 * express type set reads as pick up.
	 */
	public int getExpressType() {
		return expressType;
	}

	public void setExpressType(int expressType) {
		this.expressType = expressType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Long getAddressId() {
		return addressId;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getPrescriptionCount() {
		return prescriptionCount;
	}

	public void setPrescriptionCount(Integer prescriptionCount) {
		this.prescriptionCount = prescriptionCount;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public List<TcmOrderPrescriptionAttachment> getAttachs() {
		return attachs;
	}

	public void setAttachs(List<TcmOrderPrescriptionAttachment> attachs) {
		this.attachs = attachs;
	}

	public List<TcmOrderPrescriptionPrice> getPrices() {
		return prices;
	}

	public void setPrices(List<TcmOrderPrescriptionPrice> prices) {
		this.prices = prices;
	}

	public List<TcmOrderPrescriptionPricePic> getPricePics() {
		return pricePics;
	}

	public void setPricePics(List<TcmOrderPrescriptionPricePic> pricePics) {
		this.pricePics = pricePics;
	}

	public List<TcmOrderPrescriptionFlow> getFlows() {
		return flows;
	}

	public void setFlows(List<TcmOrderPrescriptionFlow> flows) {
		this.flows = flows;
	}
}
