/*
 * Lets the user pick a delivery address and hands it back to the caller through setResult with an
 * "address" extra. On create it either sends a user with no cached login straight to
 * SaveAddressActivity, or loads the user's addresses from ExpressService into AddressAdapter and
 * ticks the one whose id matches the "addressId" extra. Tapping a row returns that address. The
 * add button and each row's edit view open SaveAddressActivity, and any RESULT_OK from it is
 * passed unchanged to this screen's caller. The autoFinish flag is set when the list is skipped,
 * so a cancelled save also closes this screen.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmOrderAddress;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.other.service.ExpressService;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends Activity implements View.OnClickListener{

	/**
	 * The add, edit and automatic jumps all use this one request code, and onActivityResult tests
	 * only this code.
	 */
	private static final int REQUEST_SAVE_ADDRESS = 1001;
		
	private Button addAddressBtn;
	private ListView addressListView;
	/**
	 * Compared as a string against each row's id; when it is null no row gets a tick.
	 */
	private String currentAddressId;
	
	private boolean autoFinish = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_address_list_activity);
		
		currentAddressId = getIntent().getStringExtra("addressId");
		initView();
		initData();
	}
	
	private void initView() {
		addressListView = (ListView) findViewById(R.id.address_list);
		addAddressBtn = (Button) findViewById(R.id.btn_add_address);
		
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The tapped row's address goes back to the caller and the screen closes. Rows
				// that come back null are ignored.
				TcmOrderAddress address = ((AddressAdapter)parent.getAdapter()).getItem(position);
				if (address != null) {
					Intent intent = new Intent();
					intent.putExtra("address", address);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
		addAddressBtn.setOnClickListener(this);
	}
	
	private void initData() {
		// With no cached user there is no list to fetch, so the server call is skipped and the
		// save screen opens at once.
		if (UserCache.getMe() == null) {
			autoFinish = true;
			Intent saveAddressIntent = new Intent(this, SaveAddressActivity.class);
			startActivityForResult(saveAddressIntent, REQUEST_SAVE_ADDRESS);
		} else {
			// The progress view stands in for the list until the response callback hides it.
			DialogUtil.replaceWithProgress(addressListView);
			ExpressService.getMyAddress(new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject responseObject) {
					
					DialogUtil.hideProgress(addressListView);
					
					List<TcmOrderAddress> addresses = responseObject.getArrayData(TcmOrderAddress.class);
					if (responseObject.isSuccess()) {
						
						// 如果没有地址，则跳转到保存地址
						if (addresses == null || addresses.isEmpty()) {
							autoFinish = true;
							Intent saveAddressIntent = new Intent(AddressListActivity.this, SaveAddressActivity.class);
							startActivityForResult(saveAddressIntent, REQUEST_SAVE_ADDRESS);
							// An empty adapter is still set, so the list view has an adapter
							// behind the save screen.
							addresses = new ArrayList<TcmOrderAddress>();
						}
						
						// 显示地址列表
						addressListView.setAdapter(new AddressAdapter(AddressListActivity.this, addresses));
					} else {
						// On failure no adapter is set; the list stays empty and only the server's
						// message is shown.
						ToastUtil.shortToast(getApplicationContext(), responseObject.getMessage());
					}
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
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
	
	private class AddressAdapter extends ArrayAdapter<TcmOrderAddress> {
		private Context context;
		public AddressAdapter(Context context, List<TcmOrderAddress> objects) {
			super(context, R.layout.common_address_item, objects);
			this.context = context;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				
				convertView = View.inflate(context, R.layout.common_address_item, null);
				ViewHolder vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			}
			
			ViewHolder vh = (ViewHolder) convertView.getTag();
			
			TcmOrderAddress address = getItem(position);
			vh.nameView.setText(address.getUserName());
			vh.mobileView.setText(address.getMobile());
			vh.addressView.setText(address.getAddress());
			
			// Concatenating with "" turns the id into a string so it can be compared with the
			// string extra. For example, an id of 42 becomes "42", which matches an extra of "42".
			if((""+address.getId()).equals(currentAddressId)){
	    		vh.tickView.setVisibility(View.VISIBLE);
	    	} else {
	    		// Setting GONE is needed because a recycled row may still show the tick from an
	    		// earlier position.
	    		vh.tickView.setVisibility(View.GONE);
	    	}
			
			// The edit view carries its row's address in its tag, and onClick reads it back under
			// the R.id.edit case.
			vh.editView.setTag(address);
			vh.editView.setOnClickListener(AddressListActivity.this);
			
			return convertView;
		}
		
		
		/**
		 * Looked up once per inflated row and kept in the row's tag, so recycled rows skip
		 * findViewById.
		 */
		private class ViewHolder {
			View tickView;
			TextView nameView;
			TextView mobileView;
			TextView addressView;
			View editView;
			
			ViewHolder(View v) {
				tickView = v.findViewById(R.id.tick);
				nameView = (TextView) v.findViewById(R.id.name);
				mobileView = (TextView) v.findViewById(R.id.mobile);
				addressView = (TextView) v.findViewById(R.id.address);
				editView = v.findViewById(R.id.edit);
			}
		}
	}


	@Override
	public void onClick(View v) {
		// This activity listens to both the add button and every row's edit view, and tells them
		// apart by view id.
		switch (v.getId()) {
		case R.id.btn_add_address:
			Intent saveAddressIntent = new Intent(this, SaveAddressActivity.class);
			startActivityForResult(saveAddressIntent, REQUEST_SAVE_ADDRESS);
			break;
		case R.id.edit:
			TcmOrderAddress address = (TcmOrderAddress)v.getTag();
			if (address != null) {
				Intent editAddressIntent = new Intent(this, SaveAddressActivity.class);
				editAddressIntent.putExtra("address", address);
				startActivityForResult(editAddressIntent, REQUEST_SAVE_ADDRESS);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A saved address, new or edited, ends the selection and is forwarded as the caller's
		// result.
		if (requestCode == REQUEST_SAVE_ADDRESS && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (autoFinish) {
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
