package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A banner of the home page: image URL and the link it opens. Static data table.
 */
public class TcmUserHomeBanner implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String image;
	private String href;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
