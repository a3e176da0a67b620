// Stand-in for umeng social's share and sign-in service. Sign-in (doOauthVerify) answers onStart,
// then onCancel. The share board opens nothing and the share ends cancelled: each post listener of
// the config gets onStart, then onComplete with no platform and StatusCode.ST_CODE_ERROR_CANCEL.
// Share contents are accepted and dropped.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	private SocializeConfig config = SocializeConfig.getSocializeConfig();

	public void setGlobalConfig(SocializeConfig config) {
		this.config = config;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
	}

	public void openShare(Activity activity, boolean forceCheck) {
		for (SocializeListeners.SnsPostListener listener : config.getListeners()) {
			listener.onStart();
			listener.onComplete(null, StatusCode.ST_CODE_ERROR_CANCEL, new SocializeEntity());
		}
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		listener.onCancel(platform);
	}
}
