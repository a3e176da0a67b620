/*
 * A serializable record bean holding its text, a date kept as text, and a list of attachments,
 * each as set.
 */
package com.valvalio.tcm.entity.meta;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a patient's medical history, with its pictures and voice notes.
 */
public class TcmMedicalRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String content;
	private String recordDate;
	/**
	 * The list is stored and returned by reference, not copied, and stays null until set.
	 */
	private List<TcmMedicalRecordAttachment> attachment;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public List<TcmMedicalRecordAttachment> getAttachment() {
		return attachment;
	}

	public void setAttachment(List<TcmMedicalRecordAttachment> attachment) {
		this.attachment = attachment;
	}
}
