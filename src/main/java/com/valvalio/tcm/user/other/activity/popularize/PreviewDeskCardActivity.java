/*
 * Displays the logged-in user's desk card as a web page and lets the user ask the server to email
 * it. onCreate copies the session cookies for the card URL before loading it in the WebView. The
 * print button builds a dialog in code with a prompt and an email field, prefilled from the cached
 * user. Confirming a non-empty address calls PopularizeService.sendDeskCard and toasts any message
 * in the response.
 */
package com.valvalio.tcm.user.other.activity.popularize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.other.service.PopularizeService;
import com.umeng.analytics.MobclickAgent;

public class PreviewDeskCardActivity extends Activity {

	private ImageView backBtn;
	private WebView webView;
	private Button printBtn;
	/**
	 * This client only delegates to the superclass; having one set means the WebView handles link
	 * navigation itself instead of passing it to another app.
	 */
	private WebViewClient webViewClient = new WebViewClient() {
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// The return button and the print button share this listener, which branches on
				// the view id.
				case R.id.btn_return:
					finish();
					break;
				case R.id.printBtn:
					MobclickAgent.onEvent(MyApplication.getInstance(), "event557");
				 	// Without a cached user, only a login toast is shown and no dialog is built.
				 	if(UserCache.getMe() != null){
						LinearLayout dialogLayout = new LinearLayout(PreviewDeskCardActivity.this);
						ViewGroup.LayoutParams dialogParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						dialogLayout.setLayoutParams(dialogParams);
						dialogLayout.setOrientation(LinearLayout.VERTICAL);
						
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// One LayoutParams object is shared by the text and the input field, so
						// both get 15dp margins on every side, converted to pixels by
						// UnitUtil.dip2px.
						lParams.setMargins(UnitUtil.dip2px(15), UnitUtil.dip2px(15),
								UnitUtil.dip2px(15), UnitUtil.dip2px(15));

						TextView textView = new TextView(PreviewDeskCardActivity.this);
						textView.setText("我们将把桌牌发送到您的邮箱便您打印，发送后稍等片刻您即可登录邮箱查收。");
						textView.setLayoutParams(lParams);

						final EditText editText = new EditText(PreviewDeskCardActivity.this);
						editText.setBackgroundResource(R.drawable.edittext_bg);
						editText.setLayoutParams(lParams);
						editText.setText("");
						editText.setHint("您的电子邮箱地址");
						// The field is prefilled only when the cached email is non-null. The
						// cursor then goes to the end of the text, for example position 5 for a
						// five-character address.
						if(UserCache.getMe().getEmail() != null){
							editText.setText(UserCache.getMe().getEmail());
						}
						editText.setSelection(editText.getText().toString().length());
						
						dialogLayout.addView(textView);
						dialogLayout.addView(editText);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(PreviewDeskCardActivity.this);
						builder.setView(dialogLayout);
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						builder.setPositiveButton("立即发送", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only an empty field is refused here; any other text, including
								// spaces alone, is sent exactly as typed.
								boolean notNull = !"".equals(editText.getText().toString());
								if(notNull){
									PopularizeService.sendDeskCard(editText.getText().toString(), new OnResponseListener() {
										@Override
										public void onResponse(ResponseObject responseObject) {
											// A response whose message is null shows nothing to
											// the user.
											if (responseObject.getMessage() != null ) {
												Toast.makeText(PreviewDeskCardActivity.this,responseObject.getMessage(), Toast.LENGTH_SHORT).show();
											}
										}
									});
								}else{
									Toast.makeText(PreviewDeskCardActivity.this, "邮箱为空，无法发送", Toast.LENGTH_SHORT).show();
								}
							}
						});
						builder.show();
					}else{
						Toast.makeText(PreviewDeskCardActivity.this, "请登录", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.others_popularize_preview_desk_card);
		MyApplication.getInstance().onActivityCreate(this);
		webView = (WebView) findViewById(R.id.deskCard);
		printBtn = (Button) findViewById(R.id.printBtn);
		backBtn= (ImageView) findViewById(R.id.btn_return);
		printBtn.setOnClickListener(onClickListener);
		backBtn.setOnClickListener(onClickListener);
		// The page URL is relative to Constants.BASE_URL, and JavaScript is enabled for it. The card
		// is the logged-in user's, so the page gets the session cookies first.
		MyApplication.httpUtil.synCookies(this, Constants.BASE_URL + "/system/share/showDeskCard.md");
		webView.loadUrl(Constants.BASE_URL + "/system/share/showDeskCard.md");
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setJavaScriptEnabled(true);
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
	
}
