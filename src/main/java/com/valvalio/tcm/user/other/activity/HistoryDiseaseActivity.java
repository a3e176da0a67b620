/*
 * Shows the user's case folders from the server in a swipeable list and lets the user open, delete
 * or create folders. onCreate wires the views and the adapter, and onResume calls loadData on
 * every return to the screen so the list refreshes. A tap on a row opens
 * HistoryDiseaseDatailsActivity with the folder's patient id and name. Swiping a row shows a
 * delete button that calls HistoryDiseaseService.deletePackage. The top bar's right image opens a
 * popup that calls createPackage and then reloads the list. All three paths share tcmtlists and
 * the same adapter.
 */
package com.valvalio.tcm.user.other.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmRegPatient;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.ShowPopWindow;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenu;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenuCreator;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenuItem;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenuListView;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenuListView.OnMenuItemClickListener;
import com.valvalio.tcm.user.common.widget.swipemenuistview.SwipeMenuListView.OnSwipeListener;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.adapter.HistoryDiseaseAdapter;
import com.valvalio.tcm.user.other.service.HistoryDiseaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历夹Activity
 * 
 */
public class HistoryDiseaseActivity extends BaseActivity {
	
	// 病历夹页面部件（顶部标题、病历夹列表）
	private Topbar tp_bar;                                               // 头部标题
	/**
	 * Handles both row taps and the swipe-to-reveal delete menu.
	 */
	private SwipeMenuListView mListView = null;                          // 列表视图
	private HistoryDiseaseAdapter<TcmRegPatient> adapter = null;         // 数据适配器
	/**
	 * Rows backing the adapter; loadData swaps in the server's list, and a successful delete
	 * removes the matching entry.
	 */
	private List<TcmRegPatient> tcmtlists = new ArrayList<TcmRegPatient>();   // 数据列表 

	/**
	 * A new popup is built on each tap of the top bar's right image, and the OK handler reads its
	 * input from this field.
	 */
	private ShowPopWindow popWindow; // 病历夹显示弹出框
	private SuperToast mToast;       // 提示框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().onActivityCreate(this);
		setContentView(R.layout.activity_history_of_disease_list);
		// initView must run first, because initData attaches the adapter to the mListView found
		// there.
		initView();
		initData();
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		tp_bar = (Topbar) findViewById(R.id.tp_bar);
		mListView = (SwipeMenuListView) findViewById(R.id.lv_history_disease_list);
		tp_bar.setRightImgClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showAddNewHistoryDiseasePopu(view);
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// The adapter was created in initData, which runs in onCreate, so it exists by the
				// time a row can be tapped.
				TcmRegPatient tcmPatient = (TcmRegPatient) adapter.getItem(position);
				
				if (tcmPatient != null) {
					Intent mIntent = new Intent(mContext, HistoryDiseaseDatailsActivity.class);
					// The details screen reads these back under the same "pId" and "pName" keys.
					mIntent.putExtra("pId", tcmPatient.getPatientId());
					mIntent.putExtra("pName", tcmPatient.getPatientName());
					startActivity(mIntent);
				}

			}
		});
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		mToast = new SuperToast(mContext);
		adapter = new HistoryDiseaseAdapter<TcmRegPatient>(mContext, tcmtlists);
		mListView.setAdapter(adapter);
		// 创建滑删的菜单项
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// 创建删除项
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// 设置背景
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// 设置宽度
				deleteItem.setWidth(UnitUtil.dip2px(90));
				// 设置图标
				deleteItem.setIcon(R.drawable.del_icon_normal);
				// 将删除项加入菜单
				menu.addMenuItem(deleteItem);
			}
		};
		// 设置创建器菜单
		mListView.setMenuCreator(creator);
		// 设置菜单项监听器
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {

				// Declared final so the asynchronous callback removes this same object, even if
				// row positions have shifted by the time the server replies.
				final TcmRegPatient tcmPatient = (TcmRegPatient) adapter.getItem(position);

				switch (index) {
				// The row is removed locally once deletePackage succeeds; otherwise the
				// server message is shown.
				case 0:
					HistoryDiseaseService.deletePackage(tcmPatient.getPatientId(),
							new OnResponseListener() {
								@Override
								public void onResponse(ResponseObject response) {
									if (response.isSuccess()) {
										// List.remove(Object) drops the first entry equal to the
										// deleted patient, and the adapter is then refreshed with
										// the shortened list.
										tcmtlists.remove(tcmPatient);
										adapter.refreshOrData(tcmtlists);
									} else {
										mToast.setContentText(response.getMessage());
										mToast.show();
									}
								}
							});
					break;
				}
				return true;
			}
		});
		// 滑删事件监听（不做处理）
		mListView.setOnSwipeListener(new OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});

	}

	@Override
	protected void onResume() {
		// Reloading here also refreshes the list when the user comes back from the details screen.
		loadData();
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}

	/**
	 * 获取列表数据
	 */
	private void loadData() {
		// The progress indicator stands in for the list until the callback hides it, which happens
		// after both success and failure.
		DialogUtil.replaceWithProgress(mListView);
			HistoryDiseaseService.getPackages(new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject response) {
	
					if (response.isSuccess()) {
						// The field is pointed at the server's list and handed to the adapter, so
						// later deletes edit this new list.
						tcmtlists = response.getArrayData(TcmRegPatient.class);
						adapter.refreshOrData(tcmtlists);
					} else {
						mToast.setContentText(response.getMessage());
						mToast.show();
					}
					DialogUtil.hideProgress(mListView);
				}
			});
	}

	/**
	 * 新建病历夹弹出框
	 * @param view 弹出框的锚点视图
	 */
	private void showAddNewHistoryDiseasePopu(View view) {
		// Fills the screen width and is only as tall as its content. It is rebuilt on each call,
		// so the input field starts empty.
		popWindow = new ShowPopWindow(this,R.layout.add_new_history_disease_popu,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popWindow.setOnClickListener(new int[] { R.id.ok }, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The new folder is created only when this check returns true.
						if (AuthService.checkLoginStatusAndJump(mContext)) {
							// Concatenating with "" turns the CharSequence into a String. An empty
							// name sends no request and leaves the popup open.
							String disease_name = "" + ((TextView) popWindow.conentView.findViewById(R.id.et_disease_name)).getText();
							if (!TextUtils.isEmpty(disease_name)) {
								HistoryDiseaseService.createPackage(disease_name,new OnResponseListener() {
									@Override
									public void onResponse(ResponseObject response){
										// On success the whole list is fetched again instead of
										// adding a row locally. The toast text is set in both
										// branches and shown once below.
										if (response.isSuccess()) {
											mToast.setContentText("新建病历夹成功！");
											
											//重新加载数据
											loadData();
										} else {
											mToast.setContentText(response.getMessage());
										}
										mToast.show();
									}
								});
								// The popup closes as soon as the request is sent, without waiting
								// for the reply.
								popWindow.dismiss();
							}
						}
					}
				});
		
		// The shade view is passed to the popup along with the anchor.
		popWindow.setShadeView(findViewById(R.id.vw_shade_view));
		popWindow.showPopupWindow(view, Gravity.BOTTOM);
	}
	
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
