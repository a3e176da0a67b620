/*
 * Page transformer for a ViewPager that shrinks pages and fades them as they move off centre.
 */
package com.valvalio.tcm.user.common.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer: pages leaving the centre shrink (to 85%) and fade (to 50%).
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		// Pages more than one width away are only hidden.
		if (position < -1 || position > 1) {
			view.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vertMargin = view.getHeight() * (1 - scale) / 2;
		float horzMargin = view.getWidth() * (1 - scale) / 2;
		view.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
		view.setScaleX(scale);
		view.setScaleY(scale);
		// Alpha follows scale linearly: position 0.1 gives scale 0.9 and alpha 0.5 + 0.05 / 0.15
		// times 0.5, about 0.67; from 0.15 on, scale stays 0.85 and alpha 0.5.
		view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
