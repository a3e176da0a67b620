package com.valvalio.tcm.user.viewpager.viewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page effects in this package: each page goes to the subclass's effect with its
 * offset from the centre in page widths.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

	/** The effect itself. */
	protected abstract void onTransform(View view, float position);

	@Override
	public void transformPage(View page, float position) {
		onTransform(page, position);
	}

	/** True where the pager's own sliding moves the pages along with the effect. */
	protected boolean isPagingEnabled() {
		return false;
	}
}
