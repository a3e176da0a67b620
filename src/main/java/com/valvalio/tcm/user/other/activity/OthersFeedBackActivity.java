/*
 * Collects user feedback (a star rating, a free-text suggestion and one of four suggestion types)
 * and sends it with ChangeUserInfo.sendSuggestion. A single click listener handles the submit
 * button and reads the form only when clicked. On success the server message is shown in a toast
 * and the screen closes. On failure the message is shown and the form stays open for another try.
 */
package com.valvalio.tcm.user.other.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.service.ChangeUserInfo;
import com.umeng.analytics.MobclickAgent;

public class OthersFeedBackActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.others_setting_feedback);
		
		Button submit = (Button) findViewById(R.id.submitFeedBack);
		submit.setOnClickListener(onClickListener);
		
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * This field initialiser runs at construction, so the listener exists before onCreate attaches
	 * it to the submit button.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;
			case R.id.submitFeedBack:
				RatingBar ratingBar = (RatingBar)findViewById(R.id.ratingBar);
				EditText suggetTextView = (EditText)findViewById(R.id.suggestion);
				// The float rating is sent as text: 3.5 stars becomes "3.5" and 4 stars becomes
				// "4.0".
				String rating = String.valueOf(ratingBar.getRating());
				String suggestion = suggetTextView.getText().toString();
				RadioGroup group = (RadioGroup)findViewById(R.id.sugType);
				String suggestType;
				// Maps the checked button to a type from "1" to "4"; with nothing checked the id
				// is -1 and the default branch falls back to "1".
				switch (group.getCheckedRadioButtonId()) {
				case R.id.type1:
					suggestType = "1";
					break;
				case R.id.type2:
					suggestType = "2";
					break;
				case R.id.type3:
					suggestType = "3";
					break;
				case R.id.type4:
					suggestType = "4";
					break;
				default:
					suggestType = "1";
					break;
				}
				ChangeUserInfo.sendSuggestion(suggestType, suggestion, rating, new OnResponseListener() {
					
					@Override
					public void onResponse(ResponseObject responseObject) {
						if (responseObject.isSuccess()) {
							SuperToast superToast = new SuperToast(getApplicationContext());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
							finish();
						} else {
							SuperToast superToast = new SuperToast(getApplicationContext());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});

				// The analytics event fires on every submit click, whatever the response.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event310");
				break;
			default:
				break;
			}
		}
	};
	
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
