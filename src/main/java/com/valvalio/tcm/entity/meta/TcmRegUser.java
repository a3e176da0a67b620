/*
 * Serializable profile of the signed-in user, with contact and health details; every field has a
 * plain getter and setter, and no value is checked.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * The signed-in user. Kept as JSON in the preferences by UserCache.
 */
public class TcmRegUser implements Serializable {

	/**
	 * Fixed at 1, so a profile saved under an older field layout still deserializes, with added
	 * fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	@Id
	private String userId;
	private String name;
	private String mobile;
	/** "1" male, "0" female */
	private String sex;
	/**
	 * A java.util.Date, which is mutable; the getter returns the same object, so changing that
	 * object changes the stored birthday.
	 */
	private Date birthday;
	private String birthplace;
	/**
	 * Boxed height and weight stay null until set; unboxing either one for arithmetic, such as a
	 * weight-to-height ratio, throws NullPointerException.
	 */
	private Double height;
	private Double weight;
	private String email;
	private String homeAddress;
	private String allergies;
	private String anamnesis;
	/**
	 * Defaults to false. The accessor uses the JavaBeans "is" form, so bean-based tools see the
	 * property as hasPassword.
	 */
	private boolean hasPassword;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getBirthplace() {
		return birthplace;
	}

	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getAllergies() {
		return allergies;
	}

	public void setAllergies(String allergies) {
		this.allergies = allergies;
	}

	public String getAnamnesis() {
		return anamnesis;
	}

	public void setAnamnesis(String anamnesis) {
		this.anamnesis = anamnesis;
	}

	public boolean isHasPassword() {
		return hasPassword;
	}

	public void setHasPassword(boolean hasPassword) {
		this.hasPassword = hasPassword;
	}
}
