/*
 * Signs the user in by phone and password or through a third-party authorization, and recovers a
 * forgotten password by SMS code on the switcher's second page. Every click goes through one
 * onClick switch; each form path validates the phone with checkedPhone before calling AuthService.
 * Every login path ends in LoginListener, which shows the error or, on success, may open the
 * booking completion and then closes with RESULT_OK. Lifecycle calls are reported to
 * MyApplication, which keeps the live and current activity.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.UMServiceManager;
import com.valvalio.tcm.entity.meta.TcmRegThirdpartUser;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Log in with phone and password, or through a third-party account. ViewSwitcher child 0 is the
 * login form, child 1 recovers a forgotten password with an SMS code; the phone field serves both.
 * With the extra AUTO_FINISH the screen closes after a login, so the caller re-checks UserCache;
 * without it a booking waiting in BindingDoctorActivity is completed next.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Boolean intent extra; when true, a successful login skips continuing a pending booking.
	 */
	public static final String EXTRA_AUTO_FINISH = "com.valvalio.tcm.extra.AUTO_FINISH";

	private ViewSwitcher viewSwitcher;
	private EditText phone;
	private EditText password;
	private EditText vcode;
	private EditText newPassword;
	private Topbar topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.common_activity_login);
		topbar = (Topbar) findViewById(R.id.topbar);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.vs);
		phone = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.password);
		vcode = (EditText) findViewById(R.id.vcode);
		newPassword = (EditText) findViewById(R.id.newPassword_1);
		// Prefills the number saved after the last successful login; on first run the preference
		// is null and the field stays empty.
		phone.setText(MyApplication.getPreference("pre_login_name"));
		topbar.setReturnBtnClickListener(this);
		// All eight buttons share this activity as listener; their ids are the cases in onClick,
		// and the topbar's return button falls to default.
		for (int id : new int[] { R.id.sign_in_button, R.id.btn_to_register, R.id.btn_forgot_password,
				R.id.btn_get_vcode, R.id.btn_ok, R.id.btn_qq, R.id.btn_wechat, R.id.btn_sina_weibo }) {
			findViewById(id).setOnClickListener(this);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in_button:
			// The phone is checked before the password, so one click marks at most one field.
			final String mobile = checkedPhone();
			String psw = password.getText().toString();
			if (mobile == null) {
				break;
			}
			if (TextUtils.isEmpty(psw)) {
				password.requestFocus();
				password.setError(getString(R.string.error_field_required));
				break;
			}
			// Disabled to stop a second request while this one runs; LoginListener enables it
			// again on any response.
			v.setEnabled(false);
			AuthService.login(mobile, psw, new LoginListener(v) {
				@Override
				public void onResponse(ResponseObject response) {
					if (response.isSuccess()) {
						// Saved before super.onResponse, which finishes the activity on success; a
						// failed login keeps the old saved number.
						MyApplication.setPreference("pre_login_name", mobile);
					}
					super.onResponse(response);
				}
			});
			break;
		case R.id.btn_to_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.btn_forgot_password:
			// Shows the recovery page; the phone field is shared, so a number typed for login
			// carries over.
			viewSwitcher.showNext();
			topbar.setTitle(R.string.recovery_psw);
			break;
		case R.id.btn_get_vcode:
			String recoveryMobile = checkedPhone();
			if (recoveryMobile != null) {
				AuthService.getVerificationCode(AuthService.VC_PASSWORD, recoveryMobile, new OnResponseListener() {
					@Override
					public void onResponse(ResponseObject response) {
						toast(response.isSuccess() ? "验证码已发送" : response.getMessage());
					}
				});
			}
			break;
		case R.id.btn_ok:
			String recoverMobile = checkedPhone();
			if (recoverMobile == null) {
				break;
			}
			if (TextUtils.isEmpty(vcode.getText()) || TextUtils.isEmpty(newPassword.getText())) {
				(TextUtils.isEmpty(vcode.getText()) ? vcode : newPassword).setError(getString(R.string.error_field_required));
				break;
			}
			AuthService.recoveryPassword(recoverMobile, vcode.getText().toString(), newPassword.getText().toString(),
					new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject response) {
							toast(response.isSuccess() ? getString(R.string.recovery_psw_success) : response.getMessage());
							if (response.isSuccess()) {
								// Returns to the login form with the same phone number, ready to
								// sign in with the new password.
								back();
							}
						}
					});
			break;
		case R.id.btn_qq:
			thirdpartLogin(SHARE_MEDIA.QQ);
			break;
		case R.id.btn_wechat:
			thirdpartLogin(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.btn_sina_weibo:
			thirdpartLogin(SHARE_MEDIA.SINA);
			break;
		// Only the topbar return button reaches here, since every other registered id has its own
		// case.
		default:
			back();
		}
	}

	/** The phone number, or null after showing why it can't be used. */
	private String checkedPhone() {
		String mobile = phone.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			phone.requestFocus();
			phone.setError(getString(R.string.error_field_required));
			return null;
		}
		// Only the first character and the length are checked: 13800000000 passes, while
		// 2380000000 (ten digits, starting with 2) fails.
		if (!mobile.startsWith("1") || mobile.length() != 11) {
			phone.requestFocus();
			phone.setError(getString(R.string.error_invalid_phone));
			return null;
		}
		return mobile;
	}

	/** Authorizes with the platform, then logs in with its account. */
	private void thirdpartLogin(final SHARE_MEDIA platform) {
		UMServiceManager.getInstance().mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				TcmRegThirdpartUser user = new TcmRegThirdpartUser();
				// The enum ordinal is sent as the origin code, so reordering the SHARE_MEDIA
				// constants would change the code sent for a platform.
				user.setOriginCode(platform.ordinal());
				// Keys missing from the authorization bundle come back as null and are passed on
				// as they are.
				user.setOriginUserId(value.getString("uid"));
				user.setOriginName(value.getString("screen_name"));
				user.setIconUrl(value.getString("profile_image_url"));
				user.setSex(value.getString("gender"));
				user.setPopularCode(AuthService.getPopularCode(LoginActivity.this));
				// There is no button to re-enable on this path, hence null.
				AuthService.thirdpartLogin(user, new LoginListener(null));
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				toast(e.getMessage());
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				toast("授权已取消");
			}
		});
	}

	/** AuthService has stored the user when this runs. */
	private class LoginListener extends OnResponseListener {
		private final View button;

		LoginListener(View button) {
			this.button = button;
		}

		@Override
		public void onResponse(ResponseObject response) {
			if (button != null) {
				button.setEnabled(true);
			}
			if (!response.isSuccess()) {
				toast(response.getMessage());
				return;
			}
			// A booking left in BindingDoctorActivity.doctorCalendar4Binding is continued unless
			// the caller asked only to finish; the field is read here, not cleared.
			if (!getIntent().getBooleanExtra(EXTRA_AUTO_FINISH, false) && BindingDoctorActivity.doctorCalendar4Binding != null) {
				Intent i = new Intent(LoginActivity.this, CompletionBookActivity.class);
				i.putExtra("extra_reg_object", BindingDoctorActivity.doctorCalendar4Binding);
				startActivity(i);
			}
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private void toast(String text) {
		SuperToast superToast = new SuperToast(mContext);
		superToast.setContentText(text);
		superToast.show();
	}

	/** On the recovery page, back returns to the login form. */
	private void back() {
		// Child 0 is the login form, so back there closes the screen; from the recovery page it
		// only switches back and restores the title.
		if (viewSwitcher.getDisplayedChild() == 0) {
			finish();
		} else {
			viewSwitcher.showPrevious();
			topbar.setTitle(R.string.login);
		}
	}

	@Override
	public void onBackPressed() {
		back();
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
		// Removes this screen from the application's list; without it the list would keep a
		// reference to the destroyed activity.
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}
}
