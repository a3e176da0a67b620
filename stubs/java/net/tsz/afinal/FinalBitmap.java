/*
 * Stand-in for afinal's FinalBitmap (the app's image loader): display(view, url) shows the loading
 * bitmap, fetches the image on a worker thread (http(s) through a DefaultHttpClient, anything else
 * as a local file path), decodes it with BitmapFactory and sets it on the ImageView (or as the
 * background of another View) on the main thread, unless the view was bound to another URL since.
 * Images are cached in memory and, for http, on disk under the app's cache dir.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {
	private final Context context;
	private final File dir;
	private final HttpClient client = new FinalHttp().getHttpClient();
	private final Handler main = new Handler(Looper.getMainLooper());
	/** The URL each view shows or waits for (touched on the main thread only). */
	private final Map<View, String> bound = new WeakHashMap<View, String>();
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
		dir = new File(context.getCacheDir(), "afinal_bitmap");
		dir.mkdirs();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(View view, String url) {
		display(view, url, (BitmapDisplayConfig) null);
	}

	/** The drawable loadingResId is shown while loading and on failure. */
	public void display(View view, String url, int loadingResId) {
		final Bitmap loading = BitmapFactory.decodeResource(context.getResources(), loadingResId);
		display(view, url, new BitmapDisplayConfig() {
			@Override
			public Bitmap getLoadingBitmap() {
				return loading;
			}

			@Override
			public Bitmap getLoadfailBitmap() {
				return loading;
			}
		});
	}

	public void display(final View view, final String url, final BitmapDisplayConfig config) {
		if (view == null) {
			return;
		}
		bound.put(view, url);
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null) {
			show(view, cached);
			return;
		}
		show(view, config == null ? null : config.getLoadingBitmap());
		FinalHttp.POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (url == null ? bound.get(view) == null : url.equals(bound.get(view))) {
							show(view, bitmap != null ? bitmap : config == null ? null : config.getLoadfailBitmap());
						}
					}
				});
			}
		});
	}

	/** The image of url from the disk cache, or null. */
	public Bitmap getBitmapFromDiskCache(String url) {
		File file = diskFile(url);
		return file.exists() ? decode(file) : null;
	}

	/** Forgets the image of url (memory and disk), so the next display fetches it again. */
	public void clearCache(String url) {
		memory.remove(url);
		diskFile(url).delete();
	}

	private File diskFile(String url) {
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	/** Runs on a worker thread; null on any failure. */
	private Bitmap load(String url) {
		try {
			File file;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				file = diskFile(url);
				if (!file.exists()) {
					HttpResponse response = client.execute(new HttpGet(url));
					if (response.getStatusLine().getStatusCode() >= 300) {
						EntityUtils.consume(response.getEntity());
						return null;
					}
					File temp = new File(file.getPath() + ".tmp");
					try (OutputStream out = new FileOutputStream(temp)) {
						response.getEntity().writeTo(out);
					}
					temp.renameTo(file);
				}
			} else {
				file = new File(url.startsWith("file://") ? url.substring(7) : url);
			}
			Bitmap bitmap = decode(file);
			if (bitmap != null) {
				memory.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** Decodes file, scaled down by powers of two to at most 1280 px a side. */
	private static Bitmap decode(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/** Puts bitmap on the view; null leaves the view unchanged. */
	private void show(View view, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
