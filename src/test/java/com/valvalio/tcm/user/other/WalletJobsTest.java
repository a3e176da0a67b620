/*
 * Exercises the wallet screens under Robolectric for a freshly registered user whose balance is
 * set on StubServer: the balance view, top up through PaymentActivity and UmpayPayActivity, the
 * statement, withdrawals, the bank-card lists and coupons by status. Screens are chained by
 * catching the intent each one starts with started or next and building the target activity from
 * it; activity results are passed back by hand with callOnActivityResult. Shown text is compared
 * as a '|'-joined string built by texts and rows in view order. StubServer reads and service calls
 * through TestSupport.call confirm that each action reached the server side.
 */
package com.valvalio.tcm.user.other;

import static com.valvalio.tcm.user.TestSupport.call;
import static com.valvalio.tcm.user.TestSupport.clearToasts;
import static com.valvalio.tcm.user.TestSupport.text;
import static com.valvalio.tcm.user.TestSupport.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.tcm.entity.meta.TcmAcctDrawApply;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AccountService;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.other.activity.ManageBankCardsActivity;
import com.valvalio.tcm.user.other.activity.MyRedPaperActivity;
import com.valvalio.tcm.user.other.activity.OthersDrawMoneyActivity;
import com.valvalio.tcm.user.other.activity.OthersWalletActivity;
import com.valvalio.tcm.user.other.activity.OthersWalletPaymentDetailActivity;
import com.valvalio.tcm.user.other.activity.OthersWalletRechargeActivity;
import com.valvalio.tcm.user.other.service.RedPaperService;
import com.valvalio.tcm.user.other.service.WalletService;
import com.umpay.quickpay.UmpayPayActivity;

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

import stubserver.StubServer;

/** The wallet from the "mine" tab: balance, top up, statement, withdrawal, bank cards, coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/**
	 * Mobile of the user registered for the current test; StubServer balance reads and writes key
	 * on it.
	 */
	String phone;

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		// A new user per test holding 120.5, so every test starts from the same balance.
		phone = newUser(120.5);
	}

	/** Registers and logs in a fresh user with this balance; returns the mobile. */
	public static String newUser(double balance) throws Exception {
		String phone = TestSupport.newUser("钱包用户", "123456");
		StubServer.setBalance(phone, balance);
		return phone;
	}

	static OthersWalletActivity openWallet() throws Exception {
		// The intent started by tapping the wallet entry on the "mine" tab.
		Intent intent = TestSupport.openFromMore(R.id.collet_wallet);
		assertEquals(OthersWalletActivity.class.getName(), intent.getComponent().getClassName());
		OthersWalletActivity wallet = Robolectric.buildActivity(OthersWalletActivity.class, intent).setup().get();
		// The amount shows ￥ 0.00 until the balance arrives; waiting for any other value means the
		// answer is in, so openWallet suits only users with a non-zero balance.
		TestSupport.waitFor(() -> !"￥ 0.00".equals(text(wallet, R.id.amountValue)));
		return wallet;
	}

	/** Waits for the start of a screen of this type (skipping other starts) and returns it with its request code. */
	public static ShadowActivity.IntentForResult started(Activity from, Class<?> type) throws Exception {
		// A one-element array lets the lambda keep its match across polls.
		final ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
		TestSupport.waitFor(() -> {
			// Each poll drains the start queue until a match or until it is empty; starts of other
			// types are dropped, not requeued. Every start seen must carry an explicit component.
			for (ShadowActivity.IntentForResult i; r[0] == null && (i = shadowOf(from).getNextStartedActivityForResult()) != null;) {
				r[0] = type.getName().equals(i.intent.getComponent().getClassName()) ? i : null;
			}
			return r[0] != null;
		});
		return r[0];
	}

	/** Builds the screen of this type that the activity starts. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// setup() runs the lifecycle to resume, so the built screen's views are ready to use.
		return Robolectric.buildActivity(type, started(from, type).intent).setup().get();
	}

	public static void idle() {
		// Runs the tasks already due on the main looper without advancing its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the visible TextViews under this view, each followed by '|'. */
	public static String texts(View v) {
		// An invisible or gone view contributes nothing, and neither do its children; a visible
		// TextView contributes its text plus '|'. Example: a visible row with TextViews "提现" and
		// "-20.50" yields "提现|-20.50|".
		String s = v.getVisibility() != View.VISIBLE ? "" : v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	/** The texts of every row of a list, through its adapter. */
	public static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		// A null adapter yields an empty string. Each row is inflated fresh with a null
		// convertView.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			s.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return s.toString();
	}

	@Test
	public void walletShowsTheBalance() throws Exception {
		OthersWalletActivity wallet = openWallet();
		// The balance 120.5 set in setUp is shown with two decimals.
		assertEquals("￥ 120.50", text(wallet, R.id.amountValue));
		// A non-empty balance selects the amount_not_empty image.
		assertEquals(R.drawable.amount_not_empty, shadowOf(((ImageView) wallet.findViewById(R.id.walletImg)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void walletNeedsALogin() throws Exception {
		// Clears the cached user and logs out on the server, so the wallet entry must lead to
		// LoginActivity.
		UserCache.setMe(null);
		call(l -> AuthService.logout(l));
		Intent intent = TestSupport.openFromMore(R.id.collet_wallet);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void topUpGoesToTheCardPaymentAndReportsBack() throws Exception {
		OthersWalletActivity wallet = openWallet();
		wallet.findViewById(R.id.recharge).performClick();
		ShadowActivity.IntentForResult toRecharge = started(wallet, OthersWalletRechargeActivity.class);
		OthersWalletRechargeActivity recharge = Robolectric.buildActivity(OthersWalletRechargeActivity.class, toRecharge.intent).setup().get();
		((EditText) recharge.findViewById(R.id.charge_amount)).setText("50");
		recharge.findViewById(R.id.payBtn).performClick();
		PaymentActivity pay = next(recharge, PaymentActivity.class);
		// The typed 50 reaches the payment screen as a double and shows as 50.0.
		assertEquals("50.0", text(pay, R.id.total_amount));
		assertEquals(View.GONE, pay.findViewById(R.id.account_container).getVisibility());
		// The only card option of a user without bound cards: a new card, through umpay.
		ListView methods = (ListView) pay.findViewById(R.id.step1_band_cards_list);
		methods.getAdapter().getView(0, null, methods).performClick();
		pay.findViewById(R.id.btn_confirm).performClick();
		ShadowActivity.IntentForResult umpay = started(pay, UmpayPayActivity.class);
		UmpayPayActivity bank = Robolectric.buildActivity(UmpayPayActivity.class, umpay.intent).setup().get();
		// Robolectric does not route the bank screen's result back on its own, so its result code
		// and intent are handed to the payment screen by hand.
		shadowOf(pay).callOnActivityResult(umpay.requestCode, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
		idle();
		// The stand-in bank answers unpaid: the screen stays and the balance is unchanged.
		assertTrue(!pay.isFinishing());
		// After the unpaid answer the StubServer balance is still the 120.5 set in setUp.
		assertEquals(120.5, StubServer.balance(phone), 0.001);

		// A bank that answers paid (faked here): payment, recharge and wallet all close the loop.
		shadowOf(pay).callOnActivityResult(umpay.requestCode, Activity.RESULT_OK,
				new Intent().putExtra("umpResultCode", "0000").putExtra("umpResultMessage", "支付成功"));
		// Lets the payment screen act on the paid result before the asserts.
		idle();
		assertTrue(pay.isFinishing());
		assertTrue(recharge.isFinishing());
		// The recharge screen finishes with result code 1, which is passed on to the wallet next;
		// its data is null.
		assertEquals(1, shadowOf(recharge).getResultCode());
		shadowOf(wallet).callOnActivityResult(toRecharge.requestCode, shadowOf(recharge).getResultCode(), null);
		idle();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		// The wallet reports the paid top up in an alert whose first text is 支付成功.
		assertTrue(texts(done.getWindow().getDecorView()).startsWith("支付成功|"));
		StubServer.setBalance(phone, 170.5); // the bank's notice credits the account (faked too)
		// Confirming the dialog makes the wallet show the balance again, now ￥ 170.50.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		TestSupport.waitFor(() -> "￥ 170.50".equals(text(wallet, R.id.amountValue)));
	}

	@Test
	public void topUpRefusesMoreThanTwoDecimals() throws Exception {
		OthersWalletRechargeActivity recharge = Robolectric.buildActivity(OthersWalletRechargeActivity.class).setup().get();
		// Clears earlier toasts, so only those raised by the tap below are compared.
		clearToasts();
		((EditText) recharge.findViewById(R.id.charge_amount)).setText("10.555");
		recharge.findViewById(R.id.payBtn).performClick();
		// 10.555 has three decimals: exactly one toast, and no payment screen is started.
		assertEquals(Arrays.asList("请输入最多2位小数的金额"), toasts());
		assertEquals(null, shadowOf(recharge).getNextStartedActivityForResult());
	}

	/** A withdrawal applied through the service, as the withdrawal screen does. */
	static void draw(double amount, String bank, String card) throws Exception {
		TcmAcctDrawApply draw = new TcmAcctDrawApply();
		draw.setAmount(amount);
		draw.setBankName(bank);
		draw.setCardId(card);
		draw.setCardUser("钱包用户");
		draw.setPasswd("123456");
		// The service must accept the application, so the balance is already reduced when the test
		// opens the wallet.
		assertTrue(call(l -> WalletService.drawApply(draw, l)).isSuccess());
	}

	@Test
	public void statementListsTheAccountLog() throws Exception {
		// A 20.50 withdrawal from 120.50 leaves 100.00, which the statement row reports as the
		// balance after it.
		draw(20.5, "招商银行", "6225880000001234");
		OthersWalletActivity wallet = openWallet();
		wallet.findViewById(R.id.amountText).performClick();
		OthersWalletPaymentDetailActivity log = next(wallet, OthersWalletPaymentDetailActivity.class);
		ListView list = (ListView) log.findViewById(R.id.paymentDetail);
		// The adapter is set once the statement has loaded.
		TestSupport.waitFor(() -> list.getAdapter() != null);
		String row = rows(list);
		// The row starts with its type, signed amount, today's date, status and the balance after
		// it.
		assertTrue(row, row.startsWith("提现|-20.50|" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "|成功|余额：100.00|"));
	}

	/** Fills the withdrawal form: the bank picked from the list, the rest typed. */
	static void fillDraw(OthersDrawMoneyActivity screen, String amount) throws Exception {
		((EditText) screen.findViewById(R.id.card_no)).setText("6222020000005678");
		// Opens the bank picker dialog; its list fills asynchronously.
		screen.findViewById(R.id.btn_select_bank).performClick();
		Dialog banks = ShadowDialog.getLatestDialog();
		ListView bankList = (ListView) banks.findViewById(R.id.bank_listview);
		TestSupport.waitFor(() -> bankList.getAdapter() != null);
		// Picks position 2 without a row view; the test below expects it to be 招商银行.
		bankList.performItemClick(null, 2, 2);
		// Choosing a bank dismisses the dialog.
		assertTrue(!banks.isShowing());
		((EditText) screen.findViewById(R.id.name)).setText("钱包用户");
		((EditText) screen.findViewById(R.id.draw_amount)).setText(amount);
		((EditText) screen.findViewById(R.id.password)).setText("123456");
	}

	@Test
	public void withdrawsToACardAndListsTheRecord() throws Exception {
		OthersWalletActivity wallet = openWallet();
		wallet.findViewById(R.id.drawMoney).performClick();
		OthersDrawMoneyActivity screen = next(wallet, OthersDrawMoneyActivity.class);
		// Waits until the balance has loaded into the screen.
		TestSupport.waitFor(() -> text(screen, R.id.account_balance).contains("120.5"));
		fillDraw(screen, "30");
		assertEquals("招商银行", text(screen, R.id.bank));
		// The typed 16 digits are shown in groups of four.
		assertEquals("6222 0200 0000 5678", text(screen, R.id.card_no_tip));
		screen.findViewById(R.id.submitBtn).performClick();
		TestSupport.waitFor(() -> texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).startsWith("提现申请成功|"));
		// 120.5 − 30 = 90.5: the amount leaves the balance when the application is made.
		assertEquals(90.5, StubServer.balance(phone), 0.001);
		// After a successful submit the pager moves to page 1, the record list.
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.vPager)).getCurrentItem());
		ListView records = (ListView) screen.findViewById(R.id.draw_record_listview);
		// The record masks all but the last four digits and shows the amount as 30元.
		TestSupport.waitFor(() -> rows(records).contains("**** **** 5678|招商银行|钱包用户|30元|等待处理|"));

		// The card used before can be picked again from the history.
		screen.findViewById(R.id.btn_select_card).performClick();
		Dialog cards = ShadowDialog.getLatestDialog();
		ListView cardList = (ListView) cards.findViewById(R.id.card_listview);
		// Exactly one card, the one just used, is in the history.
		TestSupport.waitFor(() -> cardList.getAdapter() != null && cardList.getAdapter().getCount() == 1);
		cardList.performItemClick(null, 0, 0);
		// Picking a saved card shows its masked number and hides the number field.
		assertEquals("**** **** 5678", text(screen, R.id.selected_card_no));
		assertEquals(View.GONE, screen.findViewById(R.id.card_no).getVisibility());
	}

	@Test
	public void withdrawalCannotExceedTheBalance() throws Exception {
		OthersWalletActivity wallet = openWallet();
		wallet.findViewById(R.id.drawMoney).performClick();
		OthersDrawMoneyActivity screen = next(wallet, OthersDrawMoneyActivity.class);
		TestSupport.waitFor(() -> text(screen, R.id.account_balance).contains("120.5"));
		// 500 is more than the 120.5 balance.
		fillDraw(screen, "500");
		clearToasts();
		screen.findViewById(R.id.submitBtn).performClick();
		// One toast, and the balance on StubServer is untouched.
		assertEquals(Arrays.asList("转出金额不能大于您的余额"), toasts());
		assertEquals(120.5, StubServer.balance(phone), 0.001);
	}

	@Test
	public void bankCardsListAndUnbind() throws Exception {
		// A card bound on StubServer feeds the recharge list; a card used for a withdrawal feeds
		// the withdrawal list.
		StubServer.bindCard(phone, "中国工商银行", "6212260000004321");
		draw(10.0, "中国农业银行", "6228480000008765");
		OthersWalletActivity wallet = openWallet();
		wallet.findViewById(R.id.myBankCrds).performClick();
		ManageBankCardsActivity screen = next(wallet, ManageBankCardsActivity.class);
		ListView recharge = (ListView) screen.findViewById(R.id.recharge);
		ListView draws = (ListView) screen.findViewById(R.id.drawMoney);
		TestSupport.waitFor(() -> recharge.getAdapter() != null && draws.getAdapter() != null);
		// Each row shows the bank, the last four digits and a delete label.
		assertEquals("中国工商银行|尾号4321|删除|", rows(recharge));
		assertEquals("中国农业银行|尾号8765|删除|", rows(draws));
		// The row's swipe menu: its one item unbinds the card.
		ViewGroup row = (ViewGroup) recharge.getAdapter().getView(0, null, recharge);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		// After the unbind the recharge list empties, and the service reports no bound cards.
		TestSupport.waitFor(() -> recharge.getAdapter().getCount() == 0);
		assertTrue(call(l -> AccountService.getBindingCards(l)).getArrayData(Object.class).isEmpty());
	}

	@Test
	public void couponsByStatus() throws Exception {
		// Takes one coupon through the service, so the unused page has exactly one entry.
		assertTrue(call(l -> RedPaperService.takeRedPaper("1", "501", l)).isSuccess());
		OthersWalletActivity wallet = openWallet();
		wallet.findViewById(R.id.myRedPaper).performClick();
		MyRedPaperActivity screen = next(wallet, MyRedPaperActivity.class);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
		ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabs);
		// Names of the private MyRedPaperActivity fields that hold the unused, used and overdue
		// pages, read by reflection below.
		String[] pages = { "unUsedRedPaperLayout", "usedRedPaperLayout", "overdueRedPaperLayout" };
		// One 10.0 coupon on the unused page; the other two pages show the empty message.
		String[] expect = { "10.0元红包|", "没有红包！！！|", "没有红包！！！|" };
		for (int i = 0; i < 3; i++) {
			Field f = MyRedPaperActivity.class.getDeclaredField(pages[i]);
			f.setAccessible(true);
			final ViewGroup page = (ViewGroup) f.get(screen);
			// Each page is filled asynchronously, so wait until it has children.
			TestSupport.waitFor(() -> page.getChildCount() > 0);
			ListView list = (ListView) page.getChildAt(0);
			// Each page holds a list as child 0 and an empty-state view as child 1; whichever list
			// is visible supplies the text, otherwise the empty view does.
			String shown = list.getVisibility() == View.VISIBLE ? rows(list) : texts(page.getChildAt(1));
			assertTrue(shown, shown.startsWith(expect[i]));
		}
		// Tabs are tapped from 2 down to 0, so starting on page 0 each tap moves the pager to a
		// different page.
		for (int i = 2; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			// Lets the tab click reach the pager before its current item is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
		}
	}
}
