// Stand-in for umpay quick pay's pay screen: no payment can be made here, so it finishes at once
// with the result extras "umpResultCode" = "1001" (not "0000", i.e. unpaid) and "umpResultMessage".
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmpayPayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED, new Intent().putExtra("umpResultCode", "1001").putExtra("umpResultMessage", "支付未完成"));
		finish();
	}
}
