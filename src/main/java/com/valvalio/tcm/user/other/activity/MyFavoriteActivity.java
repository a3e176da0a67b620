/*
 * Lists the user's favorite health articles page by page and opens an article's detail screen when
 * a row is tapped. onCreate gives the ListView, a TipAdapter over tcmFoodMenus and tipLoader to
 * PageListViewBuilder.buildAndRefresh. tipLoader asks YangshengService for one page and passes the
 * result to the supplied DataStore. An empty first page reveals noTextView.
 */
package com.valvalio.tcm.user.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.PageListViewBuilder;
import com.valvalio.tcm.entity.meta.TcmHealthArticle;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.regimensheet.activity.TipDetailActivity;
import com.valvalio.tcm.user.regimensheet.adapter.TipAdapter;
import com.valvalio.tcm.user.regimensheet.service.YangshengService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 养生-我的收藏
 */
public class MyFavoriteActivity extends BaseActivity {
	private List<TcmHealthArticle> tcmFoodMenus = new ArrayList<TcmHealthArticle>();
	private ListView tipList;
	private TipAdapter tipAdapter;
	/**
	 * Number of articles requested for each page.
	 */
	private static final int PAGE_SIZE = 20;
	private PageListViewBuilder.PageListViewController<TcmHealthArticle> pc;
	private TextView noTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_activity_my_favorite);
		noTextView = (TextView) findViewById(R.id.noTextView);
		tipList = (ListView) findViewById(R.id.tip_list);
		tipAdapter = new TipAdapter(this, tcmFoodMenus);
		pc = PageListViewBuilder.buildAndRefresh(tipList, tipAdapter,
				tipLoader);
		tipList.setOnItemClickListener(onItemClickListener);

		super.onCreate(savedInstanceState);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped row's item comes from the adapter through the parent view, and it is
			// skipped if null.
			TcmHealthArticle tcmFoodMenu = (TcmHealthArticle) parent
					.getItemAtPosition(position);
			if (tcmFoodMenu != null) {
				Intent i = new Intent(MyFavoriteActivity.this,
						TipDetailActivity.class);
				// The article is handed to TipDetailActivity through its static field rather than
				// the Intent, so the field is set before startActivity.
				TipDetailActivity.tcmFoodMenu = tcmFoodMenu;
				startActivity(i);
			}
			// Recorded for every click, even when no article was found.
			MobclickAgent.onEvent(MyApplication.getInstance(),"event306");
		}
	};

	private PageListViewBuilder.DataLoader<TcmHealthArticle> tipLoader = new PageListViewBuilder.DataLoader<TcmHealthArticle>() {
		@Override
		public void load(final int page, final PageListViewBuilder.DataLoader.DataStore<TcmHealthArticle> dataStore)
				throws Exception {
			// Calls the base loader first, then issues the page request. The result arrives later
			// in the callback.
			super.load(page, dataStore);
			YangshengService.getMyFavorite(PAGE_SIZE,page,
					new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject responseObject) {
							if (responseObject.isSuccess()) {
								// Only the first page controls the empty message. For example,
								// zero favorites at first load shows noTextView, while an empty
								// later page leaves it as it is.
								if (page == 1) {
									if (responseObject
											.getArrayData(TcmHealthArticle.class)
											.size() == 0) {
										noTextView.setVisibility(View.VISIBLE);
									}
								}
								dataStore.addPageData(responseObject
										.getArrayData(TcmHealthArticle.class));

							} else {
								// On failure an empty page is still passed to the DataStore, so
								// this page gets a result, and the server message is shown in a
								// SuperToast.
								dataStore.addPageData(new ArrayList<TcmHealthArticle>());
								SuperToast superToast = new SuperToast(
										getApplicationContext());
								superToast.setContentText(responseObject
										.getMessage());
								superToast.show();
							}

						}
					});
		}
	};
	
	/**
	 * Each lifecycle callback reports to MyApplication before it calls the superclass.
	 */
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
