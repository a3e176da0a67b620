/*
 * Turns each page about the Y axis by its offset, hinged at the top on the edge that faces the
 * centred page.
 */
package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 立方体进入
 * 一比一模仿CubeInTransformer特效
 *
 */
@SuppressLint("NewApi")
public class CubeInTransformer extends ABaseTransformer {

	@Override
	public boolean isPagingEnabled() {
		return true;
	}

	@Override
	protected void onTransform(View view, float position) {
		view.setPivotX(position > 0 ? 0 : view.getWidth());	// 设置旋转中心点坐标(x，y轴移动)
		view.setPivotY(0);	// 设置旋转中心点坐标(y轴)
		// Position 0.5 gives -45 degrees; a full page away gives -90.
		view.setRotationY(-90f * position);		// 设置沿着Y轴旋转角度
	}

}
