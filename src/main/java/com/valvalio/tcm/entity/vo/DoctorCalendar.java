/*
 * Serializable bookable session covering doctor, hospital, date and time range, capacity, prices,
 * and the prepayment and identity rules. It has plain accessors and no logic.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * A doctor's clinic session that can be booked. dateSegment is odd in the morning and even
 * in the afternoon. Also sent in chat as media type 6.
 */
public class DoctorCalendar implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String doctorId;
	/**
	 * A Long here, while DoctorInfo keeps hospitalId as a String.
	 */
	private Long hospitalId;
	/** hospital name */
	private String hospital;
	private String address;
	/**
	 * A mutable Date returned by reference.
	 */
	private Date doctorDate;
	/**
	 * An int, so the morning test is a parity check: 3 gives 3 % 2 == 1, a morning, and 4 gives 0,
	 * an afternoon. An unset value reads 0, which is even.
	 */
	private int dateSegment;
	private String startTime;
	private String endTime;
	/**
	 * Primitive counts default to 0; nothing here keeps bookCount at or below availCount.
	 */
	private int availCount;
	private int bookCount;
	/**
	 * Boxed prices may be null, as may nextPrice and prepaid; unboxing a null one throws
	 * NullPointerException.
	 */
	private Double price;
	private Double nextPrice;
	private Double prepaid;
	/**
	 * Read through getPrepaidFlag, while identityFlag uses the "is" prefix; call each accessor by
	 * its name as it stands.
	 */
	private boolean prepaidFlag;
	/** the identity card is required */
	private boolean identityFlag;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public Long getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(Long hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getDoctorDate() {
		return doctorDate;
	}

	public void setDoctorDate(Date doctorDate) {
		this.doctorDate = doctorDate;
	}

	public int getDateSegment() {
		return dateSegment;
	}

	public void setDateSegment(int dateSegment) {
		this.dateSegment = dateSegment;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getAvailCount() {
		return availCount;
	}

	public void setAvailCount(int availCount) {
		this.availCount = availCount;
	}

	public int getBookCount() {
		return bookCount;
	}

	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getNextPrice() {
		return nextPrice;
	}

	public void setNextPrice(Double nextPrice) {
		this.nextPrice = nextPrice;
	}

	public Double getPrepaid() {
		return prepaid;
	}

	public void setPrepaid(Double prepaid) {
		this.prepaid = prepaid;
	}

	public boolean getPrepaidFlag() {
		return prepaidFlag;
	}

	public void setPrepaidFlag(boolean prepaidFlag) {
		this.prepaidFlag = prepaidFlag;
	}

	public boolean isIdentityFlag() {
		return identityFlag;
	}

	public void setIdentityFlag(boolean identityFlag) {
		this.identityFlag = identityFlag;
	}
}
