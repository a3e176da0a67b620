/*
 * Checks the screens that show web content. The help and announce rows of the settings load HTML
 * files from the app's assets, and the home tab's delivery entry opens SongyaoWebActivity on a
 * server page. That activity's JavaScript interface, registered under the name Native, is fetched
 * from the WebView shadow. It is then called directly, as a page script would call it, to show
 * toasts, open WebViewActivity, sync the login, go back and close.
 */
package com.valvalio.tcm.user.common.activity;

import static com.valvalio.tcm.user.common.activity.AccountJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.other.activity.OthersSettingActivity;
import com.valvalio.tcm.user.other.activity.OthersWebViewActivity;
import com.valvalio.tcm.user.other.activity.SongyaoWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Web pages: the help and announcement pages of the settings (assets), a stand-in page in
 * TcmNJSWebViewActivity with its JS bridge, and WebViewActivity opened from that bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		// The toast list is cleared here so the empty-toast assertion only sees what the test
		// itself raises.
		TestSupport.clearToasts();
	}

	@Test
	public void settingsPagesComeFromTheAssets() throws Exception {
		ActivityController<MainActivity> main = AccountJobsTest.moreTab();
		click(main.get(), R.id.setting);
		OthersSettingActivity settings = Robolectric.buildActivity(OthersSettingActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		// rows and titles are matched by index. For each row, the page's top bar must show the
		// title, and the asset it loaded must contain that title as an h3 heading.
		int[] rows = { R.id.others_setting_help, R.id.others_setting_announce };
		String[] titles = { "帮助", "声明" };
		for (int i = 0; i < 2; i++) {
			settings.findViewById(rows[i]).performClick();
			OthersWebViewActivity page = Robolectric.buildActivity(OthersWebViewActivity.class,
					shadowOf(settings).getNextStartedActivity()).setup().get();
			assertEquals(titles[i], ((Topbar) page.findViewById(R.id.topbar)).getTitle().toString());
			String url = shadowOf((WebView) page.findViewById(R.id.webViewConent)).getLastLoadedUrl();
			String asset = url.replace("file:///android_asset/", "");
			assertTrue(read(RuntimeEnvironment.getApplication().getAssets().open(asset)).contains("<h3>" + titles[i] + "</h3>"));
		}
	}

	@Test
	public void deliveryPageFromHomeUsesTheJsBridge() throws Exception {
		TestSupport.login("13800000000", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(0).performClick();
		click(main, R.id.songyao);
		Intent next = TestSupport.started();
		assertEquals(SongyaoWebActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<SongyaoWebActivity> web = Robolectric.buildActivity(SongyaoWebActivity.class, next).setup();
		WebView view = (WebView) web.get().findViewById(R.id.njs_webview);
		String url = shadowOf(view).getLastLoadedUrl();
		assertTrue(url.startsWith(Constants.BASE_URL + "/songyao/sendMedicine"));
		// The page is also fetched over real HTTP to show the URL answers with status 200 and the
		// expected text.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(read(page.getInputStream()).contains("送药上门"));

		// The object registered under "Native" is cast to TcmNJSWebViewActivity, so its bridge
		// methods are called here directly as the page's script would call them.
		TcmNJSWebViewActivity bridge = (TcmNJSWebViewActivity) shadowOf(view).getJavascriptInterface("Native");
		bridge.showToast("已提交");
		TestSupport.waitForToast("已提交");

		String fee = Constants.BASE_URL + "/songyao/express_fee.html";
		bridge.openUrl(fee);
		Intent opened = shadowOf(web.get()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		WebViewActivity feePage = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
		assertEquals(fee, shadowOf((WebView) feePage.findViewById(R.id.webViewConent)).getLastLoadedUrl());

		// The user is serialised to JSON and the cache emptied first, so a restored mobile number
		// can only come from syncLoginStatus parsing that JSON.
		String me = JSON.toJSONString(UserCache.getMe());
		UserCache.setMe(null);
		bridge.syncLoginStatus(me);
		assertEquals("13800000000", UserCache.getMe().getMobile());

		// With the shadow reporting back history, goBack must step the WebView back once and keep
		// the activity open. The idle lets work posted to the main looper run before the count is
		// read; closeWindow then ends the activity.
		shadowOf(view).setCanGoBack(true);
		bridge.goBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertTrue(!web.get().isFinishing());
		bridge.closeWindow();
		assertTrue(web.get().isFinishing());
	}

	@Test
	public void bridgeGoBackWithoutHistoryEndsThePageAndAnEmptyToastShowsNothing() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TcmNJSWebViewActivity.class)
				.putExtra("url", Constants.BASE_URL + "/songyao/taboo.html");
		TcmNJSWebViewActivity web = Robolectric.buildActivity(TcmNJSWebViewActivity.class, i).setup().get();
		// A null toast text must show nothing, and goBack with no history must finish the activity
		// rather than step the WebView back.
		web.showToast(null);
		web.goBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.toasts().isEmpty());
		assertTrue(web.isFinishing());
	}

	private static String read(InputStream in) {
		// The \A delimiter matches only at the start of input, so one next() returns the whole
		// stream; an empty stream has no token and yields "".
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = s.hasNext() ? s.next() : "";
		s.close();
		return text;
	}
}
