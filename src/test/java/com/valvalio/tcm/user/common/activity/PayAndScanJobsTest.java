/*
 * Runs the payment screen and the code-scanning screens end to end against StubServer, which holds
 * the balances and cards the tests set and is queried again afterwards. The payment test walks one
 * PaymentActivity through a short balance, a coupon, a bound card, a new card and a top-up,
 * reusing the same views, so each step depends on what the earlier ones selected. The scan tests
 * start from the more tab's scan entry and type a code instead of scanning with the camera. They
 * follow each screen into the next with next and started. The static
 * BindingDoctorActivity.doctorCalendar4Binding is shared between those screens and is checked
 * after booking.
 */
package com.valvalio.tcm.user.common.activity;

import static com.valvalio.tcm.user.TestSupport.call;
import static com.valvalio.tcm.user.TestSupport.newUser;
import static com.valvalio.tcm.user.TestSupport.next;
import static com.valvalio.tcm.user.TestSupport.started;
import static com.valvalio.tcm.user.TestSupport.superToast;
import static com.valvalio.tcm.user.TestSupport.tapMore;
import static com.valvalio.tcm.user.TestSupport.text;
import static com.valvalio.tcm.user.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umpay.quickpay.UmpayPayActivity;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.entity.vo.UserBookInfo;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.view.HongbaoTableLayout;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.other.activity.OthersWalletRechargeActivity;
import com.valvalio.tcm.user.other.service.RedPaperService;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Paying an order every way the payment screen offers, and what a hospital's or a doctor's code opens. */
@RunWith(RobolectricTestRunner.class)
public class PayAndScanJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
	}

	@Test
	public void paysAnOrderWithBalanceCouponCardsAndATopUp() throws Exception {
		// The payer starts with 30 in the balance and one bound card. The red packet taken here is
		// expected to be the coupon offered on the payment screen, and the order uses the first of
		// doctor D1002's slots.
		String phone = newUser("Payer", "pw1234");
		StubServer.setBalance(phone, 30);
		StubServer.bindCard(phone, "招商银行", "6225880011112222");
		assertTrue(call(l -> RedPaperService.takeRedPaper("1", "501", l)).isSuccess());
		DoctorCalendar slot = call(l -> DocService.queryRegList("D1002", null, false, l)).getArrayData(DoctorCalendar.class).get(0);
		String orderId = call(l -> DocService.submitOrderWithPrepaid(slot.getId() + "", "", "Payer", 30, 1, phone, "", null, null, l))
				.getData().getString("orderId");
		// The callback writes into an array because a lambda can only capture effectively final
		// locals; outcome[0] is the success flag and outcome[1] the message.
		final Object[] outcome = new Object[2];
		// The payment is for 80 on the order just submitted; MainActivity only serves as the
		// caller that starts PaymentActivity.
		PaymentActivity.startPayment(Robolectric.buildActivity(MainActivity.class).setup().get(), 80, orderId, 0,
				(success, msg) -> { outcome[0] = success; outcome[1] = msg; });
		PaymentActivity pay = next(PaymentActivity.class);
		// The balance is shown as a formatted double, so 30 reads "30.0"; the coupons load
		// separately and are waited for on their own.
		TestSupport.waitFor(() -> "30.0".equals(text(pay, R.id.step1_balance)));
		HongbaoTableLayout coupons = (HongbaoTableLayout) pay.findViewById(R.id.hongbao_table);
		TestSupport.waitFor(() -> coupons.getHongbaoViews() != null && !coupons.getHongbaoViews().isEmpty());
		// The balance alone falls short.
		pay.findViewById(R.id.btn_confirm).performClick();
		superToast("您的帐户余额不足，请选择其他方式支付不足部分");
		// With 80 due and 30.0 in the balance, choosing the first coupon must leave 40.0 for the
		// bank, so 80 - 30 - 40 puts that coupon at 10.
		coupons.getHongbaoViews().get(0).performClick();
		assertEquals("40.0", text(pay, R.id.step1_bank_amount));
		type(pay, R.id.step1_password, "pw1234");

		// The bound card: an SMS code, then the bank does not confirm.
		ListView methods = (ListView) pay.findViewById(R.id.step1_band_cards_list);
		// The method list holds two rows. Index 0 is the bound card, labelled with its last four
		// digits (2222 from 6225880011112222), and index 1 is the entry for a new card. Choosing
		// the bound card shows vcode_container for its SMS code.
		TestSupport.waitFor(() -> methods.getAdapter().getCount() == 2);
		assertEquals("招商银行 借记卡 尾号2222", ((TextView) methods.getAdapter().getView(0, null, methods).findViewById(R.id.text)).getText().toString());
		methods.getAdapter().getView(0, null, methods).performClick();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.vcode_container).getVisibility());
		pay.findViewById(R.id.btn_get_vcode).performClick();
		superToast("验证码已经发送到您的手机，请稍候");
		type(pay, R.id.step2_validate_code, "123456");
		pay.findViewById(R.id.btn_confirm).performClick();
		superToast("银行卡支付未完成");

		// A new card goes to umpay, which answers unpaid: the message is shown and the order stays open.
		methods.getAdapter().getView(1, null, methods).performClick();
		pay.findViewById(R.id.btn_confirm).performClick();
		// The new card is paid through an external quick-pay activity. That activity's own result
		// code and intent are fed back into PaymentActivity, and the unpaid outcome must leave the
		// screen open for another try.
		Intent umpay = started(UmpayPayActivity.class);
		Activity bank = Robolectric.buildActivity(UmpayPayActivity.class, umpay).setup().get();
		shadowOf(pay).receiveResult(umpay, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
		superToast("支付未完成");
		assertFalse(pay.isFinishing());

		// A top-up from here, then the balance covers the rest.
		pay.findViewById(R.id.btn_charge).performClick();
		// The balance is raised to 100 on the server before the recharge result arrives. The
		// refresh that follows result code 1 (Activity.RESULT_FIRST_USER) must then show 100.0.
		Intent charge = started(OthersWalletRechargeActivity.class);
		StubServer.setBalance(phone, 100);
		shadowOf(pay).receiveResult(charge, 1, null);
		TestSupport.waitFor(() -> "100.0".equals(text(pay, R.id.step1_balance)));
		methods.getAdapter().getView(1, null, methods).performClick();
		pay.findViewById(R.id.btn_confirm).performClick();
		// The payment ends the screen and calls the callback with true. With 30 left of 100, 70
		// came out of the balance, and the booking's status is expected to read "2" afterwards.
		TestSupport.waitFor(pay::isFinishing);
		assertEquals(true, outcome[0]);
		assertEquals("支付成功", outcome[1]);
		assertEquals(30.0, StubServer.balance(phone), 0.001);
		assertEquals("2", call(MyService::getBookList).getArrayData(UserBookInfo.class).get(0).getStatus());
	}

	@Test
	public void scansAHospitalThenADoctorAndBooks() throws Exception {
		String phone = newUser("Scanner", "pw1234");
		Activity qr = scan();
		type(qr, R.id.qrcode_t, "hospital://1");
		qr.findViewById(R.id.apply_popularize_code).performClick();
		// The welcome page opens over today's doctors.
		Activity welcome = next(HospitalWelcomeActivity.class);
		// HospitalWelcomeActivity and ScanHospitalGuardDoctorActivity are both started by the
		// scan. The guard screen's intent is taken now and built only after the welcome page is
		// dismissed.
		Intent guardIntent = started(ScanHospitalGuardDoctorActivity.class);
		assertEquals("北京中医医院", text(welcome, R.id.hospital_name));
		welcome.findViewById(R.id.enter_btn).performClick();
		assertTrue(welcome.isFinishing());

		// Today's doctors and the hospital's red packet.
		ScanHospitalGuardDoctorActivity guard = Robolectric.buildActivity(ScanHospitalGuardDoctorActivity.class, guardIntent).setup().get();
		assertTrue(text(guard, R.id.tv_welcomes_title).contains("北京中医医院"));
		GridView doctors = (GridView) guard.findViewById(R.id.grid_view);
		TestSupport.waitFor(() -> doctors.getAdapter().getCount() == 2);
		View packet = guard.findViewById(R.id.redPaperLayout);
		// The red packet appears once loaded and hides after it is claimed; an AlertDialog then
		// reports the claim.
		TestSupport.waitFor(() -> packet.getVisibility() == View.VISIBLE);
		packet.performClick();
		TestSupport.waitFor(() -> packet.getVisibility() == View.GONE);
		assertEquals("成功领取到红包", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

		// Asking to become the first doctor's patient; the name is required.
		doctors.getAdapter().getView(0, null, doctors).findViewById(R.id.btn_add_doctor).performClick();
		ScanAddHospitalDoctorActivity add = next(ScanAddHospitalDoctorActivity.class);
		// The name field is prefilled from the logged-in user; clearing it must block the request
		// with a toast.
		assertEquals("Scanner", text(add, R.id.user_name));
		type(add, R.id.user_name, "");
		add.findViewById(R.id.bt_confirm).performClick();
		superToast("必须填写姓名");
		type(add, R.id.user_name, "Scanner");
		type(add, R.id.ageView, "33");
		add.findViewById(R.id.bt_confirm).performClick();
		TestSupport.waitFor(add::isFinishing);
		// Idling the main looper lets posted work run. After that the guard screen must have
		// finished as well, and the server must list D1001, the first grid doctor, as the user's
		// doctor.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(guard.isFinishing());
		assertEquals(Boolean.TRUE, call(l -> DocService.checkMyDoctor("D1001", l)).getData(Boolean.class));

		// A doctor's code: the doctor's slot of today, then the booking is completed.
		qr = scan();
		type(qr, R.id.qrcode_t, "D1002");
		qr.findViewById(R.id.apply_popularize_code).performClick();
		BindingDoctorActivity binding = next(BindingDoctorActivity.class);
		assertEquals("李淑华", text(binding, R.id.doctorNameText));
		// One radio child means a single slot is offered. The next step carries it to
		// CompletionBookActivity, where the contact is prefilled with the user's phone.
		assertEquals(1, ((RadioGroup) binding.findViewById(R.id.radioGroupType)).getChildCount());
		binding.findViewById(R.id.bt_bind_doctor_next_step).performClick();
		CompletionBookActivity complete = next(CompletionBookActivity.class);
		assertEquals(phone, text(complete, R.id.contact));
		type(complete, R.id.ageView, "33");
		complete.findViewById(R.id.btn_confirm).performClick();
		started(MainActivity.class);
		UserBookInfo booked = call(MyService::getBookList).getArrayData(UserBookInfo.class).get(0);
		assertEquals("李淑华", booked.getDoctorName());
		// Once booked, the slot is no longer waiting for a login.
		assertEquals(null, BindingDoctorActivity.doctorCalendar4Binding);
	}

	@Test
	public void aDoctorWithNoSlotTodayKeepsNoEarlierDoctorsSlot() throws Exception {
		newUser("Scanner", "pw1234");
		Activity qr = scan();
		type(qr, R.id.qrcode_t, "D1002");
		qr.findViewById(R.id.apply_popularize_code).performClick();
		// The first binding screen is opened with D1002's slot and then closed. A copy of its
		// intent without doctorCalendarList opens a second screen that has no slot of its own.
		// Pressing next there must stop at the toast and start nothing rather than reuse the
		// earlier slot.
		BindingDoctorActivity left = next(BindingDoctorActivity.class);
		left.finish();
		Intent noSlot = new Intent(left.getIntent());
		noSlot.removeExtra("doctorCalendarList");
		BindingDoctorActivity binding = Robolectric.buildActivity(BindingDoctorActivity.class, noSlot).setup().get();
		binding.findViewById(R.id.bt_bind_doctor_next_step).performClick();
		superToast("请选择挂号信息");
		assertNull(shadowOf(binding).getNextStartedActivity());
	}

	/** Rule: a payment screen recreated by a rotation still tells its caller how the payment ended. */
	@Test
	public void aRotatedPaymentScreenStillReportsToItsCaller() throws Exception {
		// recreate destroys the PaymentActivity and builds a new one, as a rotation does;
		// finishing that new instance must still reach the callback registered by startPayment.
		// outcome[0] stays null if the callback never runs, and assertEquals(false, null) fails.
		// The assert therefore checks both that the callback ran and that it reported failure.
		newUser("Rotator", "pw1234");
		final Object[] outcome = new Object[1];
		PaymentActivity.startPayment(Robolectric.buildActivity(MainActivity.class).setup().get(), 80, "404", 0,
				(success, msg) -> outcome[0] = success);
		ActivityController<PaymentActivity> pay = Robolectric.buildActivity(PaymentActivity.class, started(PaymentActivity.class)).setup();
		pay.recreate();
		pay.get().finish();
		assertEquals(false, outcome[0]);
	}

	/** The fourth tab's 扫一扫. */
	private static Activity scan() throws Exception {
		// tapMore presses the more tab's scan row; the screen it opens is returned so the code can
		// be typed into it.
		tapMore(R.id.scan);
		return next(PopularizeQrcodeActivity.class);
	}
}
