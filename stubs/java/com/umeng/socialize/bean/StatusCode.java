// Stand-in for umeng social: status codes passed to share listeners.
package com.umeng.socialize.bean;

public class StatusCode {
	/** The user cancelled: what every share in the stand-in answers. */
	public static final int ST_CODE_ERROR_CANCEL = 40000;
}
