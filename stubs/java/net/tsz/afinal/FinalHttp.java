/*
 * Stand-in for afinal's FinalHttp: asynchronous HTTP through one Apache DefaultHttpClient per
 * instance (pooled connections; subclasses may add interceptors and a cookie store to it). Requests
 * run on a shared pool of worker threads; results reach the AjaxCallBack on the main thread (see
 * HttpHandler). Headers added with addHeader go on every later request.
 */
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@SuppressWarnings("deprecation")
public class FinalHttp {
	/** Worker threads shared by all FinalHttp and FinalBitmap instances (daemons). */
	static final ExecutorService POOL = Executors.newFixedThreadPool(6, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "afinal-worker");
			t.setDaemon(true);
			return t;
		}
	});
	private final DefaultHttpClient client;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public FinalHttp() {
		PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
		connections.setMaxTotal(20);
		connections.setDefaultMaxPerRoute(10);
		client = new DefaultHttpClient(connections);
		configTimeout(10 * 1000);
	}

	/** The DefaultHttpClient every request of this instance goes through. */
	public HttpClient getHttpClient() {
		return client;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/** Connect and read timeout in milliseconds. */
	public void configTimeout(int timeout) {
		HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
		HttpConnectionParams.setSoTimeout(client.getParams(), timeout);
	}

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		send(new HttpGet(), url, null, false, callBack);
	}

	/** POST with an empty body. */
	public <T> void post(String url, AjaxCallBack<T> callBack) {
		post(url, (HttpEntity) null, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		post(url, params == null ? null : params.getEntity(), null, callBack);
	}

	/** POST of entity; contentType null keeps the entity's own Content-Type. */
	public <T> void post(String url, HttpEntity entity, String contentType, AjaxCallBack<T> callBack) {
		HttpPost request = new HttpPost();
		request.setEntity(entity);
		if (contentType != null) {
			request.setHeader("Content-Type", contentType);
		}
		send(request, url, null, false, callBack);
	}

	/** GET of url into the file target (continuing a partial file when isResume). */
	public HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
		return send(new HttpGet(), url, target, isResume, callBack);
	}

	private <T> HttpHandler<T> send(HttpRequestBase request, String url, String target, boolean resume, AjaxCallBack<T> callBack) {
		for (Map.Entry<String, String> h : headers.entrySet()) {
			request.addHeader(h.getKey(), h.getValue());
		}
		HttpHandler<T> handler = new HttpHandler<T>(client, request, url, target, resume, callBack);
		POOL.execute(handler);
		return handler;
	}
}
