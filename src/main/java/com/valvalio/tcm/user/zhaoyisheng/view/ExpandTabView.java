package com.valvalio.tcm.user.zhaoyisheng.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.user.R;

import java.util.ArrayList;

/**
 * Drop-down filter bar: a row of toggle tabs, each labelled with a title and owning a panel view.
 * Tapping a tab opens its panel in a popup under the bar (full screen width); tapping outside the
 * popup or Back closes it. One panel is open at a time. Panels that implement ViewBaseAction are
 * told when they show and hide.
 */
public class ExpandTabView extends LinearLayout {
	private ArrayList<ToggleButton> tabs = new ArrayList<ToggleButton>();
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<View> panels = new ArrayList<View>();
	private PopupWindow popup;
	private FrameLayout popupContent;
	/** The tab opened last; setTitle(String) writes to it. */
	private int selectedPosition = 0;
	private boolean expandable = true;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Replaces all tabs: one tab per title, with the view at the same index as its panel. */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		windowDismiss();
		removeAllViews();
		tabs.clear();
		titles.clear();
		panels.clear();
		for (int i = 0; i < textArray.size() && i < viewArray.size(); i++) {
			addTab(textArray.get(i), viewArray.get(i));
		}
	}

	/** Appends a tab titled title that opens view. */
	public void setValue(String title, View view) {
		addTab(title, view);
	}

	/** Appends a tab titled title that opens view, and returns the tab's toggle. */
	public ToggleButton setValue(View view, String title) {
		return addTab(title, view);
	}

	private ToggleButton addTab(String title, View panel) {
		final ToggleButton tab = new ToggleButton(getContext());
		tab.setBackgroundColor(Color.TRANSPARENT);
		tab.setTextColor(Color.DKGRAY);
		tab.setTextSize(14);
		tab.setSingleLine(true);
		tab.setPadding(0, tab.getPaddingTop(), 0, tab.getPaddingBottom());
		setArrow(tab, R.drawable.arrow_down);
		tab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				setArrow(b, checked ? R.drawable.arrow_up : R.drawable.arrow_down);
			}
		});
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = tabs.indexOf(tab);
				if (!expandable) {
					tab.setChecked(false);
				} else if (tab.isChecked()) {
					openPanel(position);
				} else {
					hideView(position);
				}
			}
		});
		tabs.add(tab);
		titles.add(title);
		panels.add(panel);
		setTabText(tab, title);
		addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return tab;
	}

	/** Puts the arrow after the label at 10dp, so a four-character label fits an 80 px tab. */
	private void setArrow(CompoundButton tab, int resId) {
		Drawable arrow = getResources().getDrawable(resId);
		int size = UnitUtil.dip2px(10);
		arrow.setBounds(0, 0, size, size);
		tab.setCompoundDrawables(null, null, arrow, null);
	}

	private void setTabText(ToggleButton tab, String title) {
		tab.setTextOn(title);
		tab.setTextOff(title);
		tab.setText(title);
	}

	private void openPanel(int position) {
		if (popup == null) {
			popupContent = new FrameLayout(getContext());
			popup = new PopupWindow(popupContent, getResources().getDisplayMetrics().widthPixels,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			popup.setOutsideTouchable(true);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					onPanelClosed();
				}
			});
		}
		if (popup.isShowing()) {
			popup.dismiss();
		}
		selectedPosition = position;
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setChecked(i == position);
		}
		View panel = panels.get(position);
		if (panel.getParent() != null) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		popupContent.addView(panel);
		if (panel instanceof ViewBaseAction) {
			((ViewBaseAction) panel).show();
		}
		int[] location = new int[2];
		getLocationOnScreen(location);
		popup.showAsDropDown(this, -location[0], 0);
	}

	/** Unchecks the tabs and takes the open panel out of the popup. */
	private void onPanelClosed() {
		for (ToggleButton tab : tabs) {
			tab.setChecked(false);
		}
		if (popupContent.getChildCount() > 0) {
			View panel = popupContent.getChildAt(0);
			popupContent.removeAllViews();
			if (panel instanceof ViewBaseAction) {
				((ViewBaseAction) panel).hide();
			}
		}
	}

	/** Title of the tab last opened (the first tab until one is opened). */
	public void setTitle(String title) {
		setTitle(title, selectedPosition);
	}

	public void setTitle(String title, int position) {
		if (position >= 0 && position < tabs.size()) {
			titles.set(position, title);
			setTabText(tabs.get(position), title);
		}
	}

	/** The title shown on the tab at position, or "" when there is no such tab. */
	public String getTitle(int position) {
		return position >= 0 && position < titles.size() && titles.get(position) != null
				? titles.get(position) : "";
	}

	/** Closes the popup; true when one was open. */
	public boolean onPressBack() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			return true;
		}
		return false;
	}

	/** Closes the popup, if open. */
	public void windowDismiss() {
		onPressBack();
	}

	/** Closes the panel of the tab at position, if it is the open one. */
	public void hideView(int position) {
		if (position == selectedPosition) {
			onPressBack();
		}
		if (position >= 0 && position < tabs.size()) {
			tabs.get(position).setChecked(false);
		}
	}

	/** false makes the tabs show their titles only; tapping them opens nothing. */
	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}
}
