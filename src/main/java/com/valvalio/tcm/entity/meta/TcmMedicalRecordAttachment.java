package com.valvalio.tcm.entity.meta;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picture ("2") or voice note ("4") of a medical record. content is its path or
 * URL, attr the voice length in seconds. The decoded bitmap is not serialized.
 */
public class TcmMedicalRecordAttachment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String mediaType;
	private String content;
	private String attr;
	private transient Bitmap attachment;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public Bitmap getAttachment() {
		return attachment;
	}

	public void setAttachment(Bitmap attachment) {
		this.attachment = attachment;
	}
}
