package com.valvalio.tcm.user.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmHospital;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.CommonService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.activity.popularize.PopularizeInfoActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;

import java.util.ArrayList;

/**
 * 推广员邀请码: the first step to become a popularizer. The user types or pastes a popularizer
 * code (no camera here) and applies with it, or applies without one; both open the info form
 * (PopularizeInfoActivity, mode 1). Scanned text passed in as extra_qr_code is used as is. A
 * hospital's or a doctor's code opens that hospital's or doctor's screens instead (see scanned).
 */
public class PopularizeQrcodeActivity extends BaseActivity {
	private EditText codeEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.common_activity_popularize_qrcode);
		codeEt = (EditText) findViewById(R.id.qrcode_t);
		String scanned = getIntent().getStringExtra(PopularizeInfoActivity.EXTRA_QR_CODE);
		if (scanned != null) {
			codeEt.setText(scanned);
		}
		findViewById(R.id.apply_popularize_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = codeEt.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					SuperToast st = new SuperToast(mContext);
					st.setContentText("请输入推广员邀请码");
					st.show();
				} else {
					scanned(code);
				}
			}
		});
		findViewById(R.id.tv_popularize).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apply(null);
			}
		});
	}

	/**
	 * A hospital's code (hospital://id, as TcmUriProcessor reads it) opens its welcome page over
	 * today's doctors; a doctor's code (getDoctorInfoByQrode) the choice of the doctor's slot today;
	 * any other code is a popularizer's.
	 */
	private void scanned(final String code) {
		if (code.startsWith("hospital://")) {
			final String hospitalId = code.substring("hospital://".length());
			ZhaoyishengService.getHospitalDetail(hospitalId, new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject response) {
					if (response.isSuccess()) {
						String name = response.getData(TcmHospital.class).getName();
						Intent guard = new Intent(mContext, ScanHospitalGuardDoctorActivity.class);
						guard.putExtra(ScanHospitalGuardDoctorActivity.EXTRA_HOSPITAL_ID, hospitalId);
						guard.putExtra(ScanHospitalGuardDoctorActivity.EXTRA_HOSPITAL_NAME, name);
						Intent welcome = new Intent(guard).setClass(mContext, HospitalWelcomeActivity.class);
						startActivities(new Intent[] { guard, welcome });
						finish();
					} else {
						ToastUtil.shortToast(mContext, response.getMessage());
					}
				}
			});
			return;
		}
		CommonService.getDoctorInfoByQrode(code, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject response) {
				if (!response.isSuccess()) {
					apply(code);
					return;
				}
				Intent intent = new Intent(mContext, BindingDoctorActivity.class);
				intent.putExtra("doctorInfo", response.getData(DoctorInfo.class));
				intent.putExtra("doctorCalendarList", new ArrayList<DoctorCalendar>(JSON.parseArray(
						response.getData().getString("doctorCalendarList"), DoctorCalendar.class)));
				startActivity(intent);
				finish();
			}
		});
	}

	/** Opens the info form to fill in; a null code means a plain application. */
	private void apply(String code) {
		Intent intent = new Intent(mContext, PopularizeInfoActivity.class);
		intent.putExtra(PopularizeInfoActivity.EXTRA_MODE, 1);
		if (code != null) {
			intent.putExtra(PopularizeInfoActivity.EXTRA_QR_CODE, code);
		}
		startActivity(intent);
		finish();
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
