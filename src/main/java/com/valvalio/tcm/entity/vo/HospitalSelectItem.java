/*
 * Serializable list entry for a pickup hospital: three fields with plain accessors.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;

/**
 * A hospital to pick up medicine from; distance is "未知" when unknown.
 */
public class HospitalSelectItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long hospitalId;
	private String hospitalName;
	/**
	 * Text rather than a number, so it can hold the unknown marker; sorting by distance needs
	 * parsing and must place that marker apart.
	 */
	private String distance;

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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
