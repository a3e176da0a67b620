// Stand-in for umeng social: the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS, EMAIL, FACEBOOK, TWITTER, GOOGLEPLUS, TENCENT, RENREN
}
