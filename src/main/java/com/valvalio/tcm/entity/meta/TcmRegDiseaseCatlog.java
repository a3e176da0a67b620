/*
 * Serializable table row holding a category key and its name, and nothing more.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * A category of illnesses. Static data table, keyed by catlogId.
 */
public class TcmRegDiseaseCatlog implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Long catlogId;
	private String catlogName;

	public Long getCatlogId() {
		return catlogId;
	}

	public void setCatlogId(Long catlogId) {
		this.catlogId = catlogId;
	}

	public String getCatlogName() {
		return catlogName;
	}

	public void setCatlogName(String catlogName) {
		this.catlogName = catlogName;
	}
}
