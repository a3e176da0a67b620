/*
 * Covers the popularizer path from MainActivity's fourth tab: applying with or without a code,
 * waiting for review and editing the details, the card with its QR image, the shared app page, the
 * desk card and the statistics charts. Each step taps a control and passes the expected class to
 * TestSupport.next to get the screen that was started, so every helper leaves the caller on the
 * screen it returns. fillFields and fillForm share the route from the intro or code screen to a
 * filled information form, and fillForm also picks the first type. What the server stored is read
 * back through fetchInfo. SuperToast messages are read through superToast.
 */
package com.valvalio.tcm.user.other.activity.popularize;

import static com.valvalio.tcm.user.TestSupport.call;
import static com.valvalio.tcm.user.TestSupport.newUser;
import static com.valvalio.tcm.user.TestSupport.next;
import static com.valvalio.tcm.user.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.UMServiceManager;
import com.valvalio.tcm.entity.vo.PopularizeInfo;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.PopularizeQrcodeActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.widget.CommonDialog;
import com.valvalio.tcm.user.other.service.PopularizeService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/**
 * Popularizer jobs from the fourth tab: apply and edit, the card and the shared app page, the desk
 * card, the statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class PopularizeJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
	}

	@Test
	public void appliesWithoutCodeWaitsForReviewAndEditsTheInformation() throws Exception {
		// newUser returns the phone number that the form is expected to prefill.
		String phone = newUser("Applicant", "pw1234");
		// With no code, the intro leads to the code screen and its plain apply row.
		Activity info = fillForm(tapMore(R.id.tv_popularize, PopularizeIntroduceActivity.class), null);
		assertEquals(phone, text(info, R.id.et_phone));
		// Applying without a code moves on to the waiting screen. The cached popularize info then
		// has status 1, and the form finishes.
		info.findViewById(R.id.btn_next).performClick();
		next(PopularizeWaitCheckActivity.class);
		assertEquals(Integer.valueOf(1), UserCache.getPopularizeInfo().getStatus());
		assertTrue(info.isFinishing());

		// The tab now leads to the waiting screen and on to the details.
		Activity wait = tapMore(R.id.tv_popularize, PopularizeWaitCheckActivity.class);
		wait.findViewById(R.id.btn_detail).performClick();
		Activity view = next(PopularizeInfoActivity.class);
		final Topbar topbar = (Topbar) view.findViewById(R.id.topbar);
		// The right button reads 编辑 once the details have loaded, so it marks the moment the
		// fields are filled.
		TestSupport.waitFor(() -> "编辑".equals("" + topbar.getRightBtnText()));
		assertEquals("医生", text(view, R.id.et_type));
		assertEquals("Clinic", text(view, R.id.et_company_name));
		assertEquals("资料审核中，请您耐心等候", text(view, R.id.tip));
		// Fields stay disabled while the screen is not in edit mode.
		assertFalse(view.findViewById(R.id.et_profession).isEnabled());

		// The first tap asks to edit through a CommonDialog, and confirming it enables the fields.
		// The second tap saves, and the button text returns to 编辑 when the save answers.
		topbar.getRightBtn().performClick();
		((CommonDialog) ShadowDialog.getLatestDialog()).getConfirmBtn().performClick();
		((EditText) view.findViewById(R.id.et_profession)).setText("Pharmacist");
		topbar.getRightBtn().performClick();
		TestSupport.waitFor(() -> "编辑".equals("" + topbar.getRightBtnText()));
		assertEquals("修改成功，请您耐心等待审核结果", superToast());
		assertFalse(view.findViewById(R.id.et_profession).isEnabled());
		// fetchInfo reads from the server, so the new job name is checked as stored and not as
		// shown.
		assertEquals("Pharmacist", fetchInfo().getJobName());
	}

	@Test
	public void badEmailIsRefusedBeforeApplying() throws Exception {
		newUser("Typo", "pw1234");
		Activity info = fillForm(tapMore(R.id.tv_popularize, PopularizeIntroduceActivity.class), null);
		((EditText) info.findViewById(R.id.et_email)).setText("no-at-sign");
		// The email check runs before any request: no screen is started and the server still holds
		// no info for this user.
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的电子邮箱", superToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(fetchInfo());
	}

	@Test
	public void noTypeIsRefusedBeforeApplying() throws Exception {
		newUser("Untyped", "pw1234");
		// fillFields skips the type picker, so the type stays empty and that check refuses.
		Activity info = fillFields(tapMore(R.id.tv_popularize, PopularizeIntroduceActivity.class), null);
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("类型不能为空", superToast());
		assertNull(fetchInfo());
	}

	@Test
	public void bindsACodeShowsTheCardAndSharesTheAppPage() throws Exception {
		newUser("Binder", "pw1234");
		Activity qr = tapMore(R.id.scan, PopularizeQrcodeActivity.class);
		Activity info = fillForm(qr, "CARD-0042");
		info.findViewById(R.id.btn_next).performClick();
		SharePopularizeActivity card = (SharePopularizeActivity) next(SharePopularizeActivity.class);
		assertEquals("Binder", text(card, R.id.name));
		assertEquals("Teacher", text(card, R.id.jobName));
		assertEquals("医生", text(card, R.id.userType));
		// The card's QR image is compared pixel by pixel with one built from the same code by
		// Create2DCode, so it must encode exactly the bound code.
		Bitmap qrImage = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
		assertTrue(card.Create2DCode("CARD-0042").sameAs(qrImage));
		// The share board of the stand-in answers cancelled.
		card.findViewById(R.id.shareToFriends).performClick();
		// Passed: the tab opens the card.
		tapMore(R.id.tv_popularize, SharePopularizeActivity.class);

		final SharePopularizeWebActivity web = (SharePopularizeWebActivity) tapMore(R.id.share_app,
				SharePopularizeWebActivity.class);
		// paramConfig is a private field of the activity, read by reflection. Its title is filled
		// when the share data arrives, so waiting on it marks that moment.
		final UMServiceManager.UMParamConfig share = ReflectionHelpers.getField(web, "paramConfig");
		TestSupport.waitFor(() -> "易中医".equals(share.msgTitle));
		assertTrue(share.msgBitmapUrl.endsWith("/img/share.png"));
		assertEquals("找名医、约挂号、在线问诊，就用易中医。", share.msgText);
		// The page loaded into the WebView ends with the current user's id as the id parameter.
		assertTrue(shadowOf((WebView) web.findViewById(R.id.qrCode)).getLastLoadedUrl()
				.endsWith("/system/share/userapp.md?id=" + UserCache.getMyUserId()));
		// A popularizer who has passed sees both the statistics button and the desk card preview.
		assertEquals(View.VISIBLE, web.findViewById(R.id.rightBtn).getVisibility());
		assertEquals(View.VISIBLE, web.findViewById(R.id.previewDeskCard).getVisibility());
	}

	@Test
	public void appPageHidesPopularizerButtonsFromOthers() throws Exception {
		// Before any newUser call, the statistics button is hidden at once. For a logged-in user
		// who never applied, the preview button turns GONE only once the check answers, so that is
		// waited for.
		Activity guest = tapMore(R.id.share_app, SharePopularizeWebActivity.class);
		assertEquals(View.GONE, guest.findViewById(R.id.rightBtn).getVisibility());
		newUser("Plain", "pw1234");
		final Activity web = tapMore(R.id.share_app, SharePopularizeWebActivity.class);
		TestSupport.waitFor(() -> web.findViewById(R.id.previewDeskCard).getVisibility() == View.GONE);
		assertEquals(View.GONE, web.findViewById(R.id.rightBtn).getVisibility());
	}

	@Test
	public void previewsTheDeskCardAndSendsItByEmail() throws Exception {
		Activity card = passedPopularizer("Desk");
		card.findViewById(R.id.previewDeskCard).performClick();
		Activity preview = next(PreviewDeskCardActivity.class);
		String url = shadowOf((WebView) preview.findViewById(R.id.deskCard)).getLastLoadedUrl();
		assertTrue(url.endsWith("/system/share/showDeskCard.md"));
		// The card is the user's: the page as the WebView loads it, with the session the share page gave it.
		java.net.URLConnection page = new java.net.URL(url).openConnection();
		// The cookie that CookieManager holds for the URL is sent by hand, so the request reaches
		// the server under the same session as the WebView. Scanner with \A reads the whole body
		// as one token.
		page.setRequestProperty("Cookie", android.webkit.CookieManager.getInstance().getCookie(url));
		assertTrue(new java.util.Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("推荐人：" + UserCache.getMyUserId()));
		preview.findViewById(R.id.printBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's email field has no id; it is the second child of the dialog's view.
		EditText mail = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
		mail.setText("desk@example.com");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Sending answers asynchronously with a plain toast naming the address.
		TestSupport.waitFor(() -> "桌牌已发送到 desk@example.com".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void deskCardNeedsAnEmailAndALogin() throws Exception {
		// Built with no newUser call yet, so the print button refuses with 请登录. The same screen is
		// reused after the login.
		Activity preview = Robolectric.buildActivity(PreviewDeskCardActivity.class).setup().get();
		preview.findViewById(R.id.printBtn).performClick();
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		newUser("NoMail", "pw1234");
		preview.findViewById(R.id.printBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming with the dialog field left untouched gives the empty-email toast. Idling the
		// main looper lets that toast post.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("邮箱为空，无法发送", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsTheStatisticsCharts() throws Exception {
		Activity card = passedPopularizer("Stats");
		card.findViewById(R.id.rightBtn).performClick();
		Activity stats = next(PopularizeStatisticActivity.class);
		final ViewPager pager = (ViewPager) stats.findViewById(R.id.chartView);
		// The pager holds two chart pages. The first page's chart becomes a bitmap once its data
		// loads, 96 pixels wide here.
		assertEquals(2, pager.getAdapter().getCount());
		final ImageView chart = (ImageView) pager.getChildAt(0).findViewById(R.id.regUserChart);
		TestSupport.waitFor(() -> chart.getDrawable() instanceof BitmapDrawable);
		assertEquals(96, ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth());
		// The fee button moves the pager to page 1. Moving the pager back checks that the radio
		// buttons follow the pager as well.
		stats.findViewById(R.id.feeStatistic).performClick();
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) stats.findViewById(R.id.userDevelop)).isChecked());
	}

	/** A user bound to a code, on the card screen. */
	private static Activity passedPopularizer(String name) throws Exception {
		// Binding a code leads straight to the card, with no waiting screen. "CARD-" plus the name
		// gives each user a distinct code.
		newUser(name, "pw1234");
		Activity info = fillForm(tapMore(R.id.scan, PopularizeQrcodeActivity.class), "CARD-" + name);
		info.findViewById(R.id.btn_next).performClick();
		return next(SharePopularizeActivity.class);
	}

	/** Opens the fourth tab of a new MainActivity, taps the row and returns the screen it starts. */
	private static Activity tapMore(int row, Class<? extends Activity> expected) throws Exception {
		TestSupport.tapMore(row);
		return next(expected);
	}

	/** From the intro or the code screen: applies (with the code, if any) and fills in the form. */
	private static Activity fillForm(Activity start, String code) throws Exception {
		Activity info = fillFields(start, code);
		info.findViewById(R.id.et_type).performClick();
		PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) types.getContentView().findViewById(R.id.content)).getChildAt(0).performClick();
		assertEquals("医生", text(info, R.id.et_type));
		return info;
	}

	/** As fillForm, but leaves the type unchosen. */
	private static Activity fillFields(Activity start, String code) throws Exception {
		// From the intro, the apply button leads to the code screen first, so both starting points
		// continue from the code screen.
		if (start instanceof PopularizeIntroduceActivity) {
			start.findViewById(R.id.btn_be_popularize).performClick();
			start = next(PopularizeQrcodeActivity.class);
		}
		// A null code takes the no-code row; otherwise the code is typed in and applied.
		if (code == null) {
			start.findViewById(R.id.tv_popularize).performClick();
		} else {
			((EditText) start.findViewById(R.id.qrcode_t)).setText(code);
			start.findViewById(R.id.apply_popularize_code).performClick();
		}
		Activity info = next(PopularizeInfoActivity.class);
		// The name is expected to be prefilled from the cached user.
		assertEquals(UserCache.getMyUserName(), text(info, R.id.et_name));
		((EditText) info.findViewById(R.id.et_email)).setText("pop@example.com");
		((EditText) info.findViewById(R.id.et_profession)).setText("Teacher");
		((EditText) info.findViewById(R.id.et_company_name)).setText("Clinic");
		((EditText) info.findViewById(R.id.et_company_address)).setText("1 Road");
		return info;
	}

	private static PopularizeInfo fetchInfo() throws Exception {
		// The refusal tests assert that the data is null for a user who has not applied.
		ResponseObject got = call(l -> PopularizeService.getMyPopulazeInfo(l));
		assertTrue(got.isSuccess());
		return got.getData(PopularizeInfo.class);
	}

	/** Text of the SuperToast on screen (a window of its own). */
	private static String superToast() {
		// SuperToast is read through shownToasts rather than ShadowToast, and the latest entry is
		// returned. The assertion fails if nothing was shown.
		List<String> shown = TestSupport.shownToasts();
		assertFalse(shown.isEmpty());
		return shown.get(shown.size() - 1);
	}
}
