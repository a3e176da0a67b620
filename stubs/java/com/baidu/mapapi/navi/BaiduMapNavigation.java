// Stand-in for Baidu map navigation: the Baidu Map app is absent, so app navigation always throws
// BaiduMapAppNotSupportNaviException; web navigation is accepted and does nothing.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("Baidu Map app not installed");
	}

	public static void openWebBaiduMapNavi(NaviPara para, Context context) {
	}
}
