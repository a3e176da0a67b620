/*
 * Holds, with no checks or conversion, the fields a patient request carries: calendar, hospital
 * and doctor ids, a description of the illness, and the patient's name, age, sex and mobile
 * number. Every field is a String that its setter stores unchanged and its getter returns, so any
 * field never set stays null.
 */
package com.valvalio.tcm.user.common.entity;

/**
 * Parameters of a request to be taken on as a doctor's patient.
 */
public class ApplyForPatientEntity {

	private String calendarId;
	private String hospitalId;
	private String doctorId;
	private String diseaseDescription;
	private String patientName;
	/**
	 * Age is kept as text, and nothing here checks that it is numeric, so any caller that needs a
	 * number must parse it.
	 */
	private String patientAge;
	/** "1" male, "0" female */
	private String patientSex;
	private String mobile;

	public String getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}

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

	public String getDiseaseDescription() {
		return diseaseDescription;
	}

	public void setDiseaseDescription(String diseaseDescription) {
		this.diseaseDescription = diseaseDescription;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public void setPatientAge(String patientAge) {
		this.patientAge = patientAge;
	}

	public String getPatientSex() {
		return patientSex;
	}

	public void setPatientSex(String patientSex) {
		this.patientSex = patientSex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
