/*
 * Binds hospital search results into list rows with image, name, phone, address and distance, plus
 * buttons for clinics, hospital details and location. getView reuses rows through a
 * HospitalViewHolder kept in the view tag. It sets new click listeners on every bind, and each
 * listener captures the current row's hospital id and name. The clinic button opens the search
 * results screen in clinic mode. The info button and the whole info area both open the hospital
 * detail screen and log different analytics events. The location button shows a notice dialog
 * through showInfo.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.zhaoyisheng.activity.HospitalDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.SearchResultActivity;
import com.valvalio.tcm.user.zhaoyisheng.entity.Hospital;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.valvalio.tcm.user.zhaoyisheng.view.HospitalViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 医院搜索结果列表
 */
public class SearchHospitalAdapter extends DWAdapter<Hospital> {
	/**
	 * Shares the caller's list, which is also handed to the parent adapter.
	 */
	private List<Hospital> dataList = null;
	private LayoutInflater mInflater;
	/**
	 * Used as the launcher for every startActivity call and as the owner of the dialog in
	 * showInfo.
	 */
	private Context context;

	/**
	 * 构造函数
	 */
	public SearchHospitalAdapter(Context context, List<Hospital> dataList) {
		super(context, 0, dataList);
		this.context = context;
	
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	/**
	 * 显示页面
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HospitalViewHolder viewHolder = null;

		Hospital hosp = dataList.get(position);

		// Captured as finals so the listeners set below open the hospital bound in this call, even
		// after the row is recycled.
		final String id = hosp.getId();
		final String name = hosp.getName();
		
		// All views are looked up once per inflated row and stored in the holder. The underline
		// flag on the map title is set only here, and a recycled row keeps it.
		if(convertView == null) {
			viewHolder = new HospitalViewHolder();
			convertView = mInflater.inflate(R.layout.zhaoyisheng_hp_item, null);
			viewHolder.hospitalImage = (ImageView) convertView.findViewById(R.id.hospitalImage);
			viewHolder.mapIconImage = (ImageView) convertView.findViewById(R.id.mapIconImage);
			viewHolder.hospitalPhoneText = (TextView) convertView.findViewById(R.id.hospitalPhoneText);
			viewHolder.hospitalAddressText = (TextView) convertView.findViewById(R.id.hospitalAddressText);
			viewHolder.hospitalNameText = (TextView) convertView.findViewById(R.id.hospitalNameText);
			viewHolder.ItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
			viewHolder.clinicButton = (Button) convertView.findViewById(R.id.clinicButton);
			viewHolder.hospitalInfoButton = (Button) convertView.findViewById(R.id.hospitalInfoButton);
			viewHolder.hospitalLBSButton = (LinearLayout) convertView.findViewById(R.id.hospitalLBSButton);
			viewHolder.tvRange=(TextView)convertView.findViewById(R.id.range);
			viewHolder.distanceContainer=convertView.findViewById(R.id.distance_container);
			convertView.setTag(viewHolder);
			viewHolder.ItemTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		} else {
			viewHolder = (HospitalViewHolder) convertView.getTag();
		}
		

		MyApplication.imageLoader.display(viewHolder.hospitalImage, ZhaoyishengService.getHospitalImageUrl(id));
		viewHolder.mapIconImage.setBackgroundResource(R.drawable.map_icon);
		viewHolder.ItemTitle.setText("查看地图");
		// A null phone becomes 无. A null address is passed straight into the string concatenation
		// and shows as "null".
		String tel = hosp.getTelephone() == null ? "无" : hosp.getTelephone();
		viewHolder.hospitalNameText.setText(hosp.getName());
		viewHolder.hospitalPhoneText.setText("电话：" + tel);
		viewHolder.hospitalAddressText.setText("地址：" + hosp.getAddress());

		if (hosp.getDistince() == null || "未知".equals(hosp.getDistince())) {
			viewHolder.distanceContainer.setVisibility(View.GONE);
		} else {
			viewHolder.distanceContainer.setVisibility(View.VISIBLE);
			viewHolder.tvRange.setText(hosp.getDistince() == null ? "未知" : hosp.getDistince());
		}

		// Listeners are replaced on every bind so they never keep the id or name from the row's
		// previous hospital.
		viewHolder.clinicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, SearchResultActivity.class);
				i.putExtra("hospitalId", id);
				i.putExtra("hospitalName", name);
				// The "forward" extra of "clinic" tells SearchResultActivity which kind of results
				// to show for this hospital.
				i.putExtra("forward", "clinic");
				context.startActivity(i);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event388");
			}
		});
		viewHolder.hospitalInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, HospitalDetailActivity.class);
				i.putExtra("hospitalId", id);
				context.startActivity(i);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event389");
			}
		});
		viewHolder.hospitalLBSButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfo("医院位置页没建设中...");
				MobclickAgent.onEvent(MyApplication.getInstance(), "event390");
			}
		});
		// This view is looked up with findViewById on every bind because it is not cached in the
		// holder.
		RelativeLayout hospitalInfo = (RelativeLayout) convertView.findViewById(R.id.hospitalInfo);
		hospitalInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, HospitalDetailActivity.class);
				i.putExtra("hospitalId", id);
				context.startActivity(i);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event391");
			}
		});
		return convertView;
	}

	/**
	 * 信息提示框
	 * 
	 * @param text
	 *            提示框显示的内容
	 */
	public void showInfo(String text) {
		// Builds a dialog with a title and one button. The button's listener is empty, so tapping
		// it only closes the dialog, which AlertDialog does by default.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("通知");
		dialog.setMessage(text);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

}
