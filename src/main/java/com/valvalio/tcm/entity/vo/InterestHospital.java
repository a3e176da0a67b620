/*
 * Serializable record of a followed hospital's id, name, phone and address, with plain accessors.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;

/**
 * A hospital the user follows.
 */
public class InterestHospital implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long here, while DoctorInfo carries hospitalId as a String, so matching the two needs
	 * conversion.
	 */
	private Long hospitalId;
	private String name;
	/**
	 * Text, so any formatting of the number is kept as given.
	 */
	private String telephone;
	private String address;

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
}
