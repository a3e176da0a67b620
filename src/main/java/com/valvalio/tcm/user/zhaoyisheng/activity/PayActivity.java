/*
 * Shows a payment confirmation screen for a consultation request. It reads the patient and request
 * details from the launching Intent and asks AccountService for the account balance. Only when
 * that request succeeds are the views filled and the submit button wired. A failed request shows
 * the server message in a toast and leaves the form blank. Pressing submit passes the payoff
 * amount to PaymentActivity.startPayment and logs an analytics event.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.service.AccountService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付确认界面
 */
public class PayActivity extends BaseActivity {

    private MyApplication uApp;
    private String auctionId;
    private String payoff = "0";
    private String balance = "0";
    private String words;
    private String date;
    private String doctorId;
    private String name;
    private String sex;
    private String age;
    private boolean useFlag = false;
    private boolean accountFlag = true;

    @Override
    public void onCreate(Bundle saveInstanceState) {
	// Registers the activity with the application object before the base class runs its own
	// onCreate.
	MyApplication.getInstance().onActivityCreate(this);
	super.onCreate(saveInstanceState);
	setContentView(R.layout.zhaoyisheng_pay_view);
	uApp = (MyApplication) getApplicationContext();

	AccountService.getAccountBalance(new OnResponseListener() {
	    @Override
	    public void onResponse(ResponseObject responseObject) {
		if (responseObject.isSuccess()) {
		    // The amount is read as a double and kept as text, so 12.5 is stored as "12.5".
		    balance = responseObject.getData().getDoubleValue("amount") + "";
		    // Views are filled only from this success branch, so the screen stays unpopulated
		    // until the balance request succeeds.
		    init();
		} else {
		    SuperToast superToast = new SuperToast(
			    MyApplication.getInstance());
		    superToast.setContentText(responseObject.getMessage());
		    superToast.show();
		}
	    }
	});

	// Each request detail comes from an Intent extra; an absent extra leaves its field null.
	words = getIntent().getStringExtra("words");
	// Replaces the "0" default with the extra, which must be a decimal string because the submit
	// handler parses it.
	payoff = getIntent().getStringExtra("payoff");
	date = getIntent().getStringExtra("date");
	doctorId = getIntent().getStringExtra("doctorId");
	name = getIntent().getStringExtra("name");
	sex = getIntent().getStringExtra("sex");
	age = getIntent().getStringExtra("age");
	auctionId = getIntent().getStringExtra("auctionId");

    }

    private void init() {
	TextView nameText = (TextView) findViewById(R.id.name);
	TextView ageText = (TextView) findViewById(R.id.age);
	TextView sexText = (TextView) findViewById(R.id.sex);
	TextView wordsText = (TextView) findViewById(R.id.words);
	TextView payoffText = (TextView) findViewById(R.id.payoffText);

	nameText.setText(name);
	ageText.setText(age);
	wordsText.setText(words);

	// Sex code "1" shows 男; any other value, including null, shows 女.
	sexText.setText("1".equals(sex) ? "男" : "女");
	payoffText.setText(payoff);
	Button submitButton = (Button) findViewById(R.id.submitButton);

	submitButton.setText("确认支付");

	submitButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The amount is the parsed payoff, so "30" is passed as 30.0; the remaining arguments are
		// fixed constants.
		PaymentActivity.startPayment(PayActivity.this,
			Double.parseDouble(payoff), "1", 0, null);
		// Logged on every tap, after the payment screen has been started.
		MobclickAgent.onEvent(MyApplication.getInstance(), "event367");
	    }
	});
    }

    /**
     * Shows a modal notice whose OK button only dismisses it.
     */
    public void showInfo(String msg) {
	new AlertDialog.Builder(this).setTitle("通知").setMessage(msg)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

		    @Override
		    public void onClick(DialogInterface dialog, int which) {

		    }
		}).show();
    }

    @Override
    protected void onResume() {
	// Each lifecycle callback notifies the application object first, then lets the superclass run.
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
