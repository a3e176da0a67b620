package com.valvalio.tcm.entity.meta;

import java.io.Serializable;

/**
 * A channel (category) of health articles. Table row: common is 1 for the user's own
 * channels, seq their order.
 */
public class TcmHealthClassify implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String catlogName;
	private int common;
	private int seq;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCatlogName() {
		return catlogName;
	}

	public void setCatlogName(String catlogName) {
		this.catlogName = catlogName;
	}

	public int getCommon() {
		return common;
	}

	public void setCommon(int common) {
		this.common = common;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
