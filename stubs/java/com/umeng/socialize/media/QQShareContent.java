// Stand-in for umeng social: share content for one platform.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
