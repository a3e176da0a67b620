/*
 * Flips pages about their horizontal centre line by 180 degrees per unit of offset, hiding a page
 * once it has turned past edge-on.
 */
package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * 上下翻转
 * 一比一模仿FlipVerticalTransformer特效
 *
 */
@SuppressLint("NewApi")
public class FlipVerticalTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		float rotation = position * -180;
		// Position 0.6 gives -108 degrees and alpha 0; position 0.4 gives -72 and alpha 1.
		view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);	// 当旋转大于90时，则透明。小于90时则不透明.
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationX(rotation);
	}

}
