/*
 * Shows hospitals from a list of maps, one row each, with image, name, phone, address and three
 * actions. Each map holds "id" as a String, plus "hospitalNameText", "hospitalPhoneText" and
 * "hospitalAddressText" entries. Rows are recycled through a HospitalViewHolder in the view tag,
 * and every click listener is rebound on each getView so that it captures the current row's id.
 * The clinic button opens ClinicActivity, the info button and info area open
 * HospitalDetailActivity, and the location button shows a notice dialog. Each tap also logs an
 * analytics event.
 */
package com.valvalio.tcm.user.zhaoyisheng.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.zhaoyisheng.activity.ClinicActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.valvalio.tcm.user.zhaoyisheng.view.HospitalViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class HospitalListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The list is held as given, not copied. getCount reads its size, so it must not be null.
	 */
	private List<Map<String, Object>> dataList = null;
	private Context context;

	public HospitalListAdapter(Context context,
			List<Map<String, Object>> dataList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The id is read first because every listener below closes over it. A non-String value
		// under "id" throws ClassCastException.
		final String id = (String) dataList.get(position).get("id");
		HospitalViewHolder holder;
		if (convertView == null) {
			holder = new HospitalViewHolder();
			convertView = mInflater.inflate(R.layout.zhaoyisheng_hp_item, null);

			holder.hospitalImage = (ImageView) convertView.findViewById(R.id.hospitalImage);
			holder.mapIconImage = (ImageView) convertView.findViewById(R.id.mapIconImage);
			holder.hospitalPhoneText = (TextView) convertView.findViewById(R.id.hospitalPhoneText);
			holder.hospitalAddressText = (TextView) convertView.findViewById(R.id.hospitalAddressText);
			holder.hospitalNameText = (TextView) convertView.findViewById(R.id.hospitalNameText);
			holder.ItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
			holder.clinicButton = (Button) convertView.findViewById(R.id.clinicButton);
			holder.hospitalInfoButton = (Button) convertView.findViewById(R.id.hospitalInfoButton);
			holder.hospitalLBSButton = (LinearLayout) convertView.findViewById(R.id.hospitalLBSButton);
			
			convertView.setTag(holder);
			
			// The underline is set on the text's Paint once, at inflation. The flag stays with the
			// recycled view, so reused rows don't set it again.
			holder.ItemTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		} else {
			holder = (HospitalViewHolder) convertView.getTag();
		}
        // 图片
		MyApplication.imageLoader.display(holder.hospitalImage, ZhaoyishengService.getHospitalImageUrl(id));
		
		holder.mapIconImage.setBackgroundResource(R.drawable.map_icon);
		holder.ItemTitle.setText("查看地图");
		// A missing phone shows 无. The address has no such fallback, so a missing address shows as
		// "地址：null" through string concatenation.
		String tel=dataList.get(position).get("hospitalPhoneText")==null?"无":(String)dataList.get(position).get("hospitalPhoneText");
		holder.hospitalNameText.setText((String) dataList.get(position).get("hospitalNameText"));
		holder.hospitalPhoneText.setText("电话："+tel);
		holder.hospitalAddressText.setText("地址："
				+ dataList.get(position).get("hospitalAddressText"));
		
		// 门诊按钮点击事件
		holder.clinicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ClinicActivity.class);
				intent.putExtra("hospitalId", id);
				intent.putExtra("forward", "clinic");
				context.startActivity(intent);
				
				/** 创建事件 **/
				MobclickAgent.onEvent(MyApplication.getInstance(), "event388");
			}
		});
		
		// 查看详情按钮点击事件
		holder.hospitalInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,HospitalDetailActivity.class);
				intent.putExtra("hospitalId",id);
				context.startActivity(intent);
				
				/** 创建事件 **/
				MobclickAgent.onEvent(MyApplication.getInstance(), "event389");
				
			}
		});
		// 医院位置按钮 点击事件
		holder.hospitalLBSButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfo("医院位置页没建设中...");
				
				/** 创建事件 **/
				MobclickAgent.onEvent(MyApplication.getInstance(), "event390");
				
			}
		});
		
		// 医院基础信息点击事件
		RelativeLayout hospitalInfo = (RelativeLayout) convertView.findViewById(R.id.hospitalInfo);
		// The area is looked up with findViewById on every call rather than through the holder. It
		// opens the same detail screen and logs the same event as the info button.
		hospitalInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,HospitalDetailActivity.class);
				intent.putExtra("hospitalId",id);
				context.startActivity(intent);
				
				/** 创建事件 **/
				MobclickAgent.onEvent(MyApplication.getInstance(), "event389");
				
			}
		});

		return convertView;
	}

	/**
	 * Builds an AlertDialog titled 通知 with one 确定 button whose handler is empty, so pressing it
	 * only dismisses the dialog. The context must be able to show a dialog, such as an Activity.
	 */
	public void showInfo(String info) {
		new AlertDialog.Builder(context)
				.setTitle("通知")
				.setMessage(info)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

}
