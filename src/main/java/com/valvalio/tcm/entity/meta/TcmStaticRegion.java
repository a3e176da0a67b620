package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * A province, city or district. Static data table, keyed by regionCode; top-level rows have
 * parentCode "0", cities regionLevel "3". indexKey1 is the sort key (pinyin initials).
 */
public class TcmStaticRegion implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String regionCode;
	private String regionName;
	private String indexKey1;
	private String parentCode;
	private String regionLevel;

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getIndexKey1() {
		return indexKey1;
	}

	public void setIndexKey1(String indexKey1) {
		this.indexKey1 = indexKey1;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getRegionLevel() {
		return regionLevel;
	}

	public void setRegionLevel(String regionLevel) {
		this.regionLevel = regionLevel;
	}
}
