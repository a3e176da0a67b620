/*
 * Shows the signed-in user's profile and lets the user edit it one field at a time. onCreate fills
 * the labels from the user held in UserCache and routes each row's tap to onClickListener, which
 * calls one of the openChange* methods. Each opener inflates a layout into a bottom PopupWindow
 * and stores it in the shared popView and popWin fields. It pre-fills the editor from me and
 * points the save button at onClickListenerOfChangeBtn. That listener reads the edited value back
 * out of popView and sends it through ChangeUserInfo; on success it updates the label, me and
 * UserCache. The avatar row goes through this activity's own onClick, which picks and compresses
 * an image into file and uploads it when finish is pressed.
 */
package com.valvalio.tcm.user.other.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseFragmentActivity;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.ImageSelectDialog;
import com.valvalio.hffw.utils.BitmapUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.entity.vo.Option;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.SetPasswordActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.view.AddressSelectDialog;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.PushMessageReceiver;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.other.service.ChangeUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OthersUserInfoActivity extends BaseFragmentActivity implements
		OnClickListener {

	/**
	 * Shared yyyy-MM-dd pattern used both to show birthdays and to parse the edited birthday
	 * string back into a Date, e.g. 5 March 1990 is shown as 1990-03-05 and that text parses back
	 * to the same day.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Set in onCreate and used by every popup opener to inflate its layout.
	 */
	private LayoutInflater inflater;
	/**
	 * Label views kept as fields so the save callbacks can write the accepted value into them
	 * after the server replies.
	 */
	private TextView emailView;
	private TextView heightView;
	private TextView birthplaceView;
	private TextView birthdayView;
	private TextView homeaddressView;
	private TextView genderView;
	private TextView weightView;
	private TextView allergiesView;
	private TextView anamnesisView;
	/**
	 * Holds only the most recently opened popup layout. The save listener and the date picker
	 * callback look their inputs up inside it, so opening another popup changes what they read.
	 */
	private View popView; // 弹出的更改界面
	/**
	 * Replaced by each opener and dismissed by the save branches, so it always refers to the last
	 * popup shown.
	 */
	private PopupWindow popWin;
	private View logoutBtn;// 注销登录按钮
	/**
	 * Taken from UserCache in onCreate. The popups pre-fill from it, and each successful save
	 * changes it and hands it back through UserCache.setMe.
	 */
	private TcmRegUser me;// 此人的修改前信息
	/**
	 * Bitmap picked in the avatar popup, kept so the main avatar view can show it once the upload
	 * succeeds.
	 */
	private Bitmap headIco;// 头像
	/**
	 * Compressed bytes of the picked avatar. It stays null until an image is chosen, and while it
	 * is null the finish button only closes the popup.
	 */
	private byte[] file; // 上传的头像文件
	/**
	 * Progress dialog shown around the avatar upload; dismissed in onDestroy.
	 */
	private Dialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reports creation to the application object; onResume, onPause and onDestroy report the
		// matching lifecycle steps the same way.
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_userinfo_list);
		inflater = LayoutInflater.from(this);

		// Created once here and reused for every upload from this screen.
		waitDialog = DialogUtil.createWaitDialog(OthersUserInfoActivity.this);

		// These are the same views that are looked up again below as locals. The fields are what
		// the save callbacks later update.
		emailView = (TextView) findViewById(R.id.email);
		heightView = (TextView) findViewById(R.id.height);
		weightView = (TextView) findViewById(R.id.weight);
		allergiesView = (TextView) findViewById(R.id.allergies);
		anamnesisView = (TextView) findViewById(R.id.anamnesis);
		birthplaceView = (TextView) findViewById(R.id.birthplace);
		homeaddressView = (TextView) findViewById(R.id.homeaddress);
		genderView = (TextView) findViewById(R.id.gender);
		birthdayView = (TextView) findViewById(R.id.birthday);
		logoutBtn = findViewById(R.id.btn_log_out);
		final RelativeLayout changePassWd = (RelativeLayout) findViewById(R.id.changePassWd);

		String headUrl = null;

		// Labels are filled and me is set only when a user is cached; otherwise the layout keeps
		// its own defaults.
		if (UserCache.getMe() != null) {
			me = UserCache.getMe();
			String name = me.getName();
			String id = me.getUserId();
			String tel = me.getMobile();
			String email;
			String gender = me.getSex();
			Date birthday = me.getBirthday();
			// Missing optional values show the placeholder 未填写 ("not filled in"). Height and
			// weight get a unit suffix, so a stored height of 170.0 shows as "170.0 CM".
			String birthplace = me.getBirthplace() == null ? "未填写" : me
					.getBirthplace();
			String height = me.getHeight() == null ? "未填写" : me.getHeight()
					+ " CM";
			String weight = me.getWeight() == null ? "未填写" : me.getWeight()
					+ " KG";
			email = me.getEmail() == null ? "未填写" : me.getEmail();
			String address = me.getHomeAddress() == null ? "未填写" : me
					.getHomeAddress();
			String allergies = me.getAllergies() == null ? "未填写" : me
					.getAllergies();
			String anamnesis = me.getAnamnesis() == null ? "未填写" : me
					.getAnamnesis();
			// The avatar URL is derived from the user id. The avatar popup uses the same
			// derivation, and so does the cache clearing after an upload.
			headUrl = AuthService.getUserHeadUrl(id);
			TextView nameText = (TextView) findViewById(R.id.name);
			TextView telText = (TextView) findViewById(R.id.tel);
			TextView genderText = (TextView) findViewById(R.id.gender);
			TextView birthdayText = (TextView) findViewById(R.id.birthday);
			TextView birthplaceText = (TextView) findViewById(R.id.birthplace);
			TextView heightText = (TextView) findViewById(R.id.height);
			TextView weightText = (TextView) findViewById(R.id.weight);
			TextView emailText = (TextView) findViewById(R.id.email);
			TextView addressText = (TextView) findViewById(R.id.homeaddress);
			TextView allergiesText = (TextView) findViewById(R.id.allergies);
			TextView anamnesisText = (TextView) findViewById(R.id.anamnesis);
			ImageView headIcoImage = (ImageView) findViewById(R.id.head_ico);
			nameText.setText(name);
			telText.setText(tel);
			genderText.setText(decideGender(gender));
			// A null birthday shows the placeholder; otherwise it is formatted with the shared
			// pattern.
			if (birthday != null) {
				birthdayText.setText(format.format(birthday));
			} else {
				birthdayText.setText("未填写");
			}
			birthplaceText.setText(birthplace);
			heightText.setText(height);
			weightText.setText(weight);
			emailText.setText(email);
			addressText.setText(address);
			allergiesText.setText(allergies);
			anamnesisText.setText(anamnesis);
			// Loads the avatar asynchronously through the application's shared image loader.
			MyApplication.imageLoader.display(headIcoImage, headUrl);

			// 有密码时修改密码；三方登录的用户还没有密码，同一入口先设置密码
			changePassWd.setVisibility(View.VISIBLE);
		}

		RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.email_info);
		RelativeLayout heightLayout = (RelativeLayout) findViewById(R.id.height_info);
		RelativeLayout weightLayout = (RelativeLayout) findViewById(R.id.weight_info);
		RelativeLayout allergiesLayout = (RelativeLayout) findViewById(R.id.allergies_info);
		RelativeLayout anamnesisLayout = (RelativeLayout) findViewById(R.id.anamnesis_info);
		RelativeLayout homePlaceLayout = (RelativeLayout) findViewById(R.id.user_homeaddress_info);
		RelativeLayout birthPlaceLayout = (RelativeLayout) findViewById(R.id.birthplace_info);
		RelativeLayout genderLayout = (RelativeLayout) findViewById(R.id.gender_info);
		RelativeLayout birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_info);
		LinearLayout headicoLayout = (LinearLayout) findViewById(R.id.user_headico);

		// The profile rows and the logout button share onClickListener, which dispatches by view
		// id. The avatar row uses this activity's onClick, because that method also handles the
		// avatar popup's finish button.
		emailLayout.setOnClickListener(onClickListener);
		heightLayout.setOnClickListener(onClickListener);
		weightLayout.setOnClickListener(onClickListener);
		allergiesLayout.setOnClickListener(onClickListener);
		anamnesisLayout.setOnClickListener(onClickListener);
		homePlaceLayout.setOnClickListener(onClickListener);
		birthPlaceLayout.setOnClickListener(onClickListener);
		genderLayout.setOnClickListener(onClickListener);
		birthdayLayout.setOnClickListener(onClickListener);
		headicoLayout.setOnClickListener(this);
		logoutBtn.setOnClickListener(onClickListener);

		changePassWd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks isHasPassword at tap time. Users who have a password open
				// OthersChangePasswordActivity, and the others open SetPasswordActivity.
				Intent intent = new Intent(OthersUserInfoActivity.this, me.isHasPassword()
						? OthersChangePasswordActivity.class : SetPasswordActivity.class);
				startActivity(intent);
			}
		});

		super.onCreate(savedInstanceState);
	}

	/**
	 * Maps the stored sex code to a label: "0" gives 女 (female), "1" gives 男 (male), and any other
	 * value, including null, gives the placeholder. The gender save branch writes only "0" or "1".
	 */
	private String decideGender(String sex) {
		return "0".equals(sex) ? "女" : "1".equals(sex) ? "男" : "未填写";
	}

	/**
	 * Dispatches the profile rows and logout by view id and logs an analytics event for each
	 * through MobclickAgent. Height and weight share one opener, and so do allergies and
	 * anamnesis, and birthplace and home address. Each shared opener tells its two rows apart by
	 * the clicked view's id.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_log_out:
				/*
				 * 注销登录
				 */
				AuthService.logout(new OnResponseListener() {
					@Override
					public void onResponse(ResponseObject responseObject) {
						// Clears cookies, the cached user, the promotion info and the anonymous
						// id. It then calls MyService.bindingBaiduUser with the current push ids
						// and null as the third argument.
						MyApplication.httpUtil.clearCookie();
						UserCache.setMe(null);
						UserCache.setPopularizeInfo(null);
						HttpUtil.clearAnonymousUserId();
						MyService.bindingBaiduUser(
								PushMessageReceiver.baiduUserId,
								PushMessageReceiver.channelId, null);
						SuperToast superToast = new SuperToast(
								MyApplication.getInstance());
						superToast.setContentText(R.string.tip_log_out_success);
						superToast.show();
						finish();
					}
				});
				// Logged as soon as logout is requested, before the response arrives.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event342");
				break;
			case R.id.gender_info:
				openChangeGenderView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event323");
				break;
			case R.id.birthday_info:
				openChangeBirthdayView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event324");
				break;
			case R.id.birthplace_info:
				openChangeAddressView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event322");
				break;
			case R.id.height_info:
				openChangeHeightWeightView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event317");
				break;
			case R.id.weight_info:
				openChangeHeightWeightView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event318");
				break;
			case R.id.email_info:
				openChangeEmailView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event316");
				break;
			case R.id.user_homeaddress_info:
				openChangeAddressView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event321");
				break;
			case R.id.allergies_info:
				openChangeDiseaseView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event319");
				break;
			case R.id.anamnesis_info:
				openChangeDiseaseView(v);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event320");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles the save button of whichever popup is open. Each branch reads its input from popView
	 * and sends a field name and value through ChangeUserInfo.changeUserExtendsInfo. It dismisses
	 * popWin straight after the call, without waiting for the callback. The callback updates the
	 * label, me and UserCache on success, or shows a failure toast. Text fields reject an empty
	 * string with a toast and leave the popup open; gender and birthday are sent without that
	 * check.
	 */
	private OnClickListener onClickListenerOfChangeBtn = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.changeEmailBtn:

				// Read from the popup built by openChangeEmailView. The value is final so the
				// response callback can use it.
				final String changedEmail = ((EditText) popView
						.findViewById(R.id.emailText)).getText().toString();

				// Only the exact empty string is rejected; any other text, including spaces, is
				// sent as typed.
				if (!"".equals(changedEmail)) {
					ChangeUserInfo.changeUserExtendsInfo("email", changedEmail,
							new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject resp) {
									if (resp.isSuccess()) {
										emailView.setText(changedEmail);
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改成功");
										superToast.show();
										me.setEmail(changedEmail);
										UserCache.setMe(me);
									} else {
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改失败");
										superToast.show();
									}
								}
							});

					// Closed right after the call, so the outcome reaches the user only as a toast
					// and a label change.
					popWin.dismiss();
				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("输入内容不能为空");
					superToast.show();
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event325");
				break;
			case R.id.changeHeightBtn:
				// Height and weight share the doubleText field from openChangeHeightWeightView;
				// the button id tells which field is being saved.
				final String changedHeight = ((EditText) popView
						.findViewById(R.id.doubleText)).getText().toString();

				if (!"".equals(changedHeight)) {
					ChangeUserInfo.changeUserExtendsInfo("height",
							changedHeight, new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject resp) {
									if (resp.isSuccess()) {
										// The label shows the text as typed, while me stores the
										// parsed number, e.g. "175.5" becomes the Double 175.5.
										heightView.setText(changedHeight);
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改成功");
										superToast.show();
										me.setHeight(Double
												.valueOf(changedHeight));
										UserCache.setMe(me);
									} else {
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改失败");
										superToast.show();
									}
								}
							});
					popWin.dismiss();
				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("输入内容不能为空");
					superToast.show();
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event326");
				break;
			case R.id.changeWeightBtn:
				// Same flow as height, but against the weight field, label and setter.
				final String changedWeight = ((EditText) popView
						.findViewById(R.id.doubleText)).getText().toString();
				if (!"".equals(changedWeight)) {
					ChangeUserInfo.changeUserExtendsInfo("weight",
							changedWeight, new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject resp) {
									if (resp.isSuccess()) {
										weightView.setText(changedWeight);
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改成功");
										superToast.show();
										me.setWeight(Double
												.valueOf(changedWeight));
										UserCache.setMe(me);
									} else {
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改失败");
										superToast.show();
									}
								}
							});
					popWin.dismiss();
				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("输入内容不能为空");
					superToast.show();
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event327");
				break;
			case R.id.changeAllergicBtn:
				// Allergies and anamnesis both read multiText from openChangeDiseaseView; the
				// visible button decides which field name is sent.
				final String changedAllergic = ((EditText) popView
						.findViewById(R.id.multiText)).getText().toString();
				if (!"".equals(changedAllergic)) {
					ChangeUserInfo.changeUserExtendsInfo("allergies",
							changedAllergic, new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject resp) {
									if (resp.isSuccess()) {
										allergiesView.setText(changedAllergic);
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改成功");
										superToast.show();
										me.setAllergies(changedAllergic);
										UserCache.setMe(me);
									} else {
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改失败");
										superToast.show();
									}
								}
							});
					popWin.dismiss();
				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("输入内容不能为空");
					superToast.show();
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event328");
				break;
			case R.id.changeAnamnesisBtn:
				final String changedAnamnesis = ((EditText) popView
						.findViewById(R.id.multiText)).getText().toString();
				if (!"".equals(changedAnamnesis)) {
					ChangeUserInfo.changeUserExtendsInfo("anamnesis",
							changedAnamnesis, new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject resp) {
									if (resp.isSuccess()) {
										anamnesisView.setText(changedAnamnesis);
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改成功");
										superToast.show();
										me.setAnamnesis(changedAnamnesis);
										UserCache.setMe(me);
									} else {
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改失败");
										superToast.show();
									}
								}
							});
					popWin.dismiss();
				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("输入内容不能为空");
					superToast.show();
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event329");
				break;
			case R.id.changeBirthPlaceBtn:
				// placeText holds the text written by the address dialog, a province and a city
				// joined with "-".
				final String changedBirthPlace = ((EditText) popView
						.findViewById(R.id.placeText)).getText().toString();
				if (!"".equals(changedBirthPlace)) {
					ChangeUserInfo.changeUserExtendsInfo("birthplace",
							changedBirthPlace, new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject resp) {
									if (resp.isSuccess()) {
										birthplaceView.setText(changedBirthPlace);
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改成功");
										superToast.show();
										me.setBirthplace(changedBirthPlace);
										UserCache.setMe(me);
									} else {
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改失败");
										superToast.show();
									}
								}
							});
					popWin.dismiss();
				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("输入内容不能为空");
					superToast.show();
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event330");
				break;
			case R.id.changeHomePlaceBtn:
				final String changedHomePlace = ((EditText) popView
						.findViewById(R.id.placeText)).getText().toString();
				if (!"".equals(changedHomePlace)) {
					// Home address is sent under the field name homeAddress, and birthplace under
					// birthplace.
					ChangeUserInfo.changeUserExtendsInfo("homeAddress",
							changedHomePlace, new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject resp) {
									if (resp.isSuccess()) {
										homeaddressView.setText(changedHomePlace);
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改成功");
										superToast.show();
										me.setHomeAddress(changedHomePlace);
										UserCache.setMe(me);
									} else {
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast.setContentText("修改失败");
										superToast.show();
									}
								}
							});
					popWin.dismiss();
				} else {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText("输入内容不能为空");
					superToast.show();
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event331");
				break;
			case R.id.changeGenderBtn:
				RadioGroup radioGroup = (RadioGroup) popView
						.findViewById(R.id.sex_radiogroup);
				// The code comes from the checked radio button. The male button gives "1", and
				// anything else gives "0", including no selection, where the group reports -1.
				final String genderCode = radioGroup.getCheckedRadioButtonId() == R.id.changedMale ? "1"
						: "0";
				ChangeUserInfo.changeUserExtendsInfo("sex", genderCode,
						new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject resp) {
								if (resp.isSuccess()) {
									genderView.setText(decideGender(genderCode));
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText("修改成功");
									superToast.show();
									me.setSex(genderCode);
									UserCache.setMe(me);
								} else {
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText("修改失败");
									superToast.show();
								}
							}
						});
				popWin.dismiss();
				MobclickAgent.onEvent(MyApplication.getInstance(), "event332");
				break;
			case R.id.changeBirthdayBtn:
				// The text normally comes from the date picker in yyyy-MM-dd form, e.g.
				// 1990-03-05. It is sent without an empty check.
				final String birthdayStr = ((EditText) popView
						.findViewById(R.id.birthdayText)).getText().toString();
				ChangeUserInfo.changeUserExtendsInfo("birthday", birthdayStr,
						new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject resp) {
								if (resp.isSuccess()) {
									birthdayView.setText(birthdayStr);
									String content = "修改成功";
									// The string is parsed only after the server accepts it. A
									// ParseException leaves me and UserCache unchanged and
									// replaces the success toast with a date-format failure
									// message, while the label already shows the new text.
									try {
										me.setBirthday(format
												.parse(birthdayStr));
										UserCache.setMe(me);
									} catch (ParseException e) {
										content = "修改失败，日期格式不正确";
									}
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText(content);
									superToast.show();
								} else {
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText("修改失败");
									superToast.show();
								}
							}
						});
				popWin.dismiss();
				MobclickAgent.onEvent(MyApplication.getInstance(), "event333");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds the email popup and pre-fills it from me. Like every opener, it replaces popView and
	 * popWin and shows the window at the bottom, anchored on the tapped row. A tap on the popup's
	 * root view or outside it closes the window.
	 */
	public void openChangeEmailView(View v) {
		popView = inflater
				.inflate(R.layout.others_userinfo_changeemail, null);
		popWin = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Integer.MIN_VALUE read as an ARGB color is 0x80000000, a half-transparent black. Giving
		// the window a background drawable is what lets outside touches dismiss it.
		popWin.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
		popWin.setOutsideTouchable(true);
		// Focusable so the EditText inside can take keyboard input.
		popWin.setFocusable(true);
		popWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		// Makes the soft keyboard resize the content instead of covering the popup's input.
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 点出空白处自动弹回主界面
		popView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWin.dismiss();
			}
		});

		Button changeEmailBtn = (Button) popView
				.findViewById(R.id.changeEmailBtn);
		changeEmailBtn.setOnClickListener(onClickListenerOfChangeBtn);

		// setText with null leaves the field empty, and the else branch then shows the placeholder
		// as a hint.
		String emailStr = me.getEmail();
		EditText changedContent = (EditText) popView
				.findViewById(R.id.emailText);
		changedContent.setText(emailStr);
		if (emailStr != null) {
			// Puts the cursor after the existing text so typing appends to it.
			changedContent.setSelection(emailStr.length());
		} else {
			changedContent.setHint("未填写");
		}
	}

	/**
	 * Serves both the height row and the weight row. The clicked view's id picks which save button
	 * stays visible, along with the title, the unit label and the starting value. The other button
	 * is hidden so only one save path can fire.
	 */
	public void openChangeHeightWeightView(View v) {
		popView = inflater.inflate(R.layout.others_userinfo_changeheightweight,
				null);
		popWin = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popWin.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
		popWin.setOutsideTouchable(true);
		popWin.setFocusable(true);
		popWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 点出空白处自动弹回主界面
		this.popView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWin.dismiss();
			}
		});
		EditText changedContent = (EditText) popView
				.findViewById(R.id.doubleText);
		TextView unit = (TextView) popView.findViewById(R.id.unit);
		Button changeBtn;
		// Any id other than height_info is treated as weight.
		if (v.getId() == R.id.height_info) {
			// 用户更改的是身高
			popView.findViewById(R.id.changeWeightBtn).setVisibility(View.GONE);
			((TextView) popView.findViewById(R.id.changeHeightWeightTitle))
					.setText("修改身高");
			changeBtn = (Button) popView.findViewById(R.id.changeHeightBtn);
			if (me.getHeight() != null) {
				// String.valueOf on the stored Double gives text such as "170.0", which
				// Double.valueOf can read back on save.
				String heightStr = String.valueOf(me.getHeight());
				changedContent.setText(heightStr);
				changedContent.setSelection(heightStr.length());
			} else {
				changedContent.setHint("未填写");
			}
			unit.setText("CM");
		} else {
			// 用户更改的是体重
			popView.findViewById(R.id.changeHeightBtn).setVisibility(View.GONE);
			((TextView) popView.findViewById(R.id.changeHeightWeightTitle))
					.setText("修改体重");
			changeBtn = (Button) popView.findViewById(R.id.changeWeightBtn);
			if (me.getWeight() != null) {
				String weightStr = String.valueOf(me.getWeight());
				changedContent.setText(weightStr);
				changedContent.setSelection(weightStr.length());
			} else {
				changedContent.setHint("未填写");
			}
			unit.setText("KG");
		}
		changeBtn.setOnClickListener(onClickListenerOfChangeBtn);
	}

	/**
	 * Serves allergies and anamnesis with one multi-line editor. The id of the tapped row chooses
	 * the title, the visible save button and the pre-filled text.
	 */
	public void openChangeDiseaseView(View v) {
		popView = inflater.inflate(R.layout.others_userinfo_changedisease, null);
		popWin = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popWin.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
		popWin.setOutsideTouchable(true);
		popWin.setFocusable(true);
		popWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 点出空白处自动弹回主界面
		this.popView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWin.dismiss();
			}
		});
		EditText changedContent = (EditText) popView
				.findViewById(R.id.multiText);
		Button changeBtn;
		// Any id other than allergies_info is treated as anamnesis.
		if (v.getId() == R.id.allergies_info) {
			// 用户更改的是过敏史
			popView.findViewById(R.id.changeAnamnesisBtn).setVisibility(
					View.GONE);
			((TextView) popView.findViewById(R.id.changeDiseaseTitle))
					.setText("修改过敏史");
			changeBtn = (Button) popView.findViewById(R.id.changeAllergicBtn);
			String allergiesStr = me.getAllergies();
			changedContent.setText(allergiesStr);
			if (allergiesStr != null) {
				changedContent.setSelection(allergiesStr.length());
			} else {
				changedContent.setHint("未填写");
			}
		} else {
			// 用户更改的是既往病史
			popView.findViewById(R.id.changeAllergicBtn).setVisibility(
					View.GONE);
			((TextView) popView.findViewById(R.id.changeDiseaseTitle))
					.setText("修改既往病史");
			changeBtn = (Button) popView.findViewById(R.id.changeAnamnesisBtn);
			String anamnesisStr = me.getAnamnesis();
			changedContent.setText(anamnesisStr);
			if (anamnesisStr != null) {
				changedContent.setSelection(anamnesisStr.length());
			} else {
				changedContent.setHint("未填写");
			}
		}
		changeBtn.setOnClickListener(onClickListenerOfChangeBtn);
	}

	/**
	 * Serves birthplace and home address. The text field gets InputType.TYPE_NULL so no keyboard
	 * opens, and tapping it opens AddressSelectDialog, whose choice is written back into the
	 * field.
	 */
	public void openChangeAddressView(View v) {
		popView = inflater
				.inflate(R.layout.others_userinfo_changeaddress, null);
		popWin = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popWin.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
		popWin.setOutsideTouchable(true);
		popWin.setFocusable(true);
		popWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 点出空白处自动弹回主界面
		popView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWin.dismiss();
			}
		});
		EditText changedContent = (EditText) popView
				.findViewById(R.id.placeText);
		Button changeBtn;
		// Any id other than user_homeaddress_info is treated as birthplace.
		if (v.getId() == R.id.user_homeaddress_info) {
			// 用户更改的是住址所在地
			popView.findViewById(R.id.changeBirthPlaceBtn).setVisibility(
					View.GONE);
			((TextView) popView.findViewById(R.id.changePlaceTitle))
					.setText("修改住址所在地");
			changeBtn = (Button) popView.findViewById(R.id.changeHomePlaceBtn);
			// Same view as changedContent, looked up again as a final local so the click listener
			// can capture it.
			final EditText text = (EditText) popView
					.findViewById(R.id.placeText);
			text.setInputType(InputType.TYPE_NULL);
			String addressStr = me.getHomeAddress();
			changedContent.setText(addressStr);
			if (addressStr != null) {
				changedContent.setSelection(addressStr.length());
			} else {
				changedContent.setHint("未填写");
			}
			text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showBirthAddressDialog(text);
				}
			});
		} else {
			// 用户更改的是出生地址
			popView.findViewById(R.id.changeHomePlaceBtn).setVisibility(
					View.GONE);
			((TextView) popView.findViewById(R.id.changePlaceTitle))
					.setText("修改出生地址");
			changeBtn = (Button) popView.findViewById(R.id.changeBirthPlaceBtn);
			final EditText text = (EditText) popView
					.findViewById(R.id.placeText);
			text.setInputType(InputType.TYPE_NULL);
			String placeStr = me.getBirthplace();
			changedContent.setText(placeStr);
			if (placeStr != null) {
				changedContent.setSelection(placeStr.length());
			} else {
				changedContent.setHint("未填写");
			}
			text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showBirthAddressDialog(text);
				}
			});
		}
		changeBtn.setOnClickListener(onClickListenerOfChangeBtn);
	}

	/**
	 * Builds the gender popup and pre-checks a radio button from me before the user can save.
	 */
	public void openChangeGenderView(View v) {
		popView = inflater.inflate(R.layout.others_userinfo_changegender, null);
		popWin = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popWin.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
		popWin.setOutsideTouchable(true);
		popWin.setFocusable(true);

		popWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 点出空白处自动弹回主界面
		popView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWin.dismiss();
			}
		});

		Button changeGenderBtn = (Button) popView
				.findViewById(R.id.changeGenderBtn);
		changeGenderBtn.setOnClickListener(onClickListenerOfChangeBtn);
		String genderStr = me.getSex();

		// Male is pre-checked only for the code "1". Female is pre-checked for "0", null or any
		// other value, so saving without a change sends "0" in those cases.
		int genderButtonId = "1".equals(genderStr) ? R.id.changedMale
				: R.id.changedFemale;
		RadioButton genderButton = (RadioButton) popView
				.findViewById(genderButtonId);
		genderButton.setChecked(true);
		changeGenderBtn.setOnClickListener(onClickListenerOfChangeBtn);
	}

	/**
	 * Year, zero-based month and day passed to DatePickerDialog. The birthday field's click
	 * handler sets them from me's birthday, or from today, and the picker's callback overwrites
	 * them with the chosen date.
	 */
	private int birthdayYear, birthdayMonth, birthdayDay;

	/**
	 * Builds the birthday popup. The date text cannot be typed into; it changes only through the
	 * date picker opened by tapping it.
	 */
	public void openChangeBirthdayView(View v) {
		popView = inflater
				.inflate(R.layout.others_userinfo_changebirthday, null);
		popWin = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popWin.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
		popWin.setOutsideTouchable(true);
		popWin.setFocusable(true);
		popWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 点出空白处自动弹回主界面
		popView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWin.dismiss();
			}
		});

		// 按钮效果
		Button changeBirthdayBtn = (Button) popView
				.findViewById(R.id.changeBirthdayBtn);
		changeBirthdayBtn.setOnClickListener(onClickListenerOfChangeBtn);

		// 对应的用户信息
		Date birthday = me.getBirthday();
		// Falls back to the current date when no birthday is stored, so the field starts with a
		// formatted date.
		if (birthday == null) {
			birthday = Calendar.getInstance().getTime();
		}
		String birthdayStr = format.format(birthday);
		EditText changedContent = (EditText) popView
				.findViewById(R.id.birthdayText);
		changedContent.setText(birthdayStr);
		// TYPE_NULL stops the soft keyboard, so input comes only from the picker.
		changedContent.setInputType(InputType.TYPE_NULL);
		if (birthdayStr != null) {
			changedContent.setSelection(birthdayStr.length());
		} else {
			changedContent.setHint("未填写");
		}
		changedContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Seeds the picker from the stored birthday, or from today when none is stored.
				// Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
				Calendar cal = Calendar.getInstance();
				if ("".equals(me.getBirthday())
						|| me.getBirthday() == null) {
					birthdayYear = cal.get(Calendar.YEAR);
					birthdayMonth = cal.get(Calendar.MONTH);
					birthdayDay = cal.get(Calendar.DAY_OF_MONTH);
				} else {
					cal.setTime(me.getBirthday());
					birthdayYear = cal.get(Calendar.YEAR);
					birthdayMonth = cal.get(Calendar.MONTH);
					birthdayDay = cal.get(Calendar.DAY_OF_MONTH);
				}
				showBirthdayDialog(v);
			}
		});
	}

	/**
	 * Uploads the given bytes and toasts the server's message whatever the result. If uploadHead
	 * throws FileNotFoundException, it hides waitDialog and shows the upload error text.
	 */
	public void uploadHeadico(byte[] file) {
		try {
			AuthService.uploadHead(file, new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject resp) {
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText(resp.getMessage());
					superToast.show();
				}
			});
		} catch (FileNotFoundException e) {
			waitDialog.hide();
			SuperToast superToast = new SuperToast(getApplicationContext());
			superToast.setContentText(R.string.error_upload_image);
			superToast.show();
		}
	}

	/**
	 * Opens AddressSelectDialog and writes "province-city" into editText only when both are
	 * chosen, e.g. options "A" and "B" give "A-B". The county option is ignored, and if either
	 * part is null the field keeps its text.
	 */
	private void showBirthAddressDialog(final EditText editText) {
		new AddressSelectDialog(this, 2,
				new AddressSelectDialog.OnSelectListener() {
					@Override
					public void onSelect(Option selectedProvince,
							Option selectedCity, Option selectedCounty) {
						if (selectedProvince != null && selectedCity != null) {
							editText.setText(selectedProvince.getText() + "-"
									+ selectedCity.getText());
						}
					}
				}, AddressSelectDialog.Orentation.Vertical).show();
	}

	/**
	 * Opens the picker at the birthday fields. On confirm it stores the choice back and writes it
	 * into the birthdayText of the current popView. The picker's month is zero-based, so 1 is
	 * added: year 1990, month 2, day 5 gives "1990-03-05", which the shared pattern parses on
	 * save.
	 */
	private void showBirthdayDialog(View v) {
		new DatePickerDialog(OthersUserInfoActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						birthdayYear = year;
						birthdayMonth = monthOfYear;
						birthdayDay = dayOfMonth;

						EditText editText = (EditText) popView
								.findViewById(R.id.birthdayText);
						editText.setText(String.format("%d-%02d-%02d",
								birthdayYear, birthdayMonth + 1, birthdayDay));
					}
				}, birthdayYear, birthdayMonth, birthdayDay).show();
	}

	/**
	 * Handles two views: the avatar row, which opens the avatar popup, and that popup's finish
	 * button, found by comparing against the view in the current popView. The analytics event at
	 * the end is logged for every click that reaches this method.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_headico) {
			// 弹出修改头像的popView
			popView = inflater.inflate(R.layout.others_userinfo_changeheadico,
					null);
			popWin = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, false);
			popWin.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
			popWin.setOutsideTouchable(true);
			popWin.setFocusable(true);
			popWin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			// 完成修改按钮
			Button finishBtn = (Button) popView.findViewById(R.id.finish);
			finishBtn.setOnClickListener(this);
			// 点出空白处自动弹回主界面
			popView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWin.dismiss();
				}
			});

			// 加载头像
			String headUrl = AuthService.getUserHeadUrl(me.getUserId());
			final ImageView headImg = (ImageView) popView
					.findViewById(R.id.headico);
			MyApplication.imageLoader.display(headImg, headUrl);

			// Tapping the preview opens ImageSelectDialog with crop extras asking for a 1:1 crop
			// of 128 by 128.
			headImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageSelectDialog imageSelectDialog = new ImageSelectDialog();
					Intent cropIntent = new Intent();
					cropIntent.putExtra("aspectX", 1);
					cropIntent.putExtra("aspectY", 1);
					cropIntent.putExtra("outputX", 128);
					cropIntent.putExtra("outputY", 128);
					imageSelectDialog.setCropIntent(cropIntent);
					imageSelectDialog
							.setOnImageSelectedListener(new ImageSelectDialog.OnImageSelectedListener() {
								@Override
								public void onImageSelected(
										ImageSelectDialog.ImagePackage imagePackage) {
									// A missing package or URI aborts with an error toast, so
									// headIco and file keep their earlier values.
									if (imagePackage == null
											|| imagePackage.getUri() == null) {
										SuperToast superToast = new SuperToast(
												getApplicationContext());
										superToast
												.setContentText(R.string.error_select_image);
										superToast.show();
										return;
									}

									// The preview shows the picked bitmap at once; file receives a
									// separately compressed copy for upload.
									headIco = imagePackage.getBitmap();
									headImg.setImageBitmap(headIco);

									// 压缩,变得更小
									String imagePath = imagePackage.getPath();

									// Re-reads the image at the picked path with 256 by 256 resize
									// bounds, then passes it to the quality compressor with the
									// value 20; the resulting bytes are what finish uploads.
									Bitmap bitmap = BitmapUtil
											.compressImageByResize(imagePath,
													256, 256);
									file = BitmapUtil
											.compressImageByQuality2(bitmap, 20);
								}
							});
					imageSelectDialog.show(getSupportFragmentManager(), null);
				}
			});
		} else if (v == popView.findViewById(R.id.finish)) {
			// 上传头像
			if (file != null) {
				// Shown before the request; each branch of the callback and the exception handler
				// hides it again.
				waitDialog.show();
				try {
					AuthService.uploadHead(file, new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject resp) {
							// On success, the loader's cache entry for the avatar URL is cleared
							// so later loads fetch the new image, and the main avatar shows
							// headIco directly. The popup closes only when the message is
							// non-null.
							if (resp.isSuccess()) {
								waitDialog.hide();
								if (resp.getMessage() != null) {
									SuperToast superToast = new SuperToast(
											getApplicationContext());
									superToast.setContentText(resp
											.getMessage());
									superToast.show();
									String headUrl = AuthService
											.getUserHeadUrl(me.getUserId());
									MyApplication.imageLoader
											.clearCache(headUrl);
									// 更新界面，替换头像
									ImageView headIcoImage = (ImageView) findViewById(R.id.head_ico);
									headIcoImage.setImageBitmap(headIco);
									popWin.dismiss();
								}
							} else {
								waitDialog.hide();
								SuperToast superToast = new SuperToast(
										getApplicationContext());
								superToast.setContentText(resp
										.getMessage());
								superToast.show();
							}
						}
					});
				} catch (FileNotFoundException e) {
					waitDialog.hide();
					SuperToast superToast = new SuperToast(
							getApplicationContext());
					superToast.setContentText(R.string.error_upload_image);
					superToast.show();
				}
			} else {
				popWin.dismiss();
			}
		}
		MobclickAgent.onEvent(MyApplication.getInstance(), "event334");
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
		// Dismissing the progress dialog here keeps it from outliving the activity's window.
		waitDialog.dismiss();
		super.onDestroy();
	}
}
