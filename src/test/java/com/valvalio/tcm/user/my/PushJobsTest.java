/*
 * Exercises the push receiver by sending the same Frontia broadcasts the push service would send,
 * limited to the app's package. It then checks what follows: the bind result in
 * PushMessageReceiver's static fields, messages pulled from the stub server into the local store,
 * notifications, the main screen's unread badge and the log-in screen. baiduUserId and channelId
 * are static and outlive a single test, so tests wait on them instead of assuming a fresh value.
 * push wraps a command string as the "message" extra of an ACTION_MESSAGE broadcast.
 */
package com.valvalio.tcm.user.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.BdPushUtil;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;

import net.tsz.afinal.http.AjaxParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/**
 * Baidu push: binding at start, a message push that pulls, stores and notifies (MainActivity's
 * unread badge follows), a log-in-elsewhere push, and a failed bind that retries.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	/**
	 * The Robolectric application, used to send broadcasts and to reach its shadow and
	 * notification manager.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	private void push(String message) {
		// setPackage keeps the broadcast inside this app, so it reaches the app's own receiver.
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", message));
	}

	@Test
	public void startBindsThroughTheManifestReceiver() throws Exception {
		// Clearing the static id first makes the wait below prove that start led to a new bind.
		PushMessageReceiver.baiduUserId = null;
		BdPushUtil.start();
		TestSupport.waitFor(() -> PushMessageReceiver.baiduUserId != null);
		assertNotNull(PushMessageReceiver.channelId);
	}

	@Test
	public void failedBindRetries() throws Exception {
		// A good id must already be bound before the failing bind reply arrives, so there is
		// something to compare against.
		TestSupport.waitFor(() -> PushMessageReceiver.baiduUserId != null);
		String bound = PushMessageReceiver.baiduUserId;
		// A method_bind reply carrying an error code and the user id "bad" models a failed bind.
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
				.putExtra("method", "method_bind").putExtra("error_code", 30607).putExtra("user_id", "bad"));
		TestSupport.waitFor(() -> !"bad".equals(PushMessageReceiver.baiduUserId));
		// After the retry the id equals the one bound before, so the failed reply's user id was
		// not kept.
		assertEquals(bound, PushMessageReceiver.baiduUserId);
	}

	@Test
	public void messagePushPullsStoresNotifiesAndCountsUnread() throws Exception {
		TestSupport.login(TestSupport.register("用户", "pw"), "pw");
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		final String[] consultId = new String[1];
		AjaxParams params = new AjaxParams();
		params.put("patientName", "张三");
		params.put("diseaseDescription", "头痛");
		// A free consult is opened straight through the HTTP client, so the stub server has a
		// consult id to attach the doctor's reply to.
		MyApplication.httpUtil.post(Constants.BASE_URL + "/user/initConsultFree.md", params, new OnResponseListener() {
			public void onResponse(ResponseObject response) {
				consultId[0] = response.getData().getString("consultId");
			}
		});
		TestSupport.waitFor(() -> consultId[0] != null);
		// The queued reply is what the GETMESSAGE push below makes the app pull.
		StubServer.queueDoctorReply(consultId[0], "多喝水");

		push("{\"cmd\":\"GETMESSAGE\"}");
		TestSupport.waitFor(() -> !LocalMessageOperater.getMessagesByRemoteSession(consultId[0]).isEmpty());
		List<Message> stored = LocalMessageOperater.getMessagesByRemoteSession(consultId[0]);
		assertEquals("多喝水", stored.get(0).getMessage());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The consult's notification uses the consult id, parsed to an int, as its notification
		// id.
		assertNotNull(shadowOf(nm).getNotification(Integer.parseInt(consultId[0])));
		ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(3);
		// The badge is found by position: the second child of the first child of the fourth tab in
		// the menu container.
		TextView badge = (TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The badge text must match the local unread count, which is at least 1 once the reply is
		// stored.
		assertEquals(String.valueOf(LocalMessageOperater.getMyUnreadCount()), badge.getText().toString());
		int unread = LocalMessageOperater.getMyUnreadCount();
		assertTrue(unread >= 1);

		// Opening the consult from its notification reads the reply.
		Intent open = shadowOf(shadowOf(nm).getNotification(Integer.parseInt(consultId[0])).contentIntent).getSavedIntent();
		// The notification's saved Intent is launched directly. Showing the consult marks its
		// reply read, so the unread count drops to 0.
		Robolectric.buildActivity(QuestionsDetailActivity.class, open).setup();
		TestSupport.waitFor(() -> LocalMessageOperater.getMyUnreadCount() == 0);
	}

	@Test
	public void loginElsewherePushOpensLogin() throws Exception {
		TestSupport.login("13800000000", "123456");
		// OTHERLOGIN clears the cached user and starts LoginActivity with the AUTO_FINISH extra
		// set to true.
		push("{\"cmd\":\"OTHERLOGIN\"}");
		TestSupport.waitFor(() -> UserCache.getMe() == null);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("com.valvalio.tcm.extra.AUTO_FINISH", false));
	}

	@Test
	public void unknownPushIsIgnored() throws Exception {
		TestSupport.login("13800000000", "123456");
		push("{\"cmd\":\"NOSUCH\"}");
		// A command the receiver does not know and a body that is not JSON are both sent to the
		// same receiver.
		push("not json");
		// A condition that is already true only lets pending work run once before the checks. The
		// checks then find no logout, no started screen and no notification.
		TestSupport.waitFor(() -> true);
		assertNotNull(UserCache.getMe());
		assertNull(shadowOf(app).getNextStartedActivity());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}
}
