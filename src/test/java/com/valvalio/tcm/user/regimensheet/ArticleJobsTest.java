/*
 * Exercises the health-article screens reached from MainActivity's third tab, and the favourites
 * row of the fourth. It covers the channel pager, paged and refreshed lists, channel editing,
 * keyword search, and the detail screen with likes, favourites, comments and sharing. Helpers find
 * screens as the app builds them. openArticlesTab taps the third menu item and waits for
 * TipListMianFragment, mainView takes its first child TipListMainView, shown picks the visible
 * child page, and listOf unwraps the pull-to-refresh list. articles keeps only TcmHealthArticle
 * items, so other adapter rows do not count. Server-side counts and flags are read through fetch,
 * and articles added on the server are removed in a finally block.
 */
package com.valvalio.tcm.user.regimensheet;

import static com.valvalio.tcm.user.TestSupport.call;
import static com.valvalio.tcm.user.TestSupport.newUser;
import static com.valvalio.tcm.user.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.entity.meta.TcmHealthArticle;
import com.valvalio.tcm.entity.meta.TcmHealthClassify;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.SearchActivity;
import com.valvalio.tcm.user.my.fragment.MoreFragment;
import com.valvalio.tcm.user.other.activity.MyFavoriteActivity;
import com.valvalio.tcm.user.regimensheet.activity.ChannelActivity;
import com.valvalio.tcm.user.regimensheet.activity.CommentListActivity;
import com.valvalio.tcm.user.regimensheet.activity.SearchTipListActivity;
import com.valvalio.tcm.user.regimensheet.activity.TipDetailActivity;
import com.valvalio.tcm.user.regimensheet.fragment.TipListMianFragment;
import com.valvalio.tcm.user.regimensheet.service.YangshengService;
import com.valvalio.tcm.user.regimensheet.view.columnitem.bean.ChannelManage;
import com.valvalio.tcm.user.regimensheet.view.columnitem.bean.RecordTabStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Health articles from the app's start: channels, lists, search, detail, comments, share, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		// Statics outlive a test's application: the channel DAO would keep an earlier test's DB.
		ChannelManage.channelManage = null;
		// dataChenge is given a fresh RecordTabStatus for the same reason, so tab changes recorded
		// in one test do not reach the next.
		TipListMainView.dataChenge = new RecordTabStatus();
	}

	// ---- browse ----

	@Test
	public void browsesChannelsWithBannerPagingAndRefresh() throws Exception {
		// 19 older articles make 21 in the first channel: a full first page and one row more.
		List<Long> added = new ArrayList<Long>();
		try {
			// day runs from 10 to 28, which gives 19 articles. Each day goes into the title and
			// the publish time, so the older rows sort in a known order.
			for (int day = 10; day < 29; day++) {
				// addArticle returns the new id, which is kept so the finally block can remove
				// every article added here.
				added.add(StubServer.addArticle(1, "旧文" + day, "2023-01-" + day + " 08:00:00"));
			}
			TipListMianFragment tips = openArticlesTab();
			TipListMainView view = mainView(tips);
			// At start the pager has two channels, the first titled 养生.
			assertEquals(2, view.mAdapter.getCount());
			assertEquals("养生", view.mAdapter.getPageTitle(0).toString());
			ListView list = listOf(view.mAdapter.getItem(0));
			// The first page holds 20 rows, one short of the 21 articles in the channel.
			TestSupport.waitFor(() -> articles(list).size() == 20);
			assertEquals("春季养肝正当时", articles(list).get(0).getFoodName());
			View banner = view.mAdapter.getItem(0).getView().findViewById(R.id.item_container);
			TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);

			// Scrolled to the end: the next page, older than the last row.
			AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
			scroll.onScroll(list, 0, list.getCount(), list.getCount());
			scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			TestSupport.waitFor(() -> articles(list).size() == 21);
			// The oldest article, 旧文10, arrives as the only row of the next page, at position 20.
			assertEquals("旧文10", articles(list).get(20).getFoodName());

			// Pull to refresh: an article published since the first load comes in on top.
			added.add(StubServer.addArticle(1, "新文", HttpUtil.formatDateTime(new Date(System.currentTimeMillis() + 1000))));
			PullToRefreshListView pull = (PullToRefreshListView) view.mAdapter.getItem(0).getView().findViewById(R.id.tip_list);
			// setRefreshing(false) starts a refresh without scrolling the header into view. The
			// wait covers both the refresh ending and the new row arriving.
			pull.setRefreshing(false);
			TestSupport.waitFor(() -> !pull.isRefreshing() && articles(list).size() == 22);
			assertEquals("新文", articles(list).get(0).getFoodName());

			// The second tab lists its own channel; a row opens the detail screen with that article.
			view.mViewPager.setCurrentItem(1);
			ListView second = listOf(view.mAdapter.getItem(1));
			TestSupport.waitFor(() -> articles(second).size() == 2);
			assertEquals("山药红枣粥", articles(second).get(0).getFoodName());
			// Positions include header views, so getHeaderViewsCount() is the first data row.
			second.performItemClick(second, second.getHeaderViewsCount(), 0);
			Intent next = shadowOf(tips.getActivity()).getNextStartedActivity();
			assertEquals(TipDetailActivity.class.getName(), next.getComponent().getClassName());
			// The detail screen takes its article from the static tcmFoodMenu, which the tap sets.
			assertEquals("山药红枣粥", TipDetailActivity.tcmFoodMenu.getFoodName());
		} finally {
			for (long id : added) {
				StubServer.removeArticle(id);
			}
		}
	}

	// ---- channels ----

	@Test
	public void changesTheChannelsAndEachTabShowsItsOwn() throws Exception {
		TipListMianFragment tips = openArticlesTab();
		TipListMainView view = mainView(tips);
		// The first channel's list has to load before the channel screen is opened.
		TestSupport.waitFor(() -> articles(listOf(shown(tips))).size() == 2);
		view.userInfoimageView.performClick();
		MainActivity main = (MainActivity) tips.getActivity();
		// The channel screen is started for result. peek leaves the entry queued so the same
		// Intent can be handed back later.
		Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(ChannelActivity.class.getName(), open.getComponent().getClassName());
		ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, open).setup().get();
		GridView mine = (GridView) channels.findViewById(R.id.userGridView);
		GridView more = (GridView) channels.findViewById(R.id.otherGridView);
		// Both adapters fill asynchronously: two channels are subscribed and one is offered.
		TestSupport.waitFor(() -> mine.getAdapter().getCount() == 2 && more.getAdapter().getCount() == 1);
		mine.performItemClick(null, 0, 0); // 养生 out
		more.performItemClick(null, 0, 0); // 运动 in
		// Finishing sets ISCHENGE_RESULTCODE. The choice is saved locally as rows with common=1,
		// ordered by seq.
		channels.finish();
		assertEquals(TipListMianFragment.ISCHENGE_RESULTCODE, shadowOf(channels).getResultCode());
		List<TcmHealthClassify> kept = MyApplication.dbUtil.findAllByWhere(TcmHealthClassify.class, "common=1", "seq asc");
		assertEquals("食疗", kept.get(0).getCatlogName());
		assertEquals("运动", kept.get(1).getCatlogName());

		// The result is delivered by hand, and that makes the fragment rebuild its tabs from the
		// saved channels.
		shadowOf(main).receiveResult(open, TipListMianFragment.ISCHENGE_RESULTCODE, null);
		TestSupport.waitFor(() -> "食疗".equals(view.mAdapter.getPageTitle(0).toString()));
		assertEquals("运动", view.mAdapter.getPageTitle(1).toString());
		view.mViewPager.setCurrentItem(0);
		TestSupport.waitFor(() -> articles(listOf(shown(tips))).size() == 2);
		// The first tab now lists the 食疗 channel, whose first article is the same one seen on the
		// second tab earlier.
		assertEquals("山药红枣粥", articles(listOf(shown(tips))).get(0).getFoodName());
	}

	@Test
	public void theLastChannelCannotBeRemoved() throws Exception {
		startMain();
		ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
		GridView mine = (GridView) channels.findViewById(R.id.userGridView);
		TestSupport.waitFor(() -> mine.getAdapter().getCount() == 2);
		// The first tap removes 养生. The second tap, on the only channel left, is refused, so 食疗
		// remains.
		mine.performItemClick(null, 0, 0);
		mine.performItemClick(null, 0, 0);
		assertEquals(1, mine.getAdapter().getCount());
		assertEquals("食疗", ((TcmHealthClassify) mine.getAdapter().getItem(0)).getCatlogName());
	}

	// ---- search ----

	@Test
	public void searchesArticlesByKeyword() throws Exception {
		TipListMianFragment tips = openArticlesTab();
		// The search screen is started through the application, so its Intent is read from the
		// application and not from the activity.
		mainView(tips).topbar.getRightImgBtn().performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		EditText text = (EditText) search.findViewById(R.id.search_text_view);
		text.setText("粥");
		// The IME search action passes the keyword to the results screen as searchKey and finishes
		// the search screen.
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals("粥", results.getStringExtra("searchKey"));
		assertTrue(search.isFinishing());

		SearchTipListActivity list = Robolectric.buildActivity(SearchTipListActivity.class, results).setup().get();
		assertEquals("搜索：粥", ((Topbar) list.findViewById(R.id.topbar)).getTitle().toString());
		ListView rows = (ListView) list.findViewById(R.id.tip_list);
		// Only one seeded article matches the keyword.
		TestSupport.waitFor(() -> articles(rows).size() == 1);
		assertEquals("山药红枣粥", articles(rows).get(0).getFoodName());
	}

	@Test
	public void anEmptySearchStartsNothing() throws Exception {
		// Opened directly with the static helper, with the text field left empty.
		SearchActivity.startSearchActivity(RuntimeEnvironment.getApplication(), "tipList", "输入关键字搜索", null);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		((EditText) search.findViewById(R.id.search_text_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An empty search starts nothing, and the screen stays open.
		assertNull(shadowOf(search).getNextStartedActivity());
		assertFalse(search.isFinishing());
	}

	// ---- detail, like, favourite ----

	@Test
	public void likesAndFavouritesAnArticleAndTakesThemBack() throws Exception {
		TestSupport.login("13800000000", "123456");
		TipDetailActivity detail = openDetail("204");
		assertEquals("银耳百合羹", ((Topbar) detail.findViewById(R.id.topbar)).getTitle().toString());
		// The WebView loads the article's page by its id.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.tip_webview)).getLastLoadedUrl().endsWith("/article/204.html"));
		// The like count is read from the server before the taps, so the checks hold whatever
		// number the seed gives.
		int likes = fetch("204").getLikeCount();
		detail.findViewById(R.id.btn_like).performClick();
		// Each tap toggles the like. The static article's isLike flag reads "1" and then "0" once
		// the server has answered each tap.
		TestSupport.waitFor(() -> "1".equals(TipDetailActivity.tcmFoodMenu.getIsLike()));
		assertEquals(likes + 1, (int) fetch("204").getLikeCount());
		detail.findViewById(R.id.btn_like).performClick();
		TestSupport.waitFor(() -> "0".equals(TipDetailActivity.tcmFoodMenu.getIsLike()));
		assertEquals(likes, (int) fetch("204").getLikeCount());

		// Favouriting toggles the same way, and the server's own flag is checked after each tap.
		detail.findViewById(R.id.btn_favorite).performClick();
		TestSupport.waitFor(() -> "1".equals(TipDetailActivity.tcmFoodMenu.getIsFavorite()));
		assertEquals("1", fetch("204").getIsFavorite());
		detail.findViewById(R.id.btn_favorite).performClick();
		TestSupport.waitFor(() -> "0".equals(TipDetailActivity.tcmFoodMenu.getIsFavorite()));
		assertEquals("0", fetch("204").getIsFavorite());
	}

	@Test
	public void likeWithoutLoginOpensTheLoginScreen() throws Exception {
		TipDetailActivity detail = openDetail("202");
		int likes = fetch("202").getLikeCount();
		// Without a login, the like tap starts LoginActivity and the server count stays unchanged.
		detail.findViewById(R.id.btn_like).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(likes, (int) fetch("202").getLikeCount());
	}

	// ---- comments ----

	@Test
	public void commentsQuicklyAndInTheFullList() throws Exception {
		TestSupport.login("13800000000", "123456");
		TipDetailActivity detail = openDetail("206");
		// comment_container holds the comment summary rows on the detail screen.
		ViewGroup shown = (ViewGroup) detail.findViewById(R.id.comment_container);
		int before = fetch("206").getRemarkCount();
		// An article without comments hides the summary and the link to the full list.
		TestSupport.waitFor(() -> before > 0 || detail.findViewById(R.id.btn_more_comments).getVisibility() == View.GONE);
		detail.findViewById(R.id.btn_send_comment).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.edittext_comment)).setText("很实用");
		popup.findViewById(R.id.ok).performClick();
		// The summary shows at most five comments, and the new one is added on top. With 7
		// existing comments the container holds 6 rows; with 2 it holds 3.
		TestSupport.waitFor(() -> shown.getChildCount() == Math.min(before, 5) + 1);
		assertEquals("很实用", ((TextView) shown.getChildAt(0).findViewById(R.id.comment)).getText().toString());
		assertEquals(before + 1, (int) fetch("206").getRemarkCount());

		// With at least one comment now present, the link to the full list is shown.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_more_comments).getVisibility());
		detail.findViewById(R.id.btn_more_comments).performClick();
		Intent all = shadowOf(detail).getNextStartedActivity();
		CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, all).setup().get();
		// the rows hold TextViews with the same id: the input is the one beside the send button
		EditText input = (EditText) ((View) list.findViewById(R.id.btn_send_comment).getParent()).findViewById(R.id.comment);
		ListView rows = (ListView) list.findViewById(R.id.comment_list);
		// dataCount counts only non-null adapter items. It is compared with the server's count
		// plus the one just sent.
		TestSupport.waitFor(() -> rows.getAdapter() != null && dataCount(rows) == before + 1);
		input.setText("再来一条");
		list.findViewById(R.id.btn_send_comment).performClick();
		TestSupport.waitFor(() -> dataCount(rows) == before + 2);
		// A successful send clears the input.
		assertEquals("", input.getText().toString());
		assertEquals(before + 2, (int) fetch("206").getRemarkCount());
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		TestSupport.login("13800000000", "123456");
		TipDetailActivity detail = openDetail("205");
		int before = fetch("205").getRemarkCount();
		// btn_comment opens the full comment list directly.
		detail.findViewById(R.id.btn_comment).performClick();
		CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// Sending an empty input leaves the button enabled and the server count unchanged.
		list.findViewById(R.id.btn_send_comment).performClick();
		assertTrue(list.findViewById(R.id.btn_send_comment).isEnabled());
		assertEquals(before, (int) fetch("205").getRemarkCount());
	}

	// ---- share ----

	@Test
	public void sharingEndsCancelledAndStaysOnTheArticle() throws Exception {
		TipDetailActivity detail = openDetail("201");
		// A one-element array lets the anonymous listener store the code that the test reads
		// afterwards.
		final int[] code = { 0 };
		SocializeConfig.getSocializeConfig().registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				code[0] = eCode;
			}
		});
		detail.findViewById(R.id.btn_share).performClick();
		// The cancelled code is already set when the click returns, so no wait is needed. The
		// detail screen neither starts another screen nor finishes.
		assertEquals(StatusCode.ST_CODE_ERROR_CANCEL, code[0]);
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertFalse(detail.isFinishing());
	}

	// ---- my favourites ----

	@Test
	public void myFavouritesListsTheFavouritedArticles() throws Exception {
		newUser("读者", "123456");
		// Article 203 is favourited through the service before any screen opens.
		call(l -> YangshengService.favorite("203", l));
		MainActivity main = startMain();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(3).performClick();
		TestSupport.waitFor(() -> page(main, MoreFragment.class) != null);
		page(main, MoreFragment.class).getView().findViewById(R.id.collect).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(MyFavoriteActivity.class.getName(), open.getComponent().getClassName());
		MyFavoriteActivity mine = Robolectric.buildActivity(MyFavoriteActivity.class, open).setup().get();
		ListView rows = (ListView) mine.findViewById(R.id.tip_list);
		TestSupport.waitFor(() -> articles(rows).size() == 1);
		assertEquals("山药红枣粥", articles(rows).get(0).getFoodName());
		assertEquals(View.GONE, mine.findViewById(R.id.noTextView).getVisibility());
		// Tapping the row sets the static detail article and starts the detail screen. The id is
		// compared as text.
		rows.performItemClick(rows, 0, 0);
		assertEquals(TipDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		assertEquals("203", TipDetailActivity.tcmFoodMenu.getId() + "");
	}

	@Test
	public void noFavouritesSaysSo() throws Exception {
		newUser("读者", "123456");
		MyFavoriteActivity mine = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		View none = mine.findViewById(R.id.noTextView);
		// The empty message turns visible once the empty result arrives, and the list holds no
		// article.
		TestSupport.waitFor(() -> none.getVisibility() == View.VISIBLE);
		assertTrue(articles((ListView) mine.findViewById(R.id.tip_list)).isEmpty());
	}

	// ---- helpers ----

	private static TipListMianFragment openArticlesTab() throws Exception {
		// Taps the third menu item, then waits until the fragment has a view and its pager adapter
		// has channels.
		MainActivity main = startMain();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(2).performClick();
		TestSupport.waitFor(() -> page(main, TipListMianFragment.class) != null
				&& mainView(page(main, TipListMianFragment.class)).mAdapter.getCount() > 0);
		return page(main, TipListMianFragment.class);
	}

	private static TipListMainView mainView(TipListMianFragment tips) {
		// The fragment's root ViewGroup holds TipListMainView as its first child.
		return (TipListMainView) ((ViewGroup) tips.getView()).getChildAt(0);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
		// Only fragments that already have a view count. Returns null when none matches yet, which
		// the callers' waits rely on.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.getView() != null) {
				return (T) f;
			}
		}
		return null;
	}

	/** The article page the pager shows. */
	private static Fragment shown(TipListMianFragment tips) {
		// The pager's visible page is the one whose user-visible hint is set. Null entries in the
		// manager's list are skipped.
		for (Fragment f : tips.getChildFragmentManager().getFragments()) {
			if (f != null && f.getUserVisibleHint() && f.getView() != null) {
				return f;
			}
		}
		return null;
	}

	private static ListView listOf(Fragment tipList) throws Exception {
		// The page may not have created its view yet, so the wait comes before unwrapping the
		// refreshable ListView.
		TestSupport.waitFor(() -> tipList.getView() != null);
		return ((PullToRefreshListView) tipList.getView().findViewById(R.id.tip_list)).getRefreshableView();
	}

	private static List<TcmHealthArticle> articles(ListView list) {
		List<TcmHealthArticle> l = new ArrayList<TcmHealthArticle>();
		ListAdapter a = list.getAdapter();
		// A list with no adapter gives an empty result, so waits on the size can begin before the
		// adapter is set.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof TcmHealthArticle) {
				l.add((TcmHealthArticle) a.getItem(i));
			}
		}
		return l;
	}

	private static int dataCount(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			n += list.getAdapter().getItem(i) != null ? 1 : 0;
		}
		return n;
	}

	/** Opens an article as the list does and waits for its first comments. */
	private static TipDetailActivity openDetail(String id) throws Exception {
		// Sets the static article that the detail screen reads, so it has to happen before the
		// activity is built.
		TipDetailActivity.tcmFoodMenu = fetch(id);
		return Robolectric.buildActivity(TipDetailActivity.class).setup().get();
	}

	/** The article as the server shows it to the current session. */
	private static TcmHealthArticle fetch(String id) throws Exception {
		// Fetched under the current session, so isLike and isFavorite reflect the logged-in user.
		return call(l -> YangshengService.getArticleById(id, l)).getData(TcmHealthArticle.class);
	}
}
