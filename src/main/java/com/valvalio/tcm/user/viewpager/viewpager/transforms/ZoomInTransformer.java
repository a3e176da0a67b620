/*
 * Scales pages about their centre by how near they are to the centre slot, and hides pages more
 * than one page away.
 */
package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 保持中间图片原大小，其他张慢慢扩大充满屏幕
 * 一比一模仿ZoomInTransformer特效
 *
 */
@SuppressLint("NewApi")
public class ZoomInTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		// Positions -0.25 and 0.25 both give scale 0.75; position 0 gives 1.
		final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
		view.setScaleX(scale);	// 设置View控件的宽放大,1：等于原来的宽;大于1，放大View控件的宽;小于1，缩小View控件的宽
		view.setScaleY(scale);	// 设置Vidw控件的高放大。例如：The same as setScaleX.
		view.setPivotX(view.getWidth() * 0.5f);  // 设置View控件的旋转中心点坐标(x轴移动)
		view.setPivotY(view.getHeight() * 0.5f);	// 设置View控件的旋转中心点坐标(y轴移动)
		// 设置图像的透明度。0：图像透明。1：图像不透明。
		// position < -1或者position > 1时为0。
		view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
	}

}
