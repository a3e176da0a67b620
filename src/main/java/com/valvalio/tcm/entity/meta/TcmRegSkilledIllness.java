/*
 * Serializable table row for one illness, linked to its category through catlogId.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * An illness doctors treat. Static data table, keyed by diseaseId; isCommon is 1 for common ones.
 */
public class TcmRegSkilledIllness implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Long diseaseId;
	private String diseaseName;
	/**
	 * Same name and type as the key of TcmRegDiseaseCatlog; a category's illnesses are the rows
	 * with an equal catlogId.
	 */
	private Long catlogId;
	/**
	 * An int, so a row where it is never set reads 0, the same as not common.
	 */
	private int isCommon;

	public Long getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(Long diseaseId) {
		this.diseaseId = diseaseId;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public Long getCatlogId() {
		return catlogId;
	}

	public void setCatlogId(Long catlogId) {
		this.catlogId = catlogId;
	}

	public int getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(int isCommon) {
		this.isCommon = isCommon;
	}
}
