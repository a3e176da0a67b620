/*
 * Drives the home tab of MainActivity and the my-follows screens: the banner, the hospitals near a
 * position fed in through system properties, the shortcut buttons, and the counts and lists of
 * followed doctors and hospitals. Helpers from FindDoctorJobsTest find a fragment's view, open the
 * next activity and wait for list rows. The guest cases log out first and expect LoginActivity in
 * place of the target screen. The position properties are cleared after every test, so later tests
 * do not see them.
 */
package com.valvalio.tcm.user.my;

import static com.valvalio.tcm.user.TestSupport.newUser;
import static com.valvalio.tcm.user.zhaoyisheng.FindDoctorJobsTest.open;
import static com.valvalio.tcm.user.zhaoyisheng.FindDoctorJobsTest.page;
import static com.valvalio.tcm.user.TestSupport.startMain;
import static com.valvalio.tcm.user.zhaoyisheng.FindDoctorJobsTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.location.LocationUtil;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.LoginActivity;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.my.activity.asking.PatientInfoActivity;
import com.valvalio.tcm.user.my.activity.follows.MyFollowsActivity;
import com.valvalio.tcm.user.my.fragment.HomePageFragment;
import com.valvalio.tcm.user.my.fragment.MyFollowDoctorsFragment;
import com.valvalio.tcm.user.my.fragment.MyFollowHospitalsFragment;
import com.valvalio.tcm.user.zhaoyisheng.activity.DepartmentSelectActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.SearchResultActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's find-doctor parts and my follows, driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorHomeJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
	}

	@After
	public void tearDown() {
		// Clearing both properties after each test keeps the set position from leaking into tests
		// that run later in the same JVM.
		System.clearProperty("tcm.location.lat");
		System.clearProperty("tcm.location.lng");
	}

	static String started(MainActivity main) {
		// Idles the main looper so clicks that start activities through posted work have done so.
		// It then pops the next started intent and returns its class name, or null when nothing
		// was started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(main).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** Banner from the local data, hospitals near the device's position, the shortcuts. */
	@Test
	public void homeTabBannerNearbyHospitalsAndShortcuts() throws Exception {
		// The position goes into the properties before requestLocation. The test waits for the
		// listener so a location is known before MainActivity loads the nearby hospitals.
		System.setProperty("tcm.location.lat", "39.92");
		System.setProperty("tcm.location.lng", "116.41");
		final boolean[] fixed = new boolean[1];
		LocationUtil.requestLocation(new LocationUtil.LocationListener() {
			public void onReceiveLocation(com.baidu.location.BDLocation l) {
				fixed[0] = true;
			}
		});
		TestSupport.waitFor(() -> fixed[0]);
		MainActivity main = startMain();
		View home = page(main, HomePageFragment.class);

		final ViewPager banner = (ViewPager) home.findViewById(R.id.banner);
		TestSupport.waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
		// The banner must hold two pages, and clicking the first must open the doctor page of
		// D1001.
		assertEquals(2, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		Intent doctor = shadowOf(main).getNextStartedActivity();
		assertEquals(RegActivity.class.getName(), doctor.getComponent().getClassName());
		assertEquals("D1001", doctor.getStringExtra("doctorId"));

		final ListView nearby = (ListView) home.findViewById(R.id.nearyby_hospital);
		waitRows(nearby, 2);
		View first = nearby.getAdapter().getView(0, null, nearby);
		assertEquals("北京中医医院", ((TextView) first.findViewById(R.id.hospital_name)).getText().toString());
		// At 39.92, 116.41 the first nearby hospital is expected at 0.5km, and a click on it must
		// open HospitalDetailActivity with hospitalId "1".
		assertEquals("0.5km", ((TextView) first.findViewById(R.id.range)).getText().toString());
		nearby.performItemClick(first, 0, 0);
		Intent hospital = shadowOf(main).getNextStartedActivity();
		assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());
		assertEquals("1", hospital.getStringExtra("hospitalId"));

		home.findViewById(R.id.askDoctor).performClick();
		assertEquals(PatientInfoActivity.class.getName(), started(main));
		home.findViewById(R.id.findDoctor).performClick();
		assertEquals(DepartmentSelectActivity.class.getName(), started(main));
		home.findViewById(R.id.hospital).performClick();
		Intent hospitals = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), hospitals.getComponent().getClassName());
		// getIntExtra falls back to 0, so an intent missing extra_mode fails the check against 2.
		assertEquals(2, hospitals.getIntExtra("extra_mode", 0));
		// A user is created and logged in only now, because the medicine shortcut sends a guest to
		// LoginActivity, as the next test shows. Its screen starts after an asynchronous step, so
		// the test peeks, which leaves the intent queued, until one is there, and then started
		// pops it.
		newUser("用户", "123456");
		home.findViewById(R.id.yao).performClick();
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertTrue(started(main).endsWith("XfExpressCreatOrderActivity"));
		home.findViewById(R.id.songyao).performClick();
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("/songyao/sendMedicineOrder.jsp"));
	}

	/** Rule: the medicine shortcut asks a guest to log in. */
	@Test
	public void medicineShortcutNeedsALogin() throws Exception {
		MainActivity main = startMain();
		// Logging out completes asynchronously, so the test waits until getLoginStatus turns false
		// before pressing the shortcut.
		AuthService.logout(null);
		TestSupport.waitFor(() -> !AuthService.getLoginStatus());
		page(main, HomePageFragment.class).findViewById(R.id.yao).performClick();
		assertEquals(LoginActivity.class.getName(), started(main));
	}

	/** My follows from the "more" tab: the counts, the doctors and the hospitals. */
	@Test
	public void myFollowsWithCounts() throws Exception {
		MainActivity main = startMain();
		newUser("用户", "123456");
		final int[] done = new int[1];
		// One listener counts both follow replies. The screens open only after both have answered,
		// so each tab should show a count of 1.
		OnResponseListener count = new OnResponseListener() {
			public void onResponse(ResponseObject o) {
				done[0]++;
			}
		};
		DocService.fellow("D1002", "0", count);
		DocService.followHospital("2", count);
		TestSupport.waitFor(() -> done[0] == 2);
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(3).performClick();
		// The fourth child of menu_container is the more tab; idling lets its fragment show before
		// more_follows is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.more_follows).performClick();
		MyFollowsActivity follows = open(main);
		final TextView doctorTab = (TextView) follows.findViewById(R.id.tab_doctor);
		// The doctor tab's count loads asynchronously and uses full-width parentheses, so the text
		// is polled until it matches exactly.
		TestSupport.waitFor(() -> doctorTab.getText().toString().equals("医生（1）"));
		assertEquals("医院（1）", ((TextView) follows.findViewById(R.id.tab_hospital)).getText().toString());

		ListView doctors = (ListView) page(follows, MyFollowDoctorsFragment.class).findViewById(R.id.my_follow_doctor_list);
		waitRows(doctors, 1);
		View row = doctors.getAdapter().getView(0, null, doctors);
		assertEquals("李淑华", ((TextView) row.findViewById(R.id.doctorNameText)).getText().toString());
		// Unfollow from the list.
		final Button followBtn = (Button) row.findViewById(R.id.btn_follow);
		assertEquals("取消关注", followBtn.getText().toString());
		// Once the server replies, the button's label must turn from the unfollow text to "+关注";
		// the poll waits for that.
		followBtn.performClick();
		TestSupport.waitFor(() -> "+关注".equals(followBtn.getText().toString()));

		// Switching to the hospital tab and idling lets MyFollowHospitalsFragment load before its
		// list is read. Clicking the row must then open hospital "2", the one followed above.
		follows.findViewById(R.id.tab_hospital).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView hospitals = (ListView) page(follows, MyFollowHospitalsFragment.class).findViewById(R.id.my_follow_hospital_list);
		waitRows(hospitals, 1);
		assertEquals("广安门中医门诊部", ((TextView) hospitals.getAdapter().getView(0, null, hospitals)
				.findViewById(R.id.hospitalNameText)).getText().toString());
		hospitals.performItemClick(hospitals.getAdapter().getView(0, null, hospitals), 0, 0);
		assertEquals("2", shadowOf(follows).getNextStartedActivity().getStringExtra("hospitalId"));
	}

	/** Rule: a guest is sent to log in instead of to my follows. */
	@Test
	public void myFollowsNeedALogin() throws Exception {
		// Same guest path as medicineShortcutNeedsALogin, reached through the more tab's follows
		// row.
		MainActivity main = startMain();
		AuthService.logout(null);
		TestSupport.waitFor(() -> !AuthService.getLoginStatus());
		((ViewGroup) main.findViewById(R.id.menu_container)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.more_follows).performClick();
		assertEquals(LoginActivity.class.getName(), started(main));
	}
}
