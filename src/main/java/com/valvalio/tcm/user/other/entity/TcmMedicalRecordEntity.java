/*
 * Holds a medical record's text fields, its attachment lists and a File array. The lists start
 * empty and have no setters, so callers fill them through the lists the getters return. Keeping
 * the per-attachment lists the same length and order is left to the callers.
 */
package com.valvalio.tcm.user.other.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A medical record to upload. The lists hold one entry per attachment: mediaType, recordAttr
 * (voice length), recordPath (local path); deleteId the ids of removed attachments.
 */
public class TcmMedicalRecordEntity {

	private String recordId;
	private String patientId;
	private String patientName;
	private String content;
	private String recordDate;
	private List<String> mediaType = new ArrayList<String>();
	private List<String> recordAttr = new ArrayList<String>();
	private List<String> recordPath = new ArrayList<String>();
	private List<String> deleteId = new ArrayList<String>();
	/**
	 * Unlike the lists, this array starts null and changes only through setRecord.
	 */
	private File[] record;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	/**
	 * Returns the field itself, so adding to the result changes this record.
	 */
	public List<String> getMediaType() {
		return mediaType;
	}

	public List<String> getRecordAttr() {
		return recordAttr;
	}

	public List<String> getRecordPath() {
		return recordPath;
	}

	public List<String> getDeleteId() {
		return deleteId;
	}

	public File[] getRecord() {
		return record;
	}

	public void setRecord(File[] record) {
		this.record = record;
	}
}
