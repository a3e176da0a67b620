/*
 * Serializable bean for the user's popularizer details, whose numeric review status the nested
 * STATUS enum names; only the approved code has a constant, so other states are compared as plain
 * numbers.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;

/**
 * The user's details as a popularizer. status: 0 cancelled, 1 waiting for review, 2 approved, 3 rejected.
 */
public class PopularizeInfo implements Serializable {

	/**
	 * Keep this fixed: changing it makes objects serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String userType;
	private String name;
	private String address;
	private String phone;
	private String jobName;
	private String email;
	private String department;
	private String qrCode;
	/**
	 * Boxed, so it is null until set; unboxing it to compare with STATUS.PASS.getStatus() needs a
	 * null check first.
	 */
	private Integer status;

	/** Review states of the popularizer details. */
	public enum STATUS {
		/**
		 * Its 2 must stay equal to the approved code used in status.
		 */
		PASS(2);

		private final int status;

		STATUS(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
