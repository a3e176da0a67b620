/*
 * A serializable bid bean holding patient details, three money amounts and an auction state, each
 * as set. No field is derived from another.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * The user's bid in a number auction. diseaseDiscription is spelt as the server sends it.
 */
public class TcmAuctionLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String diseaseDiscription;
	private String patientName;
	/**
	 * The birthday is text rather than a Date, so its format is whatever was set; nothing parses
	 * it here.
	 */
	private String patientBirthday;
	/** "0" female, "1" male */
	private String patientGender;
	/**
	 * The three money fields are boxed and may be null; unboxing a null one throws
	 * NullPointerException.
	 */
	private Double bail;
	private Double quotedPrice;
	private Double auctionPrice;
	private Date auctionTime;
	/** auction state 1..9 */
	private int status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDiseaseDiscription() {
		return diseaseDiscription;
	}

	public void setDiseaseDiscription(String diseaseDiscription) {
		this.diseaseDiscription = diseaseDiscription;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientBirthday() {
		return patientBirthday;
	}

	public void setPatientBirthday(String patientBirthday) {
		this.patientBirthday = patientBirthday;
	}

	/**
	 * Gender is a text code, so "1".equals(getPatientGender()) avoids a NullPointerException when
	 * it is unset.
	 */
	public String getPatientGender() {
		return patientGender;
	}

	public void setPatientGender(String patientGender) {
		this.patientGender = patientGender;
	}

	public Double getBail() {
		return bail;
	}

	public void setBail(Double bail) {
		this.bail = bail;
	}

	public Double getQuotedPrice() {
		return quotedPrice;
	}

	public void setQuotedPrice(Double quotedPrice) {
		this.quotedPrice = quotedPrice;
	}

	public Double getAuctionPrice() {
		return auctionPrice;
	}

	public void setAuctionPrice(Double auctionPrice) {
		this.auctionPrice = auctionPrice;
	}

	public Date getAuctionTime() {
		return auctionTime;
	}

	public void setAuctionTime(Date auctionTime) {
		this.auctionTime = auctionTime;
	}

	/**
	 * Status is an int, so a bid whose state was never set reads 0, which lies outside the 1..9
	 * range.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
