/*
 * Plain data holder for one doctor: each field is private and read or written only through its
 * getter and setter pair, with no checks or conversion, so whatever a caller sets is returned
 * unchanged.
 */
package com.valvalio.tcm.user.zhaoyisheng.entity;

import java.io.Serializable;

/**
 * A doctor summary from the doctor lists and details. online (read with isOnline) is 0
 * offline, 1 or 2 online, 3 the assistant is online. distince is the distance text.
 */
public class Doctor implements Serializable {

	/**
	 * Fixed stream version id; changing it makes objects serialized before the change fail to read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	private String doctorId;
	private String name;
	private String title;
	private String skill;
	private String description;
	private String hospitalId;
	private String hospitalName;
	private String iconImg;
	/**
	 * Prices and the consult count are kept as strings, so any number parsing or formatting is
	 * left to the caller.
	 */
	private String consultPrice;
	private String treatmentPrice;
	private String consultCount;
	private String distince;
	/**
	 * Fields never set keep Java defaults, so a doctor built without these reads back as score 0,
	 * no outpatient and online 0.
	 */
	private float score;
	private boolean hasOutpatient;
	private int online;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getIconImg() {
		return iconImg;
	}

	public void setIconImg(String iconImg) {
		this.iconImg = iconImg;
	}

	public String getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(String consultPrice) {
		this.consultPrice = consultPrice;
	}

	public String getTreatmentPrice() {
		return treatmentPrice;
	}

	public void setTreatmentPrice(String treatmentPrice) {
		this.treatmentPrice = treatmentPrice;
	}

	public String getConsultCount() {
		return consultCount;
	}

	public void setConsultCount(String consultCount) {
		this.consultCount = consultCount;
	}

	public String getDistince() {
		return distince;
	}

	public void setDistince(String distince) {
		this.distince = distince;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public boolean isHasOutpatient() {
		return hasOutpatient;
	}

	public void setHasOutpatient(boolean hasOutpatient) {
		this.hasOutpatient = hasOutpatient;
	}

	/**
	 * Returns the raw int status, not a boolean; a caller testing only for non-zero treats each of
	 * 1, 2 and 3 as online.
	 */
	public int isOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}
}
