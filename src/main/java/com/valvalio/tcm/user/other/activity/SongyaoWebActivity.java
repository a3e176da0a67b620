/*
 * Lets script in the inherited web page open the address list so the user can pick an address,
 * then sends the chosen address back to the page. selectAddress starts AddressListActivity for a
 * result. onActivityResult reads the "address" extra and calls the page function onAddressSelected
 * with the address fields as string arguments.
 */
package com.valvalio.tcm.user.other.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valvalio.tcm.entity.meta.TcmOrderAddress;
import com.valvalio.tcm.user.common.activity.AddressListActivity;
import com.valvalio.tcm.user.common.activity.TcmNJSWebViewActivity;

public class SongyaoWebActivity extends TcmNJSWebViewActivity {
	private static int REQUEST_CODE = 0x01;

	@JavascriptInterface
	public void selectAddress(String addressId) {
		Intent intent = new Intent(this, AddressListActivity.class);
		// A null id starts the list with no "addressId" extra.
		if (addressId != null) {
			intent.putExtra("addressId", addressId+"");
		}
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			TcmOrderAddress address = (TcmOrderAddress) data.getSerializableExtra("address");
			// Each field goes through escapeJs, so a quote, backslash or line break in it cannot
			// end the single-quoted JavaScript literal early. A null field becomes the text
			// "null".
			executeJs("onAddressSelected('" + escapeJs(address.getId()) + "','" + escapeJs(address.getUserName()) + "','" + escapeJs(address.getMobile()) + "','"
					+ escapeJs(address.getAddress()) + "', '" + escapeJs(address.getProvince()) + "', '" + escapeJs(address.getCity()) + "', '" + escapeJs(address.getRegion()) + "', '"
					+ escapeJs(address.getOriginAddr()) + "')");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
	
}
