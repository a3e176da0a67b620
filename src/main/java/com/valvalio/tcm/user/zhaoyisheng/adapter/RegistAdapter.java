/*
 * Builds each row of a doctor's bookable schedule list: the date with its weekday, the morning or
 * afternoon session, a fee summary, the hospital, and either a book button or a full-booked label.
 * getView reads one DoctorCalendar from the list given to the constructor and uses
 * parseDayToDayName and morningOrAfternoon for the text. The book button carries its
 * DoctorCalendar as the view tag, and the shared onClickListener reads it back to open the booking
 * screen.
 */
package com.valvalio.tcm.user.zhaoyisheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.utils.AmountUtil;
import com.valvalio.tcm.entity.vo.DoctorCalendar;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.TreatmentBookActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Adapter - 预约医生界面列表数据
 */
public class RegistAdapter extends BaseAdapter {
	/**
	 * Used for inflating rows, the login check and starting the booking screen, so booking starts
	 * a screen only when this is an Activity.
	 */
	private Context context;
	/**
	 * Kept by reference, so changes to the caller's list show up after the list view is refreshed.
	 */
	private List<DoctorCalendar> list;

	/**
	 * 构造函数
	 */
	public RegistAdapter(Context context, List<DoctorCalendar> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取页面视图，绑定数据
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each bind finds
		// its views again.
		convertView = LayoutInflater.from(context).inflate(R.layout.zhaoyisheng_doc_time_item, null);
		DoctorCalendar calendar = list.get(position);

		TextView regDealDateText = (TextView) convertView.findViewById(R.id.regDealDateText);
		TextView regDateSegmentText = (TextView) convertView.findViewById(R.id.regDateSegmentText);
		TextView regPriceText = (TextView) convertView.findViewById(R.id.regPriceText);
		TextView prepaidPriceText = (TextView) convertView.findViewById(R.id.prepaid_price);

		TextView regStatusText = (TextView) convertView.findViewById(R.id.regStatusText);
		ImageView regSelectImage = (ImageView) convertView.findViewById(R.id.regSelectImage);

		TextView hospital = (TextView) convertView.findViewById(R.id.hospital);
		TextView fullBooked = (TextView) convertView.findViewById(R.id.full_booked);
		String doctorDate = HttpUtil.formatDate(calendar.getDoctorDate()) + parseDayToDayName(calendar.getDoctorDate().getDay());
		regDealDateText.setText(doctorDate);
		regDateSegmentText.setText(morningOrAfternoon(calendar.getDateSegment()));

		// Builds the fee line step by step: the first-visit fee or 暂无, then an optional 初诊 prefix
		// and follow-up fee, then the online-payment note.
		String price = "";
		if (calendar.getPrice() != null && calendar.getPrice() > 0) {
			price += "￥" + AmountUtil.human(calendar.getPrice());
		} else {
			price += "暂无";
		}
		// A null or negative next price leaves the text with no 初诊 prefix. For example, a positive
		// price with nextPrice 0 gives "初诊￥…，复诊费暂无".
		if (calendar.getNextPrice() != null && calendar.getNextPrice() >= 0) {
			price = "初诊" + price;
			if (calendar.getNextPrice() == 0) {
				price += "，复诊费暂无";
			} else {
				price += "，复诊￥" + AmountUtil.human(calendar.getNextPrice());
			}
		}
		if (calendar.getPrepaidFlag()) {
			price += "，在线支付";
		}
		regPriceText.setText(Html.fromHtml(price));
		// The fee line is hidden when the price is 5 or less, including 0 and negatives. A null
		// price keeps it visible, showing "暂无".
		if (calendar.getPrice() != null && calendar.getPrice() <= 5) {
			regPriceText.setVisibility(View.GONE);
		} else {
			regPriceText.setVisibility(View.VISIBLE);
		}
		// Remaining slots equal available minus booked. A zero or negative result hides the book
		// button and shows the full-booked label.
		regStatusText.setText((calendar.getAvailCount() - calendar.getBookCount()) + "");
		if ((calendar.getAvailCount() - calendar.getBookCount()) > 0) // 生成可以点击的按钮
		{
			regSelectImage.setVisibility(View.VISIBLE);
			fullBooked.setVisibility(View.GONE);
		} else {
			regSelectImage.setVisibility(View.GONE);
			fullBooked.setVisibility(View.VISIBLE);
		}

		int regImg = R.drawable.reg_green;// 生成绿色
		regSelectImage.setImageResource(regImg);
		// The tag is how the shared click listener knows which calendar entry the tapped button
		// belongs to.
		regSelectImage.setTag(calendar);
		regSelectImage.setOnClickListener(onClickListener);

		hospital.setText(calendar.getHospital());
		return convertView;
	}

	/**
	 * 将day 转换为对应的周几
	 */
	private String parseDayToDayName(int day) {
		// Maps 0 to 周日 through 6 to 周六. Any other value keeps 未知.
		String dayName = "未知";
		switch (day) {
		case 0:
			dayName = "周日";
			break;
		case 1:
			dayName = "周一";
			break;
		case 2:
			dayName = "周二";
			break;
		case 3:
			dayName = "周三";
			break;
		case 4:
			dayName = "周四";
			break;
		case 5:
			dayName = "周五";
			break;
		case 6:
			dayName = "周六";
			break;
		}
		return dayName;
	}

	/**
	 * 一天的上下午取值
	 */
	public String morningOrAfternoon(int num) {// 根据上下午数字返回对应字眼。
		// Odd session numbers mean morning and all others afternoon: 1 gives 上午, 2 gives 下午.
		// Because Java's % keeps the sign, -1 % 2 is -1, so -1 gives 下午.
		if (num % 2 == 1) {
			return "上午";
		} else {

			return "下午";
		}
	}

	/**
	 * 预约按钮点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			/** 预约 **/
			case R.id.regSelectImage:
				// Booking goes ahead only when the login check returns true. The analytics event
				// is also recorded only in that case.
				if (AuthService.checkLoginStatusAndJump(context)) {
					Intent intent = new Intent(context, TreatmentBookActivity.class);
					intent.putExtra("extra_reg_object", (DoctorCalendar) v.getTag());

					// startActivityForResult exists only on Activity, so with any other Context
					// the tap opens nothing but still logs the event.
					if (context instanceof Activity){
						((Activity) context).startActivityForResult(intent, RegActivity.REQUEST_CODE_FOR_BOOK);
					}
					
					MobclickAgent.onEvent(MyApplication.getInstance(), "event392");
				}
				break;
			}
		}
	};
}
