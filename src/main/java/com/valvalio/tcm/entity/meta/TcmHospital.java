/*
 * A serializable hospital bean holding contact details, map coordinates and an online flag, each
 * as set.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * Hospital details. axisx and axisy are the map coordinates.
 */
public class TcmHospital implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long hospitalId;
	private String name;
	private String telephone;
	private String address;
	private String description;
	/**
	 * The coordinates are boxed and null until set; unboxing a null one into a double throws
	 * NullPointerException.
	 */
	private Double axisx;
	private Double axisy;
	/** takes online consults */
	private Boolean online;

	public Long getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(Long hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getAxisx() {
		return axisx;
	}

	public void setAxisx(Double axisx) {
		this.axisx = axisx;
	}

	public Double getAxisy() {
		return axisy;
	}

	public void setAxisy(Double axisy) {
		this.axisy = axisy;
	}

	/**
	 * online is a Boolean with three states. Boolean.TRUE.equals(getOnline()) treats null as
	 * offline instead of throwing on unboxing.
	 */
	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}
}
