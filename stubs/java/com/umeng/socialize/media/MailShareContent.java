// Stand-in for umeng social: mail share content.
package com.umeng.socialize.media;

public class MailShareContent extends BaseShareContent {
	public MailShareContent(UMImage image) {
	}
}
