/*
 * Hosts a global search screen that filters saved search history as the user types and hands a
 * submitted query to a caller-supplied listener. startSearchActivity parks the listener in a
 * static field before launching, and onCreate moves it into a static map keyed by this activity,
 * from which search() reads it and onDestroy removes it. Typing shows or hides the delete button
 * and schedules a delayed FilterTask; the keyboard search action or a history tap calls search(),
 * which saves the text to history, hides the keyboard and invokes the listener.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.adapter.SearchHistoryAdapter;
import com.valvalio.tcm.user.common.cache.SearchHistory;
import com.valvalio.tcm.user.common.service.SearchHistoryService;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局搜索Activity封装
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Main-thread handler used both to defer work until after onCreate and to debounce history
	 * filtering.
	 */
	private Handler handler = new Handler();
	
	private EditText searchTextView;
	private View deleteSearchTextView;
	private TextView emptyView;
	private ListView historyListView;
	private SearchHistoryAdapter searchHistoryAdapter;
	private View clearHistoryView;
	private String searchType; // 查询类型
	private String queryHint; // 查询提示
	/**
	 * Handoff slot written by startSearchActivity and read in onCreate; whatever value it holds
	 * when onCreate runs is the listener this instance uses.
	 */
	private static OnQueryListener onQueryListenerTmp;
	/**
	 * Per-instance listener lookup; each entry is added in onCreate and removed in onDestroy.
	 */
	private static Map<SearchActivity, OnQueryListener> onQueryListeners = new HashMap<SearchActivity, SearchActivity.OnQueryListener>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		
		Intent intent = getIntent();
		
		searchType = intent.getStringExtra("searchType"); 
		queryHint = intent.getStringExtra("queryHint");
		
		setContentView(R.layout.common_activity_search);
		
		searchTextView = (EditText) findViewById(R.id.search_text_view);
		deleteSearchTextView = findViewById(R.id.search_delete_view);
		emptyView = (TextView) findViewById(R.id.empty_view);
		historyListView = (ListView) findViewById(R.id.history_list);
		clearHistoryView = findViewById(R.id.clear_history);
		historyListView.setEmptyView(emptyView);
		searchHistoryAdapter = new SearchHistoryAdapter(this,searchType);
		historyListView.setAdapter(searchHistoryAdapter);
		
		// Posted rather than run inline, so the first unfiltered history load happens after
		// onCreate returns; the clear-history button is shown only when there is at least one
		// entry.
		handler.post(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				searchHistoryAdapter.filterBy(null);
				if (searchHistoryAdapter.getCount() > 0) {
					clearHistoryView.setVisibility(View.VISIBLE);
				} else {
					clearHistoryView.setVisibility(View.GONE);
				}
			}
		});
		
		searchTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					deleteSearchTextView.setVisibility(View.GONE);
				} else {
					deleteSearchTextView.setVisibility(View.VISIBLE);
				}
				// Debounce: every change posts its own task 500ms later, and the task filters only
				// if the field still holds the same text. Typing "a" then "ab" within 500ms makes
				// the "a" task find "ab" and do nothing, so only the "ab" task filters.
				FilterTask ft = new FilterTask();
				ft.searchText = s.toString();
				handler.postDelayed(ft, 500); // 500ms后执行
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Only the keyboard's search action submits; returning false for other actions leaves
		// their default handling in place.
		searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
				// Setting the text also fires the text watcher, which schedules a filter for the
				// chosen entry before the search runs.
				if (sh.getSearchText() != null) {
					searchTextView.setText(sh.getSearchText());
					search(sh.getSearchText());
				}
			}
		});
		
		searchTextView.setHint(queryHint);
		deleteSearchTextView.setOnClickListener(this);
		clearHistoryView.setOnClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(this);
		
		// Binds the listener captured at launch to this instance; a null listener is stored as is,
		// and search() then skips the callback.
		onQueryListeners.put(this, onQueryListenerTmp);
		
		super.onCreate(savedInstanceState);
	}
	
	private void search(final String searchText) {
		// Empty or null text is ignored entirely: nothing is saved, the keyboard stays open and
		// the listener is not called.
		if (!TextUtils.isEmpty(searchText)) {
			// 保存历史记录
			handler.post(new Runnable() {
				public void run() {
					SearchHistoryService.saveHistory(searchType, searchText);
				}
			});
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
			// 搜索
			OnQueryListener onQueryListener = onQueryListeners.get(this);
			if (onQueryListener != null) {
				onQueryListener.onQuery(this, searchText);
			}
		}
	}
	
	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		onQueryListeners.remove(this);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			finish();
			break;
		case R.id.search_delete_view:
			// Clearing the field triggers the text watcher, which hides this button and refilters
			// with the empty text.
			searchTextView.setText("");
			break;
		case R.id.clear_history:
			// The stored history for this search type is deleted and the adapter emptied only
			// after the user confirms.
			DialogUtil.confirmDialog(this, "确认", "确定要清除搜索历史记录？", new android.content.DialogInterface.OnClickListener() {
				public void onClick(android.content.DialogInterface dialog, int which) {
					SearchHistoryService.deleteHistory(searchType);
					searchHistoryAdapter.clear();
				}
			}, null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Deferred filter carrying the text it was created for; see the debounce in onTextChanged.
	 */
	private class FilterTask implements Runnable {
		private String searchText;
		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			if (searchTextView.getText().toString().equals(searchText)) {
				searchHistoryAdapter.filterBy(searchText);
				if (searchHistoryAdapter.getCount() > 0) {
					clearHistoryView.setVisibility(View.VISIBLE);
				} else {
					clearHistoryView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 启动搜索Activity
	 * @param context 上下文
	 * @param searchType 搜索类型
	 * @param queryHint 查询提示部分
	 * @param onQueryListener 查询监听器
	 */
	public static void startSearchActivity(Context context, String searchType, String queryHint, OnQueryListener onQueryListener) {
		// The listener cannot travel in the Intent, so it goes through the static handoff field
		// set just before the launch.
		Intent searchIntent = new Intent(context, SearchActivity.class);
		searchIntent.putExtra("searchType", searchType);
		searchIntent.putExtra("queryHint", queryHint);
		onQueryListenerTmp=onQueryListener;
		// Needed because the context may not be an Activity, and starting an activity from a
		// non-Activity context requires a new task.
		searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(searchIntent);
	}
	
	/** 查询监听器 */
	public static interface OnQueryListener {
		/**
		 * 根据搜索类型，查询文本，展现数据接口
		 * @param searchActivity 当前上下文
		 * @param queryText 搜索的文本
		 */
		public void onQuery(Activity searchActivity, String queryText);
	}
}
