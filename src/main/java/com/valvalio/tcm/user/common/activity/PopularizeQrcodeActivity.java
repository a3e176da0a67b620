package com.valvalio.tcm.user.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.activity.popularize.PopularizeInfoActivity;

/**
 * 推广员邀请码: the first step to become a popularizer. The user types or pastes a popularizer
 * code (no camera here) and applies with it, or applies without one; both open the info form
 * (PopularizeInfoActivity, mode 1). Scanned text passed in as extra_qr_code is used as is.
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
					apply(code);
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
