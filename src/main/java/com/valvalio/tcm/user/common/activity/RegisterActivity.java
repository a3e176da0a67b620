/*
 * Runs a two-page phone registration screen: the first page checks a mobile number and an SMS
 * code, and the second collects a name and password and creates the account. onClick dispatches on
 * the view id. A code request starts a countdown on the code button, driven by a Handler that
 * re-posts a shared Runnable. A successful code check flips the ViewSwitcher to the second page.
 * Registration sends every field plus AuthService's popular code, then caches the returned user
 * and opens the next screen. The top bar's return button and the system back key both go through
 * back(). Lifecycle hooks report to MyApplication before calling super.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.CircularProgressButton;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	
	private ViewSwitcher viewSwicher;
	private EditText phone;
	private EditText vcode;
	private CircularProgressButton vcBtn;
	private CircularProgressButton nextBtn;
	private EditText name;
	private EditText password;
	private EditText confirmPassword;
	private Button registerBtn;
	private Topbar topbar;
	private Dialog loadingDialog;
	
	private Handler handler = new Handler();
	
	/**
	 * Ticks once per second by re-posting itself, keeping its count in remainSeconds between runs.
	 * Posted at t=0, it goes 60→59 and shows "59s"; at t=59 it reaches 0. The run at t=60 restores
	 * the label, resets the count to 60 for the next request and re-enables the button.
	 */
	private Runnable vcTimer = new Runnable() {
		
		private int remainSeconds = 60;
		
		@Override
		public void run() {
			if(remainSeconds > 0){
				remainSeconds --;
				vcBtn.setIdleText(new StringBuilder().append(remainSeconds).append("s").toString());
				handler.postDelayed(this, 1000L);
			}else{
				vcBtn.setIdleText(getString(R.string.get_verification_code_again));
				remainSeconds = 60;
				vcBtn.setEnabled(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are looked up and wired before super.onCreate at the end, so BaseActivity's
		// onCreate runs with the layout and listeners already in place.
		loadingDialog = DialogUtil.createForceWaitDialog(this);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.common_activity_register);
		topbar = (Topbar) findViewById(R.id.topbar);
		viewSwicher = (ViewSwitcher) findViewById(R.id.vs);
		phone = (EditText) findViewById(R.id.phone);
		vcode = (EditText) findViewById(R.id.vcode);
		vcBtn = (CircularProgressButton) findViewById(R.id.btn_get_vcode);
		nextBtn = (CircularProgressButton) findViewById(R.id.btn_next);
		name = (EditText) findViewById(R.id.name);
		password = (EditText) findViewById(R.id.password);
		confirmPassword = (EditText) findViewById(R.id.confirm_password);
		registerBtn = (Button) findViewById(R.id.btn_register);
		
		topbar.setReturnBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
				MobclickAgent.onEvent(MyApplication.getInstance(), "头部返回按钮事件");
			}
		});
		
		// In indeterminate mode, setProgress(50) below shows a spinner and setProgress(0) returns
		// the button to idle.
		vcBtn.setIndeterminateProgressMode(true);
		vcBtn.setOnClickListener(this);
		nextBtn.setIndeterminateProgressMode(true);
		nextBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		
		vcode.addTextChangedListener(new TextWatcher() {
			
			private CharSequence s;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				this.s = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Next is enabled only while the code field holds at least one character.
				if(s.length() > 0)
					nextBtn.setEnabled(true);
				else
					nextBtn.setEnabled(false);
			}
		});
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A number is accepted only if it is non-empty, starts with "1" and is exactly 11
		// characters long; any other value marks the phone field and sends no request.
		case R.id.btn_get_vcode:
			String mobile = phone.getText().toString();
			
			if(TextUtils.isEmpty(mobile)){
				phone.requestFocus();
				phone.setError(getString(R.string.error_field_required));
				break;
			}
			
			if(!mobile.startsWith("1") || mobile.length() != 11){
				phone.requestFocus();
				phone.setError(getString(R.string.error_invalid_phone));
				break;
			}
			vcBtn.setProgress(50);
			AuthService.getVerificationCode("register",mobile, new OnResponseListener() {
				
				@Override
				public void onResponse(ResponseObject responseObject) {
					// The spinner is cleared on every response. On failure the field is marked
					// only when the server gave a message.
					vcBtn.setProgress(0);
					if(responseObject.isSuccess()){
						// Disabling the button while counting keeps a second request, and a second
						// timer chain, from starting.
						vcBtn.setEnabled(false);
						handler.post(vcTimer);
					}else if(responseObject.getMessage()!=null){
						phone.requestFocus();
						phone.setError(responseObject.getMessage());
					}
				}
			});
			MobclickAgent.onEvent(MyApplication.getInstance(), "event252");
			break;
		// Repeats the phone checks from the code request, then requires a non-empty code before
		// asking the server to verify the pair.
		case R.id.btn_next:
			String mobileText = phone.getText().toString();
			
			if(TextUtils.isEmpty(mobileText)){
				phone.requestFocus();
				phone.setError(getString(R.string.error_field_required));
				break;
			}
			
			if(!mobileText.startsWith("1") || mobileText.length() != 11){
				phone.requestFocus();
				phone.setError(getString(R.string.error_invalid_phone));
				break;
			}
			
			String vCodeText = vcode.getText().toString();
			if(TextUtils.isEmpty(vCodeText)){
				vcode.requestFocus();
				vcode.setError(getString(R.string.error_field_required));
				break;
			}
			nextBtn.setProgress(50);
			AuthService.checkVertificationCode(mobileText, vCodeText, new OnResponseListener() {
				
				@Override
				public void onResponse(ResponseObject responseObject) {
					nextBtn.setProgress(0);
					if(responseObject.isSuccess()){
						// Moves to the details page. back() undoes this and restores the title.
						viewSwicher.showNext();
						topbar.setTitle(R.string.write_base_info);
					}else if(responseObject.getMessage()!=null){
						vcode.requestFocus();
						vcode.setError(responseObject.getMessage());
					}
				}
			});
			MobclickAgent.onEvent(MyApplication.getInstance(), "event253");
			break;
		case R.id.btn_register:
			// The phone and code are read from the first page's fields, which stay populated after
			// the switch.
			final String rmobile = phone.getText().toString();
			String sname = name.getText().toString();
			String psw = password.getText().toString();
			String confirmPsw = confirmPassword.getText().toString();
			
			// Each check runs, so every bad field shows its error at once. A password mismatch
			// overwrites the empty-password error on the password field.
			boolean cancel = false;
			if(TextUtils.isEmpty(sname)){
				cancel = true;
				name.setError(getString(R.string.error_field_required));
			}
			
			if(TextUtils.isEmpty(psw)){
				cancel = true;
				password.setError(getString(R.string.error_field_required));
			}
			
			if(!psw.equals(confirmPsw)){
				cancel = true;
				password.setError(getString(R.string.error_psw_not_equal));
				confirmPassword.setError(getString(R.string.error_psw_not_equal));
			}
			
			if(!cancel){
				// The forced-wait dialog and the disabled button block repeat submissions. The
				// button is re-enabled only on failure, because success finishes the activity.
				loadingDialog.show();
				registerBtn.setEnabled(false);
				String popularCode = AuthService.getPopularCode(this);
				AuthService.register(rmobile, sname, psw, vcode.getText().toString(), popularCode,
						new OnResponseListener() {
					
					@Override
					public void onResponse(ResponseObject responseObject) {
						loadingDialog.dismiss();
						if(responseObject.isSuccess()){
							SuperToast superToast = new SuperToast(mContext);
							superToast.setContentText(R.string.register_congratulation);
							superToast.show();
							// Saves the mobile as the remembered login name and caches the user
							// returned by the server.
							MyApplication.setPreference("pre_login_name", rmobile);
							UserCache.setMe(responseObject.getData(TcmRegUser.class));
							
							// A pending booking in the static BindingDoctorActivity field sends
							// the user on to CompletionBookActivity with it; otherwise they go to
							// UserExtraInfoActivity.
							if(BindingDoctorActivity.doctorCalendar4Binding != null){
								Intent completionBookIntent = new Intent(RegisterActivity.this, CompletionBookActivity.class);
								completionBookIntent.putExtra("extra_reg_object", BindingDoctorActivity.doctorCalendar4Binding);
								startActivity(completionBookIntent);
						    }else{
								Intent i = new Intent(RegisterActivity.this, UserExtraInfoActivity.class);
								startActivity(i);
							}
							finish();
						}else{
							registerBtn.setEnabled(true);
							SuperToast superToast = new SuperToast(mContext);
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
				MobclickAgent.onEvent(MyApplication.getInstance(), "event254");
			}
			break;
		}
	}
	
	/**
	 * On the first page, back closes the screen. On the second, it returns to the first page, so
	 * going back keeps the entered phone and code.
	 */
	private void back(){
		if(viewSwicher.getCurrentView() == viewSwicher.getChildAt(0)){
			finish();
		}else{
			viewSwicher.showPrevious();
			topbar.setTitle("注册");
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
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}
}
