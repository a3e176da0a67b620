/*
 * Shows one category's health-article list as a pull-to-refresh list with a banner gallery header,
 * for the category id passed in the arguments. Pages go through PageListViewBuilder with
 * tipLoader, which asks for articles older than the last one shown. A pull from the top instead
 * asks for articles newer than lastUpdateTime, puts them at the front of the same list, and
 * reloads the banner. The scroll listener keeps the header from HeaderFragment in step with the
 * list's header row.
 */
package com.valvalio.tcm.user.regimensheet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvalio.hffw.common.network.HttpUtil;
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
import com.valvalio.tcm.user.regimensheet.view.GuideGallery;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TipListFragment extends HeaderFragment {
	/**
	 * Replaced with a new list each time onCreateContentView runs; the adapter and both loaders
	 * add to that list.
	 */
	private List<TcmHealthArticle> mListArticle = new ArrayList<TcmHealthArticle>();
	private List<TcmHealthArticle> mGuideGalleryArticle = new ArrayList<TcmHealthArticle>();
	private GuideGallery mGuideGallery;
	private LinearLayout mItemContainer;

	private PullToRefreshListView tipList;
	/**
	 * Recomputed on every scroll callback from the adapter's emptiness.
	 */
	private boolean isListViewEmpty;

	private TipAdapter tipAdapter;
	/**
	 * Set from the "catlogId" argument in onCreate and sent with every list and banner request, so
	 * getArguments must carry it before onCreate.
	 */
	private String catlogId = null;
	private final static int PAGE_SIZE = 20;
	private PageListViewBuilder.PageListViewController<TcmHealthArticle> pc;
	/**
	 * Time of the last successful first-page load or refresh; while it stays null, a refresh asks
	 * for the newest articles with no date bound.
	 */
	private Date lastUpdateTime;

	/**
	 * Looks the article up by id rather than position, because position also counts the header row
	 * added to the list. A failed lookup leaves it null, so no detail screen opens, but the
	 * analytics event is still sent.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			TcmHealthArticle tcmFoodMenu = null;
			try {
				tcmFoodMenu = tipAdapter.getItem((int) id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (tcmFoodMenu != null) {
				TipDetailActivity.start(getActivity(), tcmFoodMenu);
			}
			MobclickAgent.onEvent(MyApplication.getInstance(), "event604");
		}
	};
	/**
	 * Builds the paging cursor from the publish date of the last row in the adapter, so each page
	 * asks for articles older than those already shown. For page 1 with an empty adapter the date
	 * is null.
	 */
	private PageListViewBuilder.DataLoader<TcmHealthArticle> tipLoader = new PageListViewBuilder.DataLoader<TcmHealthArticle>() {

		@Override
		public void load(final int page, final PageListViewBuilder.DataLoader.DataStore<TcmHealthArticle> dataStore) throws Exception {
			super.load(page, dataStore);

			String oldQueryDate = null;
			if (tipAdapter != null && !tipAdapter.isEmpty()) {
				oldQueryDate = HttpUtil
						.formatDateTime(tipAdapter.getItem(
								tipAdapter.getCount() - 1).getPublishDate());
			}

			YangshengService.getRecipeListByDate(PAGE_SIZE, page, catlogId,
					null, oldQueryDate, new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject responseObject) {
							if (responseObject.isSuccess()) {
								// Only a first-page load sets the time that later pull-to-refresh
								// requests use as their lower bound.
								if (page == 1) {
									lastUpdateTime = new Date();
								}
								dataStore.addPageData(responseObject
										.getArrayData(TcmHealthArticle.class));
							} else {
								// On failure an empty page still goes to the data store, and the
								// server's message is shown as a toast.
								dataStore.addPageData(new ArrayList<TcmHealthArticle>());
								SuperToast superToast = new SuperToast(
										MyApplication.getInstance());
								superToast.setContentText(responseObject
										.getMessage());
								superToast.show();
							}
						}
					});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		catlogId = getArguments().getString("catlogId");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateHeaderView(LayoutInflater inflater,ViewGroup container) {
		View headView = inflater.inflate(R.layout.fragment_head, container, false);
		// The gallery and the item container are kept so getBannerList can fill or hide them
		// later.
		mGuideGallery = (GuideGallery) headView.findViewById(android.R.id.background);
		mItemContainer = (LinearLayout) headView.findViewById(R.id.item_container);
		return headView;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, final View mHeader) {
		View listInfoView = inflater.inflate(
				R.layout.yangsheng_fragment_tips_list, null);
		tipList = (PullToRefreshListView) listInfoView
				.findViewById(R.id.tip_list);
		// Only a pull from the top is allowed; older pages come from the paging builder.
		tipList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		isListViewEmpty = true;
		
		ListView listView = tipList.getRefreshableView();

		// 将head添加到listview中,在滚动回调中检查head的状态
		listView.addHeaderView(mHeader);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
				// 在屏幕空闲的时候 ,检查back head的状态.
				if (scrollState == SCROLL_STATE_IDLE) {
					final View child = view.getChildAt(0);
					if (child != null && child == mHeader) {
						// Only when the header row is the first child and sits fully at the top
						// does the idle state hand off to handleRecycle, which returns early and
						// skips render.
						if (child.getTop() == 0) {
							handleRecycle();
							return;
						}
					}

				} else {// 只要不是空闲状态 ,就隐藏back head
					render();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}

				// While there are no rows, the header is pinned at offset 0.
				isListViewEmpty = tipAdapter == null || tipAdapter.isEmpty();
				if (isListViewEmpty) {
					scrollHeaderTo(0);
				} else {
					// When the header row is the first visible child, the header follows its top,
					// for example -120 after scrolling 120 pixels. Otherwise it is moved up by its
					// full height, mHeaderHeight.
					final View child = view.getChildAt(0);
					assert child != null;
					scrollHeaderTo(child == mHeader ? child.getTop()
							: -mHeaderHeight);
				}
			}
		});

		// The adapter is backed by mListArticle, so the paging loader and the refresh listener
		// fill the same list. Each new view gets a new list: a load still running for an earlier
		// view of this page must not add its rows to this one.
		tipAdapter = new TipAdapter(getActivity(), mListArticle = new ArrayList<TcmHealthArticle>());
		// Builds the paged list on the inner ListView and starts the first load at once.
		pc = PageListViewBuilder.buildAndRefresh(tipList.getRefreshableView(),
				tipAdapter, tipLoader);
		tipList.setOnItemClickListener(onItemClickListener);
		tipList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Passes page 0 and lastUpdateTime as the newer-than date, with no older-than
				// date, which is the reverse of tipLoader's cursor.
				YangshengService.getRecipeListByDate(PAGE_SIZE, 0, catlogId,
						lastUpdateTime == null ? null : HttpUtil
								.formatDateTime(lastUpdateTime), null,
						new OnResponseListener() {

							@Override
							public void onResponse(
									ResponseObject responseObject) {
								// The refresh spinner stops and the banner reloads whether or not
								// the request succeeded.
								tipList.onRefreshComplete();
								// 刷新的同时刷新图片
								getBannerList();
								if (responseObject.isSuccess()) {
									mAppHeadLayout.setVisibility(View.VISIBLE);
									lastUpdateTime = new Date();
									// New articles go in at index 0, ahead of the rows already
									// loaded, and then the adapter is notified.
									tipAdapter
											.getDataList()
											.addAll(0,
													responseObject
															.getArrayData(TcmHealthArticle.class));
									tipAdapter.notifyDataSetChanged();
								} else {
									SuperToast superToast = new SuperToast(
											MyApplication.getInstance());
									superToast.setContentText(responseObject.getMessage());
									superToast.show();
								}

							}
						});
			}
		});
		getBannerList();
		return listInfoView;
	}

	/**
	 * Runs when the view is first built and after every pull-to-refresh. A failed response leaves
	 * the banner as it was. A successful but empty or null result hides the banner container.
	 */
	public void getBannerList() {
		YangshengService.getBannerList(catlogId, new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					mGuideGalleryArticle = responseObject
							.getArrayData(TcmHealthArticle.class);
					if (mGuideGalleryArticle != null && mGuideGalleryArticle.size() > 0) {
						mGuideGallery.setDataSource(mGuideGalleryArticle);
						mItemContainer.setVisibility(View.VISIBLE);
					} else {
						mItemContainer.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The gallery exists only after the header view has been built, so lifecycle calls that
		// come before that are skipped.
		if (mGuideGallery != null) {
			mGuideGallery.onResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mGuideGallery != null) {
			mGuideGallery.onStop();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
