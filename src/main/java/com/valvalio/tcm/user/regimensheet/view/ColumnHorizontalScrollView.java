package com.valvalio.tcm.user.regimensheet.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Horizontal scroll view holding the channel tab strip. After every scroll and layout it shows the
 * left shade while tabs lie off the left edge and the right shade while tabs lie off the right
 * edge; both are hidden when all tabs fit.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View content;
	private ImageView shadeLeft;
	private ImageView shadeRight;
	private int screenWidth;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param content the scrolled tab row
	 * @param shadeLeft shown while content lies off the left edge
	 * @param shadeRight shown while content lies off the right edge
	 * @param moreColumns the "more channels" area beside the row (layout only)
	 * @param column the row's container (layout only)
	 */
	public void setParam(Activity activity, int screenWidth, View content, ImageView shadeLeft,
			ImageView shadeRight, View moreColumns, View column) {
		this.screenWidth = screenWidth;
		this.content = content;
		this.shadeLeft = shadeLeft;
		this.shadeRight = shadeRight;
		updateShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateShades();
	}

	private void updateShades() {
		if (content == null || shadeLeft == null || shadeRight == null)
			return;
		// Before the first layout the visible width is taken as the screen width.
		int visible = getWidth() > 0 ? getWidth() : screenWidth;
		int contentWidth = content.getWidth();
		if (contentWidth <= visible) {
			shadeLeft.setVisibility(View.GONE);
			shadeRight.setVisibility(View.GONE);
			return;
		}
		int x = getScrollX();
		shadeLeft.setVisibility(x > 0 ? View.VISIBLE : View.GONE);
		shadeRight.setVisibility(x + visible < contentWidth ? View.VISIBLE : View.GONE);
	}
}
