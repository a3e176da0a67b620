/*
 * Holds the filter, sort, paging and location values for a doctor search as plain strings, with a
 * getter and setter per field. There are no checks or conversions, so any parsing of numbers or
 * dates happens in whatever code reads the object.
 */
package com.valvalio.tcm.user.common.entity;

public class QueryDoctorEntity {

	/**
	 * Page size and page number are text rather than integers; nothing here rejects a non-numeric
	 * value or a zero or negative page.
	 */
	private String pageSize;
	private String pageNum;

	private String cityId;// 城市ID
	private String searchKey;// 关键字
	private String illnessId; // 疾病ID
	private String departmentId;
	/**
	 * Stored exactly as set; this class enforces no date format.
	 */
	private String queryDate;
	private String online;// 是否在线
	private String orderType;
	/**
	 * Both coordinates are kept as text, so a value like 116.39 travels as "116.39" and is never
	 * range-checked here.
	 */
	private String axisx;// 经度
	private String axisy;// 纬度
	private String consultPrice;
	private String hospitalId;

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getIllnessId() {
		return illnessId;
	}

	public void setIllnessId(String illnessId) {
		this.illnessId = illnessId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getAxisx() {
		return axisx;
	}

	public void setAxisx(String axisx) {
		this.axisx = axisx;
	}

	public String getAxisy() {
		return axisy;
	}

	public void setAxisy(String axisy) {
		this.axisy = axisy;
	}

	public String getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(String consultPrice) {
		this.consultPrice = consultPrice;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

}
