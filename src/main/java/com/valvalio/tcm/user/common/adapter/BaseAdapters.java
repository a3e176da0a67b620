package com.valvalio.tcm.user.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: holds the context and the item list; subclasses write getView.
 * A null list shows no rows.
 */
public abstract class BaseAdapters<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> lists;

	public BaseAdapters(Context context, List<T> lists) {
		this.mContext = context;
		this.lists = lists;
	}

	/** Replaces the list and redraws. */
	public void refreshOrData(List<T> data) {
		this.lists = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
