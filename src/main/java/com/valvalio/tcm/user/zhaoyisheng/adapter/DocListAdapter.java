/*
 * Binds a list of Doctor entries to find_doctor_item rows, recycling views through a ViewHolder
 * kept in each row's tag. Each row shows the head image, loaded by MyApplication.imageLoader from
 * the doctor's id with a shared default bitmap, plus name, title, skills, online state, score,
 * prices, hospital and distance. Every text field is set on each bind, with null values replaced
 * by fixed text, so a recycled row keeps no earlier doctor's text.
 */
package com.valvalio.tcm.user.zhaoyisheng.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class DocListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, which is held without copying. Later
	 * changes to that list show after notifyDataSetChanged.
	 */
	private List<Doctor> docList = new ArrayList<Doctor>();

	private LayoutInflater mInflater;
	private BitmapDisplayConfig bitmapDisplayConfig;

	public DocListAdapter(Context context, List<Doctor> dataList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.docList = dataList;
		initImageDisplayer();
	}

	/**
	 * Decodes default_img once per adapter and returns it as both the loading and the load-failed
	 * bitmap, with animation type 0 and no Animation. All rows share that one bitmap instance.
	 */
	private void initImageDisplayer() {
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

	@Override
	public int getCount() {
		return docList.size();
	}

	@Override
	public Doctor getItem(int position) {
		return docList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Doctor doctor = docList.get(position);
		ViewHolder viewHolder = null;
		// Child views are looked up only on a fresh inflation, and a recycled row reuses the
		// holder from its tag. That is why every field below must be set on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.find_doctor_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MyApplication.imageLoader.display(viewHolder.docIco,
				AuthService.getUserHeadUrl(doctor.getDoctorId()),
				bitmapDisplayConfig);
		viewHolder.tvName.setText(doctor.getName());
		viewHolder.tvTitle.setText(doctor.getTitle());
		viewHolder.tvSkills.setText("擅长：" + (doctor.getSkill() == null ? "无"
				: doctor.getSkill()));
		// isOnline() is an int code: 1 or 2 shows 在线, 3 shows 助手在线, and anything else, for example
		// 0, shows 不在线.
		viewHolder.tvOnLine.setText((doctor.isOnline() == 1 || doctor.isOnline()==2) ? "在线"
				: doctor.isOnline()== 3 ? "助手在线" : "不在线");
		viewHolder.tvScore.setText(doctor.getScore() + "分");
		// The same score feeds the text and the RatingBar. For example, score 4 shows "4分" and
		// sets the bar's rating to 4.
		viewHolder.rbScore.setRating(doctor.getScore());

		// An empty string is set when there is no outpatient service, which clears text left by a
		// recycled row.
		viewHolder.tvTreat.setText(doctor.isHasOutpatient() ? "可挂号"
				: "");
		// A null price shows as 0, so a missing treatment price gives "挂号：0元". The consultation
		// price below follows the same rule.
		viewHolder.tvTreatPrice.setText("挂号：" + (doctor.getTreatmentPrice()==null?"0":doctor.getTreatmentPrice()) + "元");

		viewHolder.tvHospital.setText(doctor.getHospitalName());
		viewHolder.tvConsultPrice.setText("问询："+(doctor.getConsultPrice()==null?"0":doctor.getConsultPrice())+"元");

		viewHolder.tvRange.setText(doctor.getDistince() == null ? "0km"
				: doctor.getDistince());

		return convertView;
	}

	class ViewHolder {
		private CircleImageView docIco;
		private TextView tvName;
		private TextView tvTitle;
		private TextView tvSkills;
		private TextView tvOnLine;
		private TextView tvRange;
		private RatingBar rbScore;
		private TextView tvScore;
		private TextView tvTreat;
		private TextView tvConsultPrice;
		private TextView tvTreatPrice;
		private TextView tvHospital;

		public ViewHolder(View convertView) {
			docIco = (CircleImageView) convertView
					.findViewById(R.id.doctorHeadIco);
			tvName = (TextView) convertView.findViewById(R.id.name);
			tvTitle = (TextView) convertView.findViewById(R.id.title);
			tvSkills = (TextView) convertView.findViewById(R.id.skill);
			tvOnLine = (TextView) convertView.findViewById(R.id.onLine);
			tvRange = (TextView) convertView.findViewById(R.id.range);
			rbScore = (RatingBar) convertView.findViewById(R.id.doctorScore);
			tvScore = (TextView) convertView.findViewById(R.id.doctorScoreText);
			tvTreat = (TextView) convertView.findViewById(R.id.treat);
			tvConsultPrice = (TextView) convertView
					.findViewById(R.id.consultPrice);
			tvTreatPrice = (TextView) convertView
					.findViewById(R.id.treatmentPrice);
			tvHospital = (TextView) convertView.findViewById(R.id.hospital);
		}

	}
}
