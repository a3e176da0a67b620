/*
 * Tests delivery addresses, prescription delivery orders, the express request form and the web
 * delivery page under Robolectric. Screens started for a result are built by next, which stores
 * each one's intent and controller in two static maps; back later hands the child's result to its
 * parent and resumes the parent, so results travel back through the same chain the tests opened.
 * Addresses and orders a test needs beforehand are created straight through ExpressService with
 * TestSupport.call, and orders() reads the order list back from the server. click, type, text,
 * confirm and pickPhoto come from RecordsJobsTest.
 */
package com.valvalio.tcm.user.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.entity.meta.TcmExpressOrder;
import com.valvalio.tcm.entity.meta.TcmOrderAddress;
import com.valvalio.tcm.entity.meta.TcmOrderPrescription;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.AddressListActivity;
import com.valvalio.tcm.user.common.activity.CityActivity;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.ProvinceActivity;
import com.valvalio.tcm.user.common.activity.SaveAddressActivity;
import com.valvalio.tcm.user.common.activity.TownActivity;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.activity.SongyaoWebActivity;
import com.valvalio.tcm.user.other.activity.express.ExpressActivity;
import com.valvalio.tcm.user.other.activity.express.XfExpressCreatOrderActivity;
import com.valvalio.tcm.user.other.activity.express.XfExpressOrderListActivity;
import com.valvalio.tcm.user.other.activity.express.XfOrderDetailActivity;
import com.valvalio.tcm.user.other.fragment.express.OrderFragment;
import com.valvalio.tcm.user.other.fragment.express.OrderRecordFragment;
import com.valvalio.tcm.user.other.service.ExpressService;

import static com.valvalio.tcm.user.other.RecordsJobsTest.click;
import static com.valvalio.tcm.user.other.RecordsJobsTest.confirm;
import static com.valvalio.tcm.user.other.RecordsJobsTest.text;
import static com.valvalio.tcm.user.other.RecordsJobsTest.type;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Delivery addresses and prescription delivery orders. */
@RunWith(RobolectricTestRunner.class)
public class ExpressJobsTest {

	@Before
	public void setUp() throws Exception {
		// prepare runs before login, so every test starts as this logged-in user.
		TestSupport.prepare();
		TestSupport.login("13800000000", "123456");
	}

	/**
	 * The intent each child screen was started with, keyed by the child; back removes the entry
	 * when it hands the result over.
	 */
	private static final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();
	/**
	 * The controller of each screen built by next, so back can pause and resume it as a parent;
	 * entries are never removed.
	 */
	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	/** Builds the screen that `from` started for a result. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i;
		do { // skips the starts of earlier screens
			// getNextStartedActivityForResult takes the starts in order, so starts of other
			// classes are dropped until one for cls comes up.
			i = shadowOf(from).getNextStartedActivityForResult().intent;
		} while (!cls.getName().equals(i.getComponent().getClassName()));
		// setup() runs the screen through create, start and resume, as a real start would.
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		requests.put(c.get(), i);
		controllers.put(c.get(), c);
		return c.get();
	}

	/** Hands the result of `to` back to `from`, which then resumes (as it does when `to` closes). */
	static void back(Activity from, Activity to) {
		ActivityController<?> c = controllers.get(from);
		if (c != null) {
			// The parent is paused first, so its result arrives between pause and resume as on a
			// device.
			c.pause();
		}
		// The child's result code and intent go back with the request intent that next stored for
		// it.
		shadowOf(from).receiveResult(requests.remove(to), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
		// A parent not built by next has no controller and only receives the result; a parent that
		// finished on the result is not resumed.
		if (c != null && !from.isFinishing()) {
			c.resume();
		}
	}

	/** The text of the SuperToast on screen or queued last. */
	static String lastToast() throws Exception {
		List<String> toasts = TestSupport.toasts();
		// Returns null when no toast was recorded.
		return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
	}

	static void tapRow(final ListView list, int pos) throws Exception {
		// Waits until the adapter holds the position, then clicks the row view built for it,
		// passing the position as the id too.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > pos);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** The row of the address list that shows this address. */
	static int rowOf(AddressListActivity list, TcmOrderAddress address) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.address_list);
		TestSupport.waitFor(() -> rows.getAdapter() != null);
		int pos = 0;
		// Ids are compared by their String form, so different numeric types and null compare by
		// their text.
		while (!String.valueOf(address.getId()).equals(String.valueOf(((TcmOrderAddress) rows.getAdapter().getItem(pos)).getId()))) {
			pos++;
		}
		return pos;
	}

	@Test
	public void picksCreatesAndEditsAnAddressFromTheOrderForm() throws Exception {
		TestSupport.splash();
		XfExpressCreatOrderActivity form = Robolectric.buildActivity(XfExpressCreatOrderActivity.class).setup().get();
		click(form, R.id.receiverInfo);
		AddressListActivity list = next(form, AddressListActivity.class);
		ListView shown = (ListView) list.findViewById(R.id.address_list);
		TestSupport.waitFor(() -> shown.getAdapter() != null);
		// With no address, the list opens the save screen by itself, so the add button is only
		// clicked when rows exist; next finds the save screen either way.
		if (shown.getAdapter().getCount() > 0) { // with none, the list opens the save screen itself
			click(list, R.id.btn_add_address);
		}
		SaveAddressActivity save = next(list, SaveAddressActivity.class);
		type(save, R.id.receiver, "王五");
		type(save, R.id.mobile, "13900000001");
		click(save, R.id.homeTown);
		ProvinceActivity province = next(save, ProvinceActivity.class);
		// Row 1 is picked from the provinces.
		tapRow((ListView) province.findViewById(R.id.addressItems), 1);
		CityActivity city = next(province, CityActivity.class);
		ListView cities = (ListView) city.findViewById(R.id.addressItems);
		TestSupport.waitFor(() -> cities.getAdapter() != null);
		// With two rows or fewer the city screen goes on by itself, so next still finds the town
		// screen.
		if (cities.getAdapter().getCount() > 2) { // a single city is taken at once
			tapRow(cities, 1);
		}
		TownActivity town = next(city, TownActivity.class);
		tapRow((ListView) town.findViewById(R.id.addressItems), 1);
		// Results go back innermost first, town to city, city to province, province to save, so
		// the chosen region reaches the homeTown field.
		back(city, town);
		back(province, city);
		back(save, province);
		String region = text(save, R.id.homeTown);
		assertTrue(region.length() > 0);
		// nanoTime makes the detail unique, so the search below finds this address and not one
		// saved earlier.
		String detail = "幸福路" + System.nanoTime() + "号";
		type(save, R.id.addressDetail, detail);
		click(save, R.id.submit);
		TestSupport.waitFor(() -> save.isFinishing());
		back(list, save);
		// The list finishes itself once it has the saved address, and that result is passed on to
		// the form.
		assertTrue(list.isFinishing());
		back(form, list);
		// The form shows the region and the detail joined by a comma.
		assertEquals(region + "," + detail, text(form, R.id.addressDetail));
		assertEquals("王五", text(form, R.id.receiver));

		// Edit it: the pencil of its row in the list, a new detail, submit.
		click(form, R.id.receiverInfo);
		AddressListActivity list2 = next(form, AddressListActivity.class);
		ListView rows = (ListView) list2.findViewById(R.id.address_list);
		TestSupport.waitFor(() -> rows.getAdapter() != null);
		int pos = 0;
		// The row is found by its full address, the region and detail joined by a comma.
		while (!(region + "," + detail).equals(((TcmOrderAddress) rows.getAdapter().getItem(pos)).getAddress())) {
			pos++;
		}
		View row = rows.getAdapter().getView(pos, null, rows);
		// The tick marks the address the form currently holds.
		assertEquals(View.VISIBLE, row.findViewById(R.id.tick).getVisibility());
		click(row, R.id.edit);
		SaveAddressActivity edit = next(list2, SaveAddressActivity.class);
		assertEquals(detail, text(edit, R.id.addressDetail));
		assertEquals(region, text(edit, R.id.homeTown));
		type(edit, R.id.addressDetail, detail + "3室");
		click(edit, R.id.submit);
		TestSupport.waitFor(() -> edit.isFinishing());
		// The server's answer: the same address, changed.
		TcmOrderAddress saved = (TcmOrderAddress) shadowOf(edit).getResultIntent().getSerializableExtra("address");
		assertEquals(((TcmOrderAddress) rows.getAdapter().getItem(pos)).getId(), saved.getId());
		assertEquals(region + "," + detail + "3室", saved.getAddress());
	}

	@Test
	public void anAddressWithoutReceiverIsNotSaved() throws Exception {
		SaveAddressActivity save = Robolectric.buildActivity(SaveAddressActivity.class).setup().get();
		type(save, R.id.receiver, "");
		click(save, R.id.submit);
		// This check uses the platform Toast through ShadowToast, not the SuperToast list that
		// lastToast reads.
		assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
		assertTrue(!save.isFinishing());
	}

	/** Saves an address through the service, as a user who already has one. */
	static TcmOrderAddress anAddress() throws Exception {
		TcmOrderAddress a = new TcmOrderAddress();
		a.setUserName("赵六");
		a.setMobile("13900000002");
		// nanoTime keeps the address text unique; the saved entity that comes back carries the id
		// that rowOf searches for.
		a.setAddress("北京市东城区,东四" + System.nanoTime());
		a.setOriginAddr("东四");
		return TestSupport.call(l -> ExpressService.saveAddress(a, l)).getData(TcmOrderAddress.class);
	}

	/** Taps a row of the home tab of MainActivity; returns the intent of the screen it opens. */
	static Intent openFromHome(int rowId) throws Exception {
		MainActivity main = TestSupport.startMain();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(0).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(rowId).performClick();
		final Intent[] i = new Intent[1];
		// The start may come after asynchronous work, so the intent is polled for.
		TestSupport.waitFor(() -> (i[0] = shadowOf(main).getNextStartedActivity()) != null);
		return i[0];
	}

	/** Opens the prescription delivery from the home tab: the order list, or the form when there is no order. */
	static Activity openDelivery() throws Exception {
		Intent i = openFromHome(R.id.yao);
		// The home row starts either the order list or the order form; the test builds whichever
		// class the intent names.
		Class<? extends Activity> cls = XfExpressOrderListActivity.class.getName().equals(i.getComponent().getClassName())
				? XfExpressOrderListActivity.class : XfExpressCreatOrderActivity.class;
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static List<TcmOrderPrescription> orders() throws Exception {
		// Page 1 of up to 20 orders; callers read get(0) as the order made last.
		return TestSupport.call(l -> ExpressService.getMyXfOrderList(20, 1, l)).getArrayData(TcmOrderPrescription.class);
	}

	@Test
	public void ordersMedicineWithAPrescriptionPhoto() throws Exception {
		TcmOrderAddress address = anAddress();
		Activity first = openDelivery();
		XfExpressCreatOrderActivity form;
		if (first instanceof XfExpressOrderListActivity) {
			((Topbar) first.findViewById(R.id.topbar)).getRightImgBtn().performClick();
			form = Robolectric.buildActivity(XfExpressCreatOrderActivity.class, shadowOf(first).getNextStartedActivityForResult().intent).setup().get();
		} else {
			form = (XfExpressCreatOrderActivity) first;
		}
		// No photo yet: "next" stops on the first page.
		click(form, R.id.next);
		// Without a prescription photo, next stops with this toast.
		assertEquals("请至少上传一张处方单", lastToast());

		click(form, R.id.uploadImg);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The first child of the dialog's content is the menu layout; its child 0 is the entry the
		// test picks.
		ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		menu.getChildAt(0).performClick();
		RecordsJobsTest.pickPhoto(form);
		final ViewGroup images = (ViewGroup) form.findViewById(R.id.imgLayout);
		int before = images.getChildCount();
		// Waits for either a new thumbnail or the progress view leaving the visible state.
		TestSupport.waitFor(() -> images.getChildCount() > before || form.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		click(form, R.id.hospital);
		// The hospital picker is a dialog whose list loads later, so the wait needs a showing
		// dialog that already holds a ListView.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(android.R.id.content) != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
		Dialog hospitals = ShadowDialog.getLatestDialog();
		tapRow(find(hospitals.getWindow().getDecorView(), ListView.class), 0);
		String hospital = text(form, R.id.hospital);
		type(form, R.id.count, "3");
		click(form, R.id.next);

		click(form, R.id.receiverInfo);
		AddressListActivity list = next(form, AddressListActivity.class);
		tapRow((ListView) list.findViewById(R.id.address_list), rowOf(list, address));
		back(form, list);
		// Submit shows a confirmation dialog; its positive button sends the order.
		click(form, R.id.submit);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> form.isFinishing());
		// A sent order finishes the form with result code 1.
		assertEquals(1, shadowOf(form).getResultCode());

		TcmOrderPrescription order = orders().get(0);
		assertEquals(hospital, order.getHospitalName());
		// The one photo picked above is the order's single attachment.
		assertEquals(1, order.getAttachs().size());
		assertEquals(address.getAddress(), order.getAddress());
	}

	/**
	 * Sends an order as the form does with the address of an earlier order (its id only, one
	 * prescription photo) and returns it as the list shows it, with the stored receiver.
	 */
	static TcmOrderPrescription newOrder(TcmOrderAddress address) throws Exception {
		Map<String, Object> m = new HashMap<String, Object>();
		// kv alternates keys and values: kv[0] "hospitalId" goes with kv[1] "1", kv[2]
		// "hospitalName" with kv[3], and so on; recipePath is a mutable list holding one photo
		// path.
		Object[] kv = { "hospitalId", "1", "hospitalName", "中医院", "prescriptionCount", "2", "expressType", 1, "boilFlag", false,
				"addressId", address.getId(), "recipePath", new ArrayList<String>(Arrays.asList("upload/recipe.jpg")) };
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		assertTrue(TestSupport.call(l -> ExpressService.createOrder(m, l)).isSuccess());
		TcmOrderPrescription order = orders().get(0);
		// Joining the three fields checks receiver, mobile and address against the stored address
		// in one assertion.
		assertEquals(address.getUserName() + address.getMobile() + address.getAddress(), order.getUserName() + order.getMobile() + order.getAddress());
		return order;
	}

	static XfOrderDetailActivity openOrder(XfExpressOrderListActivity list, Long orderId) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.order_listview);
		// The array lets the lambda record the position; each poll rescans every row, keeps the
		// last match and skips items that are not orders.
		final int[] pos = { -1 };
		TestSupport.waitFor(() -> {
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				Object o = rows.getAdapter().getItem(i);
				if (o instanceof TcmOrderPrescription && orderId.equals(((TcmOrderPrescription) o).getOrderId())) {
					pos[0] = i;
				}
			}
			return pos[0] >= 0;
		});
		// The row's position also goes in as its id.
		rows.performItemClick(rows.getAdapter().getView(pos[0], null, rows), pos[0], pos[0]);
		return next(list, XfOrderDetailActivity.class);
	}

	static String status(Activity detail) {
		return text(detail, R.id.status);
	}

	@Test
	public void showsAnOrderThenCancelsOneAndReappliesARefusedOne() throws Exception {
		TcmOrderAddress address = anAddress();
		Long toCancel = newOrder(address).getOrderId(), refused = newOrder(address).getOrderId();
		// Sets status 4 with a reason for the second order, which the detail screen later shows as
		// refused.
		StubServer.reviewRecipe(String.valueOf(refused), 4, "处方不清晰");
		XfExpressOrderListActivity list = (XfExpressOrderListActivity) openDelivery();

		XfOrderDetailActivity detail = openOrder(list, toCancel);
		// The price line containing the express fee marks the detail as loaded.
		TestSupport.waitFor(() -> text(detail, R.id.price_info).contains("快递费"));
		assertEquals("状态： 待付款", status(detail));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());
		((Topbar) detail.findViewById(R.id.topbar)).getRightBtn().performClick();
		confirm();
		TestSupport.waitFor(() -> "状态： 已取消".equals(status(detail)));
		// The order made first is expected second in the list, now with status 0.
		assertEquals(0, orders().get(1).getStatus());

		XfOrderDetailActivity second = openOrder(list, refused);
		TestSupport.waitFor(() -> "状态： 审核未通过".equals(status(second)));
		assertTrue(text(second, R.id.fail_reason).contains("处方不清晰"));
		click(second, R.id.btn_reapply);
		XfExpressCreatOrderActivity form = next(second, XfExpressCreatOrderActivity.class);
		// Reapplying opens the order form titled for changing an order, filled with the old
		// hospital.
		assertEquals("修改订单", ((Topbar) form.findViewById(R.id.topbar)).getTitle().toString());
		assertEquals("中医院", text(form, R.id.hospital));
		type(form, R.id.count, "2");
		click(form, R.id.next);
		click(form, R.id.submit);
		confirm();
		TestSupport.waitFor(() -> form.isFinishing());
		// The form's result finishes the detail screen with result code 1.
		back(second, form);
		assertTrue(second.isFinishing());
		assertEquals(1, shadowOf(second).getResultCode());
		TcmOrderPrescription again = orders().get(0);
		// The reapplied order keeps its id, moves to status 5 and keeps its one attachment.
		assertEquals(refused, again.getOrderId());
		assertEquals(5, again.getStatus());
		assertEquals(1, again.getAttachs().size());
	}

	@Test
	public void sendsAnExpressRequestFromTheMineTab() throws Exception {
		ExpressActivity express = Robolectric.buildActivity(ExpressActivity.class,
				TestSupport.openFromMore(R.id.more_express)).setup().get();
		// Page 0 is the request form fragment and page 1 the record list fragment.
		List<Fragment> pages = express.getSupportFragmentManager().getFragments();
		View v = ((OrderFragment) pages.get(0)).getView();
		click(v, R.id.submitBtn);
		// A request without a name is refused with this toast.
		assertEquals("请您填写姓名", lastToast());
		String name = "钱七" + System.nanoTime();
		type(v, R.id.name, name);
		type(v, R.id.address, "西城区一号");
		type(v, R.id.contact, "13900000003");
		type(v, R.id.extra, "上午送");
		click(v, R.id.submitBtn);
		final ListView rows = (ListView) ((OrderRecordFragment) pages.get(1)).getView().findViewById(R.id.order_record_listview);
		// Waits until the first record is the new request, found by its unique name.
		TestSupport.waitFor(() -> rows.getAdapter().getCount() > 0 && rows.getAdapter().getItem(0) instanceof TcmExpressOrder
				&& name.equals(((TcmExpressOrder) rows.getAdapter().getItem(0)).getName()));
		// The form clears the name field after a successful submit.
		assertEquals("", text(v, R.id.name));
		// The extra note is stored as the record's reserve field.
		assertEquals("上午送", ((TcmExpressOrder) rows.getAdapter().getItem(0)).getReserve());
	}

	/**
	 * Depth-first search: returns v itself when it matches, otherwise the first match among its
	 * children in order, or null when nothing matches.
	 */
	static <T> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void choosesAnAddressForTheWebDeliveryPage() throws Exception {
		TcmOrderAddress address = anAddress();
		Intent page = openFromHome(R.id.songyao);
		assertTrue(page.getStringExtra("url").contains("/songyao/sendMedicine"));
		SongyaoWebActivity web = Robolectric.buildActivity(SongyaoWebActivity.class, page).setup().get();
		// What the page's script calls through the bridge.
		web.selectAddress(String.valueOf(address.getId()));
		AddressListActivity list = next(web, AddressListActivity.class);
		tapRow((ListView) list.findViewById(R.id.address_list), rowOf(list, address));
		back(web, list);
		// The chosen address reaches the page as a loaded javascript: URL, so the last loaded URL
		// of the screen's WebView is read.
		String js = shadowOf(find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
		// The call passes the id, the receiver and the mobile of the chosen address as its first
		// arguments.
		assertTrue(js, js.startsWith("javascript:onAddressSelected('" + address.getId() + "','赵六','13900000002'"));
	}
}
