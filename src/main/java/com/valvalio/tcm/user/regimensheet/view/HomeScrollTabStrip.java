package com.valvalio.tcm.user.regimensheet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.tcm.user.R;

/**
 * Row of page tabs for a ViewPager, one TextView per page labelled with the adapter's page title.
 * Tapping a tab shows its page; the selected tab gets the selected colour and an underline that
 * follows the pager while it slides. The strip is the pager's page listener and passes every
 * callback on to the listener set with setOnPageChangeListener.
 * Colours and text size come from the PagerSlidingTabStrip attributes.
 */
public class HomeScrollTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;
	private int textColor;
	private int selectedTextColor;
	private float textSize;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int tabPadding;
	private int position;
	private float positionOffset;

	public HomeScrollTabStrip(Context context) {
		this(context, null);
	}

	public HomeScrollTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		textColor = a.getColor(R.styleable.PagerSlidingTabStrip_textColor, Color.DKGRAY);
		selectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_selectedTabTextColor,
				0xFF2EAE5F);
		textSize = a.getDimension(R.styleable.PagerSlidingTabStrip_textSize, 16 * density);
		indicatorPaint.setColor(a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor,
				selectedTextColor));
		a.recycle();
		indicatorHeight = (int) (2 * density);
		tabPadding = (int) (12 * density);
	}

	/** Binds the strip to pager and rebuilds the tabs from its adapter (none when it has no adapter). */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeScrollTabStrip.this.pager.setCurrentItem(index);
				}
			});
			addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		position = pager.getCurrentItem();
		positionOffset = 0;
		updateTabColors(position);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	/** The view holding the tabs, one child per page. */
	public ViewGroup getTabsContainer() {
		return this;
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == selected ? selectedTextColor : textColor);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.position = position;
		this.positionOffset = positionOffset;
		invalidate();
		if (delegate != null)
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		updateTabColors(position);
		if (delegate != null)
			delegate.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
			position = pager.getCurrentItem();
			positionOffset = 0;
			invalidate();
		}
		if (delegate != null)
			delegate.onPageScrollStateChanged(state);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (position < 0 || position >= getChildCount())
			return;
		View tab = getChildAt(position);
		float left = tab.getLeft();
		float right = tab.getRight();
		// While sliding, the underline moves and stretches toward the next tab.
		if (positionOffset > 0 && position + 1 < getChildCount()) {
			View next = getChildAt(position + 1);
			left += (next.getLeft() - left) * positionOffset;
			right += (next.getRight() - right) * positionOffset;
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
