/*
 * Tests the consult screens under Robolectric. Each test logs in through TestSupport, creates a
 * consult over HTTP with the app's own httpUtil, and then drives QuestionsActivity,
 * QuestionsDetailActivity, ReviewActivity, ComplainActivity and ConsultDetail by clicking their
 * views and reading the intents they start. Server-side events, such as a doctor's reply, are
 * queued on StubServer before the app polls or is pushed. Asynchronous work is awaited with
 * TestSupport.waitFor, and delayed work on the main thread is moved forward by idling the main
 * Looper. The helpers newConsult, chat, waitLoaded and last are shared by most tests, and
 * closeInChat by the two close tests.
 */
package com.valvalio.tcm.user.my.activity.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.alibaba.fastjson.JSON;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.entity.vo.Message;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.my.activity.asking.ComplainActivity;
import com.valvalio.tcm.user.my.activity.asking.ReviewActivity;
import com.valvalio.tcm.user.common.cache.message.LocalMessageOperater;
import com.valvalio.tcm.user.common.task.ConsultSwitchTask;
import com.valvalio.tcm.user.my.PushMessageReceiver;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.ReviewsActivity;

import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** My consults (QuestionsActivity) and the consult chat (QuestionsDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {

	/**
	 * Set afresh by setUp before every test; it is the context for built intents and for the push
	 * broadcast.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Order matters: prepare runs before login, so each test starts from the prepared state as
		// a logged-in user.
		TestSupport.prepare();
		app = RuntimeEnvironment.getApplication();
		TestSupport.login("13800000000", "123456");
	}

	/**
	 * A free consult: no doctorId is passed, so no price or doctor is sent and the response data
	 * maps straight onto ConsultListItem.
	 */
	private static ConsultListItem newConsult() throws Exception {
		return newConsult("/user/initConsultFree.md", null);
	}

	/** A free consult as the stand-in makes it, or an unpaid one with this doctor (createConsultOrder.md). */
	private static ConsultListItem newConsult(String path, String doctorId) throws Exception {
		// The same patient fields are sent for both kinds; the expected symptom text in the
		// reviews test is built from these values.
		AjaxParams params = new AjaxParams();
		params.put("patientName", "张三");
		params.put("diseaseDescription", "头痛");
		params.put("sex", "1");
		params.put("birthday", "30");
		// doctorId and price are only sent for the order endpoint; the free endpoint gets the four
		// patient fields alone.
		if (doctorId != null) {
			params.put("doctorId", doctorId);
			params.put("price", "20");
		}
		// TestSupport.call hands a listener to the asynchronous post, so the response can be used
		// here as a plain return value.
		ResponseObject response = TestSupport.call(l -> MyApplication.httpUtil.post(Constants.BASE_URL + path, params, l));
		// The order endpoint nests the consult as a JSON string under "consult", so it is parsed
		// on its own; the free endpoint's data is the consult itself.
		return doctorId == null ? response.getData(ConsultListItem.class)
				: JSON.parseObject(response.getData().getString("consult"), ConsultListItem.class);
	}

	/**
	 * Opens the chat the way the list does, with the consult in the "data" extra; setup() runs
	 * create, start and resume before the activity is returned.
	 */
	private QuestionsDetailActivity chat(ConsultListItem consult) {
		return Robolectric.buildActivity(QuestionsDetailActivity.class,
				new Intent(app, QuestionsDetailActivity.class).putExtra("data", consult)).setup().get();
	}

	/** Waits for the first page of a paged list (whose footer counts as a row). */
	private static void waitLoaded(ListView l) throws Exception {
		// The footer is part of getCount, so the page has rows only when the count exceeds the
		// footer count. Example: one footer and a count of 1 keeps waiting; a count of 2 means one
		// consult has arrived. A null adapter also keeps waiting.
		TestSupport.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > l.getFooterViewsCount());
	}

	private static Message last(ListView list) {
		ListAdapter a = list.getAdapter();
		// Returns null on an empty list, so wait conditions can be checked before the first
		// message exists.
		return a.getCount() == 0 ? null : (Message) a.getItem(a.getCount() - 1);
	}

	@Test
	public void myConsultsMarkUnreadAndOpenTheChat() throws Exception {
		ConsultListItem consult = newConsult();
		// The reply is queued before the pull below, so the consult already has an unread message
		// when the list is opened.
		StubServer.queueDoctorReply("" + consult.getConsultId(), "请问头痛多久了");
		// A one-element array lets the callback lambda set a flag that the waitFor condition
		// reads.
		final boolean[] pulled = new boolean[1];
		PushMessageReceiver.pullAndProcessMessageFromServer(app, messages -> pulled[0] = true);
		TestSupport.waitFor(() -> pulled[0]);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(3).performClick();
		// Idling runs the tab switch that the click posted, so questionsLayout can be clicked
		// afterwards.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.questionsLayout).performClick();
		// Robolectric records a started activity instead of launching it, so the next screen is
		// built by hand from this intent.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(QuestionsActivity.class.getName(), next.getComponent().getClassName());

		QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class, next).setup().get();
		final ListView list = (ListView) questions.findViewById(R.id.questionsListView);
		waitLoaded(list);
		// The new consult is expected as the first row.
		assertEquals(consult.getConsultId(), ((ConsultListItem) list.getAdapter().getItem(0)).getConsultId());
		View row = list.getAdapter().getView(0, null, list);
		// read_status is visible because of the reply pulled at the start.
		assertEquals(View.VISIBLE, row.findViewById(R.id.read_status).getVisibility());

		list.performItemClick(row, 0, 0);
		Intent chat = shadowOf(questions).getNextStartedActivity();
		assertEquals(QuestionsDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(consult.getConsultId(), ((ConsultListItem) chat.getSerializableExtra("data")).getConsultId());
	}

	@Test
	public void chatSendsTextAndShowsThePushedReply() throws Exception {
		ConsultListItem consult = newConsult();
		QuestionsDetailActivity chat = chat(consult);
		final ListView history = (ListView) chat.findViewById(R.id.adviceHistoryListview);
		// Clicking send with an empty box adds nothing, so last() stays null.
		chat.findViewById(R.id.btn_send).performClick(); // an empty text is not sent
		assertEquals(null, last(history));

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("头痛三天了");
		chat.findViewById(R.id.btn_send).performClick();
		// Waits until the sent message reaches localStatus 1 before its text is checked.
		TestSupport.waitFor(() -> last(history) != null && last(history).getLocalStatus() == 1);
		assertEquals("头痛三天了", last(history).getMessage());

		String sid = "" + consult.getConsultId();
		StubServer.queueDoctorReply(sid, "多喝温水");
		// The package is set so the broadcast reaches the app's own receiver; the GETMESSAGE
		// command makes it fetch the reply queued just above.
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", "{\"cmd\":\"GETMESSAGE\"}"));
		TestSupport.waitFor(() -> "多喝温水".equals(last(history).getMessage()));
		View reply = history.getAdapter().getView(history.getAdapter().getCount() - 1, null, history);
		assertEquals(View.VISIBLE, reply.findViewById(R.id.tv_chatcontent).getVisibility());
		// The session holds at least the sent text and the reply.
		assertTrue(LocalMessageOperater.getMessagesByRemoteSession(sid).size() >= 2);
		// The reply arrived while this chat was showing, so none of the session's messages counts
		// as unread.
		assertEquals(0, LocalMessageOperater.getUnreadCount(sid));
	}

	@Test
	public void reviewAndComplainFromTheChat() throws Exception {
		ConsultListItem consult = newConsult();
		QuestionsDetailActivity chat = chat(consult);
		// The right button of the top bar opens the review screen with type 2.
		chat.findViewById(R.id._topbar_btn_right).performClick();
		Intent review = shadowOf(chat).getNextStartedActivity();
		assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(2, review.getIntExtra("type", 0));

		ReviewActivity rate = Robolectric.buildActivity(ReviewActivity.class, review).setup().get();
		((RatingBar) rate.findViewById(R.id.evaluation_rate1)).setRating(4);
		((TextView) rate.findViewById(R.id.causeEditText)).setText("医生很耐心");
		rate.findViewById(R.id.ok).performClick();
		TestSupport.waitFor(() -> rate.isFinishing());
		// A submitted review finishes the screen with result code 1.
		assertEquals(1, shadowOf(rate).getResultCode());
		// A second ReviewActivity built from the same intent loads the stored review; the cause
		// text arrives asynchronously, so the test waits for it before checking the rating.
		ReviewActivity again = Robolectric.buildActivity(ReviewActivity.class, review).setup().get();
		final TextView cause = (TextView) again.findViewById(R.id.causeEditText);
		TestSupport.waitFor(() -> "医生很耐心".equals(cause.getText().toString()));
		assertEquals(4f, ((RatingBar) again.findViewById(R.id.evaluation_rate1)).getRating(), 0.01);

		TextView complainLink = (TextView) again.findViewById(R.id.complainTv);
		Spanned text = (Spanned) complainLink.getText();
		// The complaint link is a ClickableSpan inside the TextView's text. A plain performClick
		// on the view would not reach the span, so the span's onClick is called directly.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(complainLink);
		Intent complainIntent = shadowOf(again).getNextStartedActivity();
		assertEquals("" + consult.getConsultId(), complainIntent.getStringExtra("consultId"));
		ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, complainIntent).setup().get();
		complain.findViewById(R.id.submitBtn).performClick();
		// An empty complaint is refused with a toast before any text is typed.
		TestSupport.waitFor(() -> TestSupport.toasts().contains("投诉内容不能为空"));
		((EditText) complain.findViewById(R.id.complainEditText)).setText("回复太慢");
		complain.findViewById(R.id.submitBtn).performClick();
		TestSupport.waitFor(() -> TestSupport.toasts().contains("投诉成功"));
	}

	@Test
	public void unansweredConsultSwitchesToAnotherDoctorInTheOpenChat() throws Exception {
		ConsultListItem consult = newConsult();
		// The switch task starts before the chat opens; the five minutes idled below run its
		// delayed work on the main looper.
		ConsultSwitchTask.startSwitchTask("" + consult.getConsultId());
		QuestionsDetailActivity chat = chat(consult);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		TestSupport.waitFor(() -> chat.findViewById(R.id.switch_mask).getVisibility() == View.VISIBLE);
		// Two more seconds after the mask appears lead the chat to start a new chat for the same
		// consult with a different doctor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ConsultListItem switched = (ConsultListItem) shadowOf(chat).getNextStartedActivity().getSerializableExtra("data");
		assertEquals(consult.getConsultId(), switched.getConsultId());
		assertNotEquals(consult.getDoctorId(), switched.getDoctorId());
	}

	@Test
	public void chatSendsAPictureAndVoice() throws Exception {
		ConsultListItem consult = newConsult();
		QuestionsDetailActivity chat = chat(consult);
		final ListView history = (ListView) chat.findViewById(R.id.adviceHistoryListview);
		chat.findViewById(R.id.btn_send_img).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The first child of the dialog's content is the menu layout; its child 0 is the album
		// entry.
		ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		menu.getChildAt(0).performClick(); // the album
		// No picker runs under Robolectric, so the test writes a real 40 by 40 PNG to the cache
		// folder and returns its file Uri as the picker's result.
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		File picture = new File(app.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The picture counts as sent once the last message has media type "2" and localStatus 1.
		TestSupport.waitFor(() -> last(history) != null && "2".equals(last(history).getMediaType())
				&& last(history).getLocalStatus() == 1);

		chat.findViewById(R.id.btn_voice_switch).performClick();
		View voice = chat.findViewById(R.id.btn_start_voice);
		shadowOf(Looper.getMainLooper()).idle();
		// A touch on the button comes in its own coordinates.
		float x = 1, y = 1;
		// Marks the time before the press, so only a recording file made by this press is picked;
		// files up to one second older are accepted.
		long start = System.currentTimeMillis();
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The recorder writes nothing here: the test records two seconds of sound into its file.
		File recording = null;
		// Of the matching voice_tmp files in the temp folder, the newest one is kept.
		for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
			if (f.getName().startsWith("voice_tmp") && f.lastModified() >= start - 1000
					&& (recording == null || f.lastModified() > recording.lastModified())) {
				recording = f;
			}
		}
		FileOutputStream sound = new FileOutputStream(recording);
		// 2048 zero bytes give the file content, so the clip is not empty when it is sent.
		sound.write(new byte[2048]);
		sound.close();
		// The button is held for three seconds of looper time before it is released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// The release sends the clip as media type "4"; the message holds the file name of the
		// .amr recording.
		TestSupport.waitFor(() -> "4".equals(last(history).getMediaType()) && last(history).getLocalStatus() == 1);
		assertTrue(last(history).getMessage().endsWith(".amr"));
	}

	/** Rule: a closed chat frees its voice player, so no clip plays on after it. */
	@Test
	public void closingTheChatReleasesItsVoicePlayer() throws Exception {
		// Built through the controller rather than chat(), so the test can drive the lifecycle
		// down to destroy.
		ActivityController<QuestionsDetailActivity> chat = Robolectric.buildActivity(QuestionsDetailActivity.class,
				new Intent(app, QuestionsDetailActivity.class).putExtra("data", newConsult())).setup();
		// Reads the adapter's player through two private fields, mAdapter and then mplayer, by
		// reflection.
		MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(chat.get(), "mAdapter"), "mplayer");
		chat.pause().stop().destroy();
		// A MediaPlayer is in the END state only after release(), so this proves the destroy path
		// freed it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void unpaidConsultOpensPaymentAndCanBeDeleted() throws Exception {
		// An unpaid consult with doctor D1001, made through the order endpoint.
		ConsultListItem unpaid = newConsult("/user/consult/createConsultOrder.md", "D1001");
		QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
		final ListView list = (ListView) questions.findViewById(R.id.questionsListView);
		waitLoaded(list);
		assertEquals(unpaid.getConsultId(), ((ConsultListItem) list.getAdapter().getItem(0)).getConsultId());
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		final Intent[] pay = new Intent[1];
		// The payment screen may start asynchronously, so the intent is polled for and kept in an
		// array the lambda can write.
		TestSupport.waitFor(() -> (pay[0] = shadowOf(questions).getNextStartedActivity()) != null);
		assertEquals(PaymentActivity.class.getName(), pay[0].getComponent().getClassName());

		// The count is taken before deleting, so the wait below can expect exactly one row less.
		int count = list.getAdapter().getCount();
		// onItemLongClick returns true when the list consumes the long press and shows its popup.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0));
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
		// The row goes once the server has deleted the consult.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == count - 1);
		ResponseObject detail = TestSupport.call(l -> MyService.getConsultDetail("" + unpaid.getConsultId(), l));
		// When the consult still exists the ternary yields "found", so the assertion fails with
		// that text instead of passing.
		assertEquals("问询不存在", detail.isSuccess() ? "found" : detail.getMessage());
	}

	/** Ends the consult from the chat's extra actions; returns the summary it opens. */
	private static Intent closeInChat(QuestionsDetailActivity chat) throws Exception {
		// The close button sits in the extra-actions panel, so the panel is opened first.
		chat.findViewById(R.id.btn_extra_oper).performClick();
		chat.findViewById(R.id.btn_close_consult).performClick();
		final Intent[] next = new Intent[1];
		// The summary screen starts after the server has answered, so its intent is polled for.
		TestSupport.waitFor(() -> (next[0] = shadowOf(chat).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void closeTheConsultInTheChat() throws Exception {
		ConsultListItem consult = newConsult();
		QuestionsDetailActivity chat = chat(consult);
		closeInChat(chat);
		// Once closed, the input hint shows the ended text.
		assertEquals("问询已结束", ((EditText) chat.findViewById(R.id.et_sendmessage)).getHint().toString());
		ConsultListItem back = TestSupport.call(l -> MyService.getConsultDetail("" + consult.getConsultId(), l))
				.getData(ConsultListItem.class);
		// The server now reports consult status "3".
		assertEquals("3", back.getConsultStatus());
		chat.finish();
		// Finishing the closed chat sets RESULT_CODE_FINISH as its result.
		assertEquals(QuestionsDetailActivity.RESULT_CODE_FINISH, shadowOf(chat).getResultCode());
	}

	@Test
	public void summaryOfTheClosedConsultRatesAndReturnsToTheChat() throws Exception {
		ConsultListItem consult = newConsult();
		Intent summary = closeInChat(chat(consult));
		assertEquals(ConsultDetail.class.getName(), summary.getComponent().getClassName());
		ConsultDetail detail = Robolectric.buildActivity(ConsultDetail.class, summary).setup().get();
		// A free consult shows the free label as its price.
		assertEquals("免费", ((TextView) detail.findViewById(R.id.price)).getText().toString());
		TextView rate = (TextView) detail.findViewById(R.id._topbar_btn_right);
		assertEquals("评价", rate.getText().toString());
		rate.performClick();
		Intent review = shadowOf(detail).getNextStartedActivity();
		// The review screen gets the consult id as a String in referId and type 2.
		assertEquals("" + consult.getConsultId(), review.getStringExtra("referId"));
		assertEquals(2, review.getIntExtra("type", 0));
		// Rated, the ended consult is 4: its summary offers 修改评价, and the doctor's reviews show its patient.
		ReviewActivity rating = Robolectric.buildActivity(ReviewActivity.class, review).setup().get();
		((RatingBar) rating.findViewById(R.id.evaluation_rate1)).setRating(5);
		rating.findViewById(R.id.ok).performClick();
		TestSupport.waitFor(() -> rating.isFinishing());
		// Fetched again after rating so the second summary is built from the rated consult.
		ConsultListItem rated = TestSupport.call(l -> MyService.getConsultDetail("" + consult.getConsultId(), l)).getData(ConsultListItem.class);
		ConsultDetail again = Robolectric.buildActivity(ConsultDetail.class, new Intent().putExtra("data", rated)).setup().get();
		assertEquals("修改评价", ((TextView) again.findViewById(R.id._topbar_btn_right)).getText().toString());
		ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class, new Intent().putExtra("doctorId", consult.getDoctorId())).setup().get();
		ListView rows = (ListView) reviews.findViewById(R.id.review_list_view);
		TestSupport.waitFor(() -> rows.getAdapter() != null);
		View last = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
		// The symptom line is built from the fields newConsult sent: description "头痛", then sex
		// "1" and birthday "30" in brackets, giving "头痛(1,30)".
		assertEquals("咨询问题：头痛(1,30)", ((TextView) last.findViewById(R.id.patientSymptom)).getText().toString());
		// Uses the first summary, built before the rating, so the chat it reopens still carries
		// status "3".
		detail.findViewById(R.id.btn_consult).performClick();
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(QuestionsDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("3", ((ConsultListItem) back.getSerializableExtra("data")).getConsultStatus());
	}
}
