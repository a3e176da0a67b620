package com.valvalio.hffw.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports the scroll direction: hideView() when scrolling down the content,
 * showView() when scrolling back up; each is reported once per change of direction.
 */
public class ObservableScrollView extends ScrollView {
	private ViewScrollListener viewScrollListener;
	private Boolean shown;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewScrollListener(ViewScrollListener viewScrollListener) {
		this.viewScrollListener = viewScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (viewScrollListener == null || t == oldt) {
			return;
		}
		boolean show = t < oldt;
		if (shown == null || shown != show) {
			shown = show;
			if (show) {
				viewScrollListener.showView();
			} else {
				viewScrollListener.hideView();
			}
		}
	}

	public interface ViewScrollListener {
		void hideView();

		void showView();
	}
}
