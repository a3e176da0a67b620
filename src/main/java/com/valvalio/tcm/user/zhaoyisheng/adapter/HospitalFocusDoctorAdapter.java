/*
 * Lists doctors with head image, name and skill, using activity_hospital_focus_doctor_item rows
 * and a ViewHolder stored in each row's tag. The context and list go to BaseAdapters and are read
 * back here as mContext and lists. Each element is cast to DoctorInfo whatever T is. Head images
 * load through MyApplication.imageLoader, with default_img shown while loading or on failure.
 */
package com.valvalio.tcm.user.zhaoyisheng.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.adapter.BaseAdapters;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;

import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class HospitalFocusDoctorAdapter<T> extends BaseAdapters<T> {
	
	private BitmapDisplayConfig bitmapDisplayConfig;
	
	private void initImageDisplayer(Context context) {
		final Bitmap defaultImg = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.default_img);
		bitmapDisplayConfig = new BitmapDisplayConfig() {

			@Override
			public int getAnimationType() {
				return 0;
			}

			@Override
			public Animation getAnimation() {
				return null;
			}

			@Override
			public Bitmap getLoadingBitmap() {
				return defaultImg;
			}

			@Override
			public Bitmap getLoadfailBitmap() {
				return defaultImg;
			}
		};
	}

	/**
	 * initImageDisplayer runs after super, so the display config exists before any getView call.
	 */
	public HospitalFocusDoctorAdapter(Context context, List<T> data) {
		super(context, data);
		initImageDisplayer(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_hospital_focus_doctor_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Elements must be DoctorInfo, or this cast throws ClassCastException. A null element
		// skips binding, so a recycled row keeps the previous doctor's image and text.
		DoctorInfo info = (DoctorInfo)lists.get(position);
		
		if (info!=null) {
			MyApplication.imageLoader.display(viewHolder.ivIconImage,
					AuthService.getUserHeadUrl(info.getDoctorId()), bitmapDisplayConfig);
			viewHolder.tvDoctorName.setText(info.getName());
			viewHolder.tvGoodAt.setText(info.getSkill());
		}
		
		return convertView;
	}


	class ViewHolder {
		
		private CircleImageView ivIconImage;
		private TextView tvDoctorName;
		private TextView tvGoodAt;

		public ViewHolder(View convertView) {
			ivIconImage = (CircleImageView) convertView
					.findViewById(R.id.iv_iconImage);
			tvDoctorName = (TextView) convertView
					.findViewById(R.id.tv_doctorName);
			tvGoodAt = (TextView) convertView.findViewById(R.id.tv_goodAt);
		}
	}

}
