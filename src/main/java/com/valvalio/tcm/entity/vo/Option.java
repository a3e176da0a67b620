package com.valvalio.tcm.entity.vo;

import java.io.Serializable;

/**
 * A choice in a list: the text shown and its value.
 */
public class Option implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private String value;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
