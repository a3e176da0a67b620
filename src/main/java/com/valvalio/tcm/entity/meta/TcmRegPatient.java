/*
 * Serializable holder of one patient's details; all six fields are Strings that are set and read
 * with no checks.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A patient the user has registered (self or family).
 */
public class TcmRegPatient implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String; nothing here ties it to a number format.
	 */
	private String patientId;
	private String patientName;
	/** "1" male, "0" female */
	private String patientGender;
	/**
	 * A String rather than a number, so comparing or sorting ages needs parsing first; as text,
	 * "10" sorts before "9".
	 */
	private String patientAge;
	private String mobile;
	/**
	 * Stored as given, with no length or format check.
	 */
	private String identityCard;

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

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

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}
}
