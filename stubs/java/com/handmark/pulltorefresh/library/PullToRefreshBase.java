// Stand-in for the handmark pull-to-refresh library: a vertical LinearLayout holding a refreshable
// view between a start label and an end label. Pulling past the end the mode allows, or
// setRefreshing, enters the refreshing state and calls the OnRefreshListener; onRefreshComplete
// ends it. Every state change is reported to the OnPullEventListener. Views are built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode { PULL_FROM_START, PULL_FROM_END }

	public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

	public enum AnimationStyle { ROTATE, FLIP }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	/** Labels shown while pulling or refreshing at the start / end; hidden otherwise. */
	protected final TextView startLabel, endLabel;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private CharSequence pullLabel = "Pull to refresh", releaseLabel = "Release to refresh", refreshingLabel = "Loading...";
	private float friction = 2f, downY;
	private boolean pulling;
	private OnRefreshListener<T> refreshListener;
	private OnPullEventListener<T> pullEventListener;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		startLabel = newLabel(context);
		endLabel = newLabel(context);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(startLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(endLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context);
		this.mode = mode;
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		this(context, mode);
	}

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		label.setPadding(pad, pad, pad, pad);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view is scrolled fully to its start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view is scrolled fully to its end. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** Children given by XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		pullEventListener = listener;
	}

	public void setPullLabel(CharSequence label) {
		pullLabel = label;
		showState();
	}

	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
		showState();
	}

	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
		showState();
	}

	public void setLoadingDrawable(Drawable drawable) {
		startLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		endLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/** The pull distance is divided by this before it is compared with the release threshold. */
	public void setFriction(float friction) {
		this.friction = friction;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	/** Enters the refreshing state (unless already in it) and calls onRefreshing. */
	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			setState(State.REFRESHING);
			onRefreshing(doScroll);
		}
	}

	/** Called on entering the refreshing state: calls the refresh listener. The label shows in place, so doScroll changes nothing. */
	protected void onRefreshing(boolean doScroll) {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	public final void onRefreshComplete() {
		setState(State.RESET);
	}

	private void setState(State s) {
		if (s == state) {
			return;
		}
		state = s;
		showState();
		if (pullEventListener != null) {
			pullEventListener.onPullEvent(this, s, mode);
		}
	}

	private void showState() {
		TextView label = mode == Mode.PULL_FROM_START ? startLabel : endLabel;
		(label == startLabel ? endLabel : startLabel).setVisibility(GONE);
		label.setVisibility(state == State.RESET ? GONE : VISIBLE);
		label.setText(state == State.REFRESHING ? refreshingLabel : state == State.RELEASE_TO_REFRESH ? releaseLabel : pullLabel);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			pulling = false;
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !isRefreshing()) {
			float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			pulling = mode == Mode.PULL_FROM_START ? e.getY() - downY > slop && isReadyForPullStart()
					: downY - e.getY() > slop && isReadyForPullEnd();
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Reached after onInterceptTouchEvent took over a pull.
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (pulling && !isRefreshing()) {
				float distance = (mode == Mode.PULL_FROM_START ? e.getY() - downY : downY - e.getY()) / friction;
				float threshold = 48 * getResources().getDisplayMetrics().density;
				setState(distance > threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (state == State.RELEASE_TO_REFRESH) {
				setRefreshing(true);
			} else if (!isRefreshing()) {
				setState(State.RESET);
			}
			return true;
		}
		return false;
	}
}
