/*
 * Shows web pages in a WebView with a title bar and a progress bar, and routes app-specific URIs
 * to native handling. Every link navigation is intercepted: native URIs go to TcmUriProcessor, and
 * all others are reloaded through loadUrl, which first syncs cookies for that URL. Methods marked
 * for JavaScript let page scripts show toasts, open URIs natively and replace the cached logged-in
 * user.
 */
package com.valvalio.tcm.user.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valvalio.hffw.common.ui.activity.NJSWebViewActivity;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.util.TcmUriProcessor;
import com.alibaba.fastjson.JSON;

public class TcmNJSWebViewActivity extends NJSWebViewActivity {

	private WebView webView;
	private Topbar topbar;
	private ProgressBar progressBar;
	
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up before super.onCreate, so they are already set if the base class
		// uses them while creating, for example through initWebView.
		setContentView(R.layout.tcm_njs_webview_activty);
		topbar = (Topbar) findViewById(R.id.topbar);
		webView = (WebView) findViewById(R.id.njs_webview);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initWebView() {
		super.initWebView();
		String url = getIntent().getStringExtra("url");
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		// With no "url" extra, the clients are still installed but nothing is loaded.
		if (!TextUtils.isEmpty(url)) {
			MyApplication.httpUtil.synCookies(TcmNJSWebViewActivity.this, url);
			webView.loadUrl(url);
		}
	}
	
	/**
	 * Cookies are synced before every load, so the page request carries the session for that URL.
	 */
	protected void loadUrl(String url) {
		MyApplication.httpUtil.synCookies(TcmNJSWebViewActivity.this, url);
		webView.loadUrl(url);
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
		super.onDestroy();
	}
	
	private WebViewClient webViewClient = new NJSWebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 如果是原生URI处理，拦截URL，否则加载新的URL
			if (TcmUriProcessor.isNativeURI(url)) {
				TcmUriProcessor.processURI(TcmNJSWebViewActivity.this, url);
			} else {
				// 设置Cookie
				loadUrl(url);
			}
			// Always true, so the WebView never navigates by itself; each non-native URL is loaded
			// again through loadUrl with cookies synced.
			return true;
		};
		
	};
	
	private WebChromeClient webChromeClient = new NJSWebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The title is applied only when the layout provided a top bar.
			if (topbar != null) {
				// 设置Activity与Topbar的标题
				setTitle(title);
				topbar.setTitle(title);
			}
			super.onReceivedTitle(view, title);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is reset to 0, so a full bar never stays on screen once a page
			// finishes.
			if (newProgress < 100) {
				progressBar.setProgress(newProgress);
			} else {
				progressBar.setProgress(0);
			}
			super.onProgressChanged(view, newProgress);
		}
	};
	
	/**
	 * JavaScript bridge calls do not arrive on the UI thread, so the toast is posted to the
	 * main-thread handler.
	 */
	@JavascriptInterface
	public void showToast(final String msg) {
		handler.post(new Runnable() {
			public void run() {
				ToastUtil.shortToast(TcmNJSWebViewActivity.this, msg);
			}
		});
	}
	
	@JavascriptInterface
	public void openUrl(String url) {
		// 打开链接
		TcmUriProcessor.processURI(TcmNJSWebViewActivity.this, url);
	}
	
	@JavascriptInterface
	public void syncLoginStatus(String userJsonString) {
		// Replaces the cached user with whatever the page sends, parsed from JSON as a TcmRegUser.
		UserCache.setMe(JSON.parseObject(userJsonString, TcmRegUser.class));
	}
	
}
