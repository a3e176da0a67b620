/*
 * Collects a patient's name, age, mobile number and gender for a booking request that arrives in
 * the intent extra "bookApply", then submits it. A history dialog can fill the form from a patient
 * record used before. On submit, an empty field stops the flow with a toast. Otherwise the form
 * values are written into the same TcmBookApply and sent through DocService.applyBook. The screen
 * closes on success, and any server message is shown.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.entity.meta.TcmBookApply;
import com.valvalio.tcm.entity.meta.TcmRegPatient;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.view.PatientHistoryInfoDialog;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;

/**
 * 在线预约挂号
 */
public class BookRegActivity extends Activity {
	private TcmBookApply bookApply;
	private RadioGroup rgGender;
	private TextView tvName;
	private TextView tvAge;
	private TextView tvMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_reg);
		// Submit writes into this object, so the launching intent must carry a serializable
		// TcmBookApply under "bookApply".
		bookApply = (TcmBookApply) getIntent().getSerializableExtra("bookApply");
		tvName = (TextView) findViewById(R.id.name);
		tvAge = (TextView) findViewById(R.id.age);
		tvMobile = (TextView) findViewById(R.id.mobile);
		rgGender = (RadioGroup) findViewById(R.id.sexRadioGroup);
		findViewById(R.id.historyInfo).setOnClickListener(onClickListener);
		findViewById(R.id.submitBtn).setOnClickListener(onClickListener);
	}

	/**
	 * One listener serves both the history button and the submit button, and picks its branch by
	 * view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.historyInfo:
				// 读取历史个人信息
				PatientHistoryInfoDialog dialog = new PatientHistoryInfoDialog(BookRegActivity.this,
						new PatientHistoryInfoDialog.OnItemClickListener() {
							@Override
							public void onClick(TcmRegPatient tcmRegPatient) {
								tvName.setText(tcmRegPatient.getPatientName());
								tvAge.setText(tcmRegPatient.getPatientAge());
								tvMobile.setText(tcmRegPatient.getMobile());
								// Only gender code "1" selects male; any other value, including
								// null, selects female.
								if ("1".equals(tcmRegPatient.getPatientGender())) {
									rgGender.check(R.id.male);
								} else {
									rgGender.check(R.id.female);
								}
							}
						});
				dialog.showDialogView();
				break;

			case R.id.submitBtn:
				// The checks run in the order name, age, mobile, and only the first empty field is
				// reported; break leaves the switch, so nothing is sent. Text made only of spaces
				// counts as filled.
				if ("".equals(tvName.getText().toString())) {
					Toast.makeText(BookRegActivity.this, "患者姓名不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if ("".equals(tvAge.getText().toString())) {
					Toast.makeText(BookRegActivity.this, "患者年龄不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if ("".equals(tvMobile.getText().toString())) {
					Toast.makeText(BookRegActivity.this, "患者手机号不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				bookApply.setPatientName(tvName.getText().toString());
				// Gender is stored back as "1" for male and "0" otherwise, so a group with nothing
				// checked is sent as "0".
				bookApply.setPatientGender(rgGender.getCheckedRadioButtonId() == R.id.male ? "1" : "0");
				bookApply.setPatientAge(tvAge.getText().toString());
				bookApply.setMobile(tvMobile.getText().toString());

				DocService.applyBook(bookApply, new OnResponseListener() {
					@Override
					public void onResponse(ResponseObject responseObject) {
						if (responseObject.isSuccess()) {
							finish();
						}
						// The message is shown after both success and failure, centred, as long as
						// the server sent one.
						if (responseObject.getMessage() != null) {
							Toast toast = Toast.makeText(BookRegActivity.this, responseObject.getMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				});
				break;
			}
		}
	};

}
