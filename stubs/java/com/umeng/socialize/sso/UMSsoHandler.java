// Stand-in for umeng social: base of the sign-in / platform handlers. Adding one to the SDK does
// nothing, and no sign-in is started, so there is never a result to pass on.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public void addToSocialSDK() {
	}

	public void setTargetUrl(String url) {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
