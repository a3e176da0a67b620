/*
 * Runs a doctor search screen with two swappable panels: a table of department cells and a list of
 * saved search history. Typing in the search box filters the history 500 ms later, and only if the
 * text has not changed since. Submitting from the keyboard or tapping a history row saves the text
 * and opens SearchResultActivity with searchKey. Tapping a department cell opens it with
 * departmentId instead. All delayed work (filtering, saving history, resetting the cell highlight)
 * is queued on one Handler, and onResume always returns the screen to the department panel.
 */
package com.valvalio.tcm.user.zhaoyisheng.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.adapter.SearchHistoryAdapter;
import com.valvalio.tcm.user.common.cache.SearchHistory;
import com.valvalio.tcm.user.common.service.SearchHistoryService;
import com.valvalio.tcm.user.zhaoyisheng.activity.SearchResultActivity;

/**
 * 搜索
 */
public class DepartmentSelectFragment extends Fragment implements View.OnClickListener {
	/**
	 * Key under which history is saved, filtered and deleted, so this screen's history is kept
	 * apart from other search types.
	 */
	private static final String SEARCH_TYPE = "doctor";
	public static int RESULT_CODE_KEMU = 1001;
	public static int RESULT_CODE_SEARCH = 1002;
	
	//顶bar区域
	private Topbar topbar;
	//关闭搜索按钮
	private TextView closeBtn;
	//搜索文本框
	private EditText searchTextView;
	//清除搜索文本框
	private View deleteSearchTextView;
	//科目容器
	private TableLayout kemuContainer;
	//搜索记录容器
	private View searchHisContainer;
	//空列表视图
	private TextView emptyView;
	//搜索历史列表
	private ListView historyListView;
	private View clearHistoryView;
	
	private SearchHistoryAdapter searchHistoryAdapter;
	
	/**
	 * Created with the fragment, so it is bound to the creating thread's looper; every runnable
	 * posted here runs on that thread.
	 */
	private Handler handler = new Handler();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.zhaoyisheng_fragment_select_department, null);
		
		topbar = (Topbar) rootView.findViewById(R.id.topbar);
		searchTextView = (EditText) rootView.findViewById(R.id.search_text_view);
		deleteSearchTextView = rootView.findViewById(R.id.search_delete_view);
		kemuContainer = (TableLayout) rootView.findViewById(R.id.kemu_container);
		searchHisContainer = rootView.findViewById(R.id.search_his_container);
		emptyView = (TextView) rootView.findViewById(R.id.empty_view);
		historyListView = (ListView) rootView.findViewById(R.id.history_list);
		clearHistoryView = rootView.findViewById(R.id.clear_history);
		closeBtn = (TextView) rootView.findViewById(R.id.btn_close);

		// The list shows emptyView instead of rows whenever the adapter reports no items.
		historyListView.setEmptyView(emptyView);
		searchHistoryAdapter = new SearchHistoryAdapter(getActivity(), SEARCH_TYPE);
		historyListView.setAdapter(searchHistoryAdapter);
		
		initKemuAction(kemuContainer);

		deleteSearchTextView.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		clearHistoryView.setOnClickListener(this);
		
		searchTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(TextUtils.isEmpty(s)) {
					deleteSearchTextView.setVisibility(View.GONE);
				} else {
					deleteSearchTextView.setVisibility(View.VISIBLE);
				}
				
				// 0.5秒后执行过滤任务
				FilterTask ft = new FilterTask();
				ft.searchText = s.toString();
				handler.postDelayed(ft, 500);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes only the keyboard's search action; any other action returns false so
				// the default handling still happens.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(v.getText().toString());
					return true;
				}
				return false;
			}
		});
		
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Adapter adapter = parent.getAdapter();
				SearchHistory sh = (SearchHistory) adapter.getItem(position);
				// Rows whose stored text is null are ignored; otherwise the box is filled first,
				// so the text shown matches what is searched.
				if(sh.getSearchText() != null) {
					searchTextView.setText(sh.getSearchText());
					search(sh.getSearchText());
				}
			}
		});
		
		searchTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the box only opens the history panel; when it is already visible,
				// nothing changes.
				if(searchHisContainer.getVisibility() != View.VISIBLE) {
					showSearchHistory();
				}
			}
		});
		
		// Posted rather than run inline, so the first load of the history (with a null filter)
		// happens after the view is returned. The clear button is shown only when that load yields
		// at least one row.
		handler.post(new Runnable() {
			@Override
			public void run() {
				searchHistoryAdapter.filterBy(null);
				if(searchHistoryAdapter.getCount() > 0) {
					clearHistoryView.setVisibility(View.VISIBLE);
				} else {
					clearHistoryView.setVisibility(View.GONE);
				}
			}
		});
		
		// The return button is hidden when this fragment is hosted in MainActivity and shown in
		// any other host.
		if(getActivity() instanceof MainActivity) {
			topbar.setReturnBtnVisibility(false);
		} else {
			topbar.setReturnBtnVisibility(true);
		}
		return rootView;
	}
	
	/**
	 * Scans only direct TableRow children of the table, and inside each row only cells that are
	 * ViewGroups get the department listener. Plain views placed directly in a row, and views
	 * nested deeper, get no listener.
	 */
	private void initKemuAction(TableLayout kemuContainer) {
		for(int i=0; i < kemuContainer.getChildCount(); i ++) {
			View child = kemuContainer.getChildAt(i);
			if(child instanceof TableRow) {
				TableRow row = (TableRow) child;
				for(int j=0; j < row.getChildCount(); j ++) {
					View rowChild = row.getChildAt(j);
					if(rowChild instanceof ViewGroup) {
						rowChild.setOnClickListener(onKemuClickListener);
					}
				}
			}
		}
	}
	
	/**
	 * Null or empty text does nothing. The history save is posted, so it runs on a later handler
	 * turn after startActivity has already been called.
	 */
	private void search(final String searchText) {
		if(!TextUtils.isEmpty(searchText)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					SearchHistoryService.saveHistory(SEARCH_TYPE, searchText);
				}
			});
			Intent searchIntent = new Intent(getActivity(), SearchResultActivity.class);
			searchIntent.putExtra("searchKey", searchText);
			startActivity(searchIntent);
		}
	}
	
	private void showSearchHistory() {
		searchHisContainer.setVisibility(View.VISIBLE);
		kemuContainer.setVisibility(View.GONE);
		closeBtn.setText("取消");
		closeBtn.setVisibility(View.VISIBLE);
	}
	
	private void hideSearchHistory() {
		searchHisContainer.setVisibility(View.GONE);
		kemuContainer.setVisibility(View.VISIBLE);
		closeBtn.setText("");
		closeBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Clearing history asks for confirmation first. Only on confirm are the stored records for
		// SEARCH_TYPE deleted and the adapter emptied; the null second listener leaves cancel with
		// no extra action.
		switch (v.getId()) {
			case R.id.btn_close:
				hideSearchHistory();
				break;
			case R.id.search_delete_view:
				searchTextView.setText("");
				break;
			case R.id.clear_history:
				DialogUtil.confirmDialog(getActivity(), "确认", "确定要清除搜索历史记录？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SearchHistoryService.deleteHistory(SEARCH_TYPE);
						searchHistoryAdapter.clear();
					}
				}, null);
				break;
			default:
				break;
		}
	}
	
	//科目点击事件
	private View.OnClickListener onKemuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// The cell's tag must be a String, which is passed on as the departmentId extra. The
			// cell is marked selected so the tap shows, and a runnable posted 500 ms later clears
			// that mark.
			String kemuId = (String) v.getTag();
			v.setSelected(true);
			Intent searchIntent = new Intent(getActivity(), SearchResultActivity.class);
			searchIntent.putExtra("departmentId", kemuId);
			startActivity(searchIntent);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					v.setSelected(false);
				}
			}, 500);
		}
	};
	
	@Override
	public void onResume() {
		// Each return to this screen resets it to the department panel and puts focus back in the
		// search box.
		hideSearchHistory();
		searchTextView.requestFocus();
		super.onResume();
	}
	
	/**
	 * Holds the text that triggered one delayed filter pass.
	 */
	private class FilterTask implements Runnable {
		
		private String searchText;
		
		@Override
		public void run() {
			// Filters only if the box still holds the text captured when the task was posted.
			// Stale tasks therefore do nothing, and the clear button's visibility follows the
			// result count of the last pass that did run.
			if(searchTextView.getText().toString().equals(searchText)) {
				searchHistoryAdapter.filterBy(searchText);
				if(searchHistoryAdapter.getCount() > 0) {
					clearHistoryView.setVisibility(View.VISIBLE);
				} else {
					clearHistoryView.setVisibility(View.GONE);
				}
			}
		}
	}
}
