/*
 * Carries hospital search criteria: a free-text key, hospital, city and illness ids, a type, an
 * ordering choice, a position and paging. Each setter stores its argument unchanged and each
 * getter returns it, so a criterion that is never set stays null.
 */
package com.valvalio.tcm.user.common.entity;

/**
 * Query parameters for a hospital search, all strings like QueryDoctorEntity. axisx holds
 * longitude and axisy latitude.
 */
public class QueryHospitalEntity {

	private String searchKey;
	private String hospitalId;
	private String cityId;
	private String type;
	/**
	 * Order type and type are free strings here; nothing restricts them to a known set.
	 */
	private String orderType;
	private String axisx;
	private String axisy;
	/**
	 * Page number and size are text as well, and nothing converts or bounds them here, so the
	 * caller supplies values the receiving side accepts.
	 */
	private String pageNum;
	private String pageSize;
	private String illnessId;

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getIllnessId() {
		return illnessId;
	}

	public void setIllnessId(String illnessId) {
		this.illnessId = illnessId;
	}
}
