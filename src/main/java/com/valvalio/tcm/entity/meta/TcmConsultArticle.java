/*
 * A serializable article bean carrying display text, counters, a publishing date and a status,
 * each held as set. Setting one field never changes another.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * An article a doctor sends in a consult (chat media type 5). publicDate is the
 * publishing date.
 */
public class TcmConsultArticle implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is boxed and stays null until set.
	 */
	private Long id;
	private String articleName;
	private String desc;
	private String mainPicture;
	private String author;
	/**
	 * The three counters are boxed Integers and may be null; unboxing or incrementing a null one
	 * throws NullPointerException.
	 */
	private Integer favoriteCount;
	private Date publicDate;
	private Integer remarkCount;
	private Integer scanCount;
	/**
	 * Status is free text here; this class defines no values for it.
	 */
	private String status;
	private String tips;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getMainPicture() {
		return mainPicture;
	}

	public void setMainPicture(String mainPicture) {
		this.mainPicture = mainPicture;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Integer getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(Integer favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	/**
	 * Returns the held Date itself rather than a copy, so calling setTime on the result changes
	 * this article too.
	 */
	public Date getPublicDate() {
		return publicDate;
	}

	public void setPublicDate(Date publicDate) {
		this.publicDate = publicDate;
	}

	public Integer getRemarkCount() {
		return remarkCount;
	}

	public void setRemarkCount(Integer remarkCount) {
		this.remarkCount = remarkCount;
	}

	public Integer getScanCount() {
		return scanCount;
	}

	public void setScanCount(Integer scanCount) {
		this.scanCount = scanCount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
}
