// Stand-in for umeng social: base of the per-platform share contents (values are dropped).
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	public void setShareContent(String text) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String url) {
	}

	public void setShareImage(UMImage image) {
	}

	public void setAppWebSite(String url) {
	}
}
