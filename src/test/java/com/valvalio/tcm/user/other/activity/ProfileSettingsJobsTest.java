/*
 * Drives the profile, change-password, settings and feedback screens under Robolectric against
 * StubServer, through each screen's own click handlers. Screens are reached the way a user reaches
 * them. openFromMore taps a row on MainActivity's fourth tab, reads the Intent it fired and builds
 * the target activity from that Intent. Profile fields are edited through the popup each row
 * opens, read back as the application's latest popup window. Results that arrive after a server
 * round trip are polled with TestSupport.waitFor. Assertions on toasts rely on the toast list
 * being emptied before each test.
 */
package com.valvalio.tcm.user.other.activity;

import static com.valvalio.tcm.user.common.activity.AccountJobsTest.moreTab;
import static com.valvalio.tcm.user.TestSupport.text;
import static com.valvalio.tcm.user.TestSupport.toasts;
import static com.valvalio.tcm.user.TestSupport.type;
import static com.valvalio.tcm.user.TestSupport.waitForToast;
import static com.valvalio.tcm.user.common.activity.AccountJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.AccountJobsTest;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The user's own screens from MainActivity's fourth tab: profile, change password,
 * settings (update check, server address dialog, customer service) and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		// Emptied after prepare, so a toasts().contains check cannot match a message left over
		// from an earlier test.
		TestSupport.clearToasts();
	}

	// ---- profile ----

	@Test
	public void profileEditsAreKeptByTheServerThenLogOut() throws Exception {
		// Registers a new account and logs in with it, so the edits below land on that account and
		// not on the seeded one used elsewhere.
		String phone = TestSupport.register("用户", "pw");
		TestSupport.login(phone, "pw");
		OthersUserInfoActivity profile = openFromMore(R.id.more_user_info, OthersUserInfoActivity.class);
		assertEquals(phone, text(profile, R.id.tel));

		// openPopup returns the latest popup window's content, so the popup has to be fetched
		// again after each row is tapped.
		View pop = openPopup(profile, R.id.email_info);
		((EditText) pop.findViewById(R.id.emailText)).setText("me@tcm.cn");
		click(pop, R.id.changeEmailBtn);
		pop = openPopup(profile, R.id.height_info);
		((EditText) pop.findViewById(R.id.doubleText)).setText("172.5");
		click(pop, R.id.changeHeightBtn);
		pop = openPopup(profile, R.id.gender_info);
		click(pop, R.id.changedMale);
		click(pop, R.id.changeGenderBtn);
		pop = openPopup(profile, R.id.birthday_info);
		((EditText) pop.findViewById(R.id.birthdayText)).setText("1991-03-07");
		click(pop, R.id.changeBirthdayBtn);
		// the four saves answer in any order
		TestSupport.waitFor(() -> "1991-03-07".equals(text(profile, R.id.birthday))
				&& "me@tcm.cn".equals(text(profile, R.id.email)) && "男".equals(text(profile, R.id.gender)));

		// The avatar popup is found the same way as openPopup finds the others, but it is opened
		// from the header image rather than from an info row.
		click(profile, R.id.user_headico);
		View headPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AccountJobsTest.pickAvatar(profile, headPop.findViewById(R.id.headico));
		click(headPop, R.id.finish);
		waitForToast("头像上传成功");

		// what the server kept comes back with the login state
		final String userId = UserCache.getMe().getUserId();
		// Clearing the cached user makes synchronizeLoginStatus refill it from the server. The
		// values asserted below therefore cannot come from what the screens stored locally.
		UserCache.setMe(null);
		AuthService.synchronizeLoginStatus(userId);
		TestSupport.waitFor(() -> UserCache.getMe() != null);
		TcmRegUser me = UserCache.getMe();
		assertEquals("me@tcm.cn", me.getEmail());
		assertEquals(Double.valueOf(172.5), me.getHeight());
		// The male choice from the gender popup is kept by the server as sex "1".
		assertEquals("1", me.getSex());
		// The birthday comes back as a Date. Formatting it with the same pattern that was typed
		// into the popup compares only the calendar day.
		assertEquals("1991-03-07", new SimpleDateFormat("yyyy-MM-dd").format(me.getBirthday()));

		// Logging out finishes the profile screen and clears UserCache. The success toast is
		// looked up by resource id, so the check does not depend on the literal text.
		click(profile, R.id.btn_log_out);
		TestSupport.waitFor(() -> profile.isFinishing());
		assertNull(UserCache.getMe());
		assertTrue(toasts().contains(profile.getString(R.string.tip_log_out_success)));
	}

	@Test
	public void profileRefusesAnEmptyField() throws Exception {
		// The seeded account is used here because nothing is saved, and the screen is built
		// directly instead of through the tab.
		TestSupport.login("13800000000", "123456");
		OthersUserInfoActivity profile = Robolectric.buildActivity(OthersUserInfoActivity.class).setup().get();
		View pop = openPopup(profile, R.id.weight_info);
		((EditText) pop.findViewById(R.id.doubleText)).setText("");
		// An empty weight is refused before any request. The toast is already there without a
		// wait, and the popup stays open so the user can try again.
		click(pop, R.id.changeWeightBtn);
		assertTrue(toasts().contains("输入内容不能为空"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	// ---- change the password ----

	@Test
	public void changePasswordFromTheProfile() throws Exception {
		String phone = TestSupport.register("用户", "old");
		TestSupport.login(phone, "old");
		OthersUserInfoActivity profile = openFromMore(R.id.more_user_info, OthersUserInfoActivity.class);
		click(profile, R.id.changePassWd);
		// The profile only fires an Intent. The password screen is built from that same Intent, so
		// it sees whatever extras the profile put in.
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertEquals(OthersChangePasswordActivity.class.getName(), next.getComponent().getClassName());
		OthersChangePasswordActivity change = Robolectric.buildActivity(OthersChangePasswordActivity.class, next).setup().get();
		// A wrong old password comes first. The server refuses it and the screen stays open, so
		// only the old field needs retyping before the second try.
		type(change, R.id.oldPassword, "bad");
		type(change, R.id.newPassword_1, "new");
		type(change, R.id.newPassword_2, "new");
		click(change, R.id.changePasswdBtn);
		waitForToast("原密码错误");
		type(change, R.id.oldPassword, "old");
		click(change, R.id.changePasswdBtn);
		TestSupport.waitFor(() -> change.isFinishing());
		assertTrue(toasts().contains("密码修改成功"));
		// With the cached user dropped, logging in with the new password checks that the server
		// stored it.
		UserCache.setMe(null);
		TestSupport.login(phone, "new");
	}

	@Test
	public void changePasswordRefusesAnEmptyField() throws Exception {
		// Built with no login and no old password. The empty check runs before any request, so the
		// toast is present at once and the screen does not finish.
		OthersChangePasswordActivity change = Robolectric.buildActivity(OthersChangePasswordActivity.class).setup().get();
		type(change, R.id.newPassword_1, "new");
		type(change, R.id.newPassword_2, "new");
		click(change, R.id.changePasswdBtn);
		assertTrue(toasts().contains("密码不能为空"));
		assertTrue(!change.isFinishing());
	}

	// ---- settings ----

	@Test
	public void settingsChecksForUpdatesAndKeepsTheServerAddress() throws Exception {
		OthersSettingActivity settings = openFromMore(R.id.setting, OthersSettingActivity.class);
		assertEquals("当前版本：1.0", text(settings, R.id.curr_version));
		click(settings, R.id.others_setting_checkUp);
		waitForToast("当前已是最新版本！");

		// Raising the offered version makes the next check show the update dialog. The finally
		// block sets it back to 1 so later tests see no update.
		StubServer.updateVersion = 2;
		try {
			click(settings, R.id.others_setting_checkUp);
			TestSupport.waitFor(() -> {
				// Idling the main looper inside the poll lets posted UI work run. Testing for the
				// note view tells the update dialog apart from any other dialog.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.note) != null;
			});
			Dialog update = ShadowDialog.getLatestDialog();
			assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.note)).getText().toString());
			// texts flattens every TextView under the dialog window, so the button label is found
			// without knowing its id.
			assertTrue(texts(update.getWindow().getDecorView()).contains("立即更新（5.2M）"));
			// 立即更新: the package downloads and goes to the installer, once it reads as this app signed
			// alike (as a signed package would; the stand-in's is not signed).
			PackageInfo mine = shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName());
			mine.signatures = new Signature[] { new Signature("0102") };
			// The archive info is registered at the path where the download is stored:
			// DOWNLOAD_STORE_PATH, then the app name, then ".apk".
			shadowOf(settings.getPackageManager()).setPackageArchiveInfo(Constants.DOWNLOAD_STORE_PATH + settings.getString(R.string.app_name) + ".apk", mine);
			((View) ReflectionHelpers.getField(update, "confirmButton")).performClick();
			TestSupport.waitFor(() -> !update.isShowing());
			// The installer Intent carries the package-archive MIME type. Its data path is the
			// downloaded file, which is opened as a zip to check that it is the version-2 package
			// the server offered.
			Intent install = shadowOf(settings).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			java.util.zip.ZipFile apk = new java.util.zip.ZipFile(install.getData().getPath());
			assertTrue(new String(apk.getInputStream(apk.getEntry("AndroidManifest.xml")).readAllBytes(), "UTF-8").contains("versionCode=\"2\""));
		} finally {
			StubServer.updateVersion = 1;
		}

		click(settings, R.id.others_setting_customservice);
		AlertDialog service = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(service).getMessage().toString().contains("QQ服务号"));
		service.dismiss();

		View title = ((Topbar) settings.findViewById(R.id.topbar)).getTitleView();
		// The equality check runs before each tap, so it covers taps one to five. The dialog read
		// after the loop is the one opened by the sixth tap.
		for (int i = 0; i < 6; i++) {
			assertEquals(service, ShadowDialog.getLatestDialog()); // only the sixth tap opens it
			title.performClick();
		}
		Dialog address = ShadowDialog.getLatestDialog();
		// The address dialog's fields have no ids and are taken by position: host, port and
		// prefix, then the save control as the fourth child.
		ViewGroup fields = (ViewGroup) ((ViewGroup) address.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) fields.getChildAt(0)).setText("10.0.2.2");
		((EditText) fields.getChildAt(1)).setText("8080");
		((EditText) fields.getChildAt(2)).setText("/tcm");
		fields.getChildAt(3).performClick();
		assertTrue(!address.isShowing());
		// Saving writes the three values to preferences under the diaobao_host, diaobao_port and
		// diaobao_prefix keys and closes the dialog.
		assertEquals("10.0.2.2", MyApplication.getPreference("diaobao_host"));
		assertEquals("8080", MyApplication.getPreference("diaobao_port"));
		assertEquals("/tcm", MyApplication.getPreference("diaobao_prefix"));
	}

	// ---- feedback ----

	@Test
	public void feedbackIsSentFromSettings() throws Exception {
		OthersSettingActivity settings = openFromMore(R.id.setting, OthersSettingActivity.class);
		click(settings, R.id.others_setting_feedback);
		// The feedback screen is built from the Intent that the settings screen fired, as in the
		// other tests.
		OthersFeedBackActivity feedback = Robolectric.buildActivity(OthersFeedBackActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
		type(feedback, R.id.suggestion, "预约流程很方便");
		click(feedback, R.id.type3);
		// After the rating, the text and the third type are set, submitting finishes the screen
		// once the server accepts, and the thanks toast follows.
		click(feedback, R.id.submitFeedBack);
		TestSupport.waitFor(() -> feedback.isFinishing());
		assertTrue(toasts().contains("感谢您的反馈"));
	}

	// ---- helpers ----

	/** Taps an entry of the fourth tab and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	private static <T extends android.app.Activity> T openFromMore(int entry, Class<T> screen) throws Exception {
		// moreTab supplies a MainActivity already on the fourth tab. Each call uses its own
		// controller.
		ActivityController<MainActivity> main = moreTab();
		main.get().findViewById(entry).performClick();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		// Fails at once if the row starts a different screen than the caller expects.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * Taps a profile row and returns the content of the popup it opened. This relies on the tap
	 * showing the popup synchronously.
	 */
	private static View openPopup(OthersUserInfoActivity profile, int row) {
		profile.findViewById(row).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Depth-first walk that joins the text of every TextView under v, each followed by '|'.
	 * EditTexts and Buttons are TextViews too, so their labels are included. For example, a layout
	 * holding a title "A" and a button "OK" yields "A|OK|".
	 */
	private static String texts(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}
}
