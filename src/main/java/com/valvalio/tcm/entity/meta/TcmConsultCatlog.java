package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * A symptom category for quick questions. Static data table, keyed by cCatlogId.
 */
public class TcmConsultCatlog implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Long cCatlogId;
	private String cCatlogName;

	public Long getCCatlogId() {
		return cCatlogId;
	}

	public void setCCatlogId(Long cCatlogId) {
		this.cCatlogId = cCatlogId;
	}

	public String getCCatlogName() {
		return cCatlogName;
	}

	public void setCCatlogName(String cCatlogName) {
		this.cCatlogName = cCatlogName;
	}
}
