/*
 * Serializable bean for one booking as shown to the user: the doctor, hospital and department, the
 * session date and half-day segment, the fees, and a link to the consult it started. Every field
 * is a boxed type or a reference, so any of them can be null and readers must check before
 * unboxing.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * A booking of a doctor's clinic session. dateSegment is odd in the morning.
 */
public class UserBookInfo implements Serializable {

	/**
	 * Fixed version for Java serialization; changing it breaks reading objects written under the
	 * old value.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String doctorId;
	private String doctorName;
	private String hospitalId;
	private String hospitalName;
	private String departmentName;
	private String title;
	/**
	 * Kept as a String, unlike the Integer status of PopularizeInfo, so it is compared with
	 * equals, not as a number.
	 */
	private String status;
	/**
	 * Date is mutable and the getter and setter pass the same object, so changing a returned date
	 * changes this booking.
	 */
	private Date bookDate;
	/**
	 * The morning test is the parity: segment 1 gives 1 % 2 == 1, a morning session; unboxing a
	 * null here throws.
	 */
	private Integer dateSegment;
	/** "1", "2" or "3" */
	private String bookType;
	/**
	 * The three amounts are Double, so sums such as 0.1 + 0.2 carry binary rounding error; format
	 * them before showing.
	 */
	private Double price;
	private Double paid;
	private Double prepaid;
	private String bookAddress;
	private String diseaseDescription;
	private String qrCode;
	private Integer consultCount;
	/**
	 * A Long, while MyApplication keeps the open consult id as a String; convert one side when
	 * comparing the two.
	 */
	private Long consultId;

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

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getBookDate() {
		return bookDate;
	}

	public void setBookDate(Date bookDate) {
		this.bookDate = bookDate;
	}

	public Integer getDateSegment() {
		return dateSegment;
	}

	public void setDateSegment(Integer dateSegment) {
		this.dateSegment = dateSegment;
	}

	public String getBookType() {
		return bookType;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getPaid() {
		return paid;
	}

	public void setPaid(Double paid) {
		this.paid = paid;
	}

	public Double getPrepaid() {
		return prepaid;
	}

	public void setPrepaid(Double prepaid) {
		this.prepaid = prepaid;
	}

	public String getBookAddress() {
		return bookAddress;
	}

	public void setBookAddress(String bookAddress) {
		this.bookAddress = bookAddress;
	}

	public String getDiseaseDescription() {
		return diseaseDescription;
	}

	public void setDiseaseDescription(String diseaseDescription) {
		this.diseaseDescription = diseaseDescription;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public Integer getConsultCount() {
		return consultCount;
	}

	public void setConsultCount(Integer consultCount) {
		this.consultCount = consultCount;
	}

	public Long getConsultId() {
		return consultId;
	}

	public void setConsultId(Long consultId) {
		this.consultId = consultId;
	}
}
