package com.valvalio.tcm.user.common.widget.toast;

/**
 * 封装SuperToast样式组成部分的对象。
 */
public class Style {

	/** 样式的背景. **/
	public int background;

	/** 样式的字体样式. **/
	public int typefaceStyle;

	/**
	 * 样式的文本颜色, 同时用于SuperToast的标题和内容.
	 **/
	public int textColor;

	/**
	 * 封装了 {@link SuperToast.Animations} 值, 用于进入和退出动画.
	 **/
	public SuperToast.Animations animations;

}
