/*
 * Edits or creates a delivery address and returns it to the caller as the "address" result extra.
 * An incoming "address" extra fills the form; otherwise the name and a usable mobile come from the
 * cached user. Tapping the region field opens ProvinceActivity for a result. onActivityResult
 * merges the returned extras into this activity's own intent, and initData in onResume copies them
 * into city, province, region and the region text. Submit checks the required fields and builds a
 * TcmOrderAddress. With no cached user it returns that object directly; otherwise it saves it
 * through ExpressService and returns the server's copy.
 */
package com.valvalio.tcm.user.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.tcm.entity.meta.TcmOrderAddress;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.other.service.ExpressService;
import com.umeng.analytics.MobclickAgent;

public class SaveAddressActivity extends BaseActivity {

	private TextView submit;
	private EditText receiver;
	private EditText mobile;
	private EditText homeTown;
	private EditText addressDetail;

	/**
	 * These are filled from the original address or from the province picker's extras, and copied
	 * unchanged into the submitted address.
	 */
	private String city, province, region;
	private TcmOrderAddress originAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		originAddress = (TcmOrderAddress) getIntent().getSerializableExtra("address");

		setContentView(R.layout.activity_receiver_info);

		receiver = (EditText) findViewById(R.id.receiver);
		mobile = (EditText) findViewById(R.id.mobile);
		homeTown = (EditText) findViewById(R.id.homeTown);
		addressDetail = (EditText) findViewById(R.id.addressDetail);
		submit = (TextView) findViewById(R.id.submit);

		homeTown.setOnClickListener(onClickListener);
		submit.setOnClickListener(onClickListener);

		if(originAddress != null){
			loadAddressInfo(originAddress);
		}else if(UserCache.getMe()!=null){
			receiver.setText(UserCache.getMe().getName());
			// A mobile of "0" is treated as having no number, so the field is left empty.
			if(!TextUtils.isEmpty(UserCache.getMe().getMobile())
					&& !"0".equals(UserCache.getMe().getMobile())){
				mobile.setText(UserCache.getMe().getMobile());
			}
		}
	}

	/**
	 * The stored address has the form "region text,detail". The text before the first comma goes
	 * back into the region field, so "A,B" restores "A". With no comma, or a comma at index 0, the
	 * field stays empty. The detail field comes from originAddr instead.
	 */
	private void loadAddressInfo(TcmOrderAddress address){
		city  = address.getCity();
		province = address.getProvince();
		region = address.getRegion();
		String addressString = address.getAddress();
		if(addressString != null){
			int pos = addressString.indexOf(",");
			if(pos > 0){
				homeTown.setText(addressString.subSequence(0, pos));
			}
		}
		receiver.setText(address.getUserName());
		mobile.setText(address.getMobile());
		addressDetail.setText(address.getOriginAddr());
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.homeTown:
				Intent intent = new Intent(SaveAddressActivity.this,
						ProvinceActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.submit:
				// Fields are checked in order and only the first empty one is reported. Only an
				// exactly empty string fails, so whitespace passes.
				if ("".equals(receiver.getText().toString())) {
					Toast.makeText(SaveAddressActivity.this,
							"请填写收货人", Toast.LENGTH_SHORT).show();
				} else if ("".equals(mobile.getText().toString())) {
					Toast.makeText(SaveAddressActivity.this,
							"请填写您的联系方式", Toast.LENGTH_SHORT).show();
				} else if ("".equals(homeTown.getText().toString())) {
					Toast.makeText(SaveAddressActivity.this,
							"请填写您所在省市", Toast.LENGTH_SHORT).show();
				} else if ("".equals(addressDetail.getText().toString())) {
					Toast.makeText(SaveAddressActivity.this,
							"请填写详细地址", Toast.LENGTH_SHORT).show();
				} else {
					TcmOrderAddress orderAddress = new TcmOrderAddress();
					orderAddress.setCity(city);
					orderAddress.setOriginAddr(addressDetail.getText() + "");
					// Joins the region text and detail with a comma, e.g. "X" and "Y" give "X,Y",
					// which is the form loadAddressInfo splits apart.
					orderAddress.setAddress(homeTown.getText().toString() + ","
							+ addressDetail.getText());
					orderAddress.setMobile(mobile.getText().toString());
					orderAddress.setUserName(receiver.getText().toString());
					orderAddress.setProvince(province);
					orderAddress.setRegion(region);
					// Carries the original id, so the saved object refers to the record being
					// edited.
					if(originAddress != null){
						orderAddress.setId(originAddress.getId());
					}

					//临时寄送地址
					if(UserCache.getMe() == null){
						Intent intentResult = new Intent();
						intentResult.putExtra("address", orderAddress);
						SaveAddressActivity.this.setResult(RESULT_OK, intentResult);
						SaveAddressActivity.this.finish();
					}else{
						// Disabled for the duration of the request and re-enabled after any
						// response, whether it succeeded or failed.
						submit.setEnabled(false);
						ExpressService.saveAddress(orderAddress, new OnResponseListener() {

							@Override
							public void onResponse(ResponseObject responseObject) {
								if (responseObject.isSuccess()){
									TcmOrderAddress orderAddress = responseObject.getData(TcmOrderAddress.class);
									Intent intentResult = new Intent();

									intentResult.putExtra("address", orderAddress);
									SaveAddressActivity.this.setResult(RESULT_OK, intentResult);
									SaveAddressActivity.this.finish();
								} else if(responseObject.getMessage()!=null){
									Toast.makeText(getApplicationContext(), 
											responseObject.getMessage(), Toast.LENGTH_SHORT).show();
								}
								submit.setEnabled(true);
							}
						});
					}
					MobclickAgent.onEvent(MyApplication.getInstance(), "event828");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Acts only when a non-empty "region" extra is present. It sets the three location fields, and
	 * fills the region text only when both "address" and "originAddr" are present, joining them
	 * with no separator. Because it runs on every resume, a result from the picker is applied as
	 * soon as this screen returns.
	 */
	private void initData() {
		Bundle bundle = SaveAddressActivity.this.getIntent().getExtras();
		if (bundle != null) {
			if (!TextUtils.isEmpty(bundle.getString("region"))) {
				city = bundle.getString("city");
				province = bundle.getString("province");
				region = bundle.getString("region");
				if (TextUtils.isEmpty(bundle.getString("address")) == false
						&& TextUtils.isEmpty(bundle.getString("originAddr")) == false) {
					homeTown.setText(bundle.getString("address")
							+ bundle.getString("originAddr"));
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android calls onActivityResult before onResume, so the merged extras are in place when
		// initData reads them. The merge happens for any non-null data, whatever the request or
		// result code.
		if(data != null)
			getIntent().putExtras(data.getExtras());
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		initData();
		super.onResume();
	}

}
