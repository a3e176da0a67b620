// Stand-in for umeng social: an error reported to sign-in listeners.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	public SocializeException(String message) {
		super(message);
	}
}
