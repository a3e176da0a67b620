/*
 * Lists doctors as rows that show an avatar, a name and an "add" control. The constructor builds a
 * display config that uses one bundled default bitmap both while the avatar loads and when loading
 * fails. getView loads the avatar through the application's shared image loader, using a URL built
 * from the doctor id. The caller's click listener is attached to both the button and its
 * container, and each is tagged with the row position so the listener can tell which row was
 * tapped.
 */
package com.valvalio.tcm.user.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.valvalio.tcm.entity.vo.DoctorInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;

import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class ScanHospitalGuardDoctorAdapter<T> extends
		BaseAdapters<T> {
	private BitmapDisplayConfig bitmapDisplayConfig;
	private View.OnClickListener mListener;

	/**
	 * default_img is decoded once and the same bitmap is reused for every row. The config returns
	 * 0 as the animation type and no Animation object.
	 */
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

	public ScanHospitalGuardDoctorAdapter(Context appContext,
			List<T> list, View.OnClickListener listener) {
		super(appContext, list);
		// The config must exist before the first getView call, because every avatar load passes
		// it.
		initImageDisplayer(appContext);
		mListener = listener;
	}

	class ViewHolder {
		private CircleImageView ivIconImage;
		private TextView tvDoctorName;
		private Button btnAddDoctor;
		private View llAddDoctor;

		public ViewHolder(View view) {
			ivIconImage = (CircleImageView) view.findViewById(R.id.iv_iconImage);
			tvDoctorName = (TextView) view.findViewById(R.id.tv_doctorName);
			btnAddDoctor = (Button) view.findViewById(R.id.btn_add_doctor);
			llAddDoctor = view.findViewById(R.id.ll_add_doctor);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_scan_hospital_doctor_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = ((ViewHolder) convertView.getTag());
		}

		// Entries are cast to DoctorInfo whatever T is, so the list must hold DoctorInfo objects
		// or the cast throws. A null entry leaves the avatar and name that the reused view already
		// showed.
		DoctorInfo doctorInfo = (DoctorInfo) lists.get(position);
		if (doctorInfo != null) {
			MyApplication.imageLoader.display(viewHolder.ivIconImage,
					AuthService.getUserHeadUrl(doctorInfo.getDoctorId()),
					bitmapDisplayConfig);
			viewHolder.tvDoctorName.setText(doctorInfo.getName());
		}

		// The position is stored as a string, so row 3 is tagged "3", and the listener has to
		// parse it back. The button and the container carry the same tag, so both map to the same
		// row.
		viewHolder.btnAddDoctor.setTag(position + "");
		viewHolder.btnAddDoctor.setOnClickListener(mListener);
		viewHolder.llAddDoctor.setTag(position + "");
		viewHolder.llAddDoctor.setOnClickListener(mListener);
		return convertView;
	}
}
