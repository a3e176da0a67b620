/*
 * Drives the account screens end to end under Robolectric: each test builds the activities it
 * needs, clicks and types through them, and checks the intents they start, the toasts they show
 * and the user held in UserCache. Activities built with separate controllers are not wired
 * together. A test therefore takes the intent one screen started, builds the next screen from it,
 * and hands results back itself with receiveResult. The static helpers moreTab and click are also
 * used by WebPagesJobsTest, so a change to them affects those tests too.
 */
package com.valvalio.tcm.user.common.activity;

import static com.valvalio.tcm.user.TestSupport.clearToasts;
import static com.valvalio.tcm.user.TestSupport.newPhone;
import static com.valvalio.tcm.user.TestSupport.register;
import static com.valvalio.tcm.user.TestSupport.started;
import static com.valvalio.tcm.user.TestSupport.type;
import static com.valvalio.tcm.user.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.widget.ImageSelectDialog;
import com.valvalio.tcm.entity.meta.TcmRegThirdpartUser;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.other.activity.OthersUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stubserver.StubServer;

/**
 * Account jobs: log in, register with the profile extras, recover a password, set a
 * password for a third-party user, third-party sign-in; all from MainActivity's fourth tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void setUp() throws Exception {
		// Clearing toasts after prepare means a waitForToast in a test only sees toasts raised
		// during that test.
		TestSupport.prepare();
		clearToasts();
	}

	// ---- log in ----

	@Test
	public void loginFromMoreTabReturnsTheUserToTheCaller() throws Exception {
		// The user-info row on the more tab must start LoginActivity for a result, with
		// EXTRA_AUTO_FINISH set to true.
		ActivityController<MainActivity> main = moreTab();
		click(main.get(), R.id.more_user_info);
		ShadowActivity.IntentForResult forResult = shadowOf(main.get()).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertTrue(forResult.intent.getBooleanExtra(LoginActivity.EXTRA_AUTO_FINISH, false));

		// The login screen is built from the very intent MainActivity started, so it sees the same
		// extras.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup().get();
		type(login, R.id.phone, "13800000000");
		type(login, R.id.password, "wrong");
		click(login, R.id.sign_in_button);
		// The toast text must match exactly, and a refused sign-in must leave UserCache empty.
		waitForToast("用户名或密码错误");
		assertNull(UserCache.getMe());

		type(login, R.id.password, "123456");
		click(login, R.id.sign_in_button);
		// Sign-in completes after the click returns, so the test polls until the screen finishes
		// instead of asserting at once.
		TestSupport.waitFor(() -> login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("13800000000", UserCache.getMe().getMobile());
		// Robolectric does not route a result from one built activity to another, so the result is
		// delivered to MainActivity by hand. The pause and resume that follow give it an onResume,
		// after which the row must show the signed-in user's name.
		shadowOf(main.get()).receiveResult(forResult.intent, Activity.RESULT_OK, null);
		main.pause().resume();
		assertEquals("测试用户", ((TextView) main.get().findViewById(R.id.more_user_info)).getText().toString());
	}

	@Test
	public void loginChecksThePhoneBeforeAsking() throws Exception {
		// The phone 2380000000 has ten digits, against eleven in the accepted 13800000000. The
		// field check rejects it: the error is set on the phone field and the screen stays open.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, "2380000000");
		type(login, R.id.password, "123456");
		click(login, R.id.sign_in_button);
		assertEquals(login.getString(R.string.error_invalid_phone), ((EditText) login.findViewById(R.id.phone)).getError().toString());
		assertTrue(!login.isFinishing());
	}

	@Test
	public void callAnsweredWith6001OpensTheLoginScreen() throws Exception {
		// After logging in, the next request goes out without the cookie. The test expects the app
		// to react by clearing UserCache and opening LoginActivity with EXTRA_AUTO_FINISH.
		TestSupport.login("13800000000", "123456");
		MyApplication.httpUtil.clearCookie(); // the session is gone, the app still holds the user
		OthersUserInfoActivity profile = Robolectric.buildActivity(OthersUserInfoActivity.class).setup().get();
		click(profile, R.id.email_info);
		// The email change is edited in a popup window, found through the application shadow as
		// the latest popup rather than among the activity's own views.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.emailText)).setText("a@b.cn");
		click(pop, R.id.changeEmailBtn);
		Intent next = started();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(LoginActivity.EXTRA_AUTO_FINISH, false));
		assertNull(UserCache.getMe());
	}

	// ---- register, then the profile extras ----

	@Test
	public void registerThenFillTheExtrasAndReachMain() throws Exception {
		// The number comes from newPhone and is used for every later lookup of the SMS code and of
		// the cached user.
		String phone = newPhone();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_to_register);
		// RegisterActivity is built from the intent the login screen started; both titles are
		// checked to show each screen sets its own top bar.
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals("登录", TestSupport.text(login, R.id._topbar_title));
		assertEquals("注册", TestSupport.text(reg, R.id._topbar_title));
		type(reg, R.id.phone, phone);
		click(reg, R.id.btn_get_vcode);
		// The SMS code is read back from StubServer, so the test waits until a code for this phone
		// has been recorded before typing it.
		TestSupport.waitFor(() -> StubServer.lastSmsCode(phone) != null);
		type(reg, R.id.vcode, StubServer.lastSmsCode(phone));
		click(reg, R.id.btn_next);
		// btn_next switches RegisterActivity to its second page within the same activity, and the
		// name field becoming shown marks that switch. The back press that follows must return to
		// the first page instead of closing the screen.
		TestSupport.waitFor(() -> reg.findViewById(R.id.name).isShown());
		assertEquals("填写基本信息", TestSupport.text(reg, R.id._topbar_title));
		// Back on the first page, its own title shows again.
		reg.onBackPressed();
		assertEquals("注册", TestSupport.text(reg, R.id._topbar_title));
		click(reg, R.id.btn_next);
		TestSupport.waitFor(() -> reg.findViewById(R.id.name).isShown());
		type(reg, R.id.name, "新用户");
		type(reg, R.id.password, "pw1");
		type(reg, R.id.confirm_password, "pw1");
		click(reg, R.id.btn_register);
		// Registering ends RegisterActivity and leaves the new user in UserCache; the screen it
		// started next is the profile extras screen built below.
		TestSupport.waitFor(() -> reg.isFinishing());
		assertEquals(phone, UserCache.getMe().getMobile());

		Intent extraIntent = shadowOf(reg).getNextStartedActivity();
		UserExtraInfoActivity extra = Robolectric.buildActivity(UserExtraInfoActivity.class, extraIntent).setup().get();
		// pickAvatar runs the whole gallery-then-crop exchange on this screen, so the head image
		// is set before the other fields are filled.
		pickAvatar(extra, extra.findViewById(R.id.head_img));
		click(extra, R.id.sex_female);
		type(extra, R.id.birthday, "1990-01-05");
		type(extra, R.id.birthaddress, "北京市-北京市");
		type(extra, R.id.height, "170");
		type(extra, R.id.weight, "60");
		type(extra, R.id.email, "new@user.cn");
		type(extra, R.id.guominhis, "青霉素");
		type(extra, R.id.diseasehis, "无");
		click(extra, R.id.btn_finish);
		Intent next = started();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The female choice is expected to be stored as the string "0". The height is compared as
		// a Double, because assertEquals(Object, Object) would fail against an Integer 170; hence
		// Double.valueOf.
		TcmRegUser me = UserCache.getMe();
		assertEquals("0", me.getSex());
		assertEquals(Double.valueOf(170), me.getHeight());
		assertEquals("new@user.cn", me.getEmail());
		assertEquals("青霉素", me.getAllergies());
		assertEquals("北京市-北京市", me.getBirthplace());
		// The head image is fetched back over HTTP by the user id. JPEG data begins with the byte
		// 0xFF and PNG data with 0x89, so the first byte alone tells which image the server
		// returns.
		InputStream icon = new URL(AuthService.getUserHeadUrl(me.getUserId())).openStream();
		assertEquals(0xFF, icon.read()); // the uploaded JPEG, not the stand-in's PNG placeholder
		icon.close();
	}

	@Test
	public void registerRefusesAWrongCode() throws Exception {
		String phone = newPhone();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.phone, phone);
		// No code was requested for this phone, so "000000x" cannot match. The error lands on the
		// vcode field only after the reply, which is why the test polls for it, and the second
		// page must stay hidden.
		type(reg, R.id.vcode, "000000x");
		click(reg, R.id.btn_next);
		TestSupport.waitFor(() -> ((EditText) reg.findViewById(R.id.vcode)).getError() != null);
		assertEquals("验证码错误", ((EditText) reg.findViewById(R.id.vcode)).getError().toString());
		assertTrue(!reg.findViewById(R.id.name).isShown());
	}

	// ---- recover a forgotten password ----

	@Test
	public void recoverPasswordWithAnSmsCodeThenLogIn() throws Exception {
		// register creates an account with password old1 and returns its phone. Recovery happens
		// inside LoginActivity itself: the forgot-password button turns the same screen into
		// recovery mode, as its top bar title shows. After success, that same screen's password
		// field signs in with the new password.
		String phone = register("用户", "old1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_forgot_password);
		assertEquals(login.getString(R.string.recovery_psw), ((com.valvalio.hffw.common.ui.widget.Topbar) login.findViewById(R.id.topbar)).getTitle().toString());
		type(login, R.id.phone, phone);
		click(login, R.id.btn_get_vcode);
		waitForToast("验证码已发送");
		type(login, R.id.vcode, StubServer.lastSmsCode(phone));
		type(login, R.id.newPassword_1, "new2");
		click(login, R.id.btn_ok);
		waitForToast(login.getString(R.string.recovery_psw_success));
		type(login, R.id.password, "new2");
		click(login, R.id.sign_in_button);
		TestSupport.waitFor(() -> login.isFinishing());
		assertEquals(phone, UserCache.getMe().getMobile());
	}

	@Test
	public void recoveryCodeIsRefusedForAnUnknownPhone() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_forgot_password);
		type(login, R.id.phone, newPhone());
		click(login, R.id.btn_get_vcode);
		waitForToast("该手机号尚未注册");
	}

	// ---- a third-party user sets a password from the profile ----

	@Test
	public void thirdPartyUserSetsAPasswordFromTheProfile() throws Exception {
		// A third-party user is signed in directly through AuthService, with newPhone's digits in
		// the origin user id. The assertion below requires that such a user starts without a
		// password.
		TcmRegThirdpartUser tp = new TcmRegThirdpartUser();
		tp.setOriginCode(0);
		tp.setOriginUserId("qq" + newPhone());
		tp.setOriginName("QQ用户");
		AuthService.thirdpartLogin(tp, null);
		TestSupport.waitFor(() -> UserCache.getMe() != null);
		assertTrue(!UserCache.getMe().isHasPassword());

		ActivityController<MainActivity> main = moreTab();
		click(main.get(), R.id.more_user_info);
		OthersUserInfoActivity profile = Robolectric.buildActivity(OthersUserInfoActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		// For a user without a password, the change-password row must open SetPasswordActivity,
		// which takes the new password twice.
		click(profile, R.id.changePassWd);
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
		SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
		type(set, R.id.newPassword_1, "pw9");
		type(set, R.id.newPassword_2, "pw9");
		click(set, R.id.changePasswdBtn);
		TestSupport.waitFor(() -> set.isFinishing());
		// UserCache is emptied before the reload, so the later non-null user can only come from
		// synchronizeLoginStatus and not from the copy the app already held.
		String userId = UserCache.getMe().getUserId();
		UserCache.setMe(null);
		AuthService.synchronizeLoginStatus(userId); // the server's own record now has a password
		TestSupport.waitFor(() -> UserCache.getMe() != null);
		assertTrue(UserCache.getMe().isHasPassword());
	}

	// ---- third-party sign-in ----

	@Test
	public void thirdPartySignInIsCancelledAndSaysSo() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each of the three third-party buttons must report cancellation. Toasts are cleared on
		// each pass so one button's toast cannot satisfy the next button's wait; afterwards no
		// user is cached and the login screen is still open.
		for (int id : new int[] { R.id.btn_qq, R.id.btn_wechat, R.id.btn_sina_weibo }) {
			clearToasts();
			login.findViewById(id).performClick();
			waitForToast("授权已取消");
		}
		assertNull(UserCache.getMe());
		assertTrue(!login.isFinishing());
	}

	// ---- helpers ----

	/** MainActivity with its fourth tab (MoreFragment) shown. */
	public static ActivityController<MainActivity> moreTab() throws Exception {
		// setup runs the create, start and resume steps, and the fourth child of menu_container,
		// index 3, is the more tab. The wait returns only once MainActivity reports that index
		// selected. The controller, not the activity, is returned so callers can drive pause and
		// resume.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewGroup) main.get().findViewById(R.id.menu_container)).getChildAt(3).performClick();
		TestSupport.waitFor(() -> main.get().getSelectedMenu() == 3);
		return main;
	}

	/**
	 * performClick runs the view's listener at once on the calling thread; an id not found on the
	 * activity gives null and fails with a NullPointerException.
	 */
	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Same as the activity form, but searches under a view, for popups and dialogs whose views are
	 * not in the activity's own tree.
	 */
	public static void click(View v, int id) {
		v.findViewById(id).performClick();
	}

	/** Picks a JPEG from the gallery through ImageSelectDialog, with the crop the screen asks for. */
	public static void pickAvatar(android.support.v4.app.FragmentActivity a, View trigger) throws Exception {
		// The trigger shows ImageSelectDialog as a support fragment, polled for with findDialog. A
		// 300x300 bitmap is written as a quality-90 JPEG to avatar.jpg in the cache dir and
		// returned by file Uri as the gallery's result. The screen must then start a crop intent,
		// whose result carries a 128x128 bitmap under the "data" extra. The final idle runs
		// whatever the screen posted to the main looper after the crop.
		trigger.performClick();
		TestSupport.waitFor(() -> findDialog(a) != null);
		File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
		FileOutputStream out = new FileOutputStream(jpg);
		Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// the dialog's first entry is the gallery
		((ViewGroup) ((ViewGroup) findDialog(a).getDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static ImageSelectDialog findDialog(android.support.v4.app.FragmentActivity a) {
		// The null check covers a manager that returns no list. The first ImageSelectDialog found
		// is returned, and null means the dialog is not shown yet, which is how pickAvatar polls
		// for it.
		List<Fragment> fs = a.getSupportFragmentManager().getFragments();
		if (fs != null) {
			for (Fragment f : fs) {
				if (f instanceof ImageSelectDialog) {
					return (ImageSelectDialog) f;
				}
			}
		}
		return null;
	}
}
