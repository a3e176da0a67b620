/*
 * Pages with negative offset keep their place; a page at offset 0.3 on a 1080-pixel-wide view
 * moves left by 324 pixels.
 */
package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 首张图片不动，后面张逐张移出
 * 一比一模仿StackTransformer特效
 *
 */
@SuppressLint("NewApi")
public class StackTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
	}

}
