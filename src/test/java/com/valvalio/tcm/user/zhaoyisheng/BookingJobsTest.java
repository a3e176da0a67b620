/*
 * Drives the booking screens under Robolectric against the stub server. openSlot opens a doctor's
 * page, taps the first slot and builds the booking form from the started intent. The tests fill
 * the form, close the success alert with confirm, and read the stub server's records back through
 * the service calls. One test books three times with the same user: with an SMS code for another
 * phone, from the saved patient, and with a prepaid follow-up fee. The other asks for a booking
 * when the doctor has no free slot and checks the stored application.
 */
package com.valvalio.tcm.user.zhaoyisheng;

import static com.valvalio.tcm.user.TestSupport.call;
import static com.valvalio.tcm.user.TestSupport.newUser;
import static com.valvalio.tcm.user.TestSupport.next;
import static com.valvalio.tcm.user.TestSupport.started;
import static com.valvalio.tcm.user.TestSupport.superToast;
import static com.valvalio.tcm.user.TestSupport.text;
import static com.valvalio.tcm.user.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.valvalio.tcm.entity.meta.TcmBookApply;
import com.valvalio.tcm.entity.meta.TcmRegPatient;
import com.valvalio.tcm.entity.vo.UserBookInfo;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.service.CommonService;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.zhaoyisheng.activity.BookRegActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.TreatmentBookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Booking a slot from a doctor's page (with the SMS code, a saved patient, prepayment) and asking for one. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
	}

	@Test
	public void booksASlotWithTheSmsCodeThenASavedPatientThenWithPrepayment() throws Exception {
		// newUser returns the new user's phone, which the form prefills as the contact.
		String phone = newUser("Booker", "pw1234");
		// Keeps the user's number after its first three digits and starts it with 135.
		String other = "135" + phone.substring(3);
		TreatmentBookActivity book = openSlot("D1001");
		assertEquals("Booker", text(book, R.id.user_name));
		assertEquals(phone, text(book, R.id.contact));
		// Another phone than the user's needs its SMS code.
		type(book, R.id.contact, other);
		// A contact other than the user's phone shows the code field.
		assertEquals(View.VISIBLE, book.findViewById(R.id.vcode_container).getVisibility());
		book.findViewById(R.id.btn_next).performClick();
		// Next without a code is refused with this toast.
		superToast("请填写验证码");
		book.findViewById(R.id.btn_get_vcode).performClick();
		// Waits until the stub server has recorded a code for that phone, which is then typed in.
		TestSupport.waitFor(() -> StubServer.lastSmsCode(other) != null);
		type(book, R.id.vcode, StubServer.lastSmsCode(other));
		type(book, R.id.user_name, "Patient");
		type(book, R.id.ageView, "40");
		book.findViewById(R.id.btn_next).performClick();
		// Child 1 of the switcher is the form's second page, where the history is typed.
		assertEquals(1, ((ViewSwitcher) book.findViewById(R.id.view_switcher)).getDisplayedChild());
		type(book, R.id.history, "失眠两周");
		book.findViewById(R.id.btn_confirm).performClick();
		confirm("您已经挂号成功，请您注意时间，及时就诊");
		assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
		// The booking is read back from the stub server through the service.
		List<UserBookInfo> books = call(MyService::getBookList).getArrayData(UserBookInfo.class);
		assertEquals(1, books.size());
		assertEquals("王明德", books.get(0).getDoctorName());
		assertEquals("失眠两周", books.get(0).getDiseaseDescription());

		// The next booking starts from the saved patient, whose phone needs no code; the list of
		// saved patients picks and deletes one.
		book = openSlot("D1001");
		// The second form is prefilled with the patient saved by the first booking.
		assertEquals("Patient", text(book, R.id.user_name));
		assertEquals(View.GONE, book.findViewById(R.id.vcode_container).getVisibility());
		// The name is cleared so that picking from the list is what fills it again.
		type(book, R.id.user_name, "");
		book.findViewById(R.id.historyInfo).performClick();
		ListView patients = patientList();
		patients.performItemClick(patients.getAdapter().getView(0, null, patients), 0, 0);
		assertEquals("Patient", text(book, R.id.user_name));
		book.findViewById(R.id.historyInfo).performClick();
		patients = patientList();
		patients.getAdapter().getView(0, null, patients).findViewById(R.id.deleteImg).performClick();
		ListView list = patients;
		// Deleting the only saved patient empties the dialog's list, and the server's list is
		// checked below.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertTrue(call(CommonService::getPatientInfo).getArrayData(TcmRegPatient.class).isEmpty());
		book.finish();

		// A slot with prepayment goes on to pay the fee.
		StubServer.setBalance(phone, 200);
		book = openSlot("D1002");
		assertTrue(text(book, R.id.btn_confirm).contains("挂号并支付￥80"));
		// A follow-up visit pays, and keeps, the follow-up fee.
		book.findViewById(R.id.fuzhen).performClick();
		// Choosing a follow-up visit lowers the fee from 80 to 64.
		assertTrue(text(book, R.id.btn_confirm).contains("挂号并支付￥64"));
		type(book, R.id.ageView, "40");
		book.findViewById(R.id.btn_confirm).performClick();
		PaymentActivity pay = next(PaymentActivity.class);
		// The payment screen shows the 200 balance once it has loaded.
		TestSupport.waitFor(() -> "200.0".equals(text(pay, R.id.step1_balance)));
		type(pay, R.id.step1_password, "pw1234");
		pay.findViewById(R.id.btn_confirm).performClick();
		confirm("您已经挂号成功，请您注意时间，及时就诊");
		// 200 - 64 = 136.
		assertEquals(136.0, StubServer.balance(phone), 0.001);
		UserBookInfo paid = call(MyService::getBookList).getArrayData(UserBookInfo.class).get(0);
		assertEquals("2", paid.getStatus());
		// The stored booking keeps the follow-up price of 64, not 80.
		assertEquals(64.0, paid.getPrice(), 0.001);
	}

	@Test
	public void asksTheHospitalToArrangeABookingWhenNoSlotIsFree() throws Exception {
		newUser("Asker", "pw1234");
		// With the doctor booked up the page shows the request bar; the finally resets it even if
		// the wait fails, so later tests see free slots.
		StubServer.bookUp("D1003", true);
		try {
			Activity doctor = Robolectric.buildActivity(RegActivity.class,
					new Intent().putExtra("doctorId", "D1003").putExtra("hospitalId", "2")).setup().get();
			View bar = doctor.findViewById(R.id.treatBookLayout);
			TestSupport.waitFor(() -> bar.getVisibility() == View.VISIBLE);
			bar.performClick();
		} finally {
			StubServer.bookUp("D1003", false);
		}
		BookRegActivity ask = next(BookRegActivity.class);
		ask.findViewById(R.id.submitBtn).performClick();
		// Submitting an empty form is refused with the missing-name toast.
		assertEquals("患者姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(ask, R.id.name, "Mother");
		type(ask, R.id.age, "62");
		type(ask, R.id.mobile, "13512345678");
		ask.findViewById(R.id.female).performClick();
		ask.findViewById(R.id.submitBtn).performClick();
		// The screen finishes once the application is accepted.
		TestSupport.waitFor(ask::isFinishing);
		assertEquals("预约申请已提交", ShadowToast.getTextOfLatestToast());
		TcmBookApply sent = call(MyService::getMyBookApplications).getArrayData(TcmBookApply.class).get(0);
		assertEquals("D1003", sent.getDoctorId());
		assertEquals("2", sent.getHospitalId());
		assertEquals("Mother", sent.getPatientName());
		// Choosing female is stored as gender "0".
		assertEquals("0", sent.getPatientGender());
	}

	/** The doctor's page; taps the first slot, agrees to the protocol and waits for the form. */
	private static TreatmentBookActivity openSlot(String doctorId) throws Exception {
		Activity doctor = Robolectric.buildActivity(RegActivity.class,
				new Intent().putExtra("doctorId", doctorId).putExtra("hospitalId", "1")).setup().get();
		ListView slots = (ListView) doctor.findViewById(R.id.reg_list_view);
		// Waits until at least one slot has loaded.
		TestSupport.waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() > 0);
		slots.getAdapter().getView(0, null, slots).findViewById(R.id.regSelectImage).performClick();
		// The form is built from the intent the doctor page started.
		TreatmentBookActivity book = Robolectric.buildActivity(TreatmentBookActivity.class,
				started(TreatmentBookActivity.class)).setup().get();
		// The latest dialog after the form's setup is taken as its protocol dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// A filled-in user name marks the form as loaded.
		TestSupport.waitFor(() -> text(book, R.id.user_name).length() > 0);
		return book;
	}

	/** The saved patients' dialog, once its list has loaded. */
	private static ListView patientList() throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view holds one container whose first child becomes the list.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		// Polls until that child is a ListView.
		TestSupport.waitFor(() -> content.getChildAt(0) instanceof ListView);
		return (ListView) content.getChildAt(0);
	}

	/** Waits for the alert with the message and taps its positive button. */
	static void confirm(String message) throws Exception {
		// String.valueOf turns the CharSequence message, or null, into text for the comparison.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the button click posted before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
