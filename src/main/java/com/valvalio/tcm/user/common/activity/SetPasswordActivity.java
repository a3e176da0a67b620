/*
 * Lets the user set a payment password by entering it twice and sending it to the server through
 * ChangeUserInfo. A click validates that both fields are non-empty and equal, then sends the
 * request. The response callback reports success or the server's message, and on success marks the
 * cached user as having a password and closes the screen.
 */
package com.valvalio.tcm.user.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.service.ChangeUserInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置支付密码
 */
public class SetPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.common_set_passwd);

		Button changPasswordBtn = (Button) findViewById(R.id.changePasswdBtn);

		changPasswordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String newPwd1 = ((EditText) findViewById(R.id.newPassword_1)).getText().toString();
				
				String newPwd2 = ((EditText) findViewById(R.id.newPassword_2)).getText().toString();
				
				// Empty-field check comes first, so a mismatch message is shown only when both
				// fields have text.
				if ("".equals(newPwd1)||"".equals(newPwd2)) {
					SuperToast superToast = new SuperToast(getApplicationContext());
					superToast.setContentText("密码不能为空");
					superToast.show();
					
				}else{
					if (newPwd1.equals(newPwd2)) {
						// Only the second entry is sent; by this point it equals the first.
						ChangeUserInfo.setUserPassword(newPwd2, new OnResponseListener() {

							@Override
							public void onResponse(ResponseObject responseObject) {
								if (responseObject.isSuccess()){
									
									SuperToast superToast = new SuperToast(getApplicationContext());
									
									superToast.setContentText("设置支付密码成功");
									
									superToast.show();
									// Flags the cached user, then writes the same object back
									// through setMe so the cache stores the change.
									UserCache.getMe().setHasPassword(true);
									UserCache.setMe(UserCache.getMe());
									finish();
								
								}else {
									// Shows the server's failure message when there is one, and
									// otherwise a generic retry message.
									if (responseObject.getMessage()!= null) {
										SuperToast superToast = new SuperToast(getApplicationContext());
										
										superToast.setContentText(responseObject.getMessage());
										
										superToast.show();
										
									}else{
										SuperToast superToast = new SuperToast(getApplicationContext());
										
										superToast.setContentText("设置支付密码失败，请稍后重试");
										
										superToast.show();
									}
								}
								
							}
						
							
						});
						
					}else{
						SuperToast superToast = new SuperToast(getApplicationContext());
						
						superToast.setContentText("两次输入的密码不一致");
						
						superToast.show();
						
					}
					
				}
				
				// The analytics event is recorded on every button press, whatever the validation
				// or request result.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event402");

			}
		});

		super.onCreate(savedInstanceState);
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
