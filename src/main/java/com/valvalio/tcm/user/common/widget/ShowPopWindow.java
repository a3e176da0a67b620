/*
 * PopupWindow built from an inflated layout, with an optional shade view that becomes visible when
 * the popup opens and hidden when it closes. Each show method toggles: calling it while the popup
 * is showing dismisses it instead. A width or height of 0 means wrap content. The window is
 * focusable and closes on outside touches, with a transparent background and a fade animation.
 */
package com.valvalio.tcm.user.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.user.R;

public class ShowPopWindow extends PopupWindow {
	private View shadeView;
	/**
	 * Inflated layout; setOnClickListener finds its child views here.
	 */
	public View conentView;

	public ShowPopWindow(Context context, int layoutID, int width, int height) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(layoutID, null);
		this.setContentView(conentView);
		// 0 is mapped to WRAP_CONTENT, so a zero size cannot be requested.
		this.setWidth(width == 0 ? LayoutParams.WRAP_CONTENT : width);
		this.setHeight(height == 0 ? LayoutParams.WRAP_CONTENT : height);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.update();

		// A background drawable is set because older Android versions dismiss on outside touch
		// only when the popup has one.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.AnimationFade);
	}

	/**
	 * 设置子LayoutID 控件的点击事件 <br>
	 * 
	 * @param ids
	 *            控件ID数组 <br>
	 * @param onClickListener
	 *            设置点击事件
	 */
	public void setOnClickListener(int ids[], View.OnClickListener onClickListener) {
		// Each id is looked up in the inflated content view and given the same listener.
		for (int i : ids) {
			conentView.findViewById(i).setOnClickListener(onClickListener);
		}
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			if (shadeView != null) {
				shadeView.setVisibility(View.VISIBLE);
			}
			int[] rect = new int[2];
			parent.getLocationOnScreen(rect);
			// x centres the popup across parent; y centres a 50dp-tall box on parent. With parent
			// at y=100 and height 300, where 50dp is 150px, y = 100 + (300-150)/2 = 175.
			this.showAtLocation(
					parent,
					Gravity.NO_GRAVITY,
					rect[0] + (parent.getWidth() - getWidth()) / 2,
					rect[1] + (parent.getHeight() - UnitUtil.dip2px(50)) / 2);

		} else {
			this.dismiss();
		}
	}

	public void showPopupWindow(View parent, int direction) {
		showPopupWindow(parent, direction, 0, 0);
	}

	public void showPopupWindow(View parent, int direction,int x,int y) {
		if (!this.isShowing()) {
			if (shadeView != null) {
				shadeView.setVisibility(View.VISIBLE);
			}
			int[] rect = new int[2];
			parent.getLocationOnScreen(rect);
			// direction is a Gravity value, and x and y are offsets relative to it.
			this.showAtLocation(parent, direction,x,y);

		} else {
			this.dismiss();
		}
	}

	/** 隐藏 */
	@Override
	public void dismiss() {
		if (shadeView != null) {
			shadeView.setVisibility(View.GONE);
		}
		super.dismiss();

	}

	/** 获取阴影视图 */
	public View getShadeView() {
		return shadeView;
	}

	/** 设置阴影视图 */
	public void setShadeView(View shadeView) {
		this.shadeView = shadeView;
	}

}
