/*
 * Tilts pages in their own plane about their top-centre point by -15 degrees per unit of offset,
 * and resets horizontal translation to 0 each time.
 */
package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 轮胎“滚”上来
 * 一比一模仿RotateUpTransformer特效
 *
 */
@SuppressLint("NewApi")
public class RotateUpTransformer extends ABaseTransformer {
	
	private static final float ROT_MOD = -15f;

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}

	@Override
	protected void onTransform(View view, float position) {
		final float width = view.getWidth();
		// Position 1 gives -15 degrees, or counter-clockwise; position -0.5 gives 7.5 degrees.
		final float rotation = ROT_MOD * position;
		
		view.setPivotX(width * 0.5f);	// 设置旋转中心点坐标(x，y轴移动)
		view.setPivotY(0);		// 设置旋转中心点坐标(y轴移动)
		view.setTranslationX(0);	// 设置中心点从屏幕的左上角移动x距离。
		view.setRotation(rotation);		// 设置沿着Z轴旋转
	}

}
