// Stand-in for umeng social: what a shake shares.
package com.umeng.socialize.sensor.beans;

public enum ShakeMsgType {
	PLATFORM_SCRSHOT
}
