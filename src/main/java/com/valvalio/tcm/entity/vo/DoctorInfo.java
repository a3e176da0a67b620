/*
 * Serializable doctor summary with id, hospital, title, skills, description, rating and consult
 * price, and plain accessors only.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;

/**
 * A doctor summary (followed doctors, a hospital's doctors).
 */
public class DoctorInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String doctorId;
	/**
	 * A String here but a Long in DoctorCalendar and InterestHospital, so joining on it needs
	 * conversion, e.g. Long.parseLong("12") equals 12L.
	 */
	private String hospitalId;
	private String name;
	private String title;
	/**
	 * Free text, stored as given.
	 */
	private String skill;
	private String hospitalName;
	private String description;
	/**
	 * Float and Double are boxed, so either may be null, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Float score;
	private Double consultPrice;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Double getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(Double consultPrice) {
		this.consultPrice = consultPrice;
	}
}
