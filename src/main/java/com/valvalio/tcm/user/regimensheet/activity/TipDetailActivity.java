/*
 * Shows one health tip article: a header picture, the article page in a WebView, the first few
 * comments, and a footer with like, favorite, comment and share buttons. The article arrives
 * through the static field tcmFoodMenu, which the start overloads set before launching. When that
 * field is null, onCreate fetches the article by the id in the intent. Only once the article is
 * present do initData, loadDetail, loadComments and initSharedUMData run, in that order, because
 * the later steps read mainUrl and the article. Like and favorite switch their icon with a shrink
 * and expand animation before the server replies, and switch it back if the request fails.
 * Scrolling hides or shows the footer bar, and the share settings live in UMServiceManager, whose
 * shake listener and login callbacks follow the activity lifecycle.
 */
package com.valvalio.tcm.user.regimensheet.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.ObservableScrollView;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.hffw.utils.UMServiceManager;
import com.valvalio.tcm.entity.meta.TcmHealthArticle;
import com.valvalio.tcm.entity.meta.TcmHealthRemark;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.ShowPopWindow;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.regimensheet.service.YangshengService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 养生管家提示详情
 * 
 */
public class TipDetailActivity extends BaseActivity implements View.OnClickListener{

	/** 启动标志标志 */
	private static final String KEY_ARTICLE = "tip";
	/**
	 * Intent extra key for the article id. onCreate reads it only when the static article is null.
	 */
	private static final String KEY_ARTICKE_ID = "articleId";
	/** 数据 */
	public static TcmHealthArticle tcmFoodMenu;
	/**
	 * Built lazily by initImageDisplayer when the first comment row is made. Comment avatars then
	 * show the default image both while loading and when loading fails.
	 */
	private BitmapDisplayConfig bitmapDisplayConfig;

	private Topbar topbar;
	private ImageView mainImg;
	private WebView tipWebView;
	private ObservableScrollView scrollView;
	private ViewGroup commentContainer;
	/** 操作 */
	private ViewGroup operContainer;
	private ImageView btnLike;
	private ImageView btnFavorite;
	private ImageView btnComment;
	private ImageView btnShare;
	/** 评论 */
	private ViewGroup ll_comments_summary;
	private View moreCommentBtn;
	private View sendCommentBtn;

	/** 分享数据 */
	private String mainUrl;
	/**
	 * Recreated on each quick-comment tap. The OK handler reads the edit text from the current
	 * instance.
	 */
	private ShowPopWindow popWindow;
	/** 对按钮的动画资源 */
	private Animation zRotateShrink ;
	/**
	 * Both animations are loaded in initData, so execOperBtnAnimation can only run after the
	 * article exists. The like and favorite handlers check tcmFoodMenu for this reason.
	 */
	private Animation zRotateExpand ;
	/**
	 * A single listener serves both buttons and remembers only the last target view and icon.
	 */
	private ZRotateShrinkAniListener zRotateShrinkAniListener = new ZRotateShrinkAniListener();
	private UMServiceManager uMManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.yangsheng_activity_tip_detail);
		uMManager = UMServiceManager.getInstance();
		// Must come before initSharedUMData and the share button, which both use uMManager.
		uMManager.initParam(this);
		initView();
		// This branch is reached through start(Context, TcmHealthArticle). The article is already
		// in memory, so the page is filled at once.
		if(tcmFoodMenu != null){
			initData();
			loadDetail();
			loadComments();
			initSharedUMData();
		}else{
			// This branch is reached through start(Context, String), which cleared the static
			// article. If the extra is also missing, the page stays empty, and like, favorite,
			// comment and quick comment do nothing because each checks for a null article.
			String articleId = getIntent().getStringExtra(KEY_ARTICKE_ID);
			if(articleId != null){
				final Dialog waitDialog = DialogUtil.createWaitDialog(this);
				waitDialog.show();
				YangshengService.getArticleById(articleId, new OnResponseListener() {
					@Override
					public void onResponse(ResponseObject responseObject) {
						// The wait dialog is dismissed before the result is checked, so it closes on
						// success and on failure alike.
						waitDialog.dismiss();
						if(responseObject.isSuccess()){
							// The fetched article replaces the static field, which later clicks
							// and the WebView progress callback read.
							tcmFoodMenu = responseObject.getData(TcmHealthArticle.class);
							initData();
							loadDetail();
							loadComments();
							initSharedUMData();
						}else{
							ToastUtil.shortToast(TipDetailActivity.this, responseObject.getMessage());
						}
					}
				});
			}
		}
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		/** 标题 */
		topbar = (Topbar) findViewById(R.id.topbar);
		/** 详情 */
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
		// The scroll view calls hideView or showView, which collapse or show the footer bar.
		scrollView.setViewScrollListener(viewScrollListener);
		/** 操作 */
		operContainer = (ViewGroup) findViewById(R.id.ll_detail_footer_bar);
		btnLike = (ImageView) findViewById(R.id.btn_like);
		btnFavorite = (ImageView) findViewById(R.id.btn_favorite);
		btnComment = (ImageView) findViewById(R.id.btn_comment);
		btnShare = (ImageView) findViewById(R.id.btn_share);
		btnLike.setOnClickListener(this);
		btnFavorite.setOnClickListener(this);
		btnComment.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		/** 详情 */
		tipWebView = (WebView) findViewById(R.id.tip_webview);
		mainImg = (ImageView) findViewById(R.id.main_img);
		/** 评论 */
		commentContainer = (ViewGroup) findViewById(R.id.comment_container);
		ll_comments_summary = (ViewGroup) findViewById(R.id.ll_comments_summary);
		moreCommentBtn = findViewById(R.id.btn_more_comments);
		sendCommentBtn = findViewById(R.id.btn_send_comment);
		moreCommentBtn.setOnClickListener(this);
		sendCommentBtn.setOnClickListener(this);
	}

	/** 设置信息 */
	private void initData() {
		/** 标题 */
		topbar.setTitle(tcmFoodMenu.getFoodName());
		/** 详情 */
		MyApplication.imageLoader.display(mainImg, YangshengService.getTipMainPictureUrl(tcmFoodMenu.getMainPicture()));
		// mainUrl is both the WebView address and the share link, so initData must run before
		// loadDetail and initSharedUMData.
		mainUrl = YangshengService.getArticleUrl(""+tcmFoodMenu.getId());
		/** 按钮 */
		if("1".equals(tcmFoodMenu.getIsLike())){
			btnLike.setImageResource(R.drawable.btn_new_hollow_like_press);
		}
		if("1".equals(tcmFoodMenu.getIsFavorite())){
			btnFavorite.setImageResource(R.drawable.btn_new_hollow_favorite_press);
		}
		/** 按钮动画 */
		zRotateShrink = AnimationUtils.loadAnimation(this,R.anim.z_rotate_shrink);
		zRotateExpand = AnimationUtils.loadAnimation(this,R.anim.z_rotate_expand);
		// Only the shrink animation has the listener. When it ends, the listener swaps the icon
		// and starts zRotateExpand.
		zRotateShrink.setAnimationListener(zRotateShrinkAniListener);
	}

	/** 友盟分享的数据配置 */
	private void initSharedUMData(){
		// The title is the app name, a colon, then the article name. It is used as both the
		// message title and the share view title.
		String title = new StringBuilder(getString(R.string.app_name)).append(":").append(tcmFoodMenu.getFoodName()).toString();
		// Only the disk cache is checked. If it returns null, the share configuration gets no
		// picture.
		Bitmap bm = MyApplication.imageLoader.getBitmapFromDiskCache(YangshengService.getTipMainPictureUrl(tcmFoodMenu.getMainPicture()));
		UMServiceManager.UMParamConfig configData = uMManager.new UMParamConfig();
		configData.msgLinkUrl = mainUrl;
		configData.msgText = new StringBuilder().append(tcmFoodMenu.getFoodName()).append("\n").append(tcmFoodMenu.getDesc()).toString();
		if(bm != null){
			// The cached picture is shrunk to 150 by 150 before it becomes the share image.
			configData.msgBitmap = BitmapUtil.compressImageByResize(bm,150,150);
		}
		configData.msgTitle = title;
		configData.viewTitle = title;
		uMManager.setParam(configData);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadDetail(){
		// At 100 percent progress, the chrome client removes the progress overlay, unblocks images
		// and reports the article as read.
		tipWebView.setWebChromeClient(webChromeClient );
		tipWebView.setWebViewClient(webViewClient );

		WebSettings ws = tipWebView.getSettings();
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setJavaScriptEnabled(true);
		ws.setUserAgentString(Constants.USER_AGENT);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images stay blocked during loading and are unblocked in onProgressChanged at
		// 100, so the text shows first.
		ws.setBlockNetworkImage(true);

		tipWebView.loadUrl(mainUrl);
		// The progress overlay covers the WebView until onProgressChanged reaches 100.
		DialogUtil.replaceWithProgress(tipWebView);
	}

	/** 友盟集成 */
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		// Shake-to-share is registered here and removed in onStop, so it is active only while the
		// activity is visible.
		uMManager.registerShakeToOpen(this);
		super.onResume();
	};
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	};
	protected void onStop() {
		uMManager.unregisterShakeListener(TipDetailActivity.this);
		super.onStop();
	};
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		try {
			// Any exception from clearing the share listeners is ignored, so super.onDestroy still
			// runs.
			uMManager.mController.getConfig().cleanListeners();
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from a login started by sharing go to the handler that matches the request code.
		// Other request codes return null and are skipped.
		UMSsoHandler ssoHandler = uMManager.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	};
	/** 友盟集成 结束*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_comment:{
			/** 咨询快捷发送评论 */
			if(tcmFoodMenu != null){
				showShortcutComment(v);
			}
			MobclickAgent.onEvent(MyApplication.getInstance(), "event349");
			break;
		}
		case R.id.btn_like:{
			/** 喜欢 */
			if(tcmFoodMenu != null && AuthService.checkLoginStatusAndJump(this)){
				// Both buttons are cleared because they share one animation listener whose target
				// is about to be replaced.
				btnLike.clearAnimation();
				btnFavorite.clearAnimation();
				if("1".equals(tcmFoodMenu.getIsLike())){
					// The icon changes immediately. Only a successful reply stores "0". A failed
					// reply shows the server message and restores the pressed icon.
					execOperBtnAnimation(btnLike,R.drawable.btn_new_hollow_like_normal);
					YangshengService.unlike(""+tcmFoodMenu.getId(), new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							if(responseObject.isSuccess()){
								tcmFoodMenu.setIsLike("0");
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(R.string.tip_unlike);
								superToast.show();
							}else{
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(responseObject.getMessage());
								superToast.show();
								execOperBtnAnimation(btnLike,R.drawable.btn_new_hollow_like_press);
							}
						}
					});
				}else{
					// This mirrors the unlike branch: pressed icon now, "1" stored on success,
					// normal icon restored on failure.
					execOperBtnAnimation(btnLike,R.drawable.btn_new_hollow_like_press);
					YangshengService.like(""+tcmFoodMenu.getId(), new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							if(responseObject.isSuccess()){
								tcmFoodMenu.setIsLike("1");
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(R.string.tip_like);
								superToast.show();
							}else{
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(responseObject.getMessage());
								superToast.show();
								execOperBtnAnimation(btnLike,R.drawable.btn_new_hollow_like_normal);
							}
						}
					});
				}
				// Logged on every accepted tap, whatever the server later replies.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event344");
			}
			break;
		}
		case R.id.btn_favorite:{
			/** 收藏 */
			if(tcmFoodMenu != null && AuthService.checkLoginStatusAndJump(this)){
				btnLike.clearAnimation();
				btnFavorite.clearAnimation();
				// Works like the like button, using the favorite flag, icons and requests.
				if("1".equals(tcmFoodMenu.getIsFavorite())){
					execOperBtnAnimation(btnFavorite,R.drawable.btn_new_hollow_favorite_normal);
					YangshengService.unfavorite(""+tcmFoodMenu.getId(), new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							if(responseObject.isSuccess()){
								tcmFoodMenu.setIsFavorite("0");
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(R.string.tip_unfavorite);
								superToast.show();
							}else{
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(responseObject.getMessage());
								superToast.show();
								execOperBtnAnimation(btnFavorite,R.drawable.btn_new_hollow_favorite_press);
							}
						}
					});
				}else{
					execOperBtnAnimation(btnFavorite,R.drawable.btn_new_hollow_favorite_press);
					YangshengService.favorite(""+tcmFoodMenu.getId(), new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							if(responseObject.isSuccess()){
								tcmFoodMenu.setIsFavorite("1");
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(R.string.tip_favorite);
								superToast.show();
							}else{
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(responseObject.getMessage());
								superToast.show();
								execOperBtnAnimation(btnFavorite,R.drawable.btn_new_hollow_favorite_normal);
							}
						}
					});
				}
				// Logged on every accepted tap, before the favorite request returns.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event345");
			}
			break;
		}
		case R.id.btn_comment:{
			/** 评论界面 */
			gotoCommentActivity();
			MobclickAgent.onEvent(MyApplication.getInstance(), "event346");
			break;
		}
		case R.id.btn_share:
			/** 友盟分享 */
			uMManager.onStart();
			MobclickAgent.onEvent(MyApplication.getInstance(), "event347");
			break;
		case R.id.btn_more_comments:{
			/** 跳到全部评论界面 */
			gotoCommentActivity();
			MobclickAgent.onEvent(MyApplication.getInstance(), "event348");
			break;
		}
		default:
			break;
		}
	}

	/** 由上级界面设置 */
	public static void start(Context activity, TcmHealthArticle mItem) {
		Intent intent = new Intent(activity, TipDetailActivity.class);
		// The article travels through the static field rather than the intent, so this intent
		// carries no extras.
		tcmFoodMenu = mItem;
		activity.startActivity(intent);
	}
	
	public static void start(Context activity, String articleId) {
		Intent intent = new Intent(activity, TipDetailActivity.class);
		// Clears any article left from an earlier launch, so onCreate takes the fetch-by-id
		// branch.
		tcmFoodMenu = null;
		intent.putExtra(KEY_ARTICKE_ID, articleId);
		activity.startActivity(intent);
	}
	
	/**
	 * Directory under external storage where shareMsg writes the picture before sharing it.
	 */
	public static String TEMP_STORE_PATH = Environment.getExternalStorageDirectory()+"/temp_tcm_file/";
	/** 分享消息 */
	public void shareMsg(String activityTitle, String msgTitle, String msgText, Bitmap bm) {
		// With no bitmap, this shares plain text. With a bitmap, it stores the picture under
		// TEMP_STORE_PATH and, if a file results, sends it as an image stream with the text also
		// in sms_body. If storing yields no file, no type is set and only the subject and text are
		// sent.
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (bm == null) {
			intent.setType("text/plain");
		} else {
			File f = BitmapUtil.storeInSD(TEMP_STORE_PATH, bm);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/*");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
				intent.putExtra("sms_body", msgText);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The system chooser lists the apps that accept this intent, titled with activityTitle.
		startActivity(Intent.createChooser(intent, activityTitle));
	}

	/** 跳到评论界面 */
	private void gotoCommentActivity(){
		// Opening comments does nothing until the article has been loaded or fetched.
		if(tcmFoodMenu == null){
			return;
		}
		Intent i = new Intent(this, CommentListActivity.class);
		// The whole article is passed as an extra, so its class must be Serializable or Parcelable
		// for this putExtra call to compile.
		i.putExtra(KEY_ARTICLE, tcmFoodMenu);
		startActivity(i);
	}

	/** 咨讯快捷发送评论 */
	private void showShortcutComment(View view){
		// The popup's only listener is on the OK button, and the shade view is dimmed while it is
		// shown.
		popWindow = new ShowPopWindow(this, R.layout.regimensheet_comment_popu,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.setOnClickListener(new int[] { R.id.ok }, 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(AuthService.checkLoginStatusAndJump(TipDetailActivity.this)){
							// The text is read when OK is tapped. Empty text sends nothing and
							// leaves the popup open.
							final String comment = new StringBuilder().append(((TextView)popWindow.conentView.findViewById(R.id.edittext_comment)).getText()).toString();
							if(!TextUtils.isEmpty(comment)){
								// The comment button is disabled while the request runs and
								// re-enabled after either kind of reply.
								btnComment.setEnabled(false);
								YangshengService.sendComment(""+tcmFoodMenu.getId(), comment, new OnResponseListener() {
									@Override
									public void onResponse(ResponseObject responseObject) {
										if(responseObject.isSuccess()){
											// On success, the comment is built locally from the
											// typed text, the current user and a display time
											// rather than reloaded. Index 0 puts it above the
											// loaded comments.
											TcmHealthRemark thr = new TcmHealthRemark();
											thr.setCreateTime(new Date());
											thr.setMessage(comment);
											thr.setSenderId(UserCache.getMe().getUserId());
											thr.setSenderName(UserCache.getMe().getName());
											thr.setShowCreateTime("刚刚");
											commentContainer.addView(getCommentItemView(thr),0);
											// Shows again the summary and more button that
											// loadComments hides when there are no comments.
											ll_comments_summary.setVisibility(View.VISIBLE);
											moreCommentBtn.setVisibility(View.VISIBLE);
										}else{
											SuperToast superToast = new SuperToast(MyApplication.getInstance());
											superToast.setContentText(responseObject.getMessage());
											superToast.show();
										}
										btnComment.setEnabled(true);
									}
								});
								// The popup closes as soon as the request starts, before any
								// reply.
								popWindow.dismiss();
							}
						}
					}
				});
		popWindow.setShadeView(findViewById(R.id.vw_shade_view));
		popWindow.showPopupWindow(view, Gravity.BOTTOM);
	}

	/** 加载评论 */
	private void loadComments(){
		// Existing rows are removed first, and rows are appended in the order the server returns
		// them.
		commentContainer.removeAllViews();
		YangshengService.getComments(5, 1, ""+tcmFoodMenu.getId(), new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if(responseObject.isSuccess()){
					List<TcmHealthRemark> comments = responseObject.getArrayData(TcmHealthRemark.class);
					// The summary and the more button are hidden when there are no comments; a
					// quick comment shows them again.
					if(comments == null || comments.size() <= 0){
						ll_comments_summary.setVisibility(View.GONE);
						moreCommentBtn.setVisibility(View.GONE);
					}
					if(comments != null){
						for (TcmHealthRemark thr : comments) {
							commentContainer.addView(getCommentItemView(thr));
						}
					}
				}else{
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});
	}

	/**
	 * The decoded default picture serves as both the loading and the failure image. Type 0 with a
	 * null animation means no transition.
	 */
	private void initImageDisplayer(){
		Bitmap defaultImg = BitmapFactory.decodeResource(getResources(), R.drawable.default_img);
		bitmapDisplayConfig = new BitmapDisplayConfig(){
			@Override
			public int getAnimationType() {
				return 0;
			}
			@Override
			public Animation getAnimation() {
				return null;
			}
			@Override
			public Bitmap getLoadingBitmap() {
				return defaultImg;
			}
			@Override
			public Bitmap getLoadfailBitmap() {
				return defaultImg;
			}
		};
	}

	/** 得到评论项的View */
	private View getCommentItemView(TcmHealthRemark tcmHealthRemark){
		// The display config is created once, on the first row, and reused for every later row.
		if(bitmapDisplayConfig == null){
			initImageDisplayer();
		}
		View v = View.inflate(this, R.layout.yangsheng_item_tip_comment, null);
		ImageView headImg = (ImageView) v.findViewById(R.id.head_img);
		TextView userName = (TextView) v.findViewById(R.id.user_name);
		TextView time = (TextView) v.findViewById(R.id.time);
		TextView comment = (TextView) v.findViewById(R.id.comment);

		MyApplication.imageLoader.display(headImg, 
				AuthService.getUserHeadUrl(tcmHealthRemark.getSenderId()),bitmapDisplayConfig);
		// Only the first character of the sender name is kept. For example, "Alex" becomes "A**",
		// and a null or empty name shows "**".
		String name = "**";
		if(tcmHealthRemark.getSenderName() != null && tcmHealthRemark.getSenderName().length() > 0){
			name = new StringBuilder(tcmHealthRemark.getSenderName().substring(0,1)).append(name).toString();
		}
		userName.setText(name);
		time.setText(tcmHealthRemark.getShowCreateTime());
		comment.setText(tcmHealthRemark.getMessage());
		return v;
	}

	/** 撑开或收缩
	 * 
	 * @param isShow
	 */
	private void setOperContainerTop(boolean isShow){
		// GONE collapses the footer's space rather than only hiding it.
		if(isShow){
			operContainer.setVisibility(View.VISIBLE);
		}else{
			operContainer.setVisibility(View.GONE);
		}
	}

	/** 滚动时显示或隐藏操作栏 */
	private ObservableScrollView.ViewScrollListener viewScrollListener = new ObservableScrollView.ViewScrollListener() {
		@Override
		public void hideView() {
			setOperContainerTop(false);
		}
		@Override
		public void showView() {
			setOperContainerTop(true);
		}
	};

	/** 执行操作按钮动画 */
	private void execOperBtnAnimation(ImageView iv,int newImgRes){
		// The target and icon are stored before starting, because onAnimationEnd reads them. A
		// second call before the end overwrites the first.
		zRotateShrinkAniListener.iv2ExecAnimation = iv;
		zRotateShrinkAniListener.newImageRes = newImgRes;
		iv.startAnimation(zRotateShrink);
	}
	private class ZRotateShrinkAniListener implements Animation.AnimationListener{
		private ImageView iv2ExecAnimation;
		private int newImageRes;
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if(iv2ExecAnimation != null){
				// Resource ids are positive. A value of 0 skips the icon swap, but the expand
				// animation still runs.
				if(newImageRes > 0){
					iv2ExecAnimation.setImageResource(newImageRes);
				}
				iv2ExecAnimation.startAnimation(zRotateExpand);
			}
		}

	}

	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The work runs only at full progress. The read report passes a null listener, so its
			// result is ignored.
			if (newProgress == 100) {
				tipWebView.getSettings().setBlockNetworkImage(false);
				DialogUtil.hideProgress(tipWebView);
				YangshengService.read(""+TipDetailActivity.tcmFoodMenu.getId(), null);
			}
			super.onProgressChanged(view, newProgress);
		}
	};

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the tapped URL, and nothing else opens
			// it, so links in the page do not navigate.
			return true;
		}
	};

}
