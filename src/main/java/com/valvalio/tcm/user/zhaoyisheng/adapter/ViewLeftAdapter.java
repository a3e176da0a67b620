package com.valvalio.tcm.user.zhaoyisheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text row per item for a drop-down list. Every row has the item background; the selected row
 * also shows the selection mark at its right. Tapping a row selects it and tells the listener.
 */
public class ViewLeftAdapter extends BaseAdapter {
	private Context context;
	private String[] items;
	private int selectedRes;
	private int itemBgRes;
	private float textSize = 15;
	private int selectedPosition = -1;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * @param selectedRes drawable shown at the right of the selected row
	 * @param itemBgRes background drawable of every row
	 */
	public ViewLeftAdapter(Context context, String[] items, int selectedRes, int itemBgRes) {
		this.context = context;
		this.items = items;
		this.selectedRes = selectedRes;
		this.itemBgRes = itemBgRes;
	}

	/** Row text size in sp. */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** Marks a row as selected without redrawing the list. */
	public void setSelectedPositionNoNotify(int position) {
		selectedPosition = position;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		onItemClickListener = l;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundResource(itemBgRes);
		}
		tv.setTextSize(textSize);
		tv.setText(items[position]);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				position == selectedPosition ? selectedRes : 0, 0);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				notifyDataSetChanged();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, position);
				}
			}
		});
		return tv;
	}
}
