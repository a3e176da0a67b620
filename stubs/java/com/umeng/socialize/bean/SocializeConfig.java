// Stand-in for umeng social: the shared share configuration. Platform and handler settings are
// accepted and dropped; post listeners are kept for UMSocialService.openShare, which answers them
// "cancelled". No SSO is ever started, so getSsoHandler returns null.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
	private static final SocializeConfig INSTANCE = new SocializeConfig();

	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	public static SocializeConfig getSocializeConfig() {
		return INSTANCE;
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	public void supportAppPlatform(Context context, SHARE_MEDIA platform, String descriptor, boolean supported) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		listeners.add(listener);
	}

	public void cleanListeners() {
		listeners.clear();
	}

	public List<SocializeListeners.SnsPostListener> getListeners() {
		return new ArrayList<SocializeListeners.SnsPostListener>(listeners);
	}
}
