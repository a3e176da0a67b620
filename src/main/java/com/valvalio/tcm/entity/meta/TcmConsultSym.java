package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * A symptom of a category. Static data table, keyed by cSymptomId. cCatlogId is kept as
 * text because it is queried as a quoted value.
 */
public class TcmConsultSym implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Long cSymptomId;
	private String cSymptomName;
	private String cCatlogId;

	public Long getCSymptomId() {
		return cSymptomId;
	}

	public void setCSymptomId(Long cSymptomId) {
		this.cSymptomId = cSymptomId;
	}

	public String getCSymptomName() {
		return cSymptomName;
	}

	public void setCSymptomName(String cSymptomName) {
		this.cSymptomName = cSymptomName;
	}

	public String getCCatlogId() {
		return cCatlogId;
	}

	public void setCCatlogId(String cCatlogId) {
		this.cCatlogId = cCatlogId;
	}
}
