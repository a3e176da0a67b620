/*
 * Base screen for one level of a region picker. A subclass supplies the parent code and label
 * through getAddressParent and decides what happens on a pick in onItemClickListener. initData
 * loads the parent's child regions through StaticDataModel, puts a header row for the parent at
 * index 0, and shows the list in AddressAdapter. When exactly one child exists, that child is
 * picked at once. Any result that returns with data is passed up to this screen's caller and this
 * screen finishes, so a chain of these screens closes together.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.utils.SimpleTaskUtil;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.StaticDataModel;

import java.util.List;
import java.util.Map;

public abstract class AreaSelectActivity extends Activity {
	/**
	 * Extra keys shared with subclasses for passing the chosen path and codes down the chain.
	 */
	public static String PARENT_INFO= "parentInfo";
	public static String PARENT_CODE="parentCode";
	public static String PROVINCE="province";
	public static String CITY="city";
	public static String REGION="region";
	
	private AddressAdapter adapter;
	private ListView itemsView;
	private String parentInfo;
	private String parentCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address);
		
		itemsView = (ListView) findViewById(R.id.addressItems);
		
		itemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the first row is the parent header and is not selectable
				if(position!=0){
					TcmStaticRegion item = (TcmStaticRegion)((AddressAdapter)parent.getAdapter()).getItem(position);
					onItemClickListener(item);
				}
			}
		});
		initData();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Receives the tapped region, or the only child when there is just one. It never receives the
	 * header row.
	 */
	abstract void onItemClickListener(TcmStaticRegion item);
	
	/**
	 * The map must hold PARENT_CODE and PARENT_INFO as strings, because initData casts both values
	 * to String.
	 */
	abstract Map<String,Object>  getAddressParent();
	
	private void initData(){
		// Both fields start null, so the subclass is asked for the parent only once.
		if(parentCode==null&&parentInfo==null){
			Map<String,Object> map = getAddressParent();
			parentCode=(String) map.get(PARENT_CODE);
			parentInfo=(String) map.get(PARENT_INFO);
		}
		StaticDataModel.getRegionListFromSL(parentCode, new SimpleTaskUtil.ForeTask<List<TcmStaticRegion>>(){
			@Override
			public void run(List<TcmStaticRegion> result, Exception e) {
				// The header row is built from the parent's own label and code. Inserting it at
				// index 0 shifts every child to position 1 or later.
				TcmStaticRegion item = new TcmStaticRegion();
				item.setRegionName(parentInfo);
				item.setRegionCode(parentCode);
				result.add(0,item);
				adapter = new AddressAdapter(AreaSelectActivity.this, result);
				itemsView.setAdapter(adapter);
				// only one child region: select it directly
				if(result.size()==2){
					// Index 1 is the first child, because a size of 2 means the header plus a
					// single child.
					onItemClickListener(result.get(1));
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry data are forwarded. A screen that returns without data leaves
		// this list open so the user can choose again.
		if(data!=null){
			this.setResult(resultCode, data);
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Works over the same list that holds the header row, so positions match those used by the
	 * click handler.
	 */
	static class AddressAdapter extends BaseAdapter{
		private Context context;
		private List<TcmStaticRegion> items;
		public AddressAdapter(Context context,List<TcmStaticRegion> items){
			this.context=context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// A bare TextView serves as the row. The holder only keeps a typed reference to
				// it.
				convertView = new TextView(context);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		        convertView.setLayoutParams(layoutParams);
				convertView.setTag(new ViewHolder(convertView));
			}
			((ViewHolder)convertView.getTag()).addressItemView.setText(items.get(position).getRegionName());
			
			// Both branches set padding and colour, because a recycled view may have been the
			// header. The header gets 30dp left padding in the accent colour; children get 40dp in
			// the darker colour, which indents them under it.
			if(position==0){
				((ViewHolder)convertView.getTag()).addressItemView.setPadding(UnitUtil.dip2px(30), UnitUtil.dip2px(12), 0, UnitUtil.dip2px(12));
				((ViewHolder)convertView.getTag()).addressItemView.setTextColor(Color.parseColor("#4ac9ae"));
			}else{
				((ViewHolder)convertView.getTag()).addressItemView.setPadding(UnitUtil.dip2px(40), UnitUtil.dip2px(12), 0, UnitUtil.dip2px(12));
				((ViewHolder)convertView.getTag()).addressItemView.setTextColor(Color.parseColor("#2e2e2e"));
			}
			return convertView;
		}
		
		static class ViewHolder{
			private TextView addressItemView;
			public ViewHolder(View view){
				this.addressItemView = (TextView)view;
			}
		}
	}
}
