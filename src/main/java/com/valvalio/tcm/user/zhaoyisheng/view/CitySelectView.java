/*
 * A ListView that owns its list of cities and builds its own adapter: each row is a padded black
 * TextView showing the city's region name, and a tap looks the city up by position in the same
 * list and passes it to the listener set with setOnSelectListener.
 */
package com.valvalio.tcm.user.zhaoyisheng.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.tcm.entity.meta.TcmStaticRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker panel for an ExpandTabView: one row per city name; tapping a row hands that city to
 * the listener.
 */
public class CitySelectView extends ListView {
	/**
	 * The list passed in is kept by reference; both the adapter and the click handler read from it
	 * by position.
	 */
	private List<TcmStaticRegion> cities;
	private OnSelectListener onSelectListener;

	public interface OnSelectListener {
		void getValue(TcmStaticRegion city);
	}

	/** A panel with no cities. */
	public CitySelectView(Context context) {
		this(context, null);
	}

	/** A null list gives an empty panel. */
	public CitySelectView(Context context, List<TcmStaticRegion> cities) {
		super(context);
		// Null is replaced here so getCount can call size() without a null check.
		this.cities = cities != null ? cities : new ArrayList<TcmStaticRegion>();
		setBackgroundColor(Color.WHITE);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return CitySelectView.this.cities.size();
			}

			@Override
			public Object getItem(int position) {
				return CitySelectView.this.cities.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) convertView;
				// A recycled row already has its padding, size and colour; only its text is set
				// again.
				if (tv == null) {
					tv = new TextView(getContext());
					// 12dp converted to pixels, e.g. 24 px at density 2.
					int pad = (int) (12 * getResources().getDisplayMetrics().density);
					tv.setPadding(pad, pad, pad, pad);
					tv.setTextSize(16);
					tv.setTextColor(Color.BLACK);
				}
				tv.setText(CitySelectView.this.cities.get(position).getRegionName());
				return tv;
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps made before a listener is set are ignored.
				if (onSelectListener != null) {
					onSelectListener.getValue(CitySelectView.this.cities.get(position));
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}
}
