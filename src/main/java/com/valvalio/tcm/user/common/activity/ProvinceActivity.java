package com.valvalio.tcm.user.common.activity;

import android.content.Intent;

import com.valvalio.tcm.entity.meta.TcmStaticRegion;

import java.util.HashMap;
import java.util.Map;

/**
 * Province level, the first step of the region picker: lists the top regions (parentCode '0'),
 * and a chosen province opens CityActivity.
 */
public class ProvinceActivity extends AreaSelectActivity {

	@Override
	void onItemClickListener(TcmStaticRegion item) {
		Intent intent = new Intent(this, CityActivity.class);
		// The bare name: TownActivity builds the address from this breadcrumb.
		intent.putExtra(PARENT_INFO, item.getRegionName());
		intent.putExtra(PARENT_CODE, item.getRegionCode());
		intent.putExtra(PROVINCE, item.getRegionCode());
		startActivityForResult(intent, 1);
	}

	@Override
	Map<String, Object> getAddressParent() {
		// A null parent code lists the top level.
		Map<String, Object> argMap = new HashMap<String, Object>();
		argMap.put(PARENT_CODE, null);
		argMap.put(PARENT_INFO, "选择省份");
		return argMap;
	}
}
