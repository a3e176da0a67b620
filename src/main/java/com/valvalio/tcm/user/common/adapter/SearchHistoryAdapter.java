/*
 * Supplies search-history suggestions for one search type. filterBy replaces the rows with the
 * stored entries that SearchHistoryService returns for the typed text. When that text is not
 * empty, it also puts an entry for the text itself at the top, stamped with the current time and
 * the current user id. getView shows only each entry's text, and clear empties the list.
 */
package com.valvalio.tcm.user.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.SearchHistory;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.SearchHistoryService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	
	private List<SearchHistory> datas = new ArrayList<SearchHistory>();
	private String searchType;
	private Context context;
	
	public SearchHistoryAdapter(Context context, String searchType) {
		this.context = context;
		this.searchType = searchType;
	}
	
	/**
	 * For example, typing "abc" with two stored matches gives three rows, with "abc" first. A null
	 * result from the service counts as no matches.
	 */
	public void filterBy(String searchText) {
		datas.clear();
		List<SearchHistory> filteredDatas = SearchHistoryService.getSearchHistory(searchType, searchText);
		if (filteredDatas != null) {
			datas.addAll(filteredDatas);
		}
		if (!TextUtils.isEmpty(searchText)) {
			// The entry built here is only put in this adapter's list; this method does not pass
			// it to the service.
			SearchHistory sh = new SearchHistory();
			sh.setSearchText(searchText);
			sh.setSearchTime(new Date());
			sh.setSearchType(searchType);
			sh.setUserId(UserCache.getMyUserId());
			datas.add(0, sh);
		}
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.common_item_search_history, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		SearchHistory sh = (SearchHistory) getItem(position);
		vh.searchText.setText(sh.getSearchText());
		return convertView;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable when filterBy reorders the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private TextView searchText;
		ViewHolder(View v) {
			searchText = (TextView) v.findViewById(R.id.search_text);
		}
	}
}
