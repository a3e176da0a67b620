/*
 * Shows a web page in a WebView, taking the address and an optional title from the launching
 * intent's extras. Links open inside the same view. The back key steps through the view's history
 * before leaving the screen. When no title was passed, the first page title received fills the top
 * bar.
 */
package com.valvalio.tcm.user.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;

public class WebViewActivity extends Activity {
	private WebView webView;
	private Topbar topbar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		Intent intent = getIntent();
		setContentView(R.layout.others_setting_webview);

		// Both extras are read as serializable values and cast to String. A missing title leaves
		// the top bar empty until webChromeClient fills it from the page.
		String url = (String) intent.getSerializableExtra("url");
		String title = (String) intent.getSerializableExtra("title");

		topbar = (Topbar) findViewById(R.id.topbar);
		if (title != null) {
			topbar.setTitle(title);
		}
		webView = (WebView) findViewById(R.id.webViewConent);
		webView.loadUrl(url);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back steps back through the page history while there is one. Other keys, and back on the
		// first page, go to the default handling, which closes the activity for back.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	};

	private WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// 每次网页加载完成都会被调用，这里判断是否加载过了，否则下次加载网页还会修改标题
			if (topbar != null && TextUtils.isEmpty(topbar.getTitle())) {
				topbar.setTitle(title);
			}
			super.onReceivedTitle(view, title);
		}

	};
	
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
}
