/*
 * Full-screen popup that asks the user why they are cancelling. Checking one of the first three
 * radio buttons copies its label into the editable cause field, while the fourth clears the field
 * and shows a hint so the user can type a reason. Tapping cancel or confirm stores 0 or 1 in
 * opFlag, logs an analytics event and dismisses; tapping the backdrop only dismisses. Callers read
 * getOpFlag and getCauseEditText after dismissal to learn the outcome.
 */
package com.valvalio.tcm.user.my.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.umeng.analytics.MobclickAgent;

public class CancelInferringPopu extends PopupWindow implements View.OnClickListener {
	private TextView cancelTv;
	private TextView confirmTv;

	private TextView refundDesc;
	/**
	 * -1 means neither button was tapped; dismissal never resets it, so a reused popup keeps its
	 * last value until setOpFlag is called.
	 */
	private int opFlag = -1;

	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;
	private RadioButton radio4;
	private EditText causeEditText;
	private FlowRadioGroup flowRadioGroup;

	public CancelInferringPopu(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.my_cancelinferring_view, null);
		cancelTv = (TextView) view.findViewById(R.id.cancel);
		cancelTv.setOnClickListener(this);
		confirmTv = (TextView) view.findViewById(R.id.confirm);
		confirmTv.setOnClickListener(this);
		refundDesc = (TextView) view.findViewById(R.id.refund_desc);
		radio1 = (RadioButton) view.findViewById(R.id.radio1);
		radio2 = (RadioButton) view.findViewById(R.id.radio2);
		radio3 = (RadioButton) view.findViewById(R.id.radio3);
		radio4 = (RadioButton) view.findViewById(R.id.radio4);
		causeEditText = (EditText) view.findViewById(R.id.causeEditText);

		flowRadioGroup = (FlowRadioGroup) view
				.findViewById(R.id.radioLinearLayout);
		flowRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Clears any previous hint first, so only the free-text choice (radio4)
						// ends up showing one.
						causeEditText.setHint("");
						switch (checkedId) {
						case R.id.radio1:
							causeEditText.setText(radio1.getText());
							break;
						case R.id.radio2:
							causeEditText.setText(radio2.getText());
							break;
						case R.id.radio3:
							causeEditText.setText(radio3.getText());
							break;
						case R.id.radio4:
							causeEditText.setHint("请输入您的取消原因");
							causeEditText.setText("");
							break;
						// Any other checked id leaves the cause text unchanged and only logs an
						// event.
						default:
							MobclickAgent.onEvent(MyApplication.getInstance(),
									"event303");
							break;
						}
					}
				});
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Translucent full-screen backdrop; being focusable lets the EditText take keyboard input.
		this.setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(R.color.blacktransparent)));
		this.setAnimationStyle(R.style.cancelInferringPopuAnimation);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// The popup fills the screen, so taps never land outside it; this layout view serves as
		// the outside area and closes without a choice.
		view.findViewById(R.id.bgClick).setOnClickListener(this);
	}

	public void setRefundDesc(CharSequence sRefundDesc) {
		// Null text leaves the view's visibility as the layout set it.
		if (refundDesc != null && sRefundDesc != null) {
			refundDesc.setVisibility(View.VISIBLE);
			refundDesc.setText(sRefundDesc);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			// The flag is set before dismiss(), so a dismiss listener reading getOpFlag sees the
			// new value.
			opFlag = 0;
			dismiss();
			MobclickAgent.onEvent(MyApplication.getInstance(), "event304");
			break;
		case R.id.confirm:
			opFlag = 1;
			dismiss();
			MobclickAgent.onEvent(MyApplication.getInstance(), "event305");
			break;
		case R.id.bgClick:
			dismiss();
			break;
		default:
			break;
		}
	}

	public int getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(int opFlag) {
		this.opFlag = opFlag;
	}

	public EditText getCauseEditText() {
		return causeEditText;
	}

	/**
	 * The radio listener reads this field on each change, so later choices go to the replacement
	 * EditText.
	 */
	public void setCauseEditText(EditText causeEditText) {
		this.causeEditText = causeEditText;
	}

}
