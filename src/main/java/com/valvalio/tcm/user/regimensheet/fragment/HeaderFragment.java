package com.valvalio.tcm.user.regimensheet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Fragment with a header over a scrolling content view. The subclass builds the header and the
 * content (and puts the header into its list itself); this class keeps the header's height and a
 * "back head" layer behind the content that follows the header while the list scrolls.
 */
public abstract class HeaderFragment extends Fragment {
	/** Optional listener the subclass forwards its list's scroll events to. */
	protected AbsListView.OnScrollListener mOnScrollListener;
	/** Height of the header view, known once it has been laid out. */
	protected int mHeaderHeight;
	/** The back head: a layer behind the content, as tall as the header. */
	protected View mAppHeadLayout;

	public abstract View onCreateHeaderView(LayoutInflater inflater, ViewGroup container);

	/** Builds the content; the header is handed over without a parent. */
	public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, View header);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		mAppHeadLayout = new FrameLayout(getActivity());
		root.addView(mAppHeadLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		View header = onCreateHeaderView(inflater, null);
		header.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (mHeaderHeight != bottom - top) {
					mHeaderHeight = bottom - top;
					mAppHeadLayout.getLayoutParams().height = mHeaderHeight;
					mAppHeadLayout.requestLayout();
				}
			}
		});
		root.addView(onCreateContentView(inflater, root, header));
		return root;
	}

	/** Moves the back head to the header's top (0 … -mHeaderHeight). */
	public void scrollHeaderTo(int y) {
		mAppHeadLayout.setTranslationY(Math.max(y, -mHeaderHeight));
	}

	/** The list is idle at its top: the back head is shown again. */
	protected void handleRecycle() {
		mAppHeadLayout.setVisibility(View.VISIBLE);
	}

	/** The list is scrolling: the back head is hidden. */
	protected void render() {
		mAppHeadLayout.setVisibility(View.INVISIBLE);
	}
}
