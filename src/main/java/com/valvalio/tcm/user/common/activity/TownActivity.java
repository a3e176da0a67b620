/*
 * Final level of the area picker: it reads the parent code and parent path from its launch extras,
 * and on a tap returns the chosen region name and code, together with the province and city it
 * received, as the activity result. getAddressParent must run before any item click, because it
 * fills the bundle and parentInfo fields the click uses.
 */
package com.valvalio.tcm.user.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valvalio.tcm.entity.meta.TcmStaticRegion;

import java.util.HashMap;
import java.util.Map;

public class TownActivity extends AreaSelectActivity {

	private String parentInfo;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	void onItemClickListener(TcmStaticRegion item) {
		String region = item.getRegionName();
		// The parent path with ">" separators removed becomes the address, so "A>B" gives "AB".
		String address = parentInfo.replace(">", "");

		Intent intent = new Intent();
		intent.putExtra("originAddr", region);
		intent.putExtra("address", address);
		intent.putExtra(PROVINCE, bundle.getString(PROVINCE));
		intent.putExtra(CITY, bundle.getString(CITY));
		// The region key holds the selected item's code, while province and city are passed
		// through from the launch extras.
		intent.putExtra(REGION, item.getRegionCode());


		TownActivity.this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	Map<String, Object> getAddressParent() {
		bundle = getIntent().getExtras();
		Map<String, Object> argMap = new HashMap<String, Object>();
		argMap.put(PARENT_CODE,  bundle.get(PARENT_CODE));
		argMap.put(PARENT_INFO,  bundle.get(PARENT_INFO));
		parentInfo = (String)bundle.get(PARENT_INFO);
		return argMap;
	}
}
