// Stand-in for Baidu map: thrown when the Baidu Map app cannot navigate (it is never installed here).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
