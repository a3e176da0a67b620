/*
 * Drives the auction screens end to end under Robolectric against the stub server. Each test
 * starts from a freshly prepared state and a new wallet user. It then walks from a doctor's page
 * through the auction list and its date filter, the order screen, step 1, payment and the bid
 * detail screen. Each screen is built from the intent the previous one started, and activity
 * results are handed back by hand. Balances read from the stub server check what each payment took
 * and what the refund returned.
 */
package com.valvalio.tcm.user.zhaoyisheng;

import static com.valvalio.tcm.user.TestSupport.clearToasts;
import static com.valvalio.tcm.user.other.WalletJobsTest.idle;
import static com.valvalio.tcm.user.other.WalletJobsTest.next;
import static com.valvalio.tcm.user.other.WalletJobsTest.rows;
import static com.valvalio.tcm.user.other.WalletJobsTest.started;
import static com.valvalio.tcm.user.TestSupport.text;
import static com.valvalio.tcm.user.other.WalletJobsTest.texts;
import static com.valvalio.tcm.user.TestSupport.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.valvalio.hffw.common.ui.activity.ImageGalleryActivity;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.other.WalletJobsTest;
import com.valvalio.tcm.user.zhaoyisheng.activity.AuctionDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.AuctionListActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.AuctionOrderActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.AuctionStep1Activity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.AuctionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** A doctor's auctions, from the doctor's page: the list and its date filter, joining one, bidding. */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {

	/**
	 * The new user's phone, used to read its balance from the stub server; setUp makes a fresh
	 * user for each test.
	 */
	String phone;

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		// The user starts with 200, so the 20 bail leaves 180, and the timed auction's 16 plus 184
		// leave 0.
		phone = WalletJobsTest.newUser(200);
	}

	/** Taps the day in the calendar's month list (months from the current one). */
	static void tapDay(CalendarPickerView cal, Calendar day) {
		Calendar now = Calendar.getInstance();
		// The month list is taken as the calendar's last child.
		ListView months = (ListView) cal.getChildAt(cal.getChildCount() - 1);
		// Counts whole months from the current one: for a day in January next year while now is
		// November, 1 * 12 + 0 - 10 = 2.
		int index = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
		// The adapter builds the month's view directly, so the day can be tapped without scrolling
		// the list to it.
		ViewGroup month = (ViewGroup) months.getAdapter().getView(index, null, months);
		// Children from index 2 on are walked as week rows; the first two are skipped.
		for (int r = 2; r < month.getChildCount(); r++) {
			ViewGroup week = (ViewGroup) month.getChildAt(r);
			for (int c = 0; c < week.getChildCount(); c++) {
				TextView cell = (TextView) week.getChildAt(c);
				// Only an enabled cell whose text is the day-of-month number matches, so a
				// disabled cell with the same number is passed over.
				if (cell.isEnabled() && cell.getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
					cell.performClick();
					return;
				}
			}
		}
		// Reached only when no enabled cell in the computed month carries that day number.
		throw new AssertionError("no day " + day.getTime());
	}

	@Test
	public void joinsAnAuctionPaysTheBailAndBids() throws Exception {
		final RegActivity doctor = Robolectric.buildActivity(RegActivity.class,
				new Intent().putExtra("doctorId", "D1001").putExtra("hospitalId", "1")).setup().get();
		// The auction entry works once the doctor's detail and its auction check have answered.
		final Field flag = RegActivity.class.getDeclaredField("auctionFlag"), name = RegActivity.class.getDeclaredField("doctorName");
		flag.setAccessible(true);
		name.setAccessible(true);
		// Both private fields are read by reflection; the wait polls until the auction flag is
		// true and a doctor name has been set.
		TestSupport.waitFor(() -> flag.getBoolean(doctor) && name.get(doctor) != null);
		doctor.findViewById(R.id.auctionImgLayout).performClick();
		AuctionListActivity list = next(doctor, AuctionListActivity.class);
		assertEquals("王明德的竞拍", ((Topbar) list.findViewById(R.id.topbar)).getTitle().toString());
		final ListView auctions = (ListView) list.findViewById(R.id.auctionList);
		TestSupport.waitFor(() -> auctions.getAdapter() != null);
		Calendar day = Calendar.getInstance();
		// The listed auction is expected three days from today, so the date is built the same way
		// and formatted as the row shows it.
		day.add(Calendar.DATE, 3);
		String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		// rows joins the list's texts with '|': date, half-day, start price, slots left and place.
		assertEquals(date + "|上午|￥200.0|可挂号数：2|地点：北京中医医院 国医堂|", rows(auctions));

		// The date filter: the auction's day keeps it, another day empties the list, "全部" restores it.
		Topbar bar = (Topbar) list.findViewById(R.id.topbar);
		bar.getRightImgBtn().performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		CalendarPickerView cal = (CalendarPickerView) picker.findViewById(R.id.calendar_view);
		tapDay(cal, day);
		assertEquals(1, auctions.getAdapter().getCount());
		// The picker and calendar found after the first tap are used again, so the same dialog
		// must be the one shown again.
		bar.getRightImgBtn().performClick();
		// Today holds no auction, since the only one is three days ahead, so the list drops to 0
		// rows.
		tapDay(cal, Calendar.getInstance());
		assertEquals(0, auctions.getAdapter().getCount());
		bar.getRightImgBtn().performClick();
		((Topbar) picker.findViewById(R.id.topbar)).getRightBtn().performClick();
		assertEquals(1, auctions.getAdapter().getCount());

		// Join: the order screen with its charts (opened in the gallery), the caution, then step 1.
		auctions.getAdapter().getView(0, null, auctions).performClick();
		// The request code is kept so the order screen's result can be handed back to the list
		// later.
		ShadowActivity.IntentForResult toOrder = started(list, AuctionOrderActivity.class);
		AuctionOrderActivity order = Robolectric.buildActivity(AuctionOrderActivity.class, toOrder.intent).setup().get();
		// 20 is the bail for the 200 start price.
		assertEquals("20元", text(order, R.id.depositText));
		// The chart view's tag is waited on as the sign that the chart images have loaded.
		TestSupport.waitFor(() -> order.findViewById(R.id.chartImageView).getTag() != null);
		order.findViewById(R.id.lineImageView).performClick();
		Intent gallery = started(order, ImageGalleryActivity.class).intent;
		List<?> urls = (List<?>) gallery.getSerializableExtra(ImageGalleryActivity.EXTRA_IMAGE_URLS);
		assertEquals(2, urls.size());
		assertTrue(urls.get(0).toString().endsWith("/auction/bar601.png"));
		// The line chart was tapped, so the gallery opens on page 1, the second of the two URLs;
		// page 0 is the bar chart.
		assertEquals(1, gallery.getIntExtra(ImageGalleryActivity.EXTRA_DEFAULT_PAGE, 0));
		ImageGalleryActivity images = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get();
		// The pager is taken as the first child of the gallery's content view.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		// Submit stays disabled until the protocol box is checked.
		assertTrue(!order.findViewById(R.id.submitButton).isEnabled());
		((CheckBox) order.findViewById(R.id.checkbox_auction_protocol)).setChecked(true);
		order.findViewById(R.id.submitButton).performClick();
		// The caution dialog's OK leads on to step 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		ShadowActivity.IntentForResult toStep1 = started(order, AuctionStep1Activity.class);
		AuctionStep1Activity step1 = Robolectric.buildActivity(AuctionStep1Activity.class, toStep1.intent).setup().get();
		// The patient name is prefilled with the wallet user's name.
		assertEquals("钱包用户", text(step1, R.id.patientName));
		((EditText) step1.findViewById(R.id.description)).setText("失眠多梦");
		((EditText) step1.findViewById(R.id.add_price)).setText("50");
		// The 200 base price plus the 50 added gives 250.0.
		assertEquals("￥250.0", text(step1, R.id.total_price));
		step1.findViewById(R.id.submitButton).performClick();

		// The bail (10% of the start price) is paid from the balance.
		payFromBalance(step1, "20.0");
		// 200 - 20 bail = 180 left.
		assertEquals(180, StubServer.balance(phone), 0.001);
		AlertDialog paid = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(paid.getWindow().getDecorView()).contains("您已经支付完保证金"));
		// The positive button finishes step 1; idle runs the work the click posted.
		paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(step1.isFinishing());
		// Robolectric does not pass results between separately built activities, so step 1's
		// result code is delivered to the order screen with the request code saved when step 1 was
		// started.
		shadowOf(order).callOnActivityResult(toStep1.requestCode, shadowOf(step1).getResultCode(), null);
		idle();
		assertTrue(order.isFinishing());
		// Likewise the order screen's result goes to the list, with the request code saved at
		// line-start of the order screen.
		shadowOf(list).callOnActivityResult(toOrder.requestCode, shadowOf(order).getResultCode(), null);
		idle();
		// The reloaded row ends with the 250 bid.
		TestSupport.waitFor(() -> rows(auctions).endsWith("|￥250.0|"));

		// Follow up: the bid screen of my record raises the price.
		auctions.getAdapter().getView(0, null, auctions).performClick();
		// Tapping the joined auction now starts the bid detail screen instead of the order screen.
		AuctionDetailActivity detail = next(list, AuctionDetailActivity.class);
		TestSupport.waitFor(() -> "竞拍详情".equals(((Topbar) detail.findViewById(R.id.topbar)).getTitle().toString()));
		// The base price shown is the 250 bid made in step 1.
		TestSupport.waitFor(() -> "￥250.0".equals(text(detail, R.id.base_price)));
		assertEquals("失眠多梦", text(detail, R.id.description));
		((EditText) detail.findViewById(R.id.add_price)).setText("30");
		// Cleared so the assert below sees only the bid's toast.
		clearToasts();
		detail.findViewById(R.id.submitButton).performClick();
		// 250 + 30 = 280, shown as the user's quote once the bid has been answered.
		TestSupport.waitFor(() -> "280.0元".equals(text(detail, R.id.my_quote_price)));
		assertEquals(Arrays.asList("出价成功"), toasts());
		assertEquals("￥280.0", text(detail, R.id.base_price));
		detail.finish();
		// Finishing the detail screen leaves this result code for the list.
		assertEquals(8706, shadowOf(detail).getResultCode());
	}

	/** Pays what the screen asks for (checked against amount) from the balance. */
	static void payFromBalance(android.app.Activity from, String amount) throws Exception {
		PaymentActivity pay = next(from, PaymentActivity.class);
		// A checked balance box is taken as the sign that the payment screen has loaded the
		// balance.
		TestSupport.waitFor(() -> ((CheckBox) pay.findViewById(R.id.checkbox_balance)).isChecked());
		// The amount is compared as text, such as "20.0".
		assertEquals(amount, text(pay, R.id.total_amount));
		((EditText) pay.findViewById(R.id.step1_password)).setText("123456");
		pay.findViewById(R.id.btn_confirm).performClick();
		// Waiting for the screen to finish makes sure the payment has been answered before any
		// balance is read.
		TestSupport.waitFor(() -> pay.isFinishing());
	}

	@Test
	public void timedAuctionPaysBailAndBalanceFromMyRecordThenCancelsWithARefund() throws Exception {
		// A 限时 auction (type 2) in two days from 155: the bail is 16, rounded up as the screens show it.
		long id = StubServer.addAuction("D1003", 2, 155, 2);
		// The bail order is made through the service, not the screens; its auctionLogId makes the
		// detail screen open as the user's own record, with a 200 bid.
		String log = TestSupport.call(l -> AuctionService.createBailOrder("" + id, "2", "失眠多梦", "钱包用户", 1, "40", 200, l))
				.getData().getString("auctionLogId");
		Intent mine = new Intent().putExtra("auctionId", "" + id).putExtra("auctionType", "2").putExtra("auctionLogId", log);
		AuctionDetailActivity unpaid = Robolectric.buildActivity(AuctionDetailActivity.class, mine).setup().get();
		// 155 * 10% = 15.5, shown as 16.0.
		TestSupport.waitFor(() -> "￥16.0，去支付".equals(text(unpaid, R.id.submitButton)));
		unpaid.findViewById(R.id.submitButton).performClick();
		payFromBalance(unpaid, "16.0");
		// 200 - 16 = 184.
		assertEquals(184, StubServer.balance(phone), 0.001);

		// The bid wins; its balance is paid; cancelled two days ahead, 70% of 200 comes back.
		StubServer.closeAuction(id);
		// A new screen with the same extras loads the record again after the auction has closed.
		AuctionDetailActivity won = Robolectric.buildActivity(AuctionDetailActivity.class, mine).setup().get();
		// Left to pay is the 200 bid less the 16 bail already paid: 184.
		TestSupport.waitFor(() -> "￥184.0，去支付".equals(text(won, R.id.submitButton)));
		won.findViewById(R.id.submitButton).performClick();
		payFromBalance(won, "184.0");
		// 184 - 184 = 0, so the refund below is the only money that comes back.
		assertEquals(0, StubServer.balance(phone), 0.001);
		// 70% of 200 = 140.
		TestSupport.waitFor(() -> "取消竞拍，退款￥140.0".equals(text(won, R.id.submitButton)));
		won.findViewById(R.id.submitButton).performClick();
		// The cancel asks for confirmation first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "竞拍-已退款".equals(((Topbar) won.findViewById(R.id.topbar)).getTitle().toString()));
		// 0 + 140 = 140.
		assertEquals(140, StubServer.balance(phone), 0.001);
	}

	@Test
	public void aDoctorWithoutAuctionsSaysSo() throws Exception {
		// Cleared first so waitForToast cannot match a toast left from earlier.
		clearToasts();
		RegActivity doctor = Robolectric.buildActivity(RegActivity.class, new Intent().putExtra("doctorId", "D1002")).setup().get();
		TestSupport.waitForToast("该医师没有竞拍");
		doctor.findViewById(R.id.auctionImgLayout).performClick();
		// With no auction, the tap starts nothing.
		assertEquals(null, shadowOf(doctor).getNextStartedActivity());
		// The page's other answers are in before the test ends, so none lands in the next test's start.
		TestSupport.waitFor(() -> !"问询".equals(TestSupport.text(doctor, R.id.askText)) && "李淑华".equals(TestSupport.text(doctor, R.id.doctorNameText)));
	}

	@Test
	public void bidMustBeAboveTheBasePrice() throws Exception {
		// Step 1 is built directly with a 200.0 base price, skipping the list and order screens.
		AuctionStep1Activity step1 = Robolectric.buildActivity(AuctionStep1Activity.class, new Intent().putExtra("doctorId", "D1001")
				.putExtra("auctionId", "601").putExtra("basePrice", "200.0").putExtra("auctionType", "1")).setup().get();
		((EditText) step1.findViewById(R.id.description)).setText("失眠多梦");
		((EditText) step1.findViewById(R.id.add_price)).setText("0");
		clearToasts();
		step1.findViewById(R.id.submitButton).performClick();
		// Adding 0 keeps the bid at the base price, not above it, so it is refused.
		assertEquals(Arrays.asList("出价必须高于底价"), toasts());
		// Nothing is started for a result, so no payment screen follows.
		assertEquals(null, shadowOf(step1).getNextStartedActivityForResult());
	}
}
