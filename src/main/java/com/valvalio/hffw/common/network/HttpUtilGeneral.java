/*
 * Extends FinalHttp with client-type and deviceId headers. Instead of an own cookie store, it
 * keeps one CookieStore in a static field shared by all instances. A request interceptor puts that
 * store into each request's HttpContext. A response interceptor reads the context's store back
 * after each response, unless the status is 601, in which case it starts LoginActivity instead.
 */
package com.valvalio.hffw.common.network;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.common.activity.LoginActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.CookieStore;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class HttpUtilGeneral extends FinalHttp {
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	@SuppressLint("SimpleDateFormat")
	private static final DateFormat dateFormater = new SimpleDateFormat(DATE_FORMAT);
	@SuppressLint("SimpleDateFormat")
	private static final DateFormat dateTimeFormater = new SimpleDateFormat(DATE_TIME_FORMAT);
	/**
	 * Stays null until the first response that is not 601; until then requests use the client's
	 * default store.
	 */
	private static CookieStore cookies;

	public HttpUtilGeneral() {
		addHeader("client-type", "AP");
		addHeader("deviceId", MyApplication.getDeviceId_2());

		DefaultHttpClient httpClient = (DefaultHttpClient) getHttpClient();
		httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
			@Override
			public void process(HttpRequest request, HttpContext httpContext) throws HttpException, IOException {
				if (cookies != null) {
					// "http.cookie-store" is the HttpClient context key for the cookie store, so
					// setting it makes this request use the shared store instead of the client's
					// own.
					httpContext.setAttribute("http.cookie-store", cookies);
				}
			}
		});
		httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
			@Override
			public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
				int code = response.getStatusLine().getStatusCode();
				// On 601 only LoginActivity is started; the cached user is not cleared and the
				// cookie store is not captured from this response.
				if (code == 601) {
					Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MyApplication.getInstance().startActivity(intent);
				} else {
					// Captures whichever store the context held, which is the shared one if the
					// request interceptor installed it.
					CookieStore newCookies = (CookieStore) context.getAttribute("http.cookie-store");
					cookies = newCookies;
				}
			}
		});
	}

	/**
	 * Sends the string as a UTF-8 JSON entity, like HttpUtil.post.
	 */
	public void post(String url, String body, AjaxCallBack<? extends Object> callBack) {
		try {
			post(url, new ByteArrayEntity(body.getBytes("UTF-8")), "application/json;utf-8", callBack);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static String formatDate(Date date) {
		return dateFormater.format(date);
	}

	public static String formatDateTime(Date date) {
		return dateTimeFormater.format(date);
	}

}
