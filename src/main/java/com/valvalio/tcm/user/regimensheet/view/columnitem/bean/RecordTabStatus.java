/*
 * Mutable holder for the current tab's index and title, which ChannelManage.saveUserChannel writes
 * and matches channel names against.
 */
package com.valvalio.tcm.user.regimensheet.view.columnitem.bean;

/**
 * 滑动列表值改变调用此类
 * 
 *
 */
public class RecordTabStatus {
	
	// 当前Item下标
	private int curPosition;
	// 当前页名称
	private String pageTitle;

	public int getCurPosition() {
		return curPosition;
	}

	public void setCurPosition(int curPosition) {
		this.curPosition = curPosition;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

}
