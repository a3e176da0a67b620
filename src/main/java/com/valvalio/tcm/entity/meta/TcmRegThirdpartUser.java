/*
 * Serializable holder of a third-party sign-in profile: six fields with plain accessors and no
 * checks.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A sign-in through a third party (originCode names the party).
 */
public class TcmRegThirdpartUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it is null until set; switching on it or unboxing it then throws
	 * NullPointerException.
	 */
	private Integer originCode;
	private String originUserId;
	private String originName;
	private String iconUrl;
	/**
	 * Free text; nothing here limits it to the "1"/"0" codes documented on the sex fields of
	 * TcmRegUser and TcmRegPatient.
	 */
	private String sex;
	/**
	 * Stored as given; nothing here checks its format or whether it is present.
	 */
	private String popularCode;

	public Integer getOriginCode() {
		return originCode;
	}

	public void setOriginCode(Integer originCode) {
		this.originCode = originCode;
	}

	public String getOriginUserId() {
		return originUserId;
	}

	public void setOriginUserId(String originUserId) {
		this.originUserId = originUserId;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPopularCode() {
		return popularCode;
	}

	public void setPopularCode(String popularCode) {
		this.popularCode = popularCode;
	}
}
