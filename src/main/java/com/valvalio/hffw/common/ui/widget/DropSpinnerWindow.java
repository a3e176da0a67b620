/*
 * Shows option texts in a popup list. prepareToShow builds a ListView from the options' texts. A
 * click on a row stores the option at that position, closes the popup, and then passes the
 * position and option to the listener.
 */
package com.valvalio.hffw.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvalio.tcm.entity.vo.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择窗口：列出 Option 的文字，点中一项后记住它、通知监听器并关闭。
 * Call prepareToShow() once before the first showAsDropDown.
 */
public class DropSpinnerWindow extends PopupWindow {
	private final Context context;
	private final List<Option> options;
	private Option selectedItem;
	private OnSelectListener onSelectListener;

	public DropSpinnerWindow(Context context, List<Option> options, int width, int height) {
		super(width, height);
		this.context = context;
		this.options = options;
		// A background together with outside-touchable lets a touch outside the popup dismiss it,
		// and focusable lets it take key input such as back.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	/** Builds the list of option texts as the window content. */
	public void prepareToShow() {
		List<String> texts = new ArrayList<String>();
		// Texts keep the order of options, so a list position indexes both lists alike.
		for (Option o : options) {
			texts.add(o.getText());
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				// Forces black text so it reads on the white background set in the constructor.
				tv.setTextColor(Color.BLACK);
				return tv;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedItem = options.get(position);
				// The popup is dismissed before the listener runs, and selectedItem is already set
				// by then.
				dismiss();
				if (onSelectListener != null) {
					onSelectListener.onSelect(position, selectedItem);
				}
			}
		});
		// A further call replaces the content with a fresh list built from the options' current
		// texts.
		setContentView(list);
	}

	/** The last chosen option; null until one is chosen. */
	public Option getSelectedItem() {
		return selectedItem;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void onSelect(int selectedPosition, Option selectedItem);
	}
}
