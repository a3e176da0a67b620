/*
 * Serializable row of a consult list. It combines the consult's status and type, the doctor and
 * hospital, the patient, the symptoms, times, price and how many uses are spent. Every field has a
 * plain getter and setter, with no checks.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A consult (question to a doctor) with its doctor, patient and usage.
 */
public class ConsultListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long consultId;
	/**
	 * Status and type are Strings; nothing here fixes their allowed values.
	 */
	private String consultStatus;
	private String consultType;
	private String doctorId;
	private String doctorName;
	/**
	 * A String here, while DoctorCalendar keeps hospitalId as a Long, so matching the two needs
	 * conversion.
	 */
	private String hospitalId;
	private String hospitalName;
	/** doctor name */
	private String name;
	private String title;
	private String userName;
	/** shown as the age */
	private String userBirthday;
	/** "1" male */
	private String gender;
	private String symptomDesc;
	private String selfCheck;
	/**
	 * A time already in text form; unlike the Date fields it needs no formatting, but it cannot be
	 * compared as a time.
	 */
	private String showCreateTime;
	/**
	 * Mutable Dates returned by reference, so changing a returned object changes this item.
	 */
	private Date initTime;
	private Date expDate;
	/**
	 * Boxed and may be null; unboxing a null price throws NullPointerException.
	 */
	private Double price;
	/**
	 * Boxed counts may be null. Working out the remaining uses, such as totalCount 5 minus
	 * useCount 2 = 3, needs both checked first, as unboxing null throws NullPointerException.
	 */
	private Integer totalCount;
	private Integer useCount;
	/**
	 * The setter keeps the list it is given, not a copy, so later changes to that list show
	 * through getPhotos; it may be null.
	 */
	private List<String> photos;

	public Long getConsultId() {
		return consultId;
	}

	public void setConsultId(Long consultId) {
		this.consultId = consultId;
	}

	public String getConsultStatus() {
		return consultStatus;
	}

	public void setConsultStatus(String consultStatus) {
		this.consultStatus = consultStatus;
	}

	public String getConsultType() {
		return consultType;
	}

	public void setConsultType(String consultType) {
		this.consultType = consultType;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSymptomDesc() {
		return symptomDesc;
	}

	public void setSymptomDesc(String symptomDesc) {
		this.symptomDesc = symptomDesc;
	}

	public String getSelfCheck() {
		return selfCheck;
	}

	public void setSelfCheck(String selfCheck) {
		this.selfCheck = selfCheck;
	}

	public String getShowCreateTime() {
		return showCreateTime;
	}

	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}

	public Date getInitTime() {
		return initTime;
	}

	public void setInitTime(Date initTime) {
		this.initTime = initTime;
	}

	public Date getExpDate() {
		return expDate;
	}

	public void setExpDate(Date expDate) {
		this.expDate = expDate;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public Integer getUseCount() {
		return useCount;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}
}
