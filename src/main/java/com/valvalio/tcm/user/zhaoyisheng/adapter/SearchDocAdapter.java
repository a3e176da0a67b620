/*
 * Binds doctor search results into list rows: avatar, name, title, skills, online status, rating,
 * booking mode, fees, hospital and distance. Rows are recycled through a ViewHolder that is stored
 * as the row's tag and created once per inflated view. Each bind reads one Doctor from the list
 * given to the constructor. The online-status value controls both the status text and whether the
 * consultation fee is shown.
 */
package com.valvalio.tcm.user.zhaoyisheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.DWAdapter;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.CircleImageDisplayConfig;
import com.valvalio.tcm.user.common.widget.customshapeimageview.meg7.widget.CircleImageView;
import com.valvalio.tcm.user.zhaoyisheng.entity.Doctor;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 医生搜索结果列表
 */
public class SearchDocAdapter extends DWAdapter<Doctor>{
	/**
	 * Replaced in the constructor by the caller's list, which is also passed to the parent
	 * adapter, so both refer to the same list.
	 */
	private List<Doctor> docList = new ArrayList<Doctor>();
	private LayoutInflater mInflater;
	private BitmapDisplayConfig bitmapDisplayConfig;

	/**
	 * 构造函数
	 */
	public SearchDocAdapter(Context context, List<Doctor> docList) {
		super(context,0,docList);
		this.mInflater = LayoutInflater.from(context);
		this.docList = docList;
		initImageDisplayer(context);
	}

	/**
	 * 设置图片显示大小
	 */
	private void initImageDisplayer(Context context) {
		// One display config is shared by all rows for loading avatars.
		bitmapDisplayConfig = new CircleImageDisplayConfig(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Doctor item = docList.get(position);
		ViewHolder viewHolder = null;
		// A row is inflated and its views are looked up only the first time. A recycled row gets
		// its holder back from the tag, so every field below must be reset on each bind to clear
		// the previous doctor's data.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.find_doctor_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 加载医生头像
		MyApplication.imageLoader.display(viewHolder.docIco, AuthService.getUserHeadUrl(item.getDoctorId()), bitmapDisplayConfig);

		viewHolder.tvName.setText(item.getName());
		viewHolder.tvTitle.setText(item.getTitle());
		viewHolder.tvSkills.setText("擅长：" + (item.getSkill() == null ? "无" : item.getSkill()));
		// 在线状态
		String isOnLine = "";
		// Status 1 or 2 shows 在线, 3 shows 助手在线, and anything else shows 不在线. The text is visible
		// only for values above 0, so 不在线 never appears for 0 or negative values.
		if (item.isOnline() == 1 || item.isOnline() == 2) {
			isOnLine = "在线";
		} else if (item.isOnline() == 3) {
			isOnLine = "助手在线";
		} else {
			isOnLine = "不在线";
		}
		viewHolder.tvOnLine.setText(isOnLine);
		
		if (item.isOnline() > 0) { // 在线
			viewHolder.tvOnLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvOnLine.setVisibility(View.GONE);
		}

		// 评论
		if (item.getScore() > 0f) {// 有评论
			viewHolder.rbScore.setVisibility(View.VISIBLE);

		} else {
			viewHolder.rbScore.setVisibility(View.GONE);
		}
		viewHolder.tvScore.setText("" + item.getScore() + "分");
		viewHolder.rbScore.setRating(item.getScore());

		viewHolder.tvTreat.setText(item.isHasOutpatient() ? "可挂号" : "可排号");
		// A null fee becomes 暂无. Otherwise the value is shown with 元 appended.
		viewHolder.tvTreatPrice.setText("挂号：" + (item.getTreatmentPrice() == null ? "暂无" : item.getTreatmentPrice() + "元"));

		viewHolder.tvHospital.setText(item.getHospitalName());
		viewHolder.tvConsultPrice.setText("问诊：" + (item.getConsultPrice() == null ? "暂无" : item.getConsultPrice() + "元"));
		// The distance block is hidden both when no distance is known and when it is the literal
		// 未知.
		if (item.getDistince() == null || "未知".equals(item.getDistince())) {
			viewHolder.distanceContainer.setVisibility(View.GONE);
		} else {
			viewHolder.distanceContainer.setVisibility(View.VISIBLE);
			viewHolder.tvRange.setText(item.getDistince() == null ? "未知" : item.getDistince());
		}

		// The consultation fee shows only for status 1, not for 2 or 3, even though those also
		// count as online above.
		if (item.isOnline() == 1) {// 就诊模式为在线问诊时才显示。
			viewHolder.tvConsultPrice.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvConsultPrice.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		private CircleImageView docIco;
		private TextView tvName;
		private TextView tvTitle;
		private TextView tvSkills;
		private TextView tvOnLine; // 在线
		private TextView tvRange;
		private RatingBar rbScore;
		private TextView tvScore;

		private TextView tvTreat;// 可挂号/可排号
		private TextView tvConsultPrice;// 在线问诊价格
		private TextView tvTreatPrice;// 挂号价格
		private TextView tvHospital; // 医院名

		/**
		 * 距离及地图图标父View
		 */
		private View distanceContainer;

		public ViewHolder(View view) {
			docIco = (CircleImageView) view.findViewById(R.id.doctorHeadIco);
			tvName = (TextView) view.findViewById(R.id.name);
			tvTitle = (TextView) view.findViewById(R.id.title);
			tvSkills = (TextView) view.findViewById(R.id.skill);
			tvOnLine = (TextView) view.findViewById(R.id.onLine);
			tvRange = (TextView) view.findViewById(R.id.range);

			rbScore = (RatingBar) view.findViewById(R.id.doctorScore);
			tvScore = (TextView) view.findViewById(R.id.doctorScoreText);
			tvTreat = (TextView) view.findViewById(R.id.treat);
			tvConsultPrice = (TextView) view.findViewById(R.id.consultPrice);
			tvTreatPrice = (TextView) view.findViewById(R.id.treatmentPrice);
			tvHospital = (TextView) view.findViewById(R.id.hospital);
			distanceContainer=view.findViewById(R.id.distance_container);
		}
	}
}
