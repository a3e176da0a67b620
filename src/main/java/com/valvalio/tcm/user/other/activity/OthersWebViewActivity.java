/*
 * Shows a web page whose address and title arrive as the intent extras "url" and "title": the
 * title goes in the top bar and the page loads in an embedded WebView. Each lifecycle hook reports
 * create, resume, pause or destroy to the application object before handing on to the base class.
 */
package com.valvalio.tcm.user.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;

public class OthersWebViewActivity extends BaseActivity{
    
	private Topbar topbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 MyApplication.getInstance().onActivityCreate(this);
		 Intent intent = getIntent();
		 setContentView(R.layout.others_setting_webview);
		 topbar = (Topbar)findViewById(R.id.topbar);
		 
		 String url = (String)intent.getSerializableExtra("url");
		 String title = (String)intent.getSerializableExtra("title");
		 topbar.setTitle(title);
		 WebView webView = (WebView) findViewById(R.id.webViewConent);
		 webView.loadUrl(url);
		 webView.setWebViewClient(webViewClient);
		super.onCreate(savedInstanceState);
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
	
	//覆写shouldOverrideUrlLoading实现内部显示网页  
	private WebViewClient webViewClient = new WebViewClient() {  
	    // Loading the URL in the same view and returning true keeps link navigation inside this
	    // WebView rather than passing it to another app.
	    @Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	        view.loadUrl(url);  
	        return true;  
		}  
	};  
	
}
