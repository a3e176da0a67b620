/*
 * Tilts pages in their own plane about their bottom-centre point, in proportion to their offset.
 */
package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 轮胎“滚”下来
 * 一比一模仿Rotate-DownTransformer特效
 *
 */
@SuppressLint("NewApi")
public class RotateDownTransformer extends ABaseTransformer {
	
	private static final float ROT_MOD = -15f;

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}

	@Override
	protected void onTransform(View view, float position) {
		final float width = view.getWidth();
		final float height = view.getHeight();
		// The two factors give 18.75 degrees per unit of position: position 1 turns 18.75 degrees
		// clockwise, position -1 the same amount counter-clockwise.
		final float rotation = ROT_MOD * position * -1.25f;
		
		view.setPivotX(width * 0.5f);	// 设置旋转中心点坐标(x，y轴移动)
		view.setPivotY(height);		// 设置旋转中心点坐标(y轴移动)
		view.setRotation(rotation);		// 设置沿着Z轴旋转
	}

}
