/*
 * Wraps the caller's adapter in MenuAdapter so that every row is a RowView. A RowView holds the
 * adapter's view and, to its right, a LinearLayout of menu buttons, and the row shows its menu by
 * scrolling horizontally. Every touch goes through handleSwipe, from both onInterceptTouchEvent
 * and onTouchEvent, which decides for each gesture whether the list handles it, whether it becomes
 * a horizontal swipe of touchRow, or whether it only closes openRow. A menu is built once per
 * RowView from menuCreator, so a creator set later reaches only rows that have no menu yet.
 */
package com.valvalio.tcm.user.common.widget.swipemenuistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped left to show the menu that the SwipeMenuCreator builds for
 * them. A menu opens when swiped past half its width; touching anywhere else closes it. Tapping a
 * menu item calls onMenuItemClick(position, menu, index) (index from 0); the menu closes unless the
 * listener returns true. setMenuCreator may be called before or after setAdapter.
 */
public class SwipeMenuListView extends ListView {
	/**
	 * The minimum horizontal travel, in pixels, before a move counts as a swipe.
	 */
	private final int touchSlop;
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private OnSwipeListener onSwipeListener;
	/**
	 * The row under the current DOWN, or null when the touch misses a RowView.
	 */
	private RowView touchRow;
	/**
	 * The row left fully open after a swipe; any DOWN outside its visible menu closes it.
	 */
	private RowView openRow;
	private float downX, downY;
	/**
	 * The down time of the last DOWN handled, so the second delivery of the same DOWN is
	 * recognised; -1 matches no event.
	 */
	private long lastDownTime = -1;
	/**
	 * touchRow's scroll at DOWN, so a drag continues from the row's current open or half-open
	 * position.
	 */
	private int startScroll;
	private boolean swiping;
	/** The gesture only closed an open menu; swallow the rest of it. */
	private boolean consume;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
		invalidateViews();
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
		this.onMenuItemClickListener = l;
	}

	public void setOnSwipeListener(OnSwipeListener l) {
		this.onSwipeListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter stays null; otherwise every row comes through MenuAdapter.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// handleSwipe runs first, and when it claims the event, ListView's own handling is
		// skipped.
		return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleSwipe(ev) || super.onTouchEvent(ev);
	}

	/** True when the event belongs to a swipe (or a menu-closing touch) and is used up here. */
	private boolean handleSwipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// the same DOWN may come through onInterceptTouchEvent and then onTouchEvent
				if (ev.getDownTime() == lastDownTime) {
					return consume;
				}
				lastDownTime = ev.getDownTime();
				swiping = false;
				consume = false;
				downX = ev.getX();
				downY = ev.getY();
				int pos = pointToPosition((int) downX, (int) downY);
				View v = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
				touchRow = v instanceof RowView ? (RowView) v : null;
				// A DOWN closes the open row unless it lands on that row's visible menu. With the
				// row scrolled by s, the menu covers x ≥ width - s; for example, width 720 and s
				// 200 give x ≥ 520.
				if (openRow != null && !(touchRow == openRow && downX >= openRow.getWidth() - openRow.getScrollX())) {
					closeRow(openRow);
					consume = true;
				}
				startScroll = touchRow == null ? 0 : touchRow.getScrollX();
				return consume;
			case MotionEvent.ACTION_MOVE:
				if (consume) {
					return true;
				}
				if (!swiping) {
					float dx = ev.getX() - downX, dy = ev.getY() - downY;
					// The list keeps the gesture when there is no row or no menu, when the
					// horizontal move is within the touch slop, or when the move is no more
					// horizontal than vertical, so a 45° drag stays a list scroll.
					if (touchRow == null || touchRow.menuWidth() == 0 || Math.abs(dx) <= touchSlop
							|| Math.abs(dx) <= Math.abs(dy)) {
						return false;
					}
					swiping = true;
					// Keeps ancestors from intercepting the rest of this gesture once it is a
					// swipe.
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					// ListView has already seen the DOWN and may be tracking a press or a scroll;
					// a synthetic CANCEL ends that before the row moves.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					if (onSwipeListener != null) {
						onSwipeListener.onSwipeStart(touchRow.position);
					}
				}
				// The scroll follows the finger from startScroll and is clamped to 0..menuWidth.
				// Dragging 150 px left from closed with a 200 px menu gives 150.
				int x = startScroll + (int) (downX - ev.getX());
				touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth(), x)), 0);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (consume) {
					consume = false;
					return true;
				}
				if (!swiping) {
					return false;
				}
				swiping = false;
				// Only an UP can open a row: past half the menu it snaps open (for example 120 of
				// 200), otherwise it closes, and a CANCEL always closes it.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && touchRow.getScrollX() > touchRow.menuWidth() / 2) {
					touchRow.scrollTo(touchRow.menuWidth(), 0);
					openRow = touchRow;
				} else {
					closeRow(touchRow);
				}
				if (onSwipeListener != null) {
					onSwipeListener.onSwipeEnd(touchRow.position);
				}
				return true;
			default:
				// Other actions, such as extra pointers, are swallowed only while a swipe or a
				// menu close is under way.
				return consume || swiping;
		}
	}

	private void closeRow(RowView row) {
		row.scrollTo(0, 0);
		if (openRow == row) {
			openRow = null;
		}
	}

	/** A list row: the adapter's view, with the menu laid out to its right (shown by scrolling). */
	private class RowView extends ViewGroup {
		private View content;
		private LinearLayout menuView;
		private SwipeMenu menu;
		private int position;

		RowView(View content) {
			super(SwipeMenuListView.this.getContext());
			setContent(content);
		}

		void setContent(View c) {
			// The adapter may return the same view it was given; only a different view replaces
			// the old one, and it goes in at index 0 so the menu stays after it.
			if (c != content) {
				if (content != null) {
					removeView(content);
				}
				content = c;
				addView(c, 0);
			}
		}

		/**
		 * getView calls this only while menu is null, and each button keeps its index in the menu
		 * for the click callback.
		 */
		void buildMenu() {
			menu = new SwipeMenu();
			menuCreator.create(menu);
			menuView = new LinearLayout(getContext());
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				menuView.addView(createItemView(menu.getMenuItems().get(i), i));
			}
			addView(menuView);
		}

		private View createItemView(SwipeMenuItem item, final int index) {
			LinearLayout v = new LinearLayout(getContext());
			v.setOrientation(LinearLayout.VERTICAL);
			v.setGravity(Gravity.CENTER);
			// Each button gets the item's width and the row's full height.
			v.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			v.setBackgroundDrawable(item.getBackground());
			if (item.getIcon() != 0) {
				ImageView iv = new ImageView(getContext());
				iv.setImageResource(item.getIcon());
				v.addView(iv);
			}
			if (item.getTitle() != null) {
				TextView tv = new TextView(getContext());
				tv.setText(item.getTitle());
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				tv.setTextColor(item.getTitleColor());
				tv.setGravity(Gravity.CENTER);
				v.addView(tv);
			}
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// position is read at click time, so a recycled row reports the item it
					// currently shows.
					boolean keepOpen = onMenuItemClickListener != null
							&& onMenuItemClickListener.onMenuItemClick(position, menu, index);
					if (!keepOpen) {
						closeRow(RowView.this);
					}
				}
			});
			return v;
		}

		int menuWidth() {
			// Returns the measured width, so it is 0 until the row is measured or when the row has
			// no menu, and handleSwipe then treats the row as not swipeable.
			return menuView == null ? 0 : menuView.getMeasuredWidth();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			// The content gets its fixed layout height when it has one; otherwise it is measured
			// at its natural height.
			int hs = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			// The content is held to the list's width, and the menu's width is added beyond it
			// rather than taken from it.
			int ws = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
					: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
			content.measure(ws, hs);
			int height = content.getMeasuredHeight();
			if (menuView != null) {
				// The menu takes its natural width and the content's height.
				menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(content.getMeasuredWidth(), height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int w = r - l, h = b - t;
			content.layout(0, 0, w, h);
			if (menuView != null) {
				// The menu sits just past the right edge and becomes visible only as the row
				// scrolls left.
				menuView.layout(w, 0, w + menuView.getMeasuredWidth(), h);
			}
		}
	}

	/** Wraps the caller's adapter so that each row view is a RowView with its menu. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row hands its content view back to the wrapped adapter as the
			// convertView.
			RowView row = convertView instanceof RowView ? (RowView) convertView : null;
			View content = adapter.getView(position, row == null ? null : row.content, parent);
			if (row == null) {
				row = new RowView(content);
			} else {
				row.setContent(content);
				// A reused row may have been left open for another item, so it starts closed.
				closeRow(row);
			}
			row.position = position;
			// A row created before the creator was set gets its menu on a later getView, for
			// example after setMenuCreator's invalidateViews.
			if (row.menu == null && menuCreator != null) {
				row.buildMenu();
			}
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}

	public interface OnMenuItemClickListener {
		/** index: the item's place in the menu, from 0. Return true to keep the menu open. */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}
}
