/*
 * Checks the message centre as reached from a push. Each test queues notices on the stub server
 * for the logged-in user and broadcasts a GETMESSAGE push. It then waits for the summary
 * notification with id 1 and builds MessageActivity from that notification's saved Intent. openRow
 * clicks the first row after the list header and returns the screen that row started for a result,
 * which the test builds by hand to check its list and links. A doctor's notice opens
 * NotifyMessageActivity and a system message opens SysMessageActivity. Either can lead on to
 * RegActivity, which receives the doctor's id as "doctorId".
 */
package com.valvalio.tcm.user.my.activity.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The message centre, opened from the push's summary notification: one sender's notices with
 * their links, and the system messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * The Robolectric application, used to broadcast the push and to reach the notification
	 * manager.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		app = RuntimeEnvironment.getApplication();
		// Logging in provides UserCache.getMyUserId, the recipient every notice is queued for.
		TestSupport.login("13800000000", "123456");
	}

	/** Pushes GETMESSAGE and opens the message centre from the summary notification. */
	private MessageActivity pushAndOpenCentre() throws Exception {
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", "{\"cmd\":\"GETMESSAGE\"}"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The summary notification with id 1 appears only after the pushed fetch has been handled,
		// hence the wait.
		TestSupport.waitFor(() -> shadowOf(nm).getNotification(1) != null);
		Notification n = shadowOf(nm).getNotification(1);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(MessageActivity.class, open).setup().get();
	}

	/** Clicks the centre's row (after the list's header) and returns the screen it starts. */
	private static Intent openRow(MessageActivity centre) throws Exception {
		// The pull-to-refresh wrapper holds the real ListView, whose header views shift every row
		// position.
		final ListView rows = ((PullToRefreshListView) centre.findViewById(R.id.messageListView)).getRefreshableView();
		TestSupport.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		// With one header view the first message row sits at position 1, so the position equals
		// the header count.
		int pos = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, 0);
		// Rows start their screen for a result, so the Intent is read from that queue.
		return shadowOf(centre).getNextStartedActivityForResult().intent;
	}

	@Test
	public void noticeOpensFromTheCentreAndItsLinkOpensTheDoctor() throws Exception {
		StubServer.queueNotice(UserCache.getMyUserId(), "3", "D1001", "王明德", "7",
				"请查看<a href=\"doctor://D1001\">王明德医生</a>的出诊安排");
		Intent next = openRow(pushAndOpenCentre());
		assertEquals(NotifyMessageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("王明德", next.getStringExtra("sender"));

		NotifyMessageActivity notices = Robolectric.buildActivity(NotifyMessageActivity.class, next).setup().get();
		final ListView list = (ListView) notices.findViewById(R.id.messageListView);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content);
		assertEquals("请查看王明德医生的出诊安排", content.getText().toString());
		Spanned text = (Spanned) content.getText();
		// Clicking the span directly opens RegActivity with the id taken from the link, D1001.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
		Intent doctor = shadowOf(notices).getNextStartedActivity();
		assertEquals(RegActivity.class.getName(), doctor.getComponent().getClassName());
		assertEquals("D1001", doctor.getStringExtra("doctorId"));
	}

	@Test
	public void systemMessageOpensItsDoctor() throws Exception {
		// A system message whose body is JSON: "msg" is the shown text and "userId" is the doctor
		// that the row opens.
		StubServer.queueNotice(UserCache.getMyUserId(), "5", "SYSTEM", "系统消息", "1",
				"{\"msg\":\"李淑华医生明天出诊\",\"userId\":\"D1002\",\"userName\":\"李淑华\"}");
		Intent next = openRow(pushAndOpenCentre());
		assertEquals(SysMessageActivity.class.getName(), next.getComponent().getClassName());

		SysMessageActivity sys = Robolectric.buildActivity(SysMessageActivity.class, next).setup().get();
		final ListView list = (ListView) sys.findViewById(R.id.messageListView);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李淑华医生明天出诊", ((TextView) row.findViewById(R.id.content)).getText().toString());
		// Clicking the row itself, rather than a link, opens RegActivity for the JSON's userId.
		list.performItemClick(row, 0, 0);
		Intent doctor = shadowOf(sys).getNextStartedActivity();
		assertEquals(RegActivity.class.getName(), doctor.getComponent().getClassName());
		assertEquals("D1002", doctor.getStringExtra("doctorId"));
	}

	@Test
	public void aPlainTextSystemMessageOpensNothing() throws Exception {
		// A body that is not JSON is shown as it is, and its row has no doctor to open.
		StubServer.queueNotice(UserCache.getMyUserId(), "11", "SYSTEM", "系统消息", "1", "明天上午九点就诊");
		SysMessageActivity sys = Robolectric.buildActivity(SysMessageActivity.class, openRow(pushAndOpenCentre())).setup().get();
		final ListView list = (ListView) sys.findViewById(R.id.messageListView);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		// The row is searched for by its text, since other system rows may be in the list too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if ("明天上午九点就诊".equals(((TextView) row.findViewById(R.id.content)).getText().toString())) {
				// Earlier starts are cleared, so the null check below is about this click alone.
				shadowOf(sys).clearNextStartedActivities();
				list.performItemClick(row, i, 0);
				assertNull(shadowOf(sys).getNextStartedActivity());
				return;
			}
		}
		// Reached only when no row shows the reminder text.
		fail("no row for the reminder");
	}

	/** A refresh may draw a sender's row in the view of a system row without an icon. */
	@Test
	public void senderRowInASystemRowsViewShowsItsIcon() throws Exception {
		StubServer.queueNotice(UserCache.getMyUserId(), "3", "D1001", "王明德", "1", "明天复诊");
		StubServer.queueNotice(UserCache.getMyUserId(), "13", "SYSTEM", "系统消息", "1", "系统维护");
		final ListView rows = ((PullToRefreshListView) pushAndOpenCentre().findViewById(R.id.messageListView)).getRefreshableView();
		// Waits until the list holds exactly the two queued rows beyond its header and footer.
		TestSupport.waitFor(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 2);
		int first = rows.getHeaderViewsCount();
		View row = rows.getAdapter().getView(first, null, rows);
		// Row order is not fixed, so the system row is recognised by its type name.
		boolean systemFirst = "系统消息".equals(((TextView) row.findViewById(R.id.txt_message_type_name)).getText().toString());
		View system = systemFirst ? row : rows.getAdapter().getView(first + 1, null, rows);
		assertEquals(View.GONE, system.findViewById(R.id.rl_type_icon).getVisibility());
		// The system row's view is passed back as convertView, so the sender row reuses a view
		// whose icon was hidden and must make it visible again.
		View sender = rows.getAdapter().getView(systemFirst ? first + 1 : first, system, rows);
		assertEquals("王明德", ((TextView) sender.findViewById(R.id.txt_message_type_name)).getText().toString());
		assertEquals(View.VISIBLE, sender.findViewById(R.id.rl_type_icon).getVisibility());
	}

	@Test
	public void emptyCentreShowsNoData() throws Exception {
		// Built without a push or any queued notice, the centre has nothing to list and shows
		// ll_no_data.
		MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
		TestSupport.waitFor(() -> centre.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
		assertNull(shadowOf(centre).getNextStartedActivity());
	}
}
