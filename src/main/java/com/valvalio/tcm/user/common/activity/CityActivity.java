/*
 * Second level of the region picker. It reads the parent code and label from the launching intent
 * and lets AreaSelectActivity list the children. On a pick it opens TownActivity with the label
 * path extended, for example "A" becomes "A>B". The chosen code goes in as both PARENT_CODE and
 * CITY, and PROVINCE is carried along unchanged.
 */
package com.valvalio.tcm.user.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valvalio.tcm.entity.meta.TcmStaticRegion;

import java.util.HashMap;
import java.util.Map;

public class CityActivity extends AreaSelectActivity{
	private String parentInfo;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	void onItemClickListener(TcmStaticRegion item) {
		Intent intent = new Intent(this,TownActivity.class);
		intent.putExtra(PARENT_INFO, parentInfo+">"+item.getRegionName());
		intent.putExtra(PARENT_CODE,item.getRegionCode());
		intent.putExtra(PROVINCE, bundle.getString(PROVINCE));
		intent.putExtra(CITY, item.getRegionCode());
		// The result returns through the base onActivityResult, which forwards any data upward.
		startActivityForResult(intent, 1);
	}

	@Override
	Map<String, Object> getAddressParent() {
		// The extras are kept because onItemClickListener later reads PROVINCE from them. This
		// method runs from onCreate, so they are set before any pick.
		bundle = getIntent().getExtras();
		Map<String,Object> argMap = new HashMap<>();
		argMap.put(PARENT_CODE,bundle.get(PARENT_CODE));
		argMap.put(PARENT_INFO, bundle.get(PARENT_INFO));
		parentInfo=(String)bundle.get(PARENT_INFO);
		return argMap;
	}

}
