/*
 * Walks the ways a consult is started from PatientInfoActivity. Each path ends on
 * QuestionsDetailActivity with a ConsultListItem in its "data" extra, either directly or after
 * PaymentActivity. Every test starts logged in as 13800000000, after SplashActivity has loaded
 * cities and symptoms. Each next screen is built by hand from the Intent the previous screen
 * started. fill sets name, age and description on the patient form. patientInfo points a bare
 * Intent at PatientInfoActivity and fills the form. payFromWallet pays with the balance box and
 * password and returns the following screen. Wallet balances are set and read on the stub server
 * to check what a paid consult cost.
 */
package com.valvalio.tcm.user.my.activity.asking;

import static com.valvalio.tcm.user.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.activity.SplashActivity;
import com.valvalio.tcm.user.my.activity.questions.QuestionsDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Starting a consult in PatientInfoActivity: free with picked symptoms, and paid for a doctor. */
@RunWith(RobolectricTestRunner.class)
public class AskJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		TestSupport.login("13800000000", "123456");
		// The static data (cities, symptoms) is loaded by the splash screen.
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash screen is done once it starts its next screen. Taking that Intent off the
		// queue here means the tests see only their own starts.
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
	}

	private static void fill(Activity a, String name, String age, String desc) {
		((EditText) a.findViewById(R.id.nameEditText)).setText(name);
		((EditText) a.findViewById(R.id.ageTextView)).setText(age);
		((EditText) a.findViewById(R.id.questionDescribingEditText)).setText(desc);
	}

	/** Pays the order of the payment screen from the wallet and returns the screen opened next. */
	private static Intent payFromWallet(Intent pay) throws Exception {
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
		// The balance box becomes ticked once the wallet is ready, so the password is entered only
		// after that.
		TestSupport.waitFor(() -> ((CheckBox) payment.findViewById(R.id.checkbox_balance)).isChecked());
		((EditText) payment.findViewById(R.id.step1_password)).setText("123456");
		payment.findViewById(R.id.btn_confirm).performClick();
		TestSupport.waitFor(() -> payment.isFinishing());
		// With the order paid, PaymentActivity has started the screen that follows payment, which
		// is the chat in these tests.
		return started();
	}

	private static PatientInfoActivity patientInfo(Intent ask, String name, String age, String desc) {
		// setClass lets callers pass a bare Intent holding only their extras, such as "doctor" or
		// "hospitalId".
		ask.setClass(RuntimeEnvironment.getApplication(), PatientInfoActivity.class);
		PatientInfoActivity patient = Robolectric.buildActivity(PatientInfoActivity.class, ask).setup().get();
		fill(patient, name, age, desc);
		return patient;
	}

	@Test
	public void freeConsultWithPickedSymptomsFromHome() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.askDoctor).performClick();
		Intent ask = started();
		assertEquals(PatientInfoActivity.class.getName(), ask.getComponent().getClassName());
		PatientInfoActivity patient = Robolectric.buildActivity(PatientInfoActivity.class, ask).setup().get();
		fill(patient, "李四", "36", "咳嗽一周");
		patient.findViewById(R.id.female).performClick();

		patient.findViewById(R.id.tv_help_me_symptom).performClick();
		// The symptom helper is started for a result, so it is taken from the patient screen's
		// for-result queue.
		ShadowActivity.IntentForResult pick = shadowOf(patient).getNextStartedActivityForResult();
		SymptomActivity symptoms = Robolectric.buildActivity(SymptomActivity.class, pick.intent).setup().get();
		final ListView list = (ListView) symptoms.findViewById(R.id.childListView);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Clicking the first child row picks one symptom. The top bar's right button then sets the
		// result with the picked names.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		symptoms.findViewById(R.id._topbar_btn_right).performClick();
		Intent picked = shadowOf(symptoms).getResultIntent();
		// The pick is handed back by hand, since Robolectric does not deliver results between
		// activities it built separately.
		shadowOf(patient).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		// Drains the started-activity queue, so the started() after consult returns the chat and
		// not the symptom screen's start.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the symptom screen's start
		}

		patient.findViewById(R.id.consult).performClick();
		Intent chat = started();
		assertEquals(QuestionsDetailActivity.class.getName(), chat.getComponent().getClassName());
		ConsultListItem consult = (ConsultListItem) chat.getSerializableExtra("data");
		assertEquals("李四", consult.getUserName());
		assertEquals("36", consult.getUserBirthday());
		assertEquals("咳嗽一周", consult.getSymptomDesc());
		// The result's "names" extra is a ";"-separated list, and its first entry becomes the
		// consult's self-check. For example, "头痛;发热" gives "头痛".
		String firstSymptom = picked.getStringExtra("names").split(";")[0];
		assertEquals(firstSymptom, consult.getSelfCheck());
		// A free consult opens with status "1".
		assertEquals("1", consult.getConsultStatus());
	}

	@Test
	public void paidConsultIsPaidFromTheWallet() throws Exception {
		// The balance is 200 before a 30 consult, and the check at the end expects 170 left after
		// paying from the wallet.
		StubServer.setBalance("13800000000", 200);
		Doctor doctor = new Doctor();
		doctor.setDoctorId("D1001");
		doctor.setName("王明德");
		doctor.setConsultPrice("30");
		// With price 30 and online 1, consult goes to payment rather than straight to the chat.
		doctor.setOnline(1);
		PatientInfoActivity patient = Robolectric.buildActivity(PatientInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PatientInfoActivity.class).putExtra("doctor", doctor))
				.setup().get();
		fill(patient, "王五", "50", "失眠");
		patient.findViewById(R.id.consult).performClick();
		Intent pay = started();
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

		Intent chat = payFromWallet(pay);
		assertEquals(QuestionsDetailActivity.class.getName(), chat.getComponent().getClassName());
		ConsultListItem consult = (ConsultListItem) chat.getSerializableExtra("data");
		assertEquals("D1001", consult.getDoctorId());
		// 200 - 30 = 170 shows that the doctor's consult price was taken in full from the wallet.
		assertEquals(170.0, StubServer.balance("13800000000"), 0.001);
	}

	@Test
	public void agentAndHospitalConsultsOpenTheChat() throws Exception {
		Doctor agent = new Doctor();
		agent.setDoctorId("D1002");
		agent.setConsultPrice("0");
		// A doctor priced "0" with online 3 and a bare hospital id both open the chat with no
		// payment step.
		agent.setOnline(3);
		Intent[] asks = { new Intent().putExtra("doctor", agent), new Intent().putExtra("hospitalId", "1") };
		for (Intent ask : asks) {
			ask.setClass(RuntimeEnvironment.getApplication(), PatientInfoActivity.class);
			PatientInfoActivity patient = Robolectric.buildActivity(PatientInfoActivity.class, ask).setup().get();
			fill(patient, "孙七", "8", "发烧");
			patient.findViewById(R.id.consult).performClick();
			Intent chat = started();
			assertEquals(QuestionsDetailActivity.class.getName(), chat.getComponent().getClassName());
			ConsultListItem consult = (ConsultListItem) chat.getSerializableExtra("data");
			assertEquals("孙七", consult.getUserName());
			// The doctor case checks the doctor id D1002, and the hospital case checks the
			// hospital id "1".
			assertEquals(ask.hasExtra("doctor") ? "D1002" : "1",
					ask.hasExtra("doctor") ? consult.getDoctorId() : consult.getHospitalId());
		}
	}

	@Test
	public void missingAgeIsRefused() throws Exception {
		// No extras are needed to reach the age check, which refuses before any screen is started.
		PatientInfoActivity patient = Robolectric.buildActivity(PatientInfoActivity.class).setup().get();
		fill(patient, "赵六", "", "头晕");
		patient.findViewById(R.id.consult).performClick();
		TestSupport.waitFor(() -> TestSupport.toasts().contains("请填写患者年龄"));
		// An empty queue shows that the refusal stopped the flow on the form.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void expertChosenByPriceIsAskedAndPaid() throws Exception {
		StubServer.setBalance("13800000000", 200);
		PatientInfoActivity patient = patientInfo(new Intent(), "周八", "45", "胃痛");
		patient.findViewById(R.id.choose_expert).performClick();
		Intent expertIntent = started();
		assertEquals(ExpertInfoActivity.class.getName(), expertIntent.getComponent().getClassName());
		ExpertInfoActivity expert = Robolectric.buildActivity(ExpertInfoActivity.class, expertIntent).setup().get();
		final RadioGroup prices = (RadioGroup) expert.findViewById(R.id.priceRadioGroup);
		// The five price tiers arrive asynchronously. After layout each button gets a fifth of the
		// group's width, within 1 pixel of rounding, so a group 1080 wide gives 216 each.
		TestSupport.waitFor(() -> prices.getChildCount() == 5);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 5; i++) {
			assertEquals(prices.getWidth() / 5, prices.getChildAt(i).getWidth(), 1);
		}
		final TextView doctorName = (TextView) expert.findViewById(R.id.userName);
		TestSupport.waitFor(() -> doctorName.getText().length() > 0);
		final String free = doctorName.getText().toString();
		// check(1) selects the tier button with id 1. The shown doctor then changes from the free
		// tier's doctor to one at that price.
		prices.check(1);
		TestSupport.waitFor(() -> !free.equals(doctorName.getText().toString()));
		shadowOf(Looper.getMainLooper()).idle();
		String chosen = doctorName.getText().toString();
		expert.findViewById(R.id.askBtn).performClick();
		Intent pay = started();
		// That tier's price of 20 reaches payment as the "amount" extra.
		assertEquals(20.0, pay.getDoubleExtra("amount", 0), 0.001);
		ConsultListItem consult = (ConsultListItem) payFromWallet(pay).getSerializableExtra("data");
		assertEquals("周八", consult.getUserName());
		assertEquals(chosen, consult.getDoctorName());

		// The expert page still works after the payment round trip, and its more-doctors button
		// opens the doctor search.
		assertEquals(View.VISIBLE, expert.findViewById(R.id.btn_more_doctor).getVisibility());
		expert.findViewById(R.id.btn_more_doctor).performClick();
		Intent more = started();
		assertEquals(SearchDoctorActivity.class.getName(), more.getComponent().getClassName());
		SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class, more).setup().get();
		final ListView doctors = (ListView) search.findViewById(R.id.doc_list);
		// The list has header and footer views, so it counts as loaded only once the adapter holds
		// more rows than those.
		TestSupport.waitFor(() -> doctors.getAdapter() != null
				&& doctors.getAdapter().getCount() > doctors.getHeaderViewsCount() + doctors.getFooterViewsCount());
		// Asking the first listed doctor goes straight to payment.
		doctors.getAdapter().getView(0, null, doctors).findViewById(R.id.docAskButton).performClick();
		assertEquals(PaymentActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void aPriceWithoutDoctorsAsksNoEarlierDoctor() throws Exception {
		PatientInfoActivity patient = patientInfo(new Intent(), "吴九", "30", "咳嗽");
		patient.findViewById(R.id.choose_expert).performClick();
		ExpertInfoActivity expert = Robolectric.buildActivity(ExpertInfoActivity.class, started()).setup().get();
		final RadioGroup prices = (RadioGroup) expert.findViewById(R.id.priceRadioGroup);
		final TextView doctorName = (TextView) expert.findViewById(R.id.userName);
		TestSupport.waitFor(() -> prices.getChildCount() == 5 && doctorName.getText().length() > 0);
		// The 100元 tier has no doctor: the free tier's doctor must not be asked at its price.
		prices.check(3);
		// expert_unfind_TextView shows when the picked tier has no doctor. Asking then only
		// toasts, and nothing is started.
		TestSupport.waitFor(() -> expert.findViewById(R.id.expert_unfind_TextView).getVisibility() == View.VISIBLE);
		expert.findViewById(R.id.askBtn).performClick();
		TestSupport.waitFor(() -> TestSupport.toasts().contains("请先选择要问询的医师"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void freeExpertConsultNeedsTheTerms() throws Exception {
		// Built with no Intent, the expert page requires the terms box before agreeBtn goes on.
		ExpertInfoActivity expert = Robolectric.buildActivity(ExpertInfoActivity.class).setup().get();
		((CheckBox) expert.findViewById(R.id.agree)).setChecked(false);
		expert.findViewById(R.id.agreeBtn).performClick();
		TestSupport.waitFor(() -> TestSupport.toasts().contains("您未同意医生问询服务条款"));
	}
}
