/*
 * Serializable view of one auction slot, with its date, times, site, opening price, remaining
 * count and the user's bid; every field has a plain getter and setter.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;
import java.util.Date;

import com.valvalio.tcm.entity.meta.TcmAuctionLog;

/**
 * A number (appointment slot) put up for auction, with the user's bid if any.
 */
public class AuctionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Boxed, so it can be null; unboxing an unset type throws NullPointerException.
	 */
	private Integer type;
	/**
	 * A mutable Date, shared by reference through the getter and setter.
	 */
	private Date auctionDate;
	/** "1" morning */
	private String dateSegment;
	/**
	 * Start and end times are Strings kept beside the Date, so combining them into one instant
	 * needs parsing.
	 */
	private String startTime;
	private String endTime;
	private String siteName;
	/**
	 * Boxed and null until set, so check it before comparing a bid with it.
	 */
	private Double startPrice;
	/**
	 * Boxed as well; treat null as unknown rather than as zero.
	 */
	private Integer availCount;
	/**
	 * Check for null before reading bid details from it.
	 */
	private TcmAuctionLog auctionLog;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Date getAuctionDate() {
		return auctionDate;
	}

	public void setAuctionDate(Date auctionDate) {
		this.auctionDate = auctionDate;
	}

	public String getDateSegment() {
		return dateSegment;
	}

	public void setDateSegment(String dateSegment) {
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

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public Double getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(Double startPrice) {
		this.startPrice = startPrice;
	}

	public Integer getAvailCount() {
		return availCount;
	}

	public void setAvailCount(Integer availCount) {
		this.availCount = availCount;
	}

	public TcmAuctionLog getAuctionLog() {
		return auctionLog;
	}

	public void setAuctionLog(TcmAuctionLog auctionLog) {
		this.auctionLog = auctionLog;
	}
}
