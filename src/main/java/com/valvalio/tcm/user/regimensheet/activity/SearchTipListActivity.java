/*
 * Shows paged search results for the query in the intent extra "searchKey" and opens the detail
 * screen for a tapped article. tipLoader sends each page request to YangshengService.searchArticle
 * with the query and adds the returned articles to the list's data store. The top bar's right
 * image opens SearchActivity; a new query there starts a fresh instance of this activity and
 * closes the search screen.
 */
package com.valvalio.tcm.user.regimensheet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.tcm.entity.meta.TcmHealthArticle;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.SearchActivity;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.regimensheet.adapter.TipAdapter;
import com.valvalio.tcm.user.regimensheet.service.YangshengService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchTipListActivity extends BaseActivity {

	private static final int PAGE_SIZE = 20;

	private Topbar topbar;

	private ListView mListView;

	private PageListViewBuilder.PageListViewController<TcmHealthArticle> pc;

	private TipAdapter mTipAdapter;

	private String searchKey = null;

	/**
	 * Backing list handed to the adapter at construction.
	 */
	private List<TcmHealthArticle> mListArticle = new ArrayList<>();

	/**
	 * Created once in initData and reused by every failed page load in tipLoader.
	 */
	private SuperToast superToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.yangsheng_search_tips_list);
		initView();
		// initView must run first, because initData uses the top bar and list view it looks up.
		initData();
	}

	private void initData() {
		superToast = new SuperToast(MyApplication.getInstance());
		// The query is read before the list is built, since tipLoader passes it to every page
		// request.
		this.searchKey = getIntent().getStringExtra("searchKey");
		mTipAdapter = new TipAdapter(mContext, mListArticle);
		pc = PageListViewBuilder.buildAndRefresh(mListView, mTipAdapter, tipLoader);
		mListView.setOnItemClickListener(onItemClickListener);
		topbar.setRightImgClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SearchActivity.startSearchActivity(mContext, "tipList", "输入资讯标题搜索", new
						SearchActivity.OnQueryListener() {
							@Override
							public void onQuery(Activity searchActivity, String queryText) {

								Intent intent = new Intent(searchActivity, SearchTipListActivity
										.class);
								// With NO_HISTORY the result screen is dropped from the back stack
								// once the user leaves it.
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								intent.putExtra("searchKey", queryText);
								searchActivity.startActivity(intent);
								// Finishing the search screen means Back from the new results
								// returns past it.
								searchActivity.finish();
							}
						});

			}
		});
		setTopBarTitle();
	}

	private void initView() {

		topbar = (Topbar) findViewById(R.id.topbar);
		mListView = (ListView) findViewById(R.id.tip_list);
	}

	private void setTopBarTitle() {

		// The title changes only when there is a non-empty query; otherwise the layout's own title
		// stays.
		if (!TextUtils.isEmpty(searchKey)) {
			topbar.setTitle("搜索：" + searchKey);
		}
	}

	//资讯加载
	private PageListViewBuilder.DataLoader<TcmHealthArticle> tipLoader = new PageListViewBuilder.DataLoader<TcmHealthArticle>() {
		@Override
		public void load(int page, DataStore<TcmHealthArticle> dataStore) throws Exception {
			super.load(page, dataStore);
			YangshengService.searchArticle(PAGE_SIZE, page, searchKey, new
					OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							if (responseObject.isSuccess()) {
								dataStore.addPageData(responseObject.getArrayData(TcmHealthArticle.class));
							} else {
								// On failure an empty page is added so paging still completes, and
								// the server message is shown.
								dataStore.addPageData(new ArrayList<TcmHealthArticle>());
								superToast.setContentText(responseObject.getMessage());
								superToast.show();
							}
						}
					});
		}
	};

	/**
	 * 资讯列表 点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new
			AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					TcmHealthArticle article = null;
					try {
						// The article is looked up by the row id cast to int; any exception leaves
						// it null, and then no detail screen opens.
						article = mTipAdapter.getItem((int) id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (article != null) {
						TipDetailActivity.start(mContext, article);
					}
					// The click is counted even when no article was found.
					MobclickAgent.onEvent(MyApplication.getInstance(), "event604");

				}
			};


	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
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
}
