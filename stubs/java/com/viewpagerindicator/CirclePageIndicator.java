// Stand-in for viewpagerindicator's CirclePageIndicator: a View drawing one circle per page of the
// bound ViewPager, filled for the current page. XML attributes are ignored.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager pager;
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * context.getResources().getDisplayMetrics().density;
		fill.setColor(Color.GRAY);
		stroke.setColor(Color.LTGRAY);
		stroke.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// The library throws IllegalStateException for a pager without adapter; this stub accepts
		// it and draws nothing.
		pager = view;
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int pageCount() {
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (pageCount() * 3 * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius + 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** Circles 3 radii apart, centred in the view. */
	@Override
	protected void onDraw(Canvas canvas) {
		int count = pageCount();
		float x = (getWidth() - (count - 1) * 3 * radius) / 2, y = getHeight() / 2f;
		for (int i = 0; i < count; i++, x += 3 * radius) {
			canvas.drawCircle(x, y, radius, i == current ? fill : stroke);
		}
	}

	/**
	 * Empty, so the fill jumps on selection; the library slides it while scrolling unless snap is
	 * set.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
