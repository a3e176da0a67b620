/*
 * Two poster slot kinds, each carrying the lowercase string that getValue returns.
 */
package com.valvalio.tcm.user.regimensheet.entity;

public enum PosterType {
	SLIDER("slider"), 
    /**
     * 海报位
     */
    POSTER("poster");
	String value = null;
	
	PosterType(String value) {
		this.value = value;
	}
	
	public String getValue(){
		return value;
	}
}
