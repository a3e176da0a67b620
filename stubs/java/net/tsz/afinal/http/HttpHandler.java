/*
 * Stand-in for afinal's HttpHandler: runs one FinalHttp request on a worker thread and reports to
 * its AjaxCallBack on the main thread. The reply body comes back as a String (charset from
 * Content-Type, else UTF-8), or, for a download, is streamed to the target file (resumed with a
 * Range header when asked) and comes back as that File. stop() aborts the transfer.
 */
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

public class HttpHandler<T> implements Runnable {
	private static final String STOPPED = "user stop download thread";
	private final Handler main = new Handler(Looper.getMainLooper());
	private final HttpClient client;
	private final HttpRequestBase request;
	private final String url;
	private final String target;
	private final boolean resume;
	private final AjaxCallBack<T> callBack;
	private volatile boolean stopped;

	/** target = the download file, or null to read the body as a String. */
	public HttpHandler(HttpClient client, HttpRequestBase request, String url, String target, boolean resume, AjaxCallBack<T> callBack) {
		this.client = client;
		this.request = request;
		this.url = url;
		this.target = target;
		this.resume = resume;
		this.callBack = callBack;
	}

	/** Aborts the request; the callback then gets onFailure(IOException, 0, "user stop download thread"). */
	public void stop() {
		stopped = true;
		request.abort();
	}

	@Override
	public void run() {
		deliver(0, null, 0, 0);
		try {
			request.setURI(new URI(url));
			File file = target == null ? null : new File(target);
			long offset = file != null && resume && file.exists() ? file.length() : 0;
			if (offset > 0) {
				request.addHeader("Range", "bytes=" + offset + "-");
			}
			if (stopped) {
				throw new IOException(STOPPED);
			}
			HttpResponse response = client.execute(request);
			int code = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			Object result;
			if (offset > 0 && code == 416) { // the partial file is already complete
				EntityUtils.consume(entity);
				result = file;
			} else if (code >= 300) {
				EntityUtils.consume(entity);
				deliver(3, new HttpResponseException(code, response.getStatusLine().getReasonPhrase()), code, 0);
				return;
			} else if (file == null) {
				result = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
			} else {
				save(entity, file, code == 206 ? offset : 0);
				result = file;
			}
			if (stopped) {
				throw new IOException(STOPPED);
			}
			deliver(2, result, 0, 0);
		} catch (Throwable e) {
			deliver(3, stopped ? new IOException(STOPPED) : e, 0, 0);
		}
	}

	/** Writes the body to file (appending after offset), reporting progress about once a second. */
	private void save(HttpEntity entity, File file, long offset) throws IOException {
		if (entity == null) {
			return;
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		long length = entity.getContentLength();
		long total = length < 0 ? -1 : offset + length, current = offset, last = 0;
		try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(file, offset > 0)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				current += n;
				if (System.currentTimeMillis() - last >= 1000) {
					last = System.currentTimeMillis();
					deliver(1, null, total, current);
				}
			}
		}
		deliver(1, null, total, current);
	}

	/** Posts to the main thread: kind 0 onStart, 1 onLoading(a, b), 2 onSuccess(value), 3 onFailure(value, a). */
	private void deliver(final int kind, final Object value, final long a, final long b) {
		if (callBack == null) {
			return;
		}
		main.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				switch (kind) {
				case 0:
					callBack.onStart();
					break;
				case 1:
					callBack.onLoading(a, b);
					break;
				case 2:
					callBack.onSuccess((T) value);
					break;
				default:
					callBack.onFailure((Throwable) value, (int) a, ((Throwable) value).getMessage());
				}
			}
		});
	}
}
