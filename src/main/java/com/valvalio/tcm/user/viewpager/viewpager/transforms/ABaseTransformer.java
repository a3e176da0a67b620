package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page effects in this package. Each call first resets the page to a neutral state
 * (so a page reused at another position carries nothing over), then lets the subclass apply its
 * effect, then runs the post hook. position is the page's offset from the centre in page widths.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

	/** The effect itself, applied after the neutral reset. */
	protected abstract void onTransform(View view, float position);

	@Override
	public void transformPage(View page, float position) {
		onPreTransform(page, position);
		onTransform(page, position);
		onPostTransform(page, position);
	}

	/** True hides pages lying a full width or more from the centre. */
	protected boolean hideOffscreenPages() {
		return true;
	}

	/**
	 * True lets the pager's own sliding move the pages. False cancels that sliding, so every page
	 * sits in place and only the effect moves it.
	 */
	protected boolean isPagingEnabled() {
		return false;
	}

	protected void onPreTransform(View page, float position) {
		page.setRotation(0);
		page.setRotationX(0);
		page.setRotationY(0);
		page.setScaleX(1);
		page.setScaleY(1);
		page.setPivotX(0);
		page.setPivotY(0);
		page.setTranslationY(0);
		page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
		page.setAlpha(hideOffscreenPages() && (position <= -1f || position >= 1f) ? 0f : 1f);
	}

	protected void onPostTransform(View page, float position) {
	}
}
