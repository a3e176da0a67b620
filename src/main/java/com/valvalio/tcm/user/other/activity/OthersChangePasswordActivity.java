/*
 * Lets the user change their password from a form holding the old password and the new one entered
 * twice. The click handler reads the three fields and rejects the input locally if any field is
 * empty or the two new entries differ. Otherwise it calls ChangeUserInfo.changeUserPassword, and
 * the response message is shown in a toast. The screen closes only on success, and lifecycle
 * callbacks report to MyApplication.
 */
package com.valvalio.tcm.user.other.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.service.ChangeUserInfo;
import com.umeng.analytics.MobclickAgent;

public class OthersChangePasswordActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_userinfo_changepasswd);
		
		Button changPasswordBtn = (Button) findViewById(R.id.changePasswdBtn);
		changPasswordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are read at click time, so the values sent are whatever is typed when the
				// button is pressed.
				String oldPasswd = ((EditText)findViewById(R.id.oldPassword)).getText().toString();
				String firstNewPasswd = ((EditText)findViewById(R.id.newPassword_1)).getText().toString();
				String secondPasswd = ((EditText)findViewById(R.id.newPassword_2)).getText().toString();
				
				// Any empty field stops here with a "password cannot be empty" toast, and no
				// request is made.
				if("".equals(firstNewPasswd) || "".equals(secondPasswd) || "".equals(oldPasswd)){
					SuperToast superToast = new SuperToast(getApplicationContext());
					superToast.setContentText("密码不能为空");
					superToast.show();
				}else{
					if(firstNewPasswd.equals(secondPasswd)){
						// The second entry is sent as the new password; at this point it equals
						// the first.
						ChangeUserInfo.changeUserPassword(oldPasswd, secondPasswd, new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject responseObject) {
								if(responseObject.isSuccess()){
									SuperToast superToast = new SuperToast(getApplicationContext());
									superToast.setContentText(responseObject.getMessage());
									superToast.show();
									finish();
								}else{
									SuperToast superToast = new SuperToast(getApplicationContext());
									// A failure without a server message falls back to "修改失败"
									// (change failed).
									if(responseObject.getMessage()!=null){
										superToast.setContentText(responseObject.getMessage());
									}else{
										superToast.setContentText("修改失败");
									}
									superToast.show();
								}
							}
						});
					}else{
						SuperToast superToast = new SuperToast(getApplicationContext());
						superToast.setContentText("两次输入的新密码不一致");
						superToast.show();
					}
				}

				// The analytics event is sent on every click, whether or not validation passed,
				// and does not wait for the response.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event307");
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
