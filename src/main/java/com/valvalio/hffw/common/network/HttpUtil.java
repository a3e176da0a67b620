/*
 * Extends FinalHttp with fixed client-type, device-id and version headers and a cookie store
 * attached to the underlying DefaultHttpClient. Every response passes through an interceptor.
 * Status 6001 clears the cached user and opens LoginActivity on the Handler's thread. Any other
 * response may update a static anonymous user id from a response header, which all instances
 * share. The class also offers a UTF-8 JSON post, null-tolerant date formatting, and a copy of the
 * stored cookies into the WebView CookieManager.
 */
package com.valvalio.hffw.common.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.PreferencesCookieStore;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.CharArrayBuffer;

public class HttpUtil extends FinalHttp {

	/**
	 * Checked here by the response interceptor and in OnResponseListener.onFailure.
	 */
	public final static int ERR_CODE_NO_LOGIN = 6001;
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@SuppressLint("SimpleDateFormat")
	public static final DateFormat dateFormater = new SimpleDateFormat(DATE_FORMAT);
	@SuppressLint("SimpleDateFormat")
	public static final DateFormat dateTimeFormater = new SimpleDateFormat(DATE_TIME_FORMAT);

	/**
	 * Bound to the thread that constructs this HttpUtil. The interceptor posts its login redirect
	 * here so the toast and activity start run on that thread, not the one processing the
	 * response.
	 */
	private Handler handler = new Handler();
	private PreferencesCookieStore cookieStore;
	/**
	 * Static, so one value is shared by every HttpUtil; it holds the last non-null anonymousUserId
	 * header seen and is reset by clearAnonymousUserId.
	 */
	private static String anonymousUserId;

	public HttpUtil() {
		addHeader("client-type", "AM");
		addHeader("device-id", MyApplication.getDeviceId_2());
		// The version header is added only when the application instance exists; if the package
		// lookup fails, the error is printed and the header is left out.
		if(MyApplication.getInstance()!=null){
			try {
				PackageInfo packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
				addHeader("version", packageInfo.versionCode+"");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DefaultHttpClient httpClient = (DefaultHttpClient) getHttpClient();
		// The cookie store is backed by the application's preferences, and clearCookie and
		// synCookies both work on it.
		cookieStore = new PreferencesCookieStore(MyApplication.getInstance());
		httpClient.setCookieStore(cookieStore);
		httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
			@Override
			public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
				// When the current activity is already LoginActivity, no second login screen is
				// started; that response also skips the anonymousUserId check below.
				if (response.getStatusLine().getStatusCode() == HttpUtil.ERR_CODE_NO_LOGIN && !(MyApplication.getInstance().getCurrentActivity() instanceof LoginActivity)) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(R.string.tip_no_login);
								superToast.show();

								// The cached user is cleared before LoginActivity opens with the
								// AUTO_FINISH extra set to true.
								UserCache.setMe(null);
								Intent i = new Intent(MyApplication.getInstance(), LoginActivity.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("com.valvalio.tcm.extra.AUTO_FINISH", true);
								MyApplication.getInstance().startActivity(i);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				} else {
					Header anonymousUserIdHeader = response.getFirstHeader("anonymousUserId");
					if (anonymousUserIdHeader != null) {
						String anonymousUserIdTmp = anonymousUserIdHeader.getValue();
						// The static field is overwritten only when the header holds a different
						// non-null value.
						if (anonymousUserIdTmp != null && !anonymousUserIdTmp.equals(HttpUtil.anonymousUserId)) {
							HttpUtil.anonymousUserId = anonymousUserIdTmp;
						}
					}
				}
			}
		});
	}

	/**
	 * Sends the string as a UTF-8 byte entity with a JSON content type. Java always supports
	 * UTF-8, so the catch is not reached in practice.
	 */
	public void post(String url, String body, AjaxCallBack<? extends Object> callBack) {
		try {
			post(url, new ByteArrayEntity(body.getBytes("UTF-8")), "application/json;utf-8", callBack);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null date gives null rather than an exception.
	 */
	public static String formatDate(Date date) {
		return date == null ? null : dateFormater.format(date);
	}

	public static String formatDateTime(Date date) {
		return date == null ? null : dateTimeFormater.format(date);
	}

	public void clearCookie() {
		cookieStore.clear();
	}

	/**
	 * Removes the WebView's session cookies, then sets each stored cookie for the given url, and
	 * sync() flushes the CookieManager.
	 */
	public void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		List<String> cookieStrings = formatCookies(cookieStore.getCookies());
		for (String sCookie : cookieStrings) {
			cookieManager.setCookie(url, sCookie);
		}
		CookieSyncManager.getInstance().sync();
	}

	public static String getAnonymousUserId() {
		return anonymousUserId;
	}

	public static void clearAnonymousUserId() {
		anonymousUserId = null;
	}

	/**
	 * Builds one header-style string per cookie. Empty attributes still leave their "; "
	 * separator: a cookie a=1 with no domain, path or expiry becomes "a=1; ; ; ", and a null value
	 * gives "a=; ; ; ".
	 */
	public List<String> formatCookies(List<Cookie> cookies) {
		List<String> cookieStrings = new ArrayList<String>();
		for (int i = 0; i < cookies.size(); i++) {
			// The capacity argument is only a starting size; the buffer grows as text is appended.
			CharArrayBuffer buffer = new CharArrayBuffer(cookies.size() * 20);
			Cookie cookie = cookies.get(i);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();
			buffer.append(cookieName);
			buffer.append("=");
			if (cookieValue != null) {
				buffer.append(cookieValue);
			}

			buffer.append("; ");

			if (cookie.getDomain() != null && !"".equals(cookie.getDomain())) {
				buffer.append("domain=" + cookie.getDomain());
			}
			buffer.append("; ");

			if (cookie.getPath() != null && !"".equals(cookie.getPath())) {
				buffer.append("path=" + cookie.getPath());
			}
			buffer.append("; ");

			if (cookie.getExpiryDate() != null) {
				buffer.append("expires=" + cookie.getExpiryDate().toGMTString());
			}
			cookieStrings.add(buffer.toString());
		}
		return cookieStrings;
	}

}
