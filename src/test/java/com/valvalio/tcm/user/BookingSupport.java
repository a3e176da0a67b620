package com.valvalio.tcm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.ManagerSuperToast;
import com.valvalio.tcm.user.my.fragment.MoreFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Consumer;

import stubserver.StubServer;

/** Helpers of the booking and payment tests. */
public final class BookingSupport {

	private BookingSupport() {
	}

	/** Registers a fresh user and logs in; returns the phone number. */
	public static String newUser(String name) throws Exception {
		final String phone = "136" + String.valueOf(System.nanoTime()).substring(5, 13);
		call(l -> AuthService.getVerificationCode(AuthService.VC_REGISTER, phone, l));
		assertTrue(call(l -> AuthService.register(phone, name, "pw1234", StubServer.lastSmsCode(phone), null, l)).isSuccess());
		TestSupport.login(phone, "pw1234");
		return phone;
	}

	/** Runs a service call and waits for its answer. */
	public static ResponseObject call(Consumer<OnResponseListener> request) throws Exception {
		final ResponseObject[] got = new ResponseObject[1];
		request.accept(new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject response) {
				got[0] = response;
			}
		});
		TestSupport.waitFor(() -> got[0] != null);
		return got[0];
	}

	/** Waits for the next started screen, checks its class and returns its intent. */
	public static Intent started(Class<? extends Activity> expected) throws Exception {
		final Intent[] got = new Intent[1];
		TestSupport.waitFor(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), got[0].getComponent().getClassName());
		return got[0];
	}

	/** Waits for the next started screen, checks its class and creates it. */
	public static <T extends Activity> T next(Class<T> expected) throws Exception {
		return Robolectric.buildActivity(expected, started(expected)).setup().get();
	}

	/** Waits until a SuperToast (a window of its own) shows the text; then clears the toasts. */
	public static void superToast(final String text) throws Exception {
		TestSupport.waitFor(() -> {
			for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
				View t = v.findViewById(R.id.tv_toast_content);
				if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
					ManagerSuperToast.getInstance().cancelAllSuperToasts();
					return true;
				}
			}
			// Toasts show one after the other: let the time of the one on screen pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return false;
		});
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
}
