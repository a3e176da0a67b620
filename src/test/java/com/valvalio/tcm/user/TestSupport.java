package com.valvalio.tcm.user;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.net.BindException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;

import stubserver.StubServer;

/**
 * Starts the stand-in server once per JVM, on the port of the system property tcm.port (default
 * 18080), points the app at it, and waits for the app's background work.
 */
public final class TestSupport {

	private static StubServer server;

	private TestSupport() {
	}

	/** Call first in each test. */
	public static synchronized void prepare() throws Exception {
		// The app's crash handler ends the process; in a test a background failure is only printed.
		Thread.setDefaultUncaughtExceptionHandler(null);
		// The app's statics outlive a test: each test starts logged out.
		UserCache.setMe(null);
		UserCache.setPopularizeInfo(null);
		// A SuperToast still on screen from an earlier test would hold back every later one.
		org.robolectric.util.ReflectionHelpers.setStaticField(
				com.valvalio.tcm.user.common.widget.toast.ManagerSuperToast.class, "instance", null);
		// Native graphics and the image decoder start on this thread, before the app's workers
		// decode images: a first use from a worker can abort or deadlock the native runtime.
		Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		one.copyPixelsToBuffer(ByteBuffer.allocate(4));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		one.compress(Bitmap.CompressFormat.PNG, 100, png);
		BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		if (server == null) {
			// Each Robolectric sandbox (one per graphics mode) has its own copy of this class and
			// of the server's, so each starts a server on the next free port.
			int port = Integer.getInteger("tcm.port", Integer.parseInt(Constants.DEFAULT_PORT));
			while (server == null) {
				try {
					server = StubServer.start(port);
				} catch (BindException e) {
					port++;
				}
			}
			Constants.BASE_URL = "http://" + Constants.DEFAULT_HOST + ":" + port;
			Constants.UPDATE_URL = Constants.BASE_URL + "/update";
			Constants.IP_INFO_URL = Constants.BASE_URL + "/service/getIpInfo2.php?ip=myip";
		}
	}

	/** Logs in through AuthService, as the login screen does, and waits for the stored user. */
	public static void login(String mobile, String password) throws Exception {
		AuthService.login(mobile, password, null);
		waitFor(() -> UserCache.getMe() != null);
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
