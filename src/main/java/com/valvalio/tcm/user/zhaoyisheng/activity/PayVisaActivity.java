/*
 * Collects debit card payment details for an order. The order title from ZhaoyishengService picks
 * either appointment or bidding step labels, and in the appointment flow the calendar image is
 * hidden and its button made non-clickable. The submit handler checks five text fields in a fixed
 * order and then the agreement checkbox. The first failed check is reported in a dialog. When
 * every check passes, it starts PayEndActivity and forwards the pay amount, date and doctor id.
 * The checkbox listener and the submit handler share state through useFlag.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;

/**
 * 银行卡支付界面
 */
public class PayVisaActivity extends BaseActivity {

    private Doctor doctor;
    private MyApplication uApp;
    private String payoff = "0";
    private String pay = "0";
    /**
     * Mirrors the agreement checkbox. It starts false and changes only when the box changes, so
     * the box must be checked in this activity before submit proceeds.
     */
    private boolean useFlag = false;
    private String doctorId;
    private String date;
    private boolean auctionFlag = false;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle saveInstanceState) {
	MyApplication.getInstance().onActivityCreate(this);
	super.onCreate(saveInstanceState);
	setContentView(R.layout.zhaoyisheng_pay_visa);

	doctorId = getIntent().getStringExtra("doctorId");
	date = getIntent().getStringExtra("date");
	// A missing "pay" extra replaces the "0" default with null, and that value is forwarded as is
	// on submit.
	pay = getIntent().getStringExtra("pay");
	auctionFlag = getIntent().getBooleanExtra("auctionFlag", false);
	
	uApp = (MyApplication) getApplicationContext();

	doctor = ZhaoyishengService.getDoctor();

	Button calButton = (Button) findViewById(R.id.calButton);
	ImageView calImage = (ImageView) findViewById(R.id.calImage);
	
	// The title must not be null because of the equals call below.
	String title = ZhaoyishengService.getOrderTitle();
	TextView titleText = (TextView) findViewById(R.id.titleText);
	titleText.setText(title);
	
	// Only an exact match on 门诊预约 selects the appointment labels; any other title gets the bidding
	// labels.
	if(title.equals("门诊预约")){
	    ((TextView)findViewById(R.id.stepText1)).setText("提交预约");
	    ((TextView)findViewById(R.id.stepText2)).setText("预约付款");
	    ((TextView)findViewById(R.id.stepText3)).setText("医生通知结果");
	    ((TextView)findViewById(R.id.stepText4)).setText("现场就诊");
	    // In the appointment flow the calendar icon is hidden and its button stops responding to
	    // clicks.
	    calImage.setVisibility(View.GONE);
	    calButton.setClickable(false);
	}else{
	    ((TextView)findViewById(R.id.stepText1)).setText("提交竞拍");
	    ((TextView)findViewById(R.id.stepText2)).setText("预授权竞拍");
	    ((TextView)findViewById(R.id.stepText3)).setText("医生通知结果");
	    ((TextView)findViewById(R.id.stepText4)).setText("现场就诊");
	    calImage.setVisibility(View.VISIBLE);
	    calButton.setClickable(true);
	}

	Button backButton = (Button) findViewById(R.id.backButton);
	backButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});

	// Spinner positions index this array, so position 0 is 身份证 and position 2 is 港澳居民身份证.
	final String[] iccidTypes = { "身份证", "护照", "港澳居民身份证" };

	Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
	ArrayAdapter<String> iccidTypeAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, iccidTypes);
	iccidTypeAdapter.setDropDownViewResource(
		android.R.layout.simple_spinner_dropdown_item);
	spinner1.setAdapter(iccidTypeAdapter);
	// Preselects position 1 (护照); false means the selection change is not animated.
	spinner1.setSelection(1, false);
	spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
		    long arg3) {
		// Keeps the spinner visible after each selection; no document type is stored.
		arg0.setVisibility(View.VISIBLE);
	    }

	    public void onNothingSelected(AdapterView<?> arg0) {
	    }
	});

	Button verifyButton = (Button) findViewById(R.id.verifyButton);
	verifyButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    }
	});

	CheckBox cb = (CheckBox) findViewById(R.id.agreeCheckBox);
	cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	    @Override
	    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// useFlag follows each checked-state change, so unchecking the box blocks submit again.
		if (arg1) {
		    useFlag = true;
		} else {
		    useFlag = false;
		}

	    }
	});

	Button submitButton = (Button) findViewById(R.id.submitButton);

	submitButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// All fields are read fresh on each tap, so edits made after a failed check are picked up.
		EditText visaCodeEdit = (EditText) findViewById(R.id.visaCodeEdit);
		String visa = visaCodeEdit.getText().toString();

		EditText nameEdit = (EditText) findViewById(R.id.nameEdit);
		String name = nameEdit.getText().toString();

		EditText idCodeEdit = (EditText) findViewById(R.id.idCodeEdit);
		String cardCode = idCodeEdit.getText().toString();

		EditText phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		String phone = phoneEdit.getText().toString();

		EditText varifyCodeEdit = (EditText) findViewById(
			R.id.varifyCodeEdit);
		String varifyCode = varifyCodeEdit.getText().toString();

		// Only emptiness is checked, so a field holding only spaces passes. Checks run in order
		// and stop at the first failure, so with both card number and name empty only the card
		// message appears.
		if (visa.length() == 0) {
		    showInfo("请填写借记卡号码");
		} else if (name.length() == 0) {
		    showInfo("请填写姓名");
		} else if (cardCode.length() == 0) {
		    showInfo("请填写证件号码");
		} else if (phone.length() == 0) {
		    showInfo("请填写电话");
		} else if (varifyCode.length() == 0) {
		    showInfo("请填写验证码");
		} else if (useFlag == false) {
		    showInfo("您还没有同意《易中医借记卡支付协议》");
		} else {
		    // The forwarded date becomes the date shown in PayEndActivity's waiting notice.
		    Intent intent = new Intent();
		    intent.setClass(PayVisaActivity.this, PayEndActivity.class);
		    intent.putExtra("forward", "payend");
		    intent.putExtra("pay", pay);
		    intent.putExtra("date", date);
		    intent.putExtra("doctorId", doctorId);
		    startActivity(intent);
		}
	    }
	});
    }

    /**
     * Used by the submit checks; the dialog's OK button only dismisses it.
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
	// Each lifecycle callback notifies the application object before the superclass runs.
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
