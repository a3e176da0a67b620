/*
 * A serializable address bean holding the combined address, its detail part and the region parts,
 * each as set.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A delivery address. address is "homeTown,detail"; originAddr the detail alone.
 */
public class TcmOrderAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String userName;
	private String mobile;
	/**
	 * Stored exactly as given; nothing here builds it from originAddr or the region fields, so
	 * they match only when callers set them together.
	 */
	private String address;
	private String originAddr;
	/**
	 * Province, city and region are separate text fields and are not split out of address here.
	 */
	private String province;
	private String city;
	private String region;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOriginAddr() {
		return originAddr;
	}

	public void setOriginAddr(String originAddr) {
		this.originAddr = originAddr;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
