/*
 * Shows one doctor's auctions and lets the user filter them by date; the doctor id and name come
 * from the launching intent. loadAuctionList fetches the list into allAuctionList and copies it
 * into showAuctionList, which is the list bound to the adapter. The date dialog is built on first
 * use. Picking a date refills showAuctionList with that day's auctions, and the dialog's right
 * button restores the full list. A result of 8706 for request 8705 reloads everything.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.vo.AuctionInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.adapter.AuctionAdapter;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 竞拍列表
 */
public class AuctionListActivity extends BaseActivity{
	private Topbar topbar;
	private ListView listView;
	private AuctionAdapter auctionAdapter;
	private List<AuctionInfo> allAuctionList;
	/**
	 * The filters clear and refill this same instance and then call notifyDataSetChanged, so the
	 * adapter always shows its current contents.
	 */
	private List<AuctionInfo> showAuctionList = new ArrayList<AuctionInfo>();
	private Dialog datePickDialog = null;

	/**
	 * Filled from allAuctionList only when the dialog is first built, then handed to the calendar
	 * for highlighting.
	 */
	private List<Date> hasAuctionDates = new ArrayList<Date>();		//有竞拍的日期列表
	private String doctorId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		doctorId = getIntent().getStringExtra("doctorId");
		String doctorName = getIntent().getStringExtra("doctorName");
		
		setContentView(R.layout.zhaoyisheng_auction_list);
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(doctorName+"的竞拍");
		topbar.setRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickDialog();
            }
        });
		// Stays hidden until a load succeeds, because the date dialog reads allAuctionList and
		// auctionAdapter, which are only set then.
		topbar.getRightImgBtn().setVisibility(View.INVISIBLE);
		listView = (ListView)findViewById(R.id.auctionList);
		loadAuctionList(doctorId,listView);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 加载竞拍列表
	 */
	private void loadAuctionList(final String doctorId, final ListView listView){
		 // The progress view replaces the list while loading and is hidden at the end of the
		 // callback, whether the load succeeded or failed.
		 DialogUtil.replaceWithProgress(listView);
		DocService.getAunctionList(doctorId, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if(responseObject.isSuccess()){
					allAuctionList = responseObject.getArrayData(AuctionInfo.class);;
					// A missing or empty result shows the empty view. A null result is then
					// replaced by an empty list so later filtering can iterate it.
					if(allAuctionList == null || allAuctionList.isEmpty()){
						listView.setEmptyView(findViewById(R.id.empty_view));
					}
					if(allAuctionList == null){
						allAuctionList = new ArrayList<AuctionInfo>();
					}
					showAuctionList.clear();
					showAuctionList.addAll(allAuctionList);
					// A fresh adapter is created on every successful load, including reloads from
					// onActivityResult.
					auctionAdapter = new AuctionAdapter(AuctionListActivity.this, showAuctionList,doctorId);
					listView.setAdapter(auctionAdapter);
					
					topbar.getRightImgBtn().setVisibility(View.VISIBLE);
				}else{
					// On failure only the server message is shown; any earlier lists and adapter
					// stay as they were.
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
				
				 DialogUtil.hideProgress(listView);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request and result codes simply pass to the superclass.
		if(requestCode==8705 && resultCode==8706){
			//重新加载
			loadAuctionList(doctorId, listView);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 显示日期选择框，方便用户根据日期快速找到选定的数据
	 */
	private void showDatePickDialog() {
		// The dialog and its listeners are created once and afterwards only hidden and shown
		// again, so the calendar range and highlights come from the first opening.
		if (datePickDialog == null) {
			datePickDialog = new Dialog(this, R.style.Dialog_Translucent_NoTitle);
			datePickDialog.setContentView(R.layout.zhaoyisheng_dialog_auction_calendar);
			Topbar topbar = (Topbar) datePickDialog.findViewById(R.id.topbar);
			topbar.setReturnBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					datePickDialog.hide();
				}
			});

			topbar.setRightBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAuctionList.clear();
					showAuctionList.addAll(allAuctionList);
					auctionAdapter.notifyDataSetChanged();
					datePickDialog.hide();
				}
			});
			
			
			Calendar nextMonth = Calendar.getInstance();
			nextMonth.add(Calendar.MONTH, 1);
			CalendarPickerView calView = (CalendarPickerView) datePickDialog.findViewById(R.id.calendar_view);
			// Dates can be picked from now to one month ahead.
			calView.init(Calendar.getInstance().getTime(), nextMonth.getTime(), Locale.CHINA);
			
			
			// Auctions with no date are left out of the highlights.
			for(AuctionInfo auction:allAuctionList){
				if(auction.getAuctionDate()!=null){
					hasAuctionDates.add(auction.getAuctionDate());
				}
			}
			calView.highlightDates(hasAuctionDates);
			
			calView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
				@Override
				public void onDateUnselected(Date date) {
				}

				@Override
				public void onDateSelected(Date date) {
					showAuctionList.clear();
					if (allAuctionList != null) {
						for (AuctionInfo auction : allAuctionList) {
							// Two dates count as the same day when HttpUtil.formatDate gives equal
							// text for both; a day with no auctions leaves the list empty.
							if (HttpUtil.formatDate(date).equals(HttpUtil.formatDate(auction.getAuctionDate()))) {
								showAuctionList.add(auction);
							}
						}
					}
					auctionAdapter.notifyDataSetChanged();

					datePickDialog.hide();
					// Logs an analytics event on each date pick.
					MobclickAgent.onEvent(MyApplication.getInstance(), "event356");
				}
			});
		}

		datePickDialog.show();
	}
	
	
	@Override
	protected void onResume() {
		// The application is told about each lifecycle step before the superclass runs it.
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
		// The dialog may still exist in a hidden state, so it is dismissed before the activity is
		// destroyed.
		if (datePickDialog != null) {
			datePickDialog.dismiss();
		}
		super.onDestroy();
	}

	
	
}
