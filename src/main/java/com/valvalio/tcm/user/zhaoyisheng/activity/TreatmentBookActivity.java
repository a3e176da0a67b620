/*
 * Runs a two-page booking form for one doctor schedule slot that arrives in the launching Intent.
 * onCreate binds the views, shows the slot's details through inflateRegModel, prefills patient
 * fields from saved patient records or the logged-in user, and then shows a protocol dialog that
 * closes the screen if declined. The slot's prepaid flag and the first-visit/follow-up radio group
 * set the shared payAmount. That value decides whether a phone verification code is required, what
 * the confirm button says, and whether submitBook posts a plain order or a prepaid order followed
 * by payment. After a successful booking, finish hands the slot back to the caller with RESULT_OK.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.AmountUtil;
import com.valvalio.hffw.utils.CountDowner;
import com.valvalio.hffw.utils.CountDowner.OnCountDownChangedListener;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.hffw.utils.ValidationUtil;
import com.valvalio.tcm.entity.meta.TcmRegPatient;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity.OnPaymentFinishListener;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.service.CommonService;
import com.valvalio.tcm.user.common.view.PatientHistoryInfoDialog;
import com.valvalio.tcm.user.common.view.PatientHistoryInfoDialog.OnItemClickListener;
import com.valvalio.tcm.user.common.widget.CircularProgressButton;
import com.valvalio.tcm.user.common.widget.ProtocolDialog;
import com.valvalio.tcm.user.common.widget.ProtocolDialog.OnDecideListener;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class TreatmentBookActivity extends BaseActivity {

	/**
	 * Intent extra key whose value must be a Serializable DoctorCalendar; onCreate reads it into
	 * regModel.
	 */
	public static final String EXTRA_REG_OBJECT = "extra_reg_object";

	private Topbar topbar;
	private ImageView headImg;
	private TextView doctorName;
	private TextView availableCount;
	private TextView time;
	private TextView address;
	private TextView price;
	private EditText userName;
	private RadioGroup sexRadioGroup;
	private EditText ageView;
	private EditText contact;
	private EditText history;
	private EditText vcode;
	private CircularProgressButton getVcodeBtn;
	private Button confirmBtn;
	private View vcodeContainer;
	private ViewSwitcher viewSwitcher;
	private Button nextBtn;
	private TextView hospital;
	private View idcContainer;
	private TextView identityCard;
	private View priceContainer;
	/**
	 * Stays null until getDocDetail answers; inflateRegModel requests the details only while it is
	 * still null.
	 */
	private Doctor doctor;
	/**
	 * Slot being booked. It is null only when the extra was absent, in which case inflateRegModel
	 * shows nothing and validation reports a data error.
	 */
	private DoctorCalendar regModel;
	private RadioGroup chufuZhenRG;
	private RadioButton chuzhenRadio, fuzhenRadio;
	private TextView fuzhenTipView;
	private View fuzhenAlarmView;
	private View fuzhenReviewArea;
	private RadioGroup lastZhenliaoReviewRG;
	private TextView prepaidPriceView;

	/**
	 * 保存的病例信息
	 */
	private List<TcmRegPatient> historyPatients;

	/**
	 * 用户是否已经挂号
	 */
	private boolean hasBooked = false;

	/**
	 * 支付的金额，0代表无需支付
	 */
	private double payAmount = 0;

	/**
	 * Created before super.onCreate so it exists when initUserInfo shows it; it is dismissed in
	 * both finish and onDestroy.
	 */
	private Dialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		waitDialog = DialogUtil.createWaitDialog(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhaoyisheng_activity_treatment_book);
		this.topbar = (Topbar) findViewById(R.id.topbar);
		this.headImg = (ImageView) findViewById(R.id.head_img);
		this.doctorName = (TextView) findViewById(R.id.doctor_name);
		this.availableCount = (TextView) findViewById(R.id.available_count);
		this.time = (TextView) findViewById(R.id.time);
		this.address = (TextView) findViewById(R.id.address);
		this.price = (TextView) findViewById(R.id.price);
		this.priceContainer = findViewById(R.id.price_container);
		this.userName = (EditText) findViewById(R.id.user_name);
		this.sexRadioGroup = (RadioGroup) findViewById(R.id.sex);
		this.ageView = (EditText) findViewById(R.id.ageView);
		this.contact = (EditText) findViewById(R.id.contact);
		this.history = (EditText) findViewById(R.id.history);
		this.confirmBtn = (Button) findViewById(R.id.btn_confirm);
		this.vcode = (EditText) findViewById(R.id.vcode);
		this.getVcodeBtn = (CircularProgressButton) findViewById(R.id.btn_get_vcode);
		this.vcodeContainer = findViewById(R.id.vcode_container);
		this.viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
		this.nextBtn = (Button) findViewById(R.id.btn_next);
		this.hospital = (TextView) findViewById(R.id.hospital);
		this.idcContainer = findViewById(R.id.idc_container);
		this.identityCard = (TextView) findViewById(R.id.identity_card);
		this.chufuZhenRG = (RadioGroup) findViewById(R.id.chufu_zhen_rg);
		this.chuzhenRadio = (RadioButton) findViewById(R.id.chuzhen);
		this.fuzhenRadio = (RadioButton) findViewById(R.id.fuzhen);
		this.fuzhenTipView = (TextView) findViewById(R.id.fuzhen_tip);
		this.fuzhenAlarmView = findViewById(R.id.fuzhen_alarm);
		this.fuzhenReviewArea = findViewById(R.id.fuzhen_area);
		this.lastZhenliaoReviewRG = (RadioGroup) findViewById(R.id.last_zhenliao_review_rg);
		this.prepaidPriceView = (TextView) findViewById(R.id.prepaid_price);
		// The vcode handler sets progress 50 while the request is running and 0 when the reply
		// arrives, so the button shows busy and then idle states rather than a measured fraction.
		this.getVcodeBtn.setIndeterminateProgressMode(true);
		this.getVcodeBtn.setOnClickListener(onClickListener);
		this.nextBtn.setOnClickListener(onClickListener);
		// The switcher holds the form page as child 0 and a second page reached through btn_next;
		// these animations slide pages forward.
		this.viewSwitcher.setInAnimation(this, R.anim.slide_right_in);
		this.viewSwitcher.setOutAnimation(this, R.anim.slide_left_out);
		// getSerializableExtra returns null when the extra is missing, which leaves regModel null.
		this.regModel = (DoctorCalendar) this.getIntent().getSerializableExtra(EXTRA_REG_OBJECT);
		findViewById(R.id.historyInfo).setOnClickListener(onClickListener);
		this.topbar.setTitle("挂号");
		// Mirrors onBackPressed: from the second page it goes back to the form instead of closing
		// the screen.
		this.topbar.setReturnBtnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewSwitcher.getCurrentView() != viewSwitcher.getChildAt(0)) {
					viewSwitcher.showPrevious();
				} else {
					finish();
				}
			}
		});

		// Re-checks on every edit whether the typed phone belongs to the logged-in user or to a
		// saved patient. Known numbers hide the verification code row and unknown ones show it.
		this.contact.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When payment is due, the row stays as inflateRegModel left it (hidden), because
				// validation skips the code check for paid bookings.
				if (payAmount > 0) {
					// 选择了支付的，则不需要验证码
				} else {
					if (isHistoryPatient(contact.getText() + "")) {
						vcodeContainer.setVisibility(View.GONE);
					} else {
						vcodeContainer.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		this.confirmBtn.setOnClickListener(onClickListener);
		final Animation dropDownAni = AnimationUtils.loadAnimation(this, R.anim.drop_down);
		// Switching between first visit and follow-up recomputes payAmount and then rewrites the
		// confirm label from it.
		this.chufuZhenRG.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fuzhen) {
					fuzhenReviewArea.setVisibility(View.VISIBLE);
					fuzhenReviewArea.startAnimation(dropDownAni);
					// Example: for a prepaid slot with nextPrice 30, payAmount becomes 30 and the
					// button shows the pay text with AmountUtil.human(30). A nextPrice of 0 sets
					// payAmount to 0, so the button falls back to plain confirm.
					if (regModel.getPrepaidFlag() && regModel.getNextPrice() != null && regModel.getNextPrice() >= 0) {
						payAmount = regModel.getNextPrice();
					}
					// The follow-up alarm appears whenever a follow-up price is set, including 0,
					// whether or not the slot is prepaid.
					if (regModel.getNextPrice() != null && regModel.getNextPrice() >= 0) {
						fuzhenAlarmView.setVisibility(View.VISIBLE);
					}
				} else {
					fuzhenReviewArea.setVisibility(View.GONE);
					fuzhenAlarmView.setVisibility(View.GONE);
					// For non-prepaid slots payAmount is never touched here, so it keeps its
					// initial 0.
					if (regModel.getPrepaidFlag()) {
						payAmount = regModel.getPrice() != null ? regModel.getPrice() : 0;
					}
				}
				if (payAmount > 0) {
					confirmBtn.setText(Html.fromHtml("挂号并支付￥" + AmountUtil.human(payAmount)));
				} else {
					confirmBtn.setText("确认挂号");
				}
			}
		});

		// 初始化注册号信息
		inflateRegModel(regModel);
		// 初始化用户信息
		initUserInfo();
		new ProtocolDialog(TreatmentBookActivity.this, "file:///android_asset/html/treatment_book_protocol.html", new OnDecideListener() {

			@Override
			public void onDecide(boolean isAgree) {
				if (!isAgree) {
					finish();
				}
			}
		}).show();
	}

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.historyInfo:
				// Picking a saved patient fills in name, age, phone and gender; gender "0" maps to
				// female and anything else to male. Setting the contact text fires the
				// TextWatcher, which updates the code row.
				PatientHistoryInfoDialog dialogView = new PatientHistoryInfoDialog(mContext, new OnItemClickListener() {

					@Override
					public void onClick(TcmRegPatient tcmRegPatient) {
						userName.setText(tcmRegPatient.getPatientName());
						ageView.setText(tcmRegPatient.getPatientAge());
						contact.setText(tcmRegPatient.getMobile());
						if ("0".equals(tcmRegPatient.getPatientGender())) {
							sexRadioGroup.check(R.id.female);
						} else {
							sexRadioGroup.check(R.id.male);
						}
					}
				});
				dialogView.showDialogView();
				break;
			case R.id.btn_confirm:
				// Booking proceeds only when this returns true; the analytics event is recorded as
				// soon as submitBook starts, not after it succeeds.
				if (AuthService.checkLoginStatusAndJump(TreatmentBookActivity.this)) {
					submitBook();
					MobclickAgent.onEvent(MyApplication.getInstance(), "event383");
				}
				break;
			case R.id.btn_get_vcode:
				String phone = contact.getText().toString();
				// An empty phone produces a toast and no request.
				if (TextUtils.isEmpty(phone)) {
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText("请先填写手机号码");
					superToast.show();
				} else {
					getVcodeBtn.setProgress(50);
					DocService.sendCheckCode(phone, new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject responseObject) {
							// On success the code field is enabled and the button is disabled
							// until vcodeCountDowner reaches 0 and re-enables it. On failure the
							// button returns to idle and the server message is shown.
							if (responseObject.isSuccess()) {
								vcode.setEnabled(true);
								getVcodeBtn.setProgress(0);
								getVcodeBtn.setEnabled(false);
								vcodeCountDowner.start();
							} else {
								getVcodeBtn.setProgress(0);
								ToastUtil.shortToast(MyApplication.getInstance(), responseObject.getMessage());
							}
						}
					});
				}
				break;
			case R.id.btn_next:
				// Validation guards the move to the second page; submitBook validates again before
				// sending.
				if (validateTreatmentBookForm()) {
					viewSwitcher.showNext();
				}
				break;
			case R.id.hospital:
				if (regModel != null) {
					Intent hospitalIntent = new Intent(TreatmentBookActivity.this, HospitalDetailActivity.class);
					// The hospital id is passed as a string extra.
					hospitalIntent.putExtra("hospitalId", regModel.getHospitalId() + "");
					startActivity(hospitalIntent);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * This field initializer runs before onCreate. The listener only touches getVcodeBtn when a
	 * tick arrives after start(), by which time the button is bound. A positive s shows the
	 * seconds left; at 0 the button gets its retry label back and is enabled again.
	 */
	private CountDowner vcodeCountDowner = new CountDowner(60, 1000, new OnCountDownChangedListener() {

		@Override
		public void onCountDownChanged(int s) {
			if (s > 0) {
				getVcodeBtn.setIdleText(s + "s");
			} else {
				getVcodeBtn.setIdleText(getString(R.string.get_verification_code_again));
				getVcodeBtn.setEnabled(true);
			}
		}
	});

	private void inflateRegModel(DoctorCalendar regModel) {
		if (regModel != null) {
			if (doctor == null) {
				// The name arrives asynchronously. The head image and the other slot fields below
				// are shown right away, without waiting for this response.
				DocService.getDocDetail(regModel.getDoctorId(), new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						if (responseObject.isSuccess()) {
							doctor = responseObject.getData(Doctor.class);
							doctorName.setText(doctor.getName());
						} else {
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
			}
			MyApplication.imageLoader.display(headImg, AuthService.getUserHeadUrl(regModel.getDoctorId()));
			// Remaining count = availCount - bookCount, e.g. 20 available with 17 booked shows 3.
			availableCount.setText("剩余号数：" + (regModel.getAvailCount() - regModel.getBookCount()));
			// An odd dateSegment is shown as morning and an even one as afternoon: segment 3 → 上午,
			// segment 2 → 下午.
			time.setText(HttpUtil.formatDate(regModel.getDoctorDate()) + " " + (regModel.getDateSegment() % 2 == 1 ? "上午" : "下午"));
			address.setText(regModel.getAddress());
			// Underlines the hospital name; the shared click listener then opens
			// HospitalDetailActivity for it.
			hospital.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			hospital.setText(regModel.getHospital());
			hospital.setOnClickListener(onClickListener);
			if (regModel.isIdentityFlag()) {
				idcContainer.setVisibility(View.VISIBLE);
				// The ID field accepts only digits plus x and X. getInputType reports a number
				// class, so a numeric keyboard is requested.
				identityCard.setKeyListener(new NumberKeyListener() {
					@Override
					protected char[] getAcceptedChars() {
						return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'x', 'X' };
					}

					@Override
					public int getInputType() {
						return InputType.TYPE_CLASS_NUMBER;
					}

				});
			} else {
				idcContainer.setVisibility(View.GONE);
			}

			// The follow-up alarm stays hidden until the follow-up radio is chosen.
			fuzhenAlarmView.setVisibility(View.GONE);
			String priceText = "";
			// A price above 0 shows the amount; a null or 0 price shows the "first-visit fee
			// unavailable" text.
			if (regModel.getPrice() != null && regModel.getPrice() > 0) {
				priceText += "<font color=\"#f56177\">" + AmountUtil.human(regModel.getPrice()) + "元</font>";
			} else {
				priceText += "<font color=\"#f56177\">初诊费暂无</font>";
			}
			// The follow-up part is added only when nextPrice is non-null and at least 0, and 0
			// shows as unavailable. Example: price 20 and nextPrice 15 give the first fee followed
			// by "(复诊费：15元)", both formatted through AmountUtil.human.
			if (regModel.getNextPrice() != null && regModel.getNextPrice() >= 0) {
				priceText += "<font color=\"#f56177\">(复诊费：";
				if (regModel.getNextPrice() == 0) {
					priceText += "暂无)</font>";
				} else {
					priceText += AmountUtil.human(regModel.getNextPrice()) + "元)</font>";
				}
			}
			((View) prepaidPriceView.getParent()).setVisibility(View.GONE);
			// For a prepaid slot payAmount starts at the first-visit price, or 0 when it is null.
			// The prepaid row is shown only when a prepaid amount above 0 is set.
			if (regModel.getPrepaidFlag()) {
				payAmount = regModel.getPrice() != null ? regModel.getPrice() : 0;
				if (regModel.getPrepaid() != null && regModel.getPrepaid() > 0) {
					((View) prepaidPriceView.getParent()).setVisibility(View.VISIBLE);
					prepaidPriceView.setText(AmountUtil.human(regModel.getPrepaid()) + "元");
				}
			}
			// When payment is due, the code row is hidden, the contact hint stresses accuracy, and
			// the button shows the amount.
			if (payAmount > 0) {
				vcodeContainer.setVisibility(View.GONE);
				contact.setHint("非常重要，请您如实填写");
				confirmBtn.setText(Html.fromHtml("挂号并支付￥" + AmountUtil.human(payAmount)));
			}
			price.setText(Html.fromHtml(priceText));
			// A price of 5 or less, including 0, hides the whole price row; a null price leaves it
			// visible.
			if (regModel.getPrice() != null && regModel.getPrice() <= 5) {
				priceContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the wait dialog and fetches saved patient records. The first record prefills the form;
	 * with no records, or on failure after a toast, the logged-in user's profile is used instead.
	 */
	private void initUserInfo() {
		waitDialog.show();
		CommonService.getPatientInfo(new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {
				waitDialog.hide();
				if (responseObject.isSuccess()) {
					// Kept for isHistoryPatient, so saved numbers skip the verification code.
					historyPatients = responseObject.getArrayData(TcmRegPatient.class);
					if (historyPatients == null || historyPatients.isEmpty()) {
						initUserInfoByLoginUser();
					} else {
						TcmRegPatient lastPatient = historyPatients.get(0);
						initUserInfoByLastPatient(lastPatient);
					}
				} else {
					ToastUtil.shortToast(TreatmentBookActivity.this, responseObject.getMessage());
					initUserInfoByLoginUser();
				}
			}
		});
	}

	/**
	 * Returns true when the phone equals the logged-in user's mobile or any saved patient's
	 * mobile, and false for empty input. Before the patient list arrives, only the logged-in
	 * user's number matches.
	 */
	private boolean isHistoryPatient(String thePhoneNum) {
		boolean is = false;
		if (TextUtils.isEmpty(thePhoneNum)) {
			is = false;
		} else {
			if (UserCache.getMe() != null && thePhoneNum.equals(UserCache.getMe().getMobile())) {
				is = true;
			} else if (historyPatients != null) {
				for (TcmRegPatient p : historyPatients) {
					if (thePhoneNum.equals(p.getMobile())) {
						is = true;
						break;
					}
				}
			}
		}
		return is;
	}

	private void initUserInfoByLoginUser() {
		TcmRegUser me = UserCache.getMe();
		if (me != null) {
			userName.setText(me.getName());
			// Sex "1" maps to male and anything else to female, the reverse default of the history
			// dialog, which keys on "0".
			sexRadioGroup.check("1".equals(me.getSex()) ? R.id.male : R.id.female);
			Date myBirthday = me.getBirthday();
			if (myBirthday != null) {
				// Age is just the difference of the year fields, so if those differ by 30 the form
				// shows 30 whatever the months are.
				ageView.setText(new Date().getYear() - myBirthday.getYear() + "");
			}
			// Setting the contact text fires the TextWatcher, which decides whether the code row
			// is shown.
			contact.setText(me.getMobile());
			history.setText(me.getAnamnesis());
		}
	}

	/**
	 * Fills name, gender, age and phone only; the history field keeps whatever it already holds.
	 */
	private void initUserInfoByLastPatient(TcmRegPatient lastPatient) {
		userName.setText(lastPatient.getPatientName());
		sexRadioGroup.check("1".equals(lastPatient.getPatientGender()) ? R.id.male : R.id.female);
		ageView.setText(lastPatient.getPatientAge());
		contact.setText(lastPatient.getMobile());
	}

	/***
	 * 校验挂号表单
	 */
	private boolean validateTreatmentBookForm() {
		// Checks run in order: phone, verification code, name, age, ID card. The first failure
		// shows a toast and the method returns false.
		boolean pass = false;
		if (regModel == null) {
			SuperToast superToast = new SuperToast(MyApplication.getInstance());
			superToast.setContentText("已加载的数据有误");
			superToast.show();
		} else {
			String name = userName.getText() + "";
			String sAge = ageView.getText() + "";
			String sVcode = vcode.getText() + "";
			String identityCode = identityCard.getText().toString();
			if (TextUtils.isEmpty(contact.getText())) {
				SuperToast superToast = new SuperToast(MyApplication.getInstance());
				superToast.setContentText("必须填写手机号");
				superToast.show();
			} else if (payAmount <= 0 && TextUtils.isEmpty(sVcode) && !isHistoryPatient(contact.getText() + "")) {
				SuperToast superToast = new SuperToast(MyApplication.getInstance());
				superToast.setContentText("请填写验证码");
				superToast.show();
			} else if (TextUtils.isEmpty(name)) {
				SuperToast superToast = new SuperToast(MyApplication.getInstance());
				superToast.setContentText("必须填写姓名");
				superToast.show();
			} else if (TextUtils.isEmpty(sAge)) {
				SuperToast superToast = new SuperToast(MyApplication.getInstance());
				superToast.setContentText("必须填写年龄");
				superToast.show();
			} else if (regModel.isIdentityFlag() && (TextUtils.isEmpty(identityCode) || !ValidationUtil.isIdentityCard(identityCode))) {
				SuperToast superToast = new SuperToast(MyApplication.getInstance());
				superToast.setContentText("请填写正确的身份证号");
				superToast.show();
			} else {
				pass = true;
			}
		}
		return pass;
	}

	/**
	 * 预约挂号
	 */
	private void submitBook() {
		// Re-validates before reading the fields; a failure stops here with the validation toast
		// already shown.
		if (validateTreatmentBookForm()) {
			String name = userName.getText() + "";
			String sAge = ageView.getText() + "";
			// The male radio is sent as "1" and any other choice as "0", then parsed to an int for
			// the request.
			String sSex = sexRadioGroup.getCheckedRadioButtonId() == R.id.male ? "1" : "0";
			String sContact = contact.getText() + "";
			String sHistory = history.getText() + "";
			String sVcode = vcode.getText() + "";
			String identityCode = null;
			if (regModel.isIdentityFlag()) {
				identityCode = identityCard.getText().toString();
			}
			String reviewDesc = null;
			// The follow-up case sends the label text of the selected review radio button; first
			// visits send null.
			if (chufuZhenRG.getCheckedRadioButtonId() == R.id.fuzhen) { // 复诊的时候才需要提交复诊时情况
				reviewDesc = ((RadioButton) lastZhenliaoReviewRG.findViewById(lastZhenliaoReviewRG.getCheckedRadioButtonId())).getText() + "";
			}
			waitDialog.show();
			// A positive payAmount selects the prepaid path. The orderId returned by the server is
			// handed to PaymentActivity, and hasBooked is set only once payment reports success.
			if (payAmount > 0) {
				DocService.submitOrderWithPrepaid("" + regModel.getId(), sVcode, name, Integer.parseInt(sAge), Integer.parseInt(sSex), sContact, sHistory,
						reviewDesc, identityCode, new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						waitDialog.hide();
						if (responseObject.isSuccess()) {
							JSONObject data = responseObject.getData();
							PaymentActivity.startPayment(TreatmentBookActivity.this, payAmount, data.getString("orderId"), 0,
									new OnPaymentFinishListener() {

								@Override
								public void onPaymentFinish(boolean success, String msg) {
									SuperToast superToast = new SuperToast(MyApplication.getInstance());
									superToast.setContentText(msg);
									superToast.show();
									// If payment fails, only the message toast appears and the
									// screen stays open for another try.
									if (success) {
										hasBooked = true;
										DialogUtil.confirmDialog(TreatmentBookActivity.this, "恭喜", "您已经挂号成功，请您注意时间，及时就诊",
												new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												finish();
											}
										});
									}
								}
							});
						} else {
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
			} else {
				// Free path: the order is submitted directly and counts as booked as soon as the
				// server reports success.
				DocService.submitOrder("" + regModel.getId(), sVcode, name, Integer.parseInt(sAge), Integer.parseInt(sSex), sContact, sHistory, reviewDesc,
						identityCode, new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						waitDialog.hide();
						if (responseObject.isSuccess()) {
							// hasBooked is set before the dialog so that the finish it triggers
							// returns RESULT_OK.
							hasBooked = true;
							DialogUtil.confirmDialog(TreatmentBookActivity.this, "恭喜", "您已经挂号成功，请您注意时间，及时就诊", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									finish();
								}
							});
						} else {
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
			}
		}
	}

	@Override
	public void finish() {
		// The dismiss is wrapped so that any exception from the dialog cannot stop the activity
		// from finishing.
		try {
			waitDialog.dismiss();
		} catch (Exception e) {

		}
		// The caller receives regModel only after a successful booking; otherwise no result is
		// set.
		if (hasBooked) {
			Intent data = new Intent();
			data.putExtra("regModel", regModel);
			setResult(RESULT_OK, data);
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back from the second page returns to the form; from the form it closes the screen.
		if (viewSwitcher.getCurrentView() != viewSwitcher.getChildAt(0)) {
			viewSwitcher.showPrevious();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		// Dismisses the wait dialog again when the activity is destroyed without going through
		// finish.
		waitDialog.dismiss();
		super.onDestroy();
	}

}
