/*
 * Shows a doctor passed in the "doctorInfo" extra and lets the user choose one of the schedule
 * slots from "doctorCalendarList". Each slot becomes a radio button tagged with its
 * DoctorCalendar, and the chosen slot lives in the static doctorCalendar4Binding. The next-step
 * button sends a user with no cached login to LoginActivity. Otherwise it opens
 * CompletionBookActivity with the slot under "extra_reg_object". In both cases it logs an
 * analytics event. setListener runs after the buttons are built, because its fallback check
 * depends on them.
 */
package com.valvalio.tcm.user.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 挂号绑定页面
 *
 */
public class BindingDoctorActivity extends BaseActivity {

	/**
	 * Static, so the selection outlives this screen. It is cleared when this screen opens, set by the
	 * default selection below and by the check listener, and cleared once CompletionBookActivity has booked it.
	 */
	public static DoctorCalendar doctorCalendar4Binding;

	private List<DoctorCalendar> doctorCalendarList;
	private DoctorInfo voDoctorInfo;
	private Topbar topbar;
	private CircleImageView imageView;
	private TextView doctorNameText;
	private TextView doctorTitleText;
	private TextView doctorHospitalText;
	private RadioGroup radioGroupType;
	private Button btBindDoctorNextStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_doctor);
		initView();
		initData();
	}

	private void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		imageView = (CircleImageView) findViewById(R.id.iconImage);
		doctorNameText = (TextView) findViewById(R.id.doctorNameText);
		doctorTitleText = (TextView) findViewById(R.id.doctorTitleText);
		doctorHospitalText = (TextView) findViewById(R.id.doctorHospitalText);
		radioGroupType = (RadioGroup) findViewById(R.id.radioGroupType);
		btBindDoctorNextStep = (Button) findViewById(R.id.bt_bind_doctor_next_step);
	}

	private void initData() {
		Intent fromIntent = getIntent();
		voDoctorInfo = (DoctorInfo) fromIntent.getSerializableExtra("doctorInfo");
		doctorCalendarList = (ArrayList<DoctorCalendar>) fromIntent.getSerializableExtra("doctorCalendarList");
		// The doctor info extra must be present; its doctor id builds the head image URL.
		MyApplication.imageLoader.display(imageView, AuthService.getUserHeadUrl(voDoctorInfo.getDoctorId()));
		doctorNameText.setText(voDoctorInfo.getName());
		doctorTitleText.setText(voDoctorInfo.getTitle());
		doctorHospitalText.setText(voDoctorInfo.getHospitalName());
		// current half of the day: 1 for morning, 0 for afternoon
		boolean isMorning = new Date().getHours() < 12;
		int nowDateSegment = isMorning ? 1 : 0;
		// Cleared first, so a selection from an earlier visit cannot stand when no slot matches
		// now.
		doctorCalendar4Binding = null;
		if (doctorCalendarList != null && doctorCalendarList.size() > 0) {
			for (int i = 0; i < doctorCalendarList.size(); i++) {
				DoctorCalendar voDoctorCalendar = doctorCalendarList.get(i);
				RadioButton rb = new RadioButton(this);
				// An even segment is labelled 下午 (afternoon) and an odd one 上午 (morning), followed
				// by the slot's address. For example, segment 3 gives 3 % 2 = 1 and reads 上午.
				rb.setText(("" + ((voDoctorCalendar.getDateSegment() % 2 == 0) ? "下午" : "上午")) + "  " + voDoctorCalendar.getAddress());
				rb.setTag(voDoctorCalendar);
				radioGroupType.addView(rb);
				// default selection matches the current half of the day
				if (nowDateSegment == voDoctorCalendar.getDateSegment() % 2) {
					// The check listener is not attached yet, so the field is set here by hand.
					// When several slots match, each later check replaces the earlier one in the
					// group, and the field follows it, so the last match wins.
					rb.setChecked(true);
					doctorCalendar4Binding = voDoctorCalendar;
				}
			}
		}
		setListener();
	}

	private void setListener() {
		radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb_forenoon = (RadioButton) group.findViewById(checkedId);
				doctorCalendar4Binding = (DoctorCalendar) rb_forenoon.getTag();
			}
		});

		btBindDoctorNextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This can only be null when there are no slots at all, because the fallback check
				// below selects the first button otherwise.
				if (doctorCalendar4Binding == null) {
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText("请选择挂号信息");
					superToast.show();
				} else {
					if (UserCache.getMe() == null) {
						// No slot is passed to the login screen. The choice stays in the static
						// field.
						startActivity(new Intent(BindingDoctorActivity.this, LoginActivity.class));
					} else {
						Intent completionBookIntent = new Intent(BindingDoctorActivity.this, CompletionBookActivity.class);
						completionBookIntent.putExtra("extra_reg_object", doctorCalendar4Binding);
						BindingDoctorActivity.this.startActivity(completionBookIntent);
					}
					// Logged once a slot is chosen, whether or not the user is logged in.
					MobclickAgent.onEvent(MyApplication.getInstance(), "event701");
				}
			}
		});

		topbar.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BindingDoctorActivity.this.finish();
			}
		});

		// When no slot matched the current half of the day, the first button is checked. The
		// listener is attached by now, so this also sets doctorCalendar4Binding. With no slots,
		// getChildAt(0) is null, the exception is swallowed, and nothing is selected.
		if (radioGroupType.getCheckedRadioButtonId() == -1) {
			try {
				radioGroupType.check(radioGroupType.getChildAt(0).getId());
			} catch (Exception e) {}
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
