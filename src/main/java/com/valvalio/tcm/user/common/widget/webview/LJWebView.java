/*
 * Builds, in code, a RelativeLayout that holds a full-size WebView and a horizontal ProgressBar
 * over its top edge, 8 px tall by default. A WebChromeClient set in the constructor drives the bar
 * from the page's load progress, and no method here replaces that client. Settings calls and
 * loadUrl pass straight to the inner WebView.
 */
package com.valvalio.tcm.user.common.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A WebView with a thin loading bar along its top (hidden when the page has loaded); the settings
 * setters forward to the WebView.
 */
public class LJWebView extends RelativeLayout {
	private final WebView webView;
	private final ProgressBar progressBar;

	public LJWebView(Context context) {
		this(context, null);
	}

	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		// The WebView is added first so that the bar, added second, draws over it.
		addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// The height of 8 is in raw pixels, not dp; setBarHeight changes it.
		addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar reappears whenever progress drops below 100, for example when a new page
				// starts loading.
				progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
			}
		});
	}

	/** Height of the loading bar in pixels. */
	public void setBarHeight(int height) {
		// Edits the existing layout params in place, and requestLayout then applies the new
		// height.
		progressBar.getLayoutParams().height = height;
		progressBar.requestLayout();
	}

	public void setUseWideViewPort(boolean use) {
		webView.getSettings().setUseWideViewPort(use);
	}

	public void setSupportZoom(boolean support) {
		webView.getSettings().setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		webView.getSettings().setBuiltInZoomControls(enabled);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		webView.getSettings().setJavaScriptEnabled(enabled);
	}

	public void setCacheMode(int mode) {
		webView.getSettings().setCacheMode(mode);
	}

	public void setWebViewClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
