package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A picture of a prescription order's bill: origin is the full image, content the thumbnail.
 */
public class TcmOrderPrescriptionPricePic implements Serializable {

	private static final long serialVersionUID = 1L;

	private String origin;
	private String content;

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
