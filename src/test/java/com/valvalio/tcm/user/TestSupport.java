package com.valvalio.tcm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.SplashActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.ManagerSuperToast;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.fragment.MoreFragment;

import stubserver.StubServer;

/**
 * Starts the stand-in server once per JVM, on the port of the system property tcm.port (default
 * 18080), points the app at it, and waits for the app's background work.
 */
public final class TestSupport {

	private static StubServer server;
	/** Numbers handed out so far; each sandbox has its own server and its own count. */
	private static int phones;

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

	public interface Call {
		void run(OnResponseListener l) throws Exception;
	}

	/** Runs a service call and waits for its answer. */
	public static ResponseObject call(Call c) throws Exception {
		final ResponseObject[] got = new ResponseObject[1];
		c.run(new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject response) {
				got[0] = response;
			}
		});
		waitFor(() -> got[0] != null);
		return got[0];
	}

	/** A valid 11-digit phone number, a new one on each call. */
	public static synchronized String newPhone() {
		return "139" + String.format("%08d", ++phones);
	}

	/** Registers a fresh phone through the stand-in, as the register screen does; logs out after. */
	public static String register(String name, String password) throws Exception {
		final String phone = newPhone();
		call(l -> AuthService.getVerificationCode(AuthService.VC_REGISTER, phone, l));
		assertTrue(call(l -> AuthService.register(phone, name, password, StubServer.lastSmsCode(phone), null, l)).isSuccess());
		MyApplication.httpUtil.clearCookie();
		return phone;
	}

	/** Registers a fresh user and logs in; returns the phone number. */
	public static String newUser(String name, String password) throws Exception {
		String phone = register(name, password);
		UserCache.setMe(null);
		login(phone, password);
		return phone;
	}

	/** The next screen started (pickers, which have no component, are passed over). */
	public static Intent started() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent() != null);
		return next[0];
	}

	/** Waits for the next started screen, checks its class and returns its intent. */
	public static Intent started(Class<? extends Activity> expected) throws Exception {
		Intent got = started();
		assertEquals(expected.getName(), got.getComponent().getClassName());
		return got;
	}

	/** Waits for the next started screen, checks its class and creates it. */
	public static <T extends Activity> T next(Class<T> expected) throws Exception {
		return Robolectric.buildActivity(expected, started(expected)).setup().get();
	}

	/** Runs SplashActivity (it stores the static data, e.g. the regions) and returns its intent for MainActivity. */
	public static Intent splash() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		return started();
	}

	/** Runs the start (static data into the local DB) and opens MainActivity. */
	public static MainActivity startMain() throws Exception {
		return Robolectric.buildActivity(MainActivity.class, splash()).setup().get();
	}

	/** The started intent when a row of the "mine" tab of MainActivity (after the splash) is tapped. */
	public static Intent openFromMore(int rowId) throws Exception {
		MainActivity main = startMain();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(rowId).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens the fourth tab of a new MainActivity and taps the row. */
	public static void tapMore(int row) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment page : main.getSupportFragmentManager().getFragments()) {
			if (page instanceof MoreFragment) {
				page.getView().findViewById(row).performClick();
			}
		}
	}

	public static String text(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		return ((TextView) v).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The texts of the SuperToast on screen and of those queued behind it. */
	public static List<String> toasts() throws Exception {
		List<String> texts = new ArrayList<String>();
		Object current = toastField("current").get(ManagerSuperToast.getInstance());
		if (current != null) {
			texts.add(String.valueOf(((SuperToast) current).getContentText()));
		}
		for (Object t : (List<?>) toastField("queue").get(ManagerSuperToast.getInstance())) {
			texts.add(String.valueOf(((SuperToast) t).getContentText()));
		}
		return texts;
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor(() -> toasts().contains(text));
	}

	/** Forgets the toasts of earlier tests (their windows belong to an application that is gone). */
	public static void clearToasts() throws Exception {
		ManagerSuperToast.getInstance().removeCallbacksAndMessages(null);
		toastField("current").set(ManagerSuperToast.getInstance(), null);
		((List<?>) toastField("queue").get(ManagerSuperToast.getInstance())).clear();
	}

	private static Field toastField(String name) throws Exception {
		Field f = ManagerSuperToast.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The texts of the SuperToasts on screen (each a window of its own). */
	public static List<String> shownToasts() {
		List<String> texts = new ArrayList<String>();
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			View t = v.findViewById(R.id.tv_toast_content);
			if (t instanceof TextView) {
				texts.add(((TextView) t).getText().toString());
			}
		}
		return texts;
	}

	/** Waits until a SuperToast on screen shows the text; then clears the toasts. */
	public static void superToast(final String text) throws Exception {
		waitFor(() -> {
			if (shownToasts().contains(text)) {
				ManagerSuperToast.getInstance().cancelAllSuperToasts();
				return true;
			}
			// Toasts show one after the other: let the time of the one on screen pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return false;
		});
	}
}
