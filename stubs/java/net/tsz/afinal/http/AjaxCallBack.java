/*
 * Stand-in for afinal's AjaxCallBack: the listener of a FinalHttp request. Every method is a no-op
 * to override; FinalHttp calls them on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	/** Called before the request is sent. */
	public void onStart() {
	}

	/** Download progress: count = total bytes (-1 if unknown), current = bytes so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo = the HTTP status for a non-2xx reply, 0 for a network error or a stop. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
