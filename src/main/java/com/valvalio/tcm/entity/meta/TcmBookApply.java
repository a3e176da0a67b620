/*
 * A serializable booking-request bean that holds the hospital, doctor and patient values as text,
 * each as set.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A request to book a doctor that has no calendar yet.
 */
public class TcmBookApply implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These ids are text, unlike the Long ids of the other beans, so they pass through exactly as
	 * given with no parsing.
	 */
	private String hospitalId;
	private String doctorId;
	private String patientName;
	/** "1" male, "0" female */
	private String patientGender;
	private String patientAge;
	/**
	 * Kept as text so leading zeros and a leading plus sign survive.
	 */
	private String mobile;

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	/**
	 * "1" means male and "0" means female; any other value, including null, matches neither.
	 */
	public String getPatientGender() {
		return patientGender;
	}

	public void setPatientGender(String patientGender) {
		this.patientGender = patientGender;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public void setPatientAge(String patientAge) {
		this.patientAge = patientAge;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
