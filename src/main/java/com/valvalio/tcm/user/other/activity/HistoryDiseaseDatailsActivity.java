/*
 * Lists the medical records in one patient's case folder, which is chosen by the "pId" and "pName"
 * extras from the folder list. loadData runs on each onResume, fills the list from
 * HistoryDiseaseService.getRecords, and shows the empty view when no records come back. A tap on a
 * record opens EditHistoryDiseaseDatailsActivity with that record. The plus buttons open the same
 * screen without a record. A long press shows a popup whose delete option calls deleteRecord and
 * removes the row once the server reports success.
 */
package com.valvalio.tcm.user.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.StringUtil;
import com.valvalio.tcm.entity.meta.TcmMedicalRecord;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.ShowPopWindow;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.adapter.HistoryDiseaseDetailsAdapter;
import com.valvalio.tcm.user.other.service.HistoryDiseaseService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 病历夹详情Activity
 * 
 */
public class HistoryDiseaseDatailsActivity extends BaseActivity implements OnClickListener {

	// 病历夹页面部件（顶部标题、病历夹详情内容列表）
	private Topbar tp_bar;
	/**
	 * loadData shows this and hides ll_list when the server returns no records, and does the
	 * reverse otherwise.
	 */
	private LinearLayout ll_empty_view;   // 空视图：暂无就诊记录
	private LinearLayout ll_list;         // 病历夹详情列表
	private ListView listview;            // 病历夹详情列表内容
	
	private HistoryDiseaseDetailsAdapter<TcmMedicalRecord> adapter ;               // 列表内容数据适配器
	private List<TcmMedicalRecord> tcmtlists = new ArrayList<TcmMedicalRecord>();  // 病历夹详情内容数据列表
	private ShowPopWindow popWindow;  // 删除操作提示框
	
	/**
	 * Taken from the launching intent in initData, used to fetch records, and passed on to the
	 * edit screen.
	 */
	private String pid;    // 病人ID
	private String pName;  // 病人名称
	
	private SuperToast mToast;  // 提示框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.activity_history_of_disease_details_list);
		initView();
		initData();
	}

	/**
	 * 初始化界面元素及监听器
	 */
	private void initView() {
		tp_bar = (Topbar) findViewById(R.id.tp_bar);
		ll_empty_view = (LinearLayout) findViewById(R.id.ll_empty_view);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		listview = (ListView) findViewById(R.id.lv_list);
		
		tp_bar.setRightImgClickListener(this);
		findViewById(R.id.iv_show_hide_button_icon).setOnClickListener(this);
		// Long presses open the delete popup, and short taps (below) open the editor.
		listview.setOnItemLongClickListener(itemLongClickListener);
		
		// 列表项单击事件监听器
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent(mContext, EditHistoryDiseaseDatailsActivity.class);

				// Unlike the plus buttons, this passes the record, so the edit screen gets the
				// existing entry.
				mIntent.putExtra("tcmMedicalRecord", (Serializable) tcmtlists.get(position));
				mIntent.putExtra("pId", pid);
				mIntent.putExtra("pName", pName);
				startActivity(mIntent);
			}
		});
	}

	/**
	 * 初始化页面数据
	 */
	private void initData() {
		pid = getIntent().getStringExtra("pId");
		pName = getIntent().getStringExtra("pName");
		if (!StringUtil.isEmpty(pName)) {
			// The patient name is substituted into the title format string. The title is left
			// unchanged when pName is empty.
			tp_bar.setTitle(String.format(mContext.getResources().getString(R.string.history_of_disease_details), pName));
		}
		mToast = new SuperToast(mContext);
		adapter = new HistoryDiseaseDetailsAdapter<TcmMedicalRecord>(mContext, tcmtlists);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		loadData();
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}

	/**
	 * 加载病历夹详情内容
	 */
	private void loadData() {
		// The progress indicator is hidden in the callback after success and after failure.
		DialogUtil.replaceWithProgress(listview);
		HistoryDiseaseService.getRecords(pid, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject response) {
				if (response.isSuccess()) {
					tcmtlists = response.getArrayData(TcmMedicalRecord.class);
					// A null or empty result switches to the empty view and does not refresh the
					// adapter.
					if (tcmtlists != null && tcmtlists.size() > 0) {
						ll_list.setVisibility(View.VISIBLE);
						ll_empty_view.setVisibility(View.GONE);
						adapter.refreshOrData(tcmtlists);
					} else {
						ll_list.setVisibility(View.GONE);
						ll_empty_view.setVisibility(View.VISIBLE);
					}
				} else {
					mToast.setContentText(response.getMessage());
					mToast.show();
				}
				DialogUtil.hideProgress(listview);
			}
		});
	}
	
	/************************************* 页面元素：监听器 **********************************************/
	/**
	 * 顶部标题右侧加号处点击事件监听器
	 */
	@Override
	public void onClick(View v) {
		// Both the top bar's plus and the in-page icon open the editor with only the patient
		// extras, and no record.
		switch (v.getId()) {
			case R.id._topbar_image_btn_right:
			case R.id.iv_show_hide_button_icon:
				Intent mIntent = new Intent(mContext, EditHistoryDiseaseDatailsActivity.class);
				mIntent.putExtra("pId", pid);
				mIntent.putExtra("pName", pName);
				startActivity(mIntent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 就诊记录长按事件，弹窗进行删除操作
	 */
	private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
		
		// 长按删除就诊记录
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			// Captured as final so the callback removes this exact object from tcmtlists.
			final TcmMedicalRecord tcmMedicalRecord = (TcmMedicalRecord) adapter.getItem(position);
			
			// Concatenating with "" turns the id into a String. A null item yields an empty id.
			final String recordId = tcmMedicalRecord != null ? tcmMedicalRecord.getId() + "" : "";
			
			// 70% of the screen width plus 50 px; for example, a 1080 px screen gives 756 + 50 =
			// 806 px.
			int windowWidth = (int) (HistoryDiseaseDatailsActivity.this.getWindowManager().getDefaultDisplay().getWidth() * 0.70 + 50);
			
			popWindow = new ShowPopWindow(HistoryDiseaseDatailsActivity.this, R.layout.show_popup_dialog,windowWidth, LayoutParams.WRAP_CONTENT);
			
			// 弹出框抬头
			TextView titleView = (TextView) popWindow.conentView.findViewById(R.id.tv_popup_title);
			titleView.setText("病历记录操作");
			
			// Only the ll_delete view in the popup gets this handler.
			popWindow.setOnClickListener(new int[] { R.id.ll_delete }, 
					new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The row is removed from tcmtlists only after the server reports
								// success; otherwise the server message is shown.
								if (position != -1) {
										HistoryDiseaseService.deleteRecord(recordId, new OnResponseListener() {
											@Override
											public void onResponse(ResponseObject response) {
												if (response.isSuccess()) {
													// The row is dropped from the list by object
													// equality, and the adapter is told to redraw.
													tcmtlists.remove(tcmMedicalRecord);
													adapter.notifyDataSetChanged();
												} else {
													mToast.setContentText(response.getMessage());
													mToast.show();
												}
											}
										});
								}
								// The popup closes as soon as the request is sent, without waiting
								// for the reply.
								popWindow.dismiss();
							}
					});

			popWindow.setShadeView(findViewById(R.id.vw_shade_view));
			popWindow.showPopupWindow(view);
			// Returning true consumes the long press, so the item click listener does not also
			// fire.
			return true;
		}
	};

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}
}
