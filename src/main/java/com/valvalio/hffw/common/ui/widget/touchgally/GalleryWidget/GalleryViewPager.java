package com.valvalio.hffw.common.ui.widget.touchgally.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valvalio.hffw.common.ui.widget.touchgally.TouchView.TouchImageView;

/**
 * ViewPager of TouchImageViews: multi-finger gestures stay with the image (pinch zoom), and a
 * zoomed image pans until its edge before the page turns.
 */
public class GalleryViewPager extends ViewPager {
	/** The page in front; set by the adapter in setPrimaryItem. */
	public TouchImageView mCurrentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getPointerCount() > 1) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// ViewPager loses track of its pointer after a pinch ("pointerIndex out of range")
			return false;
		}
	}
}
