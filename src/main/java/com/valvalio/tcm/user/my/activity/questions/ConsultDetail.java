/*
 * Shows one consultation record passed in the launching Intent under "data", filling its time,
 * price, doctor or hospital, and symptom text, and sending taps on it to follow-up screens.
 * onCreate binds the views and listeners, then initViewByConsultDetail fills them from the record.
 * The topbar right button opens a review screen only when a doctor is attached, the doctor area
 * opens the doctor or hospital screen, and the consult button forwards the same record. Each
 * lifecycle callback reports to the application object before calling super.
 */
package com.valvalio.tcm.user.my.activity.questions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.entity.vo.ConsultListItem;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.my.activity.asking.ReviewActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.umeng.analytics.MobclickAgent;

public class ConsultDetail extends Activity implements OnClickListener {

	private Topbar topbar;
	private TextView timeView;
	private TextView priceView;
	private ImageView doctorHeadView;
	private TextView doctorNameView;
	private TextView doctorTitleView;
	private TextView doctorHospitalAndDeparment;
	private TextView symptonDescView;
	private TextView symptonsView;
	private View doctorInfo;
	private ConsultListItem consultDetail;
	private Button consultBtn;

	/**
	 * Views and listeners are set up before the record is applied, and super.onCreate runs last;
	 * the click handlers read consultDetail when tapped, not at setup.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		consultDetail = (ConsultListItem) getIntent().getSerializableExtra(
				"data");
		setContentView(R.layout.my_activity_consult_detail);
		topbar = (Topbar) findViewById(R.id.topbar);
		timeView = (TextView) findViewById(R.id.time);
		priceView = (TextView) findViewById(R.id.price);
		doctorHeadView = (ImageView) findViewById(R.id.doctor_head);
		doctorNameView = (TextView) findViewById(R.id.doctor_name);
		doctorTitleView = (TextView) findViewById(R.id.doctor_title);
		doctorHospitalAndDeparment = (TextView) findViewById(R.id.hospital_and_department);
		symptonDescView = (TextView) findViewById(R.id.symptoms);
		symptonsView = (TextView) findViewById(R.id.desc);
		doctorInfo = findViewById(R.id.doctor_info);
		consultBtn = (Button) findViewById(R.id.btn_consult);
		doctorInfo.setOnClickListener(this);
		consultBtn.setOnClickListener(this);
		topbar.setRightBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The consult id is turned into a String by appending "", and type 2 is passed
				// along with the doctor id.
				if (consultDetail.getDoctorId() != null) {
					Intent intent = new Intent(ConsultDetail.this,
							ReviewActivity.class);
					intent.putExtra("referId", consultDetail.getConsultId()
							+ "");
					intent.putExtra("doctorId", consultDetail.getDoctorId());
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			}
		});
		initViewByConsultDetail(consultDetail);
		super.onCreate(savedInstanceState);
	}

	private void initViewByConsultDetail(ConsultListItem consultDetail) {
		// With no record, every view keeps what the layout gives it.
		if (consultDetail != null) {
			// Only status "3" and "4" set a right-button label; any other status leaves the
			// topbar's default text.
			if ("3".equals(consultDetail.getConsultStatus())) {
				topbar.setRightBtnText("评价");
			} else if ("4".equals(consultDetail.getConsultStatus())) {
				topbar.setRightBtnText("修改评价");
			}
			timeView.setText("问询时间：" + HttpUtil.formatDateTime(consultDetail.getInitTime()));
			String price = "问询价格：";
			// A price of 25 shows "问询价格：￥25"; a null or zero price replaces the whole text with
			// "免费", dropping the prefix.
			if ((consultDetail.getPrice() != null) && (consultDetail.getPrice().doubleValue() != 0.0)) {
				price += "￥" + consultDetail.getPrice();
			}else {
				price = "免费";
			}
			priceView.setText(price);
			// With neither a doctor nor a hospital, the doctor area and consult layout are hidden,
			// the noDoctor view is shown, and the status label set above is cleared.
			if ((consultDetail.getDoctorId() == null) && (consultDetail.getHospitalId() == null)) {
				doctorInfo.setVisibility(View.GONE);
				topbar.setRightBtnText("");
				findViewById(R.id.noDoctor).setVisibility(View.VISIBLE);
				findViewById(R.id.consult_layout).setVisibility(View.GONE);
			} else {
				// A doctor id wins over a hospital id when both are set; the hospital-only branch
				// clears the right button, matching its click handler, which needs a doctor id.
				if (consultDetail.getDoctorId() != null) {
					MyApplication.imageLoader.display(doctorHeadView, AuthService.getUserHeadUrl(consultDetail.getDoctorId()));
					doctorNameView.setText(consultDetail.getName());
					doctorTitleView.setText(consultDetail.getTitle());
					doctorHospitalAndDeparment.setText(consultDetail.getHospitalName());
				} else {
					MyApplication.imageLoader.display(doctorHeadView, AuthService.getHospitalHeadUrl(consultDetail.getHospitalId()));
					doctorNameView.setText(consultDetail.getHospitalName());
					topbar.setRightBtnText("");
				}
				symptonDescView.setText(consultDetail.getSymptomDesc());
				symptonsView.setText(consultDetail.getSelfCheck());
			}
		}
	}
	
	/**
	 * The application object is told about the resume before the framework's own handling.
	 */
	protected void onResume() {
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}
	
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}

	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		// The analytics event is logged after either branch, and also when neither id is set.
		case R.id.doctor_info: {
			if (consultDetail.getDoctorId() != null) {
				Intent intent = new Intent(this, RegActivity.class);
				intent.putExtra("doctorId", consultDetail.getDoctorId());
				startActivity(intent);
			} else if (consultDetail.getHospitalId() != null) {
				Intent intent = new Intent(this,
						HospitalDetailActivity.class);
				intent.putExtra("hospitalId", consultDetail.getHospitalId());
				startActivity(intent);
			}
			MobclickAgent.onEvent(MyApplication.getInstance(), "event703");
		}
			break;
		case R.id.btn_consult: {
			Intent intent = new Intent(this, QuestionsDetailActivity.class);
			// The same record is forwarded under the same "data" key this screen reads.
			intent.putExtra("data", consultDetail);
			startActivity(intent);
			MobclickAgent.onEvent(MyApplication.getInstance(), "event704");
		}
			break;
		}
	}


}
