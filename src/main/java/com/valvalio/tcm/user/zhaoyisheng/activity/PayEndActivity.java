/*
 * Shows the result screen after a bid is submitted. It reads the notification date, doctor id and
 * auction flag from the launching Intent, and fetches the current doctor from ZhaoyishengService.
 * It then tells the user to wait until that date for the bidding result.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;

/**
 * 支付结果界面
 */
public class PayEndActivity extends BaseActivity {

    private Doctor doctor;
    private MyApplication uApp;
    private String doctorId;
    private boolean auctionFlag = false;

    @Override
    public void onCreate(Bundle saveInstanceState) {
	MyApplication.getInstance().onActivityCreate(this);
	super.onCreate(saveInstanceState);
	setContentView(R.layout.zhaoyisheng_pay_end);
	String date = getIntent().getStringExtra("date");

	uApp = (MyApplication) getApplicationContext();

	doctor = ZhaoyishengService.getDoctor();

	// Defaults to false when the launching Intent carries no "auctionFlag" extra.
	auctionFlag = getIntent().getBooleanExtra("auctionFlag", false);
	doctorId = getIntent().getStringExtra("doctorId");

	TextView notifyText = (TextView) findViewById(R.id.notifyText);
	// The date is inserted as is, so a missing "date" extra appears as the text "null".
	notifyText.setText("您的竞拍信息我们已经为您提交，请耐心等待至"+ date
		+"为您通知竞拍结果。");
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
