/*
 * Hosts a WebView whose pages can call back into the activity. initWebView enables JavaScript and
 * registers this activity under the name "Native", so pages can call closeWindow() and goBack().
 * It also installs clients that keep link navigation inside the view and show alert() text in a
 * native dialog. Native code reaches the page through executeJs, and the back key walks the page
 * history before leaving the activity.
 */
package com.valvalio.hffw.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;

/**
 * 包嵌webview的activity，处理页面中的js与native的交互
 *
 */
public class NJSWebViewActivity extends Activity {

    private WebView webView;


    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The WebView is configured before super.onCreate runs.
        initWebView();

        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        // Reuses a view with the njs_webview id if one is already in the content; otherwise adds a
        // full-screen WebView with that id.
        webView = (WebView) this.findViewById(R.id.njs_webview);
        if (webView == null) {
            webView = new WebView(this);
            webView.setId(R.id.njs_webview);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            this.addContentView(webView, lp);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts see every @JavascriptInterface method of this activity through
        // window.Native.
        webView.addJavascriptInterface(this, "Native");
        // Replaces the whole user-agent string, so pages can recognise this container by that
        // value.
        webView.getSettings().setUserAgentString("NJSWebView Android");
        webView.setWebViewClient(new NJSWebViewClient());
        webView.setWebChromeClient(new NJSWebChromeClient());
    }

    public WebView getWebView() {
        return webView;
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

    /**
     * Runs script in the current page through a javascript: URL; js is inserted unescaped.
     */
    protected void executeJs(String js) {
        webView.loadUrl(String.format("javascript:%s", js));
    }

    public class NJSWebViewClient extends WebViewClient {

        protected NJSWebViewClient() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView and is reported as handled.
            view.loadUrl(url);
            return true;
        }
    }

    public class NJSWebChromeClient extends WebChromeClient {

        protected NJSWebChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The alert text appears in a dialog titled with the app name, and the JS result is
            // confirmed at once, so the page script continues without waiting for the user.
            DialogUtil.confirmDialog(NJSWebViewActivity.this, getString(R.string.app_name), message, null);
            result.confirm();
            return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // The back key steps back through page history while there is any; only with no history
        // left does it reach the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /*
     *    ---web function---
     */

    @JavascriptInterface
    public void closeWindow() {
        finish();
    }

    @JavascriptInterface
    public void goBack() {
        // Bridge methods are called off the main thread, so WebView access is posted to the
        // Handler created with this activity. It goes back one page, or closes the activity when
        // there is no history.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

}
