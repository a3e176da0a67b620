/*
 * Drives the booking pages under Robolectric against the stub server. Each test books Dr. Wang's
 * first free slot through DocService, then opens that booking from the fourth tab's list dialog.
 * It acts on the detail or history page and reads the server's booking list back through MyService
 * to see what changed. Bookings are checked by the status string the list returns: "2" for the
 * coming one, "5" after cancelling and "6" after rating. book must run before openBooking, because
 * the list dialog is expected to hold a row for 王明德.
 */
package com.valvalio.tcm.user.my;

import static com.valvalio.tcm.user.TestSupport.call;
import static com.valvalio.tcm.user.TestSupport.newUser;
import static com.valvalio.tcm.user.TestSupport.next;
import static com.valvalio.tcm.user.TestSupport.started;
import static com.valvalio.tcm.user.TestSupport.superToast;
import static com.valvalio.tcm.user.TestSupport.tapMore;
import static com.valvalio.tcm.user.TestSupport.text;
import static com.valvalio.tcm.user.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.valvalio.tcm.entity.meta.TcmAppraisal;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.entity.vo.UserBookInfo;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.my.activity.asking.ReviewActivity;
import com.valvalio.tcm.user.my.activity.inferring.InferringDetailActivity;
import com.valvalio.tcm.user.my.activity.inferring.InferringHistoryDetailActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** My bookings from the fourth tab: the coming one (complaint, reminder, QR code, cancel) and a past one, rated. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingJobsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test starts from what TestSupport.prepare sets up.
		TestSupport.prepare();
	}

	@Test
	public void changesRemindsShowsTheQrCodeAndCancelsMyComingBooking() throws Exception {
		// The phone that newUser returns is the one book passes to submitOrder, so the booking
		// belongs to this test's own user.
		String phone = newUser("Holder", "pw1234");
		book(phone, "头痛");
		InferringDetailActivity detail = openBooking(InferringDetailActivity.class);
		assertEquals("王明德", text(detail, R.id.userName));
		assertEquals("头痛", text(detail, R.id.themeEditText));

		// The first click on change makes the complaint editable and the second click sends it.
		// That is why the typed text sits between two clicks of the same button.
		detail.findViewById(R.id.change).performClick();
		type(detail, R.id.themeEditText, "头痛三天");
		detail.findViewById(R.id.change).performClick();
		superToast("变更成功");
		detail.findViewById(R.id.remind).performClick();
		superToast("您会在出诊前一天收到消息提示");

		// The top bar's right button opens the QR code dialog, which is read back as the latest
		// dialog.
		detail.findViewById(R.id._topbar_btn_right).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		UserBookInfo mine = myBooks().get(0);
		// The code shown beside the QR image is the booking id with its QR code string appended,
		// so id 12 and code "ab" show "12ab". The same server row also proves that the complaint
		// change was stored.
		assertEquals(mine.getId() + mine.getQrCode(), ((android.widget.TextView) qr.findViewById(R.id.auth_code)).getText().toString());
		assertNotNull(((ImageView) qr.findViewById(R.id.qr_code_content)).getDrawable());
		assertEquals("头痛三天", mine.getDiseaseDescription());

		// Leaving the cancel sheet by its own cancel sends nothing; confirming with a reason cancels.
		View cancel = detail.findViewById(R.id.cancel);
		cancel.performClick();
		cancelSheet().getContentView().findViewById(R.id.cancel).performClick();
		// Idling the main looper lets any work posted by dismissing the sheet run first, so the
		// unchanged "2" is not read too early.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", myBooks().get(0).getStatus());
		cancel.performClick();
		View sheet = cancelSheet().getContentView();
		// Picking radio1 supplies the reason that confirm sends with the cancellation.
		sheet.findViewById(R.id.radio1).performClick();
		sheet.findViewById(R.id.confirm).performClick();
		// The cancel request answers asynchronously, so waitFor polls until the page finishes, and
		// the page then reports result code 1.
		TestSupport.waitFor(detail::isFinishing);
		assertEquals(1, shadowOf(detail).getResultCode());
		assertEquals("5", myBooks().get(0).getStatus());
	}

	@Test
	public void ratesAPastBookingFromItsHistoryPage() throws Exception {
		String phone = newUser("Rater", "pw1234");
		book(phone, "胃痛");
		// visitBooks marks this user's bookings as visited on the stub server, so the same list
		// row now opens the history page instead of the detail page.
		StubServer.visitBooks(phone);
		InferringHistoryDetailActivity past = openBooking(InferringHistoryDetailActivity.class);
		assertEquals("已就诊", text(past, R.id.inferringStatus));
		assertEquals(View.VISIBLE, past.findViewById(R.id.askingBtn).getVisibility());
		// The booking's free consult is opened first; the rating stays the booking's.
		past.findViewById(R.id.askingBtn).performClick();
		started(QuestionsDetailActivity.class);
		past.findViewById(R.id._topbar_btn_right).performClick();
		// The Intent of the launched review is kept. It is reused below both to build
		// ReviewActivity and as the request handed back through receiveResult.
		Intent rate = started(ReviewActivity.class);

		// Without the type of what is rated the page refuses.
		Intent untyped = new Intent(rate);
		// A copy without the "type" extra exercises the guard, while rate itself stays whole for
		// the real review.
		untyped.removeExtra("type");
		Robolectric.buildActivity(ReviewActivity.class, untyped).setup();
		superToast("评价类型不对");

		ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, rate).setup().get();
		((RatingBar) review.findViewById(R.id.evaluation_rate1)).setRating(4);
		type(review, R.id.causeEditText, "医生很耐心");
		review.findViewById(R.id.ok).performClick();
		TestSupport.waitFor(review::isFinishing);
		assertEquals(1, shadowOf(review).getResultCode());
		// Robolectric does not pass results back between activities built separately, so the
		// history page is given the review's result code 1 by hand. Its top button then reads
		// 修改评价.
		shadowOf(past).receiveResult(rate, 1, null);
		assertEquals("修改评价", text(past, R.id._topbar_btn_right));
		assertEquals("6", myBooks().get(0).getStatus());
		String bookId = myBooks().get(0).getId() + "";
		// call turns the listener-taking service into a returned response, so the stored appraisal
		// can be compared field by field.
		TcmAppraisal saved = call(l -> MyService.getTreatmentAppraisal(bookId, l)).getData(TcmAppraisal.class);
		assertEquals(4, saved.getServiceEvaluationResult().intValue());
		assertEquals("医生很耐心", saved.getServiceEvaluation());
		// Patient name and complaint come from the booking that book made ("Me", "胃痛"), not from
		// the review page.
		assertEquals("Me", saved.getPatientName());
		assertEquals("胃痛", saved.getDiseaseDescription());

		// Changing it later starts from what was sent.
		ReviewActivity again = Robolectric.buildActivity(ReviewActivity.class, rate).setup().get();
		// The earlier review loads asynchronously, so the test waits for the cause text before
		// checking the rating of 4.
		TestSupport.waitFor(() -> "医生很耐心".equals(text(again, R.id.causeEditText)));
		assertEquals(4f, ((RatingBar) again.findViewById(R.id.evaluation_rate1)).getRating(), 0.01);
	}

	/** Books Dr. Wang's first free slot for the user, by the user's own phone (no SMS code). */
	private static void book(String phone, String complaint) throws Exception {
		// D1001 is the doctor whose name 王明德 openBooking later expects on the list row. The first
		// slot queryRegList returns is the one taken.
		DoctorCalendar slot = call(l -> DocService.queryRegList("D1001", null, false, l)).getArrayData(DoctorCalendar.class).get(0);
		// The order carries the slot id as a string, patient name "Me", the user's phone and the
		// complaint. The test fails if the stub server does not report success.
		assertTrue(call(l -> DocService.submitOrder(slot.getId() + "", "", "Me", 40, 1, phone, complaint, null, null, l)).isSuccess());
	}

	private static java.util.List<UserBookInfo> myBooks() throws Exception {
		// Reads the booking list from MyService directly, so checks see the server's state rather
		// than what a screen shows.
		return call(MyService::getBookList).getArrayData(UserBookInfo.class);
	}

	/** The fourth tab's 我的预约: waits for the list and taps its first row. */
	private static <T extends Activity> T openBooking(Class<T> expected) throws Exception {
		// The previous latest dialog is remembered, so the wait below ends only once tapping 我的预约
		// has shown a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tapMore(R.id.more_books);
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(list).getItems()[0].toString().contains("王明德"));
		shadowOf(list).clickOnItem(0);
		// next yields the page the tapped row opened, typed as the caller expects: detail for a
		// coming booking, history for a visited one.
		return next(expected);
	}

	private static PopupWindow cancelSheet() {
		// The cancel sheet is a PopupWindow, found as the application's latest popup rather than
		// through the activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
