/*
 * Bean for one saved search, with its text, time, type and owning user; a new object has a null
 * id.
 */
package com.valvalio.tcm.user.common.cache;

import java.util.Date;

/**
 * A search the user made. Table row, keyed by the generated id.
 */
public class SearchHistory {

	private Long id;
	private String searchText;
	/**
	 * The same Date object passes in and out, so changing a returned date changes this record.
	 */
	private Date searchTime;
	private String searchType;
	private String userId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public Date getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(Date searchTime) {
		this.searchTime = searchTime;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
