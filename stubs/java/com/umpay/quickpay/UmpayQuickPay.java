// Stand-in for umpay quick pay: opens the stand-in pay screen, which answers through
// onActivityResult(requestCode) that nothing was paid.
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;

public class UmpayQuickPay {
	public static void requestPayWithBind(Activity activity, String tradeNo, String userId, String cardType,
			String bankCode, UmpPayInfoBean info, int requestCode) {
		activity.startActivityForResult(new Intent(activity, UmpayPayActivity.class), requestCode);
	}
}
