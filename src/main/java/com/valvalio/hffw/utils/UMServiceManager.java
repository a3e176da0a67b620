/*
 * Wraps the social-share SDK: it holds one UMSocialService and one shake service keyed by
 * DESCRIPTOR, registers platforms and handlers, fills per-platform share content, and opens either
 * the share panel or a system chooser. Call order matters. initParam must come first, because it
 * stores the Context that setParam, onStart and shareMsg use and that handler setup casts to
 * Activity. setParam then builds each platform's content from an UMParamConfig and sets the panel
 * order, and onStart opens the panel. The shake methods take their own Activity and report results
 * through mSensorListener as toasts.
 */
package com.valvalio.hffw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Environment;

import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.umeng.scrshot.adapter.UMAppAdapter;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sensor.UMSensor;
import com.umeng.socialize.sensor.beans.ShakeMsgType;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UMServiceManager {
	/**
	 * The key passed to both the social and shake service factories, and the descriptor given for
	 * the extra app platforms in getSocialConfig.
	 */
	public static final String DESCRIPTOR = "com.umeng.share";

	/**
	 * Public, so callers can reach the SDK controller directly.
	 */
	public UMSocialService mController = UMServiceFactory
			.getUMSocialService(DESCRIPTOR, RequestType.SOCIAL);

	/**
	 * Set only by initParam and null until then. Handler setup casts it to Activity, so it must be
	 * an Activity.
	 */
	private Context mContext;

	/**
	 * Null until setParam. configSharedContent reads its fields directly, so setParam needs a
	 * non-null value.
	 */
	private UMParamConfig mParam;

	// 摇一摇的响应服务
	private UMShakeService mShakeController = UMShakeServiceFactory
			.getShakeService(DESCRIPTOR);
	/**
	 * Shake-to-share callbacks that toast on share completion, on the sensor action finishing and
	 * on cancel. They build toasts from mContext, so initParam must have run before any of them
	 * fires.
	 */
	private UMSensor.OnSensorListener mSensorListener = new UMSensor.OnSensorListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			SuperToast superToast = new SuperToast(mContext);
			superToast.setContentText("分享完成");
			superToast.show();
		}

		@Override
		public void onActionComplete(SensorEvent event) {
			SuperToast superToast = new SuperToast(mContext);
			superToast.setContentText("操作暂停");
			superToast.show();
		}

		@Override
		public void onButtonClick(UMSensor.WhitchButton btn) {
			// Only the cancel button gives feedback; other buttons are ignored.
			if (btn == UMSensor.WhitchButton.BUTTON_CANCEL) {
				SuperToast superToast = new SuperToast(mContext);
				superToast.setContentText("取消分享");
				superToast.show();
			}
		}
	};

	/**
	 * Folder on external storage where shareMsg saves a bitmap so it can be attached as a file
	 * Uri; computed once when the class loads.
	 */
	public static String TEMP_STORE_PATH = Environment
			.getExternalStorageDirectory()
			+ "/temp_tcm_file/";

	private UMServiceManager() {

	}

	/**
	 * Returns a new manager on every call, so the state set by initParam and setParam belongs to
	 * that object. Callers must keep the same instance across the whole call sequence.
	 */
	public static UMServiceManager getInstance() {
		return new UMServiceManager();
	}

	/**
	 * 初始化友盟服务参数
	 */
	public void initParam(Context context) {
		this.mContext = context;
		// Installs the shared platform list before the SSO handlers are added to the controller's
		// config.
		mController.setGlobalConfig(getSocialConfig(context));

		configSso(context);
	}

	/**
	 * UMParamConfig 参数对象，用于分享信息的配置
	 * 
	 * @param param
	 */
	public void setParam(UMParamConfig param) {
		// configSharedContent reads mContext, so initParam must already have run. Each call builds
		// and registers all platform content again from the new param.
		this.mParam = param;
		// 配置UMSocialService中的分享内容
		configSharedContent(mContext);
		sortPlatformOrder();
	}

	/**
	 * @功能描述 : 配置友盟社交分享的config参数
	 * @return
	 */
	public static final SocializeConfig getSocialConfig(Context context) {
		// 获取配置文件单例
		SocializeConfig mSocialConfig = SocializeConfig.getSocializeConfig();
		// 配置支持分享的平台列表
		List<SHARE_MEDIA> mediaPlatforms = new ArrayList<SHARE_MEDIA>();
		// 腾讯相关平台, 包括QQ好友、QQ空间
		mediaPlatforms.add(SHARE_MEDIA.QQ);
		mediaPlatforms.add(SHARE_MEDIA.QZONE);
		// 微信相关平台, 包括朋友圈、微信好友
		mediaPlatforms.add(SHARE_MEDIA.WEIXIN);
		mediaPlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		// 新浪微博平台
		mediaPlatforms.add(SHARE_MEDIA.SINA);
		// 短信平台
		mediaPlatforms.add(SHARE_MEDIA.SMS);
		// 邮件
		mediaPlatforms.add(SHARE_MEDIA.EMAIL);

		// The platform list goes to the config in the order added. Facebook, Twitter and Google+
		// are then declared with last argument false, and email with true.
		mSocialConfig.setPlatforms(mediaPlatforms
				.toArray(new SHARE_MEDIA[mediaPlatforms.size()]));
		// Facebook平台
		mSocialConfig.supportAppPlatform(context, SHARE_MEDIA.FACEBOOK,
				DESCRIPTOR, false);
		// Twitter平台
		mSocialConfig.supportAppPlatform(context, SHARE_MEDIA.TWITTER,
				DESCRIPTOR, false);
		// GooglePlus平台
		mSocialConfig.supportAppPlatform(context, SHARE_MEDIA.GOOGLEPLUS,
				DESCRIPTOR, false);
		// 邮件平台
		mSocialConfig.supportAppPlatform(context, SHARE_MEDIA.EMAIL,
				DESCRIPTOR, true);
		return mSocialConfig;
	}

	/**
	 * 授权认证 配置SSO
	 * 
	 * @param context
	 */
	private void configSso(Context context) {
		// 配置sina sso
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 配置tencent sso
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// qzone sso
		mController.getConfig().setSsoHandler(
				new QZoneSsoHandler((Activity) context,
						Constants.QQ_APP_ID, Constants.QQ_APP_KEY));
		mController.getConfig().setSsoHandler(
				new QZoneSsoHandler((Activity) context,
						Constants.QQ_APP_ID, Constants.QQ_APP_KEY));

	}

	/**
	 * 配置分享的内容
	 * 
	 * @param ctx
	 * @功能描述 : 配置社交分享需要分享的内容，同时可以设置各个分享平台的分享内容
	 * 
	 */
	private void configSharedContent(Context ctx) {
		// 配置微信、QQ平台
		addQQPlatform();
		// Handler registration runs before content is built. addQQPlatform and addWXPlatform read
		// both mParam and mContext, so both must be set.
		addWXPlatform();

		// 配置邮件和短信
		addSMSPlatform();
		addEmailPlatform();

		UMImage localImage = null;

		// A local bitmap wins over an image URL. With neither, localImage stays null and every
		// platform below is sent without an image. The image takes the link as its target and the
		// message text as its title.
		if (mParam.msgBitmap != null) {
			localImage = new UMImage(ctx, mParam.msgBitmap);
			localImage.setTargetUrl(mParam.msgLinkUrl);
			localImage.setTitle(mParam.msgText);
		} else if (mParam.msgBitmapUrl != null) {
			localImage = new UMImage(ctx, mParam.msgBitmapUrl);
			localImage.setTargetUrl(mParam.msgLinkUrl);
			localImage.setTitle(mParam.msgText);
		}

		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// Each platform block below follows one pattern: copy text, title and link from mParam,
		// attach the image only when one exists, then register the content with the controller.
		weixinContent.setShareContent(mParam.msgText);
		weixinContent.setTitle(mParam.msgTitle);
		weixinContent.setTargetUrl(mParam.msgLinkUrl);
		if (localImage != null) {
			weixinContent.setShareImage(localImage);
		}
		mController.setShareMedia(weixinContent);

		// 微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(mParam.msgText);
		circleMedia.setTitle(mParam.msgTitle);
		if (localImage != null) {
			circleMedia.setShareImage(localImage);
		}
		mController.setShareMedia(circleMedia);
		circleMedia.setTargetUrl(mParam.msgLinkUrl);

		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(mParam.msgText);
		sinaContent.setTitle(mParam.msgTitle);
		sinaContent.setTargetUrl(mParam.msgLinkUrl);
		if (localImage != null) {
			sinaContent.setShareImage(localImage);
		}
		mController.setShareMedia(sinaContent);

		// 人人网
		RenrenShareContent renrenShareContent = new RenrenShareContent();
		renrenShareContent.setShareContent(mParam.msgText);
		renrenShareContent.setTitle(mParam.msgTitle);
		renrenShareContent.setTargetUrl(mParam.msgLinkUrl);
		// Renren, QZone, QQ and Tencent Weibo also take the link as their app web site.
		renrenShareContent.setAppWebSite(mParam.msgLinkUrl);
		if (localImage != null) {
			renrenShareContent.setShareImage(localImage);
		}
		mController.setShareMedia(renrenShareContent);

		// 设置腾讯空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(mParam.msgText);
		qzone.setTitle(mParam.msgTitle);
		qzone.setTargetUrl(mParam.msgLinkUrl);
		qzone.setAppWebSite(mParam.msgLinkUrl);
		if (localImage != null) {
			qzone.setShareImage(localImage);
		}
		mController.setShareMedia(qzone);

		// qq
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(mParam.msgText);
		qqShareContent.setTitle(mParam.msgTitle);
		qqShareContent.setTargetUrl(mParam.msgLinkUrl);
		qqShareContent.setAppWebSite(mParam.msgLinkUrl);
		if (localImage != null) {
			qqShareContent.setShareImage(localImage);
		}
		mController.setShareMedia(qqShareContent);

		// 腾讯微博
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(mParam.msgText);
		tencent.setTitle(mParam.msgTitle);
		tencent.setTargetUrl(mParam.msgLinkUrl);
		tencent.setAppWebSite(mParam.msgLinkUrl);
		if (localImage != null) {
			tencent.setShareImage(localImage);
		}
		mController.setShareMedia(tencent);

		// Mail and SMS get no target link; mail takes text, title and image, and SMS only text and
		// image.
		MailShareContent mail = new MailShareContent(localImage);
		mail.setShareContent(mParam.msgText);
		mail.setTitle(mParam.msgTitle);
		if (localImage != null) {
			mail.setShareImage(localImage);
		}

		mController.setShareMedia(mail);

		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(mParam.msgText);
		if (localImage != null) {
			sms.setShareImage(localImage);
		}
		mController.setShareMedia(sms);
		// 用于摇一摇分享的内容
		if (mShakeController != null) {
			// Shake sharing gets only the plain text, not the title, link or image.
			mShakeController.setShareContent(mParam.msgText);
		}
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// 注意：在微信授权的时候，必须传递appSecret
		// 支持微信朋友圈
		UMWXHandler wxHandler = new UMWXHandler((Activity) mContext,
				Constants.WEIXIN_APP_ID,
				Constants.WEIXIN_APP_SECRET);
		// Both WeChat handlers use the same app id and secret. The second is switched to the
		// circle target before it is added, and then it also gets the share link.
		wxHandler.addToSocialSDK();
		wxHandler.setTitle(mParam.msgTitle);
		UMWXHandler wxCircleHandler = new UMWXHandler((Activity) mContext,
				Constants.WEIXIN_APP_ID,
				Constants.WEIXIN_APP_SECRET);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.setTitle(mParam.msgTitle);
		wxCircleHandler.setTargetUrl(mParam.msgLinkUrl);

		try {
			// If registering the post listener throws, every listener on the config is cleared,
			// not only this one.
			mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
				}
			});
		} catch (Exception e) {
			mController.getConfig().cleanListeners();
		}
	}

	/**
	 * @功能描述 : 添加QQ平台支持
	 */
	private void addQQPlatform() {
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
				Constants.QQ_APP_ID,
				Constants.QQ_APP_KEY);
		// The QQ handler gets the share link before it is added to the SDK; mContext must be an
		// Activity.
		qqSsoHandler.setTargetUrl(mParam.msgLinkUrl);
		qqSsoHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加短信平台支持
	 */
	private void addSMSPlatform() {
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加邮件平台支持
	 */
	private void addEmailPlatform() {
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}

	/**
	 * 设置分享平台列表的显示顺序
	 */
	private void sortPlatformOrder() {
		// Order of the share panel: WeChat, WeChat circle, Sina, Tencent Weibo, QQ, QZone, Renren,
		// Google+, email, SMS.
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, 
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.RENREN,
				SHARE_MEDIA.GOOGLEPLUS, SHARE_MEDIA.EMAIL,
				SHARE_MEDIA.SMS);
	}

	/**
	 * @功能描述 : 弹出分享列表
	 */
	public void onStart() {
		// Opens the SDK share panel over the Activity stored by initParam, so initParam and
		// setParam must come first.
		mController.openShare((Activity) mContext, false);
	}

	/**
	 * 摇一摇分享相关内容
	 */
	public void registerShakeToOpen(Context context) {
		// Registers shake detection on the given Activity. Pair it with unregisterShakeListener on
		// the same Activity.
		mShakeController.registerShakeToOpenShare((Activity) context, 2000,
				true);
	}

	public void unregisterShakeListener(Context context) {
		// Removes shake detection from the given Activity, which should be the one passed when
		// registering.
		mShakeController.unregisterShakeListener((Activity) context);
	}

	public void registerShakeToShare(Context context) {
		// Screenshot-sharing shake: the adapter wraps the given Activity, and the list limits
		// shake sharing to six platforms. Results go to mSensorListener, which toasts through
		// mContext rather than this context.
		UMAppAdapter appAdapter = new UMAppAdapter((Activity) context);
		List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
		platforms.add(SHARE_MEDIA.QQ);
		platforms.add(SHARE_MEDIA.QZONE);
		platforms.add(SHARE_MEDIA.SINA);
		platforms.add(SHARE_MEDIA.WEIXIN);
		platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		platforms.add(SHARE_MEDIA.TENCENT);
		// 指定摇一摇分享到“平台”后，弹出“平台”的分享编辑框
		mShakeController.setShakeMsgType(ShakeMsgType.PLATFORM_SCRSHOT);
		mShakeController.registerShakeListender((Activity) context, appAdapter,
				2000, true, platforms, mSensorListener);
	}

	/**
	 * 用于设置分享的消息内容等
	 */
	public class UMParamConfig {
		/**
		 * Inner non-static class, so an instance needs an enclosing manager, e.g. manager.new
		 * UMParamConfig().
		 */
		public String viewTitle;
		public String msgTitle;
		public String msgText;
		public String msgLinkUrl;
		/**
		 * When both are set, msgBitmap takes priority over msgBitmapUrl in configSharedContent.
		 */
		public Bitmap msgBitmap;
		public String msgBitmapUrl;
	}

	public void shareMsg(String activityTitle, String msgTitle, String msgText,
			Bitmap bm) {

		// Shares through the system chooser without the SDK. A bitmap is first written under
		// TEMP_STORE_PATH and attached as a file Uri; if storing fails, the intent falls back to
		// plain text.
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (bm == null) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = BitmapUtil.storeInSD(TEMP_STORE_PATH, bm);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/*");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
				// sms_body repeats the text for messaging apps that read that extra instead of
				// EXTRA_TEXT.
				intent.putExtra("sms_body", msgText);
			} else {
				intent.setType("text/plain");
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		// The flag is set on the target intent that the chooser launches. mContext must have been
		// set by initParam before this call.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(Intent.createChooser(intent, activityTitle));
	}
}
