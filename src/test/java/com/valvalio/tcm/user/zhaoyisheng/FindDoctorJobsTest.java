package com.valvalio.tcm.user.zhaoyisheng;

import static com.valvalio.tcm.user.TestSupport.newUser;
import static com.valvalio.tcm.user.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.timessquare.CalendarPickerView;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.LocationActivity;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.zhaoyisheng.activity.ClinicActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.ReviewsActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.SearchResultActivity;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.entity.Hospital;
import com.valvalio.tcm.user.zhaoyisheng.fragment.MainFragment;
import com.valvalio.tcm.user.zhaoyisheng.view.ExpandTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


/** Finding doctors and hospitals, driven from MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
	}

	/** Opens the next activity that a started. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		if (i == null) {
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull("nothing started", i);
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	/** Rows of a list without its header and footer views. */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	public static void waitRows(final ListView list, final int n) throws Exception {
		TestSupport.waitFor(() -> rows(list) == n);
	}

	@SuppressWarnings("unchecked")
	public static <T> T row(ListView list, int i) {
		return (T) list.getItemAtPosition(list.getHeaderViewsCount() + i);
	}

	/** The panel that the first tab of a filter bar opens. */
	@SuppressWarnings("unchecked")
	static View panel(ExpandTabView bar) throws Exception {
		Field f = ExpandTabView.class.getDeclaredField("panels");
		f.setAccessible(true);
		return ((List<View>) f.get(bar)).get(0);
	}

	/** Picks option i of a filter bar's first tab, as a tap on its list row does. */
	static void pick(ExpandTabView bar, int i) throws Exception {
		ListView options = (ListView) panel(bar).findViewById(R.id.listView);
		options.getAdapter().getView(i, null, options).performClick();
	}

	/** Taps the day that is days after today in a calendar panel (its month list is the last child). */
	static void pickDay(CalendarPickerView cal, int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		ListView months = (ListView) cal.getChildAt(cal.getChildCount() - 1);
		View month = months.getAdapter().getView(day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) ? 0 : 1, null, months);
		ArrayList<View> cells = new ArrayList<View>();
		String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
		month.findViewsWithText(cells, text, View.FIND_VIEWS_WITH_TEXT);
		for (View c : cells) {
			if (c.isEnabled() && text.equals(((TextView) c).getText().toString())) {
				c.performClick();
				return;
			}
		}
		throw new AssertionError("no such day");
	}

	static List<String> doctorNames(ListView list) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) {
			l.add(((Doctor) row(list, i)).getName());
		}
		return l;
	}

	static void search(EditText box, String text) {
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** The view of the first fragment of the activity that is a c. */
	public static View page(FragmentActivity a, Class<?> c) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (c.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no " + c);
	}

	/** Home tab "find a doctor", a department, a typed search, and the search history. */
	@Test
	public void findDoctorByDepartmentOrSearch() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.findDoctor).performClick();
		Activity select = open(main);
		((ViewGroup) select.findViewById(R.id.kemu_container)).findViewWithTag("7").performClick();
		Activity result = open(select);
		ListView docs = (ListView) result.findViewById(R.id.doc_list);
		waitRows(docs, 1);
		assertEquals("王明德", ((Doctor) row(docs, 0)).getName());

		// A typed search opens the results for the text and saves it in the history.
		EditText box = (EditText) select.findViewById(R.id.search_text_view);
		search(box, "李淑华");
		result = open(select);
		docs = (ListView) result.findViewById(R.id.doc_list);
		waitRows(docs, 1);
		assertEquals("李淑华", ((Doctor) row(docs, 0)).getName());
		search(box, "针灸");
		shadowOf(Looper.getMainLooper()).idle();

		// The results' search icon opens SearchActivity with that history, filtered as one types.
		result.findViewById(R.id._topbar_image_btn_right).performClick();
		Activity searchScreen = open(result);
		ListView history = (ListView) searchScreen.findViewById(R.id.history_list);
		TestSupport.waitFor(() -> history.getAdapter().getCount() >= 2);
		EditText text = (EditText) searchScreen.findViewById(R.id.search_text_view);
		// Typing shows the text itself first, then the saved searches that contain it.
		text.setText("针");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertEquals(2, history.getAdapter().getCount());
		// A history row searches again, in a new results screen.
		history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
		Intent again = shadowOf(searchScreen).getNextStartedActivity();
		assertEquals("针灸", again.getStringExtra("searchKey"));

		// Clearing, once confirmed, empties the history.
		searchScreen.findViewById(R.id.clear_history).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(View.VISIBLE, searchScreen.findViewById(R.id.empty_view).getVisibility());
	}

	/** Rule: an empty search neither opens results nor is saved. */
	@Test
	public void emptySearchDoesNothing() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.findDoctor).performClick();
		Activity select = open(main);
		search((EditText) select.findViewById(R.id.search_text_view), "");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(select).getNextStartedActivity());
		assertEquals(0, ((ListView) select.findViewById(R.id.history_list)).getAdapter().getCount());
	}

	/** Doctor and hospital results with their filters; all rows fit on one page. */
	@Test
	public void searchResultsWithFilters() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.findDoctor).performClick();
		Activity select = open(main);
		search((EditText) select.findViewById(R.id.search_text_view), "医");
		Activity result = open(select);
		ListView docs = (ListView) result.findViewById(R.id.doc_list);
		waitRows(docs, 3);
		assertEquals(0, docs.getFooterViewsCount());

		// Sort by price: the cheapest consult first.
		ExpandTabView sort = (ExpandTabView) result.findViewById(R.id.doc_intelltab_view);
		pick(sort, 1);
		TestSupport.waitFor(() -> "陈国栋".equals(doctorNames(docs).isEmpty() ? null : doctorNames(docs).get(0)));
		assertEquals("[陈国栋, 王明德, 李淑华]", doctorNames(docs).toString());
		// Department 妇科.
		ExpandTabView dept = (ExpandTabView) result.findViewById(R.id.doc_zonetab_view);
		pick(dept, 8);
		waitRows(docs, 1);
		assertEquals("李淑华", ((Doctor) row(docs, 0)).getName());
		assertEquals("妇科", dept.getTitle(0));
		// A date past the published slots finds no one; "all dates" brings her back.
		View calendar = panel((ExpandTabView) result.findViewById(R.id.caltab_view));
		pickDay((CalendarPickerView) calendar.findViewById(R.id.calendar_view), 10);
		TestSupport.waitFor(() -> result.findViewById(R.id.noDoc).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(docs));
		calendar.findViewById(R.id.all_date).performClick();
		waitRows(docs, 1);

		// The hospitals page, filtered by type.
		result.findViewById(R.id.hospital).performClick();
		ListView hosps = (ListView) result.findViewById(R.id.body2_list);
		waitRows(hosps, 2);
		ExpandTabView kind = (ExpandTabView) result.findViewById(R.id.kindtab_view);
		TestSupport.waitFor(() -> kind.getChildCount() > 0);
		pick(kind, 2);
		waitRows(hosps, 1);
		assertEquals("广安门中医门诊部", ((Hospital) row(hosps, 0)).getName());
		pick(kind, 0);
		waitRows(hosps, 2);
	}

	/** Rule: a search that finds nothing shows the empty views. */
	@Test
	public void searchWithNoMatchShowsEmptyViews() throws Exception {
		startMain();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("searchKey", "没有这个");
		Activity result = Robolectric.buildActivity(SearchResultActivity.class, i).setup().get();
		TestSupport.waitFor(() -> result.findViewById(R.id.noDoc).getVisibility() == View.VISIBLE
				&& result.findViewById(R.id.noHosp).getVisibility() == View.VISIBLE);
		assertEquals("搜索：没有这个", ((TextView) result.findViewById(R.id._topbar_title)).getText().toString());
	}

	/** Rule: a later search that reaches the open results screen is the one shown after a rotation. */
	@Test
	public void aNewSearchOutlivesARotation() throws Exception {
		startMain();
		Intent first = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("searchKey", "没有这个");
		ActivityController<SearchResultActivity> result = Robolectric.buildActivity(SearchResultActivity.class, first).setup();
		result.newIntent(new Intent(first).putExtra("searchKey", "医"));
		// Relaunched as the platform does it: with the screen's current intent and its saved state.
		Bundle state = new Bundle();
		result.saveInstanceState(state).pause().stop().destroy();
		Activity again = Robolectric.buildActivity(SearchResultActivity.class, result.get().getIntent()).setup(state).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("搜索：医", ((TextView) again.findViewById(R.id._topbar_title)).getText().toString());
	}

	/** The find-doctor tab: a catalog's illnesses, then the doctors for one. */
	@Test
	public void findDoctorTabByIllnessAndHospitals() throws Exception {
		MainActivity main = startMain();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final View tab = page(main, MainFragment.class);
		final GridView ills = (GridView) tab.findViewById(R.id.ill_table);
		TestSupport.waitFor(() -> ills.getAdapter() != null && ills.getAdapter().getCount() == 4);
		ArrayList<View> found = new ArrayList<View>();
		TestSupport.waitFor(() -> {
			found.clear();
			tab.findViewsWithText(found, "妇科疾病", View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty();
		});
		found.get(0).performClick();
		TestSupport.waitFor(() -> ills.getAdapter().getCount() == 2);
		View button = ills.getAdapter().getView(0, null, ills);
		assertEquals("月经不调", ((TextView) button).getText().toString());
		button.performClick();
		Activity result = open(main);
		ListView docs = (ListView) result.findViewById(R.id.doc_list);
		waitRows(docs, 1);
		assertEquals("李淑华", ((Doctor) row(docs, 0)).getName());
	}

	/** Hospital detail from the search results: info, doctors, follow, the map. */
	@Test
	public void hospitalDetailFollowAndMap() throws Exception {
		MainActivity main = startMain();
		newUser("用户", "123456");
		main.findViewById(R.id.hospital).performClick();
		Activity result = open(main);
		ListView hosps = (ListView) result.findViewById(R.id.body2_list);
		waitRows(hosps, 2);
		hosps.getAdapter().getView(0, null, hosps).findViewById(R.id.hospitalInfoButton).performClick();
		final HospitalDetailActivity detail = open(result);
		TestSupport.waitFor(() -> "北京中医医院".equals(((TextView) detail.findViewById(R.id.hospital_name)).getText().toString()));
		final GridView docs = (GridView) detail.findViewById(R.id.grid_view);
		TestSupport.waitFor(() -> docs.getAdapter().getCount() == 2);
		final Button follow = (Button) detail.findViewById(R.id.bt_fellowImage);
		TestSupport.waitFor(() -> "+关注".equals(follow.getText().toString()));
		follow.performClick();
		TestSupport.waitFor(() -> "取消关注".equals(follow.getText().toString()));
		// Reopened, the screen reads the follow back from the server.
		Intent again = new Intent(detail.getIntent());
		final HospitalDetailActivity detail2 = Robolectric.buildActivity(HospitalDetailActivity.class, again).setup().get();
		final Button follow2 = (Button) detail2.findViewById(R.id.bt_fellowImage);
		TestSupport.waitFor(() -> "取消关注".equals(follow2.getText().toString()));
		follow2.performClick();
		TestSupport.waitFor(() -> "+关注".equals(follow2.getText().toString()));

		// The address opens the map screen at the hospital.
		detail.findViewById(R.id.address).performClick();
		Intent map = shadowOf(detail).peekNextStartedActivity();
		assertEquals(39.9245, map.getDoubleExtra("aimLatitude", 0), 1e-6);
		assertEquals(116.4085, map.getDoubleExtra("aimLongitude", 0), 1e-6);
		LocationActivity location = open(detail);
		assertEquals("北京中医医院的位置", ((TextView) location.findViewById(R.id._topbar_title)).getText().toString());
		// Without a fix (the device reports 4.9E-324) the route waits for one.
		shadowOf(Looper.getMainLooper()).idle();
		location.findViewById(R.id.btn_navigation).performClick();
		TestSupport.superToast("正在定位中，请稍后再试");
		assertNull(shadowOf(location).getNextStartedActivity());
		// The client keeps asking, so a fix that comes while the map is open lets the route button
		// ask the map app for directions.
		System.setProperty("tcm.location.lat", "39.95");
		System.setProperty("tcm.location.lng", "116.40");
		try {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			location.findViewById(R.id.btn_navigation).performClick();
			String route = shadowOf(location).getNextStartedActivity().toUri(0);
			assertTrue(route, route.contains("origin=latlng:39.95,116.4") && route.contains("destination=latlng:39.9245,116.4085"));
		} finally {
			System.clearProperty("tcm.location.lat");
			System.clearProperty("tcm.location.lng");
		}
		// A doctor of the grid opens the doctor's page.
		docs.performItemClick(docs.getAdapter().getView(0, null, docs), 0, 0);
		Intent doctor = shadowOf(detail).getNextStartedActivity();
		assertEquals(RegActivity.class.getName(), doctor.getComponent().getClassName());
	}

	/** Rule: following a hospital asks a guest to log in first. */
	@Test
	public void followingAHospitalNeedsALogin() throws Exception {
		startMain();
		AuthService.logout(null);
		TestSupport.waitFor(() -> !AuthService.getLoginStatus());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HospitalDetailActivity.class).putExtra("hospitalId", "2");
		final HospitalDetailActivity detail = Robolectric.buildActivity(HospitalDetailActivity.class, i).setup().get();
		TestSupport.waitFor(() -> "广安门中医门诊部".equals(((TextView) detail.findViewById(R.id.hospital_name)).getText().toString()));
		detail.findViewById(R.id.bt_fellowImage).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals("+关注", ((Button) detail.findViewById(R.id.bt_fellowImage)).getText().toString());
	}

	/** A hospital's clinic doctors, sorted and by date. */
	@Test
	public void clinicDoctorsWithFilters() throws Exception {
		MainActivity main = startMain();
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View tab = page(main, MainFragment.class);
		tab.findViewById(R.id.hospital).performClick();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.body2).getVisibility());
		ListView hosps = (ListView) tab.findViewById(R.id.body2_list);
		waitRows(hosps, 2);
		hosps.getAdapter().getView(0, null, hosps).findViewById(R.id.clinicButton).performClick();
		ClinicActivity clinic = open(main);
		final ListView docs = ((PullToRefreshListView) clinic.findViewById(R.id.doc_list)).getRefreshableView();
		waitRows(docs, 2);
		// Sort by price (the options leave out distance).
		pick((ExpandTabView) clinic.findViewById(R.id.doc_intelltab_view), 0);
		TestSupport.waitFor(() -> "[王明德, 李淑华]".equals(doctorNames(docs).toString()));
		// By date: only this hospital's doctors who see patients that day.
		pickDay((CalendarPickerView) panel((ExpandTabView) clinic.findViewById(R.id.caltab_view)), 1);
		TestSupport.waitFor(() -> rows(docs) == 2 && doctorNames(docs).contains("李淑华"));
		assertFalse(doctorNames(docs).contains("陈国栋"));
		// The search box opens the results for its text.
		((EditText) clinic.findViewById(R.id.search_input)).setText("王");
		clinic.findViewById(R.id.search_btn).performClick();
		assertEquals("王", shadowOf(clinic).getNextStartedActivity().getStringExtra("searchKey"));
	}

	/** Rule: an empty clinic search opens nothing. */
	@Test
	public void emptyClinicSearchOpensNothing() throws Exception {
		startMain();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ClinicActivity.class).putExtra("hospitalId", "2");
		ClinicActivity clinic = Robolectric.buildActivity(ClinicActivity.class, i).setup().get();
		ListView docs = ((PullToRefreshListView) clinic.findViewById(R.id.doc_list)).getRefreshableView();
		waitRows(docs, 1);
		clinic.findViewById(R.id.search_btn).performClick();
		assertNull(shadowOf(clinic).getNextStartedActivity());
	}

	/** Doctor detail from the results: slots, follow, add as my doctor, reviews. */
	@Test
	public void doctorDetailFollowMyDoctorAndReviews() throws Exception {
		MainActivity main = startMain();
		newUser("用户", "123456");
		main.findViewById(R.id.findDoctor).performClick();
		Activity select = open(main);
		search((EditText) select.findViewById(R.id.search_text_view), "王明德");
		Activity result = open(select);
		ListView docs = (ListView) result.findViewById(R.id.doc_list);
		waitRows(docs, 1);
		docs.performItemClick(docs.getAdapter().getView(0, null, docs), 0, 0);
		final RegActivity reg = open(result);
		TestSupport.waitFor(() -> "王明德".equals(((TextView) reg.findViewById(R.id.doctorNameText)).getText().toString()));
		final ListView slots = (ListView) reg.findViewById(R.id.reg_list_view);
		// Mornings and afternoons from tomorrow on, for 7 days; the doctor is online.
		waitRows(slots, 14);
		TestSupport.waitFor(() -> reg.findViewById(R.id.askImgLayout).getVisibility() == View.VISIBLE);

		final Button follow = (Button) reg.findViewById(R.id.fellowImage);
		TestSupport.waitFor(() -> "+关注".equals(follow.getText().toString()));
		follow.performClick();
		TestSupport.waitFor(() -> "取消关注".equals(follow.getText().toString()));

		// Add as my doctor: today's clinic, an illness, confirm; the button then goes.
		final View myDoctor = reg.findViewById(R.id.btn_mydoctor);
		TestSupport.waitFor(() -> myDoctor.getVisibility() == View.VISIBLE);
		myDoctor.performClick();
		final android.app.Dialog popup = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> "北京中医医院".equals(((TextView) popup.findViewById(R.id.et_hospital)).getText().toString()));
		((EditText) popup.findViewById(R.id.et_illness)).setText("失眠");
		popup.findViewById(R.id.btn_confirm).performClick();
		TestSupport.waitFor(() -> !popup.isShowing() && myDoctor.getVisibility() == View.GONE);

		// The reviews screen lists the doctor's reviews.
		reg.findViewById(R.id.reviewLayout).performClick();
		ReviewsActivity reviews = open(reg);
		ListView list = (ListView) reviews.findViewById(R.id.review_list_view);
		waitRows(list, 2);
		assertEquals("王明德", ((TextView) reviews.findViewById(R.id.doctorNameText)).getText().toString());
	}

	/** Rule: "add as my doctor" without an illness is refused. */
	@Test
	public void myDoctorNeedsAnIllness() throws Exception {
		startMain();
		newUser("用户", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RegActivity.class).putExtra("doctorId", "D1002");
		final RegActivity reg = Robolectric.buildActivity(RegActivity.class, i).setup().get();
		final View myDoctor = reg.findViewById(R.id.btn_mydoctor);
		TestSupport.waitFor(() -> myDoctor.getVisibility() == View.VISIBLE);
		myDoctor.performClick();
		android.app.Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.btn_confirm).performClick();
		assertTrue(popup.isShowing());
		assertEquals(View.VISIBLE, myDoctor.getVisibility());
	}
}
