/*
 * A serializable article bean with text, four counters, a publish date, a separate display-time
 * string and two "1"/"0" flag strings, each held as set. No setter updates any other field.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.Date;

/**
 * A health article (recipe). The flags isLike and isFavorite are "1" or "0".
 */
public class TcmHealthArticle implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String foodName;
	private String desc;
	private String mainPicture;
	private String author;
	/**
	 * The four counters are boxed and may be null; unboxing or incrementing a null one throws
	 * NullPointerException.
	 */
	private Integer favoriteCount;
	private Integer likeCount;
	private Integer remarkCount;
	private Integer scanCount;
	private Date publishDate;
	private String status;
	private String tips;
	/**
	 * This display text is kept apart from publishDate; setting one does not update the other.
	 */
	private String showCreateTime;
	/**
	 * The flags are text, so test them with "1".equals(...); a null or any other value fails that
	 * test.
	 */
	private String isFavorite;
	private String isLike;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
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

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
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

	/**
	 * Returns the held Date itself, so changing it also changes the article.
	 */
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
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

	public String getShowCreateTime() {
		return showCreateTime;
	}

	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	/**
	 * Setting this flag leaves likeCount unchanged, so the two stay in step only when callers set
	 * both.
	 */
	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}
}
