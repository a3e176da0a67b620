/*
 * Turns each page about the Y axis by 70 degrees per unit of offset, hinged at mid-height on the
 * edge facing the centred page.
 */
package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 立方体外边缩进
 * 一比一模仿CubeOutTransformer特效
 *
 */
@SuppressLint("NewApi")
public class CubeOutTransformer extends ABaseTransformer {

	@Override
	public boolean isPagingEnabled() {
		return true;
	}

	@Override
	protected void onTransform(View view, float position) {
		view.setPivotX(position < 0 ? view.getWidth() : 0);		// 设置旋转中心点坐标(x，y轴移动)
		view.setPivotY(view.getHeight() * 0.5f);	// 设置旋转中心点坐标(y轴)
		// Position -1 gives -70 degrees; position 0.5 gives 35.
		view.setRotationY(70f * position);	// 设置沿着Y轴旋转角度
	}

}
