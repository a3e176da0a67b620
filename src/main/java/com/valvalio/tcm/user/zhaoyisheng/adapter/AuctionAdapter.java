/*
 * Fills a list of registration auction slots, one row per AuctionInfo, and sends a row tap either
 * to booking or to bidding. getView reads each item's type, half-day segment, start price,
 * remaining count and site, and the auction log also picks between the order screen and the detail
 * screen. Both screens start with the same request code, so the hosting Activity's result handler
 * receives either outcome. The context passed in must therefore be an Activity. doctorId is
 * forwarded only to the order screen.
 */
package com.valvalio.tcm.user.zhaoyisheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.tcm.entity.vo.AuctionInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.zhaoyisheng.activity.AuctionDetailActivity;
import com.valvalio.tcm.user.zhaoyisheng.activity.AuctionOrderActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @备注 挂号拍卖列表适配器
 */
public class AuctionAdapter extends ArrayAdapter<AuctionInfo> {

	/**
	 * This is the same list given to ArrayAdapter's constructor, and getView reads items from it
	 * by position.
	 */
	private List<AuctionInfo> list;
	private Context context;
	private String doctorId; // 医生id

    /**
     * 挂号适配器
     * @param context 上下文
     * @param list 数据列表
     * @param doctorId 医生id
     */
	public AuctionAdapter(Context context, List<AuctionInfo> list, String doctorId) {
		super(context, 0, list);
		this.list = list;
		this.context = context;
		this.doctorId = doctorId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so no view state
		// carries over from another item.
		final AuctionInfo auction = list.get(position);
		View view = LayoutInflater.from(context).inflate(
				R.layout.zhaoyisheng_auction_listitem, null);

		// Type 1 gets auction_type_add, and any other value gets auction_type_time. getType() must
		// not be null, because intValue() is called on it.
		int auctionTypeId;
		// 拍卖
		if (auction.getType().intValue() == 1) {
			auctionTypeId = R.drawable.auction_type_add;
		} else {
			auctionTypeId = R.drawable.auction_type_time;
		}

		// Only the string "1" counts as 上午, so null or any other value shows 下午.
		String segmentStr;
		// 上午
		if ("1".equals(auction.getDateSegment())) {
			segmentStr = "上午";
		} else {
			segmentStr = "下午";
		}

		ImageView auctionTypeImg = (ImageView) view
				.findViewById(R.id.auctionTypeImg); // 拍卖类型图标
		TextView auctionDate = (TextView) view.findViewById(R.id.auctionDate); // 日期
		TextView segment = (TextView) view.findViewById(R.id.dateSegment); // 时间阶段
		TextView auctionPrice = (TextView) view.findViewById(R.id.auctionPrice);// 拍卖起价
		TextView availCount = (TextView) view.findViewById(R.id.availCount); // 可挂号数
		TextView siteName = (TextView) view.findViewById(R.id.siteName); // 地点
		ImageView auctionImg = (ImageView) view.findViewById(R.id.auctionImg); // 拍卖图标
		TextView auctionLog = (TextView) view.findViewById(R.id.auctionLog); // 拍卖价格
		LinearLayout itemLayout = (LinearLayout) view
				.findViewById(R.id.auctionItem); // 整行布局
		auctionTypeImg.setImageResource(auctionTypeId);
		auctionDate.setText(HttpUtil.formatDate(auction.getAuctionDate()));
		segment.setText(segmentStr);
		auctionPrice.setText("￥" + auction.getStartPrice());

		// INVISIBLE rather than GONE keeps the count's space in the row when the value is missing.
		if (auction.getAvailCount() == null) {
			availCount.setVisibility(View.INVISIBLE);
		} else {
			availCount.setVisibility(View.VISIBLE);
			availCount.setText("可挂号数：" + auction.getAvailCount());
		}

		siteName.setText("地点：" + auction.getSiteName());

		// The auction log decides both what shows here and where a click goes. With no log, the
		// icon shows and the order screen opens. With a log, the log's auction price shows and the
		// detail screen opens.
		if (auction.getAuctionLog() == null) {
			auctionImg.setVisibility(View.VISIBLE);
			auctionLog.setVisibility(View.GONE);
		} else {
			auctionImg.setVisibility(View.GONE);
			auctionLog.setVisibility(View.VISIBLE);
			auctionLog.setText("￥" + auction.getAuctionLog().getAuctionPrice());
		}

		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (auction.getAuctionLog() == null) { // 无拍卖信息，抢号
					Intent intent = new Intent();
					intent.setClass(context, AuctionOrderActivity.class);
					intent.putExtra("auction", auction);
					// The whole AuctionInfo travels as one extra, which requires it to be
					// Serializable or Parcelable.
					intent.putExtra("doctorId", doctorId);
                    ((Activity) context).startActivityForResult(intent, 0x2201);
				} else { // 有拍卖信息，拍卖界面
					Intent intent = new Intent();
					intent.setClass(context, AuctionDetailActivity.class);
					// The detail screen receives ids and type as strings. For example, type 1
					// becomes "1", and a null id becomes the text "null" instead of throwing.
					intent.putExtra("auctionId", auction.getId() + "");
					intent.putExtra("auctionType", auction.getType() + "");
					intent.putExtra("auctionLogId", auction.getAuctionLog().getId() + "");
                    ((Activity) context).startActivityForResult(intent, 0x2201);
				}
				// The event fires after either branch, so both kinds of tap are counted under one
				// event.
				MobclickAgent.onEvent(MyApplication.getInstance(),"event384");

			}
		});

		return view;
	}

}
