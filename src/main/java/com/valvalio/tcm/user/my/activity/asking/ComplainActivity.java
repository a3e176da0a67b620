/*
 * Lets the user send a complaint text about the consultation named by the "consultId" intent
 * extra. onCreate wires the submit button to onClick. onClick rejects empty text with a toast;
 * otherwise it shows a wait dialog and sends the text through MyService.complain. The response
 * callback dismisses the dialog, then either closes the screen on success or shows the server's
 * message. Each lifecycle override reports its stage to the application object before delegating
 * to the superclass.
 */
package com.valvalio.tcm.user.my.activity.asking;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.service.MyService;
import com.umeng.analytics.MobclickAgent;

/**
 * 投诉页
 */
public class ComplainActivity extends BaseActivity implements View.OnClickListener {

	private EditText complainEditText;
	private Button submitButton;
	/**
	 * Passed unchanged to MyService.complain; null if the launching intent had no "consultId"
	 * extra.
	 */
	private String consultId;
	/**
	 * Shown when a complaint is sent and dismissed in the response callback for both success and
	 * failure.
	 */
	private Dialog loadingMask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The application is told about this activity before the base class runs its own onCreate.
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ask_complain_view);
		loadingMask = DialogUtil.createWaitDialog(this);
		consultId = getIntent().getStringExtra("consultId");

		complainEditText = (EditText) findViewById(R.id.complainEditText);
		submitButton = (Button) findViewById(R.id.submitBtn);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 投诉页提交按钮
			case R.id.submitBtn:
				// Only a zero-length text is rejected, so whitespace-only text such as " " passes
				// and is sent.
				if (complainEditText.getText().toString() == null
						|| complainEditText.getText().toString().length() == 0) {
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText("投诉内容不能为空");
					superToast.show();
				}
				else {
					loadingMask.show();
					MyService.complain(consultId,
							complainEditText.getText().toString(), new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject responseObject) {
									loadingMask.dismiss();
									if (responseObject.isSuccess()) {
										SuperToast superToast = new SuperToast(mContext);
										superToast.setContentText("投诉成功");
										superToast.show();
										// Only success closes the screen; on failure the screen
										// stays open with the typed text kept.
										finish();
									}
									else {
										SuperToast superToast = new SuperToast(mContext);
										superToast.setContentText(responseObject.getMessage());
										superToast.show();
									}
								}
							});
				}
				// Recorded on every submit tap, including taps rejected for empty text.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event259");
				break;
			default:
				break;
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
		super.onDestroy();
	}

}
