/*
 * Shows a promoter's profile form in one of two modes taken from the intent: mode 0 views saved
 * info, and mode 1 fills in a new application. View mode takes the info from UserCache, or fetches
 * it through PopularizeService and caches it, then fills the fields and shows a status tip. The
 * topbar right button's text holds the edit state: "编辑" opens a confirm dialog that unlocks the
 * fields, and "完成" submits them. Submitting validates the fields, builds a PopularizeInfo and
 * picks an edit, apply or QR-code binding request, and each success caches the returned info and
 * refreshes the tip. The type field is filled from a bottom popup of buttons.
 */
package com.valvalio.tcm.user.other.activity.popularize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ValidationUtil;
import com.valvalio.tcm.entity.vo.PopularizeInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.MainActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.widget.CommonDialog;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.service.PopularizeService;
import com.umeng.analytics.MobclickAgent;

/**
 * 基本信息
 */
public class PopularizeInfoActivity extends Activity implements OnClickListener {

	/**
	 * Intent extra key for the int mode. It defaults to 0 (view mode) when absent, and 1 is add
	 * mode; any other value leaves the widgets as the layout defines them, because
	 * initWidgetByMode has no case for it.
	 */
	public static final String EXTRA_MODE = "extra_mode";
	/**
	 * Intent extra key for a QR code string. When it is present, submitting from the next button
	 * binds through codeBinding instead of applying as a new promoter.
	 */
	public static final String EXTRA_QR_CODE = "extra_qr_code";
	
	/**
	 * Read once in onCreate, before the widgets are set up; the topbar listener also checks it so
	 * it ignores taps in add mode.
	 */
	private int mode = 0;

	private Topbar topbar;
	private View tipContainer;
	private TextView tipText;
	private EditText nameEt;
	private EditText phoneEt;
	private EditText emailEt;
	private EditText professionEt;
	private TextView typeTv;
	private EditText companyNameEt;
	private EditText companyAddressEt;
	private Button nextBtn;
	/**
	 * Shown while each service request is in flight and hidden in that request's callback, whether
	 * it succeeds or fails.
	 */
	private Dialog waitDialog;
	/**
	 * Used only to delay showing the keyboard after the edit dialog closes.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Null when the extra is absent, which sends submission to applyPopularizer.
	 */
	private String qrCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity reports itself to the application first; onResume, onPause and onDestroy
		// report in the same way before calling super.
		MyApplication.getInstance().onActivityCreate(this);

		waitDialog = DialogUtil.createWaitDialog(this);

		setContentView(R.layout.others_popularize_activity_info);

		// Must be read before initWidgetByMode, which switches on it.
		mode = getIntent().getIntExtra(EXTRA_MODE, 0);
		qrCode = getIntent().getStringExtra(EXTRA_QR_CODE);

		topbar = (Topbar) findViewById(R.id.topbar);
		tipContainer = findViewById(R.id.tip_container);
		tipText = (TextView) findViewById(R.id.tip);
		nameEt = (EditText) findViewById(R.id.et_name);
		phoneEt = (EditText) findViewById(R.id.et_phone);
		emailEt = (EditText) findViewById(R.id.et_email);
		professionEt = (EditText) findViewById(R.id.et_profession);
		typeTv = (TextView) findViewById(R.id.et_type);
		companyNameEt = (EditText) findViewById(R.id.et_company_name);
		companyAddressEt = (EditText) findViewById(R.id.et_company_address);
		nextBtn = (Button) findViewById(R.id.btn_next);

		// Runs after every findViewById because it touches all the fields and the topbar.
		initWidgetByMode();

		typeTv.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		super.onCreate(savedInstanceState);
	}

	/**
	 * 根据不同的模式初始化控件的状态
	 */
	private void initWidgetByMode() {
		switch (mode) {
			/** 查看模式 */
			case 0:

				topbar.setTitle("认证信息");
				nextBtn.setVisibility(View.GONE);
				nameEt.setEnabled(false);
				phoneEt.setEnabled(false);
				emailEt.setEnabled(false);
				professionEt.setEnabled(false);
				typeTv.setEnabled(false);
				companyNameEt.setEnabled(false);
				companyAddressEt.setEnabled(false);

				// Cached info is reused without a request; only an empty cache triggers the fetch,
				// and a fetched result is cached so later opens skip the network.
				if (UserCache.getPopularizeInfo() == null) {
					waitDialog.show();
					PopularizeService.getMyPopulazeInfo(new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject responseObject) {
							
							waitDialog.hide();
							
							if (responseObject.isSuccess()) {
								
								PopularizeInfo pi = responseObject.getData(PopularizeInfo.class);
								// A successful response with no data means nothing was ever
								// submitted, so the fields stay empty and locked and only a toast
								// is shown.
								if (pi == null) {
									SuperToast st = new SuperToast(getApplicationContext());
									st.setContentText("您未提交过推广信息");
									st.show();
								} else {
									UserCache.setPopularizeInfo(pi);
									initViewsByPopularizeInfo(pi);
								}
							} else {
								SuperToast st = new SuperToast(getApplicationContext());
								st.setContentText(responseObject.getMessage());
								st.show();
							}
						}
					});
				} else {
					initViewsByPopularizeInfo(UserCache.getPopularizeInfo());
				}

				break;
			/** 添加模式 */
			case 1:

				topbar.setTitle("填写认证信息");
				// The right button gets empty text but still gets the listener; that listener
				// returns at once in mode 1, so tapping it does nothing here.
				topbar.setRightBtnText("");
				topbar.setRightBtnClickListener(topbarRightClickListener);
				nameEt.setEnabled(true);
				phoneEt.setEnabled(true);
				emailEt.setEnabled(true);
				professionEt.setEnabled(true);
				typeTv.setEnabled(true);
				companyNameEt.setEnabled(true);
				companyAddressEt.setEnabled(true);
				nextBtn.setVisibility(View.VISIBLE);
				tipText.setText("此信息将作为您提现的依据，请如实填写。");
				tipContainer.setVisibility(View.VISIBLE);
				
				if (UserCache.getMe() != null) {
					nameEt.setText(UserCache.getMe().getName());
					// A stored mobile of "0" is not copied into the field, so the user has to type
					// a real number.
					if (!"0".equals(UserCache.getMe().getMobile())) {
						phoneEt.setText(UserCache.getMe().getMobile());
					}
					emailEt.setText(UserCache.getMe().getEmail());
				}

				break;
		}
	}

	/**
	 * 根据不同的推广员信息初始化控件的状态
	 * 
	 * @param pi 推广员信息
	 */
	private void initViewsByPopularizeInfo(PopularizeInfo pi) {
		
		nameEt.setText(pi.getName());
		phoneEt.setText(pi.getPhone());
		emailEt.setText(pi.getEmail());
		professionEt.setText(pi.getJobName());
		typeTv.setText(pi.getUserType());
		companyNameEt.setText(pi.getDepartment());
		companyAddressEt.setText(pi.getAddress());

		// Setting "编辑" lets the next topbar tap open the edit dialog; refreshStatus, called next,
		// clears this text and listener again when the status is 2.
		topbar.setRightBtnText("编辑");
		topbar.setRightBtnClickListener(topbarRightClickListener);

		refreshStatus(pi.getStatus());
	}

	/**
	 * Maps a status code to the tip text and its visibility. Only status 2 (valid) hides the tip
	 * and removes the topbar button text and listener, which locks the info against editing; codes
	 * outside 0 to 3 change nothing.
	 */
	private void refreshStatus(int status) {
		
		switch (status) {
			/** 无效 */
			case 0:
				tipText.setText("您已取消绑定");
				tipContainer.setVisibility(View.VISIBLE);
				break;
			/** 待审核 */
			case 1:
				tipText.setText("资料审核中，请您耐心等候");
				tipContainer.setVisibility(View.VISIBLE);
				break;
			/** 有效 */
			case 2:
				tipText.setText("");
				tipContainer.setVisibility(View.GONE);
				topbar.setRightBtnText("");
				topbar.setRightBtnClickListener(null);
				break;
			/** 被驳回 */
			case 3:
				tipText.setText("审核未通过，请重新编辑您的个人信息并提交");
				tipContainer.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 申请成为推广员/绑定推广员/编辑推广员信息
	 */
	private void eidtPopularizeInfo(final View v) {
		
		// Fields are checked in a fixed order, and only the first failing rule shows a toast; no
		// request is sent until every rule passes.
		String name = "" + nameEt.getText();
		String phone = "" + phoneEt.getText();
		String email = "" + emailEt.getText();
		String profession = "" + professionEt.getText();
		String type = "" + typeTv.getText();
		String companyName = "" + companyNameEt.getText();
		String companyAddress = "" + companyAddressEt.getText();
		if (TextUtils.isEmpty(name)) {
			SuperToast st = new SuperToast(getApplicationContext());
			st.setContentText("姓名不能为空");
			st.show();
		} else if (TextUtils.isEmpty(phone)) {
			SuperToast st = new SuperToast(getApplicationContext());
			st.setContentText("电话不能为空");
			st.show();
		} else if (TextUtils.isEmpty(email)) {
			SuperToast st = new SuperToast(getApplicationContext());
			st.setContentText("电子邮箱不能为空");
			st.show();
		} else if (!ValidationUtil.isEmail(email)) {
			SuperToast st = new SuperToast(getApplicationContext());
			st.setContentText("请输入正确的电子邮箱");
			st.show();
		} else if (TextUtils.isEmpty(profession)) {
			SuperToast st = new SuperToast(getApplicationContext());
			st.setContentText("职业不能为空");
			st.show();
		} else if (TextUtils.isEmpty(type)) {
			SuperToast st = new SuperToast(getApplicationContext());
			st.setContentText("类型不能为空");
			st.show();
		} else if (TextUtils.isEmpty(companyName)) {
			SuperToast st = new SuperToast(getApplicationContext());
			st.setContentText("单位名称不能为空");
			st.show();
		} else if (TextUtils.isEmpty(companyAddress)) {
			SuperToast st = new SuperToast(getApplicationContext());
			st.setContentText("单位地址不能为空");
			st.show();
		} else {
			PopularizeInfo pi = new PopularizeInfo();
			pi.setName(name);
			pi.setAddress(companyAddress);
			pi.setDepartment(companyName);
			pi.setEmail(email);
			pi.setJobName(profession);
			pi.setPhone(phone);
			pi.setUserType(type);
			// Shown once here; whichever request follows hides it in its callback.
			waitDialog.show();
			// The clicked view chooses the request. The topbar right button reaches here only
			// while its text is "完成", so it edits existing info; the next button applies or binds.
			if (v == topbar.getRightBtn()) {
				PopularizeService.editPopularizeInfo(pi, new OnResponseListener() {
					
					@Override
					public void onResponse(ResponseObject responseObject) {

						waitDialog.hide();

						if (responseObject.isSuccess()) {
							PopularizeInfo pi = responseObject.getData(PopularizeInfo.class);
							UserCache.setPopularizeInfo(pi);
							// The server's returned status drives the tip. Locking the fields and
							// restoring "编辑" returns the screen to view state, so a further edit
							// must go through the confirm dialog again.
							refreshStatus(pi.getStatus());
							nameEt.setEnabled(false);
							phoneEt.setEnabled(false);
							emailEt.setEnabled(false);
							professionEt.setEnabled(false);
							typeTv.setEnabled(false);
							companyNameEt.setEnabled(false);
							companyAddressEt.setEnabled(false);
							topbar.setRightBtnText("编辑");
							SuperToast st = new SuperToast(getApplicationContext());
							st.setContentText("修改成功，请您耐心等待审核结果");
							st.show();
						} else {
							SuperToast st = new SuperToast(getApplicationContext());
							st.setContentText(responseObject.getMessage());
							st.show();
						}
					}
				});
			} else {
				// Attached even when null; the null check below then picks applyPopularizer
				// instead of codeBinding.
				pi.setQrCode(qrCode);
				if (qrCode == null) {
					PopularizeService.applyPopularizer(pi, new OnResponseListener() {
	
						@Override
						public void onResponse(ResponseObject responseObject) {
	
							waitDialog.hide();
	
							if (responseObject.isSuccess()) {
								PopularizeInfo pi = responseObject.getData(PopularizeInfo.class);
								UserCache.setPopularizeInfo(pi);
								refreshStatus(pi.getStatus());
								// After a successful application the waiting screen is opened and
								// the application's finishActivityTo is given MainActivity's class
								// name.
								startActivity(new Intent(PopularizeInfoActivity.this, PopularizeWaitCheckActivity.class));
								MyApplication.getInstance().finishActivityTo(MainActivity.class.getName());
							} else {
								SuperToast st = new SuperToast(getApplicationContext());
								st.setContentText(responseObject.getMessage());
								st.show();
							}
						}
					});
				} else {
					PopularizeService.codeBinding(pi, new OnResponseListener() {
						
						@Override
						public void onResponse(ResponseObject responseObject) {
							
							waitDialog.hide();
							
							if (responseObject.isSuccess()) {
								PopularizeInfo pi = responseObject.getData(PopularizeInfo.class);
								UserCache.setPopularizeInfo(pi);
								refreshStatus(pi.getStatus());
		
								// After binding, the share screen opens on top, and this activity
								// is not finished here.
								Intent shareIntent = new Intent(PopularizeInfoActivity.this, SharePopularizeActivity.class);
								startActivity(shareIntent);
							} else {
								SuperToast st = new SuperToast(getApplicationContext());
								st.setContentText(responseObject.getMessage());
								st.show();
							}
						}
					});
				}
			}
		}
	}

	/**
	 * 显示编辑前的提示框
	 */
	private void showEditAlertDialog() {
		// 点击编辑按钮后的提示
		final CommonDialog editAlertDialog = new CommonDialog(this);
		editAlertDialog.getContentView().setText("编辑资料后将重新提交审核，审核通过后您的个人信息将不可更改，请一定确保您的个人信息无误后再提交。");
		// Confirming unlocks every field and switches the button to "完成", so the next topbar tap
		// submits through eidtPopularizeInfo.
		editAlertDialog.getConfirmBtn().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nameEt.setEnabled(true);
				phoneEt.setEnabled(true);
				emailEt.setEnabled(true);
				professionEt.setEnabled(true);
				typeTv.setEnabled(true);
				companyNameEt.setEnabled(true);
				companyAddressEt.setEnabled(true);
				topbar.setRightBtnText("完成");

				editAlertDialog.dismiss();

				// The name field is focused and the keyboard requested 500 ms later, so the
				// request comes after the dialog has been dismissed.
				handler.postDelayed(new Runnable() {
	
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						nameEt.requestFocus();
						imm.showSoftInput(nameEt, 0);
					}
				}, 500);
			}
		});
		editAlertDialog.show();
	}

	/**
	 * 编辑按钮的点击事件
	 */
	private OnClickListener topbarRightClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The analytics event is logged before the mode check, so it is recorded even in add
			// mode, where the tap is then ignored.
			MobclickAgent.onEvent(MyApplication.getInstance(), "event550");

			/** 添加模式不做处理 */
			if (mode == 1) {
				return;
			}

			// The button text is the edit state: "编辑" means locked and "完成" means editing, and any
			// other text, such as the empty text set for status 2 or add mode, is ignored.
			if ("编辑".equals("" + topbar.getRightBtnText())) {
				showEditAlertDialog();
			} else if ("完成".equals("" + topbar.getRightBtnText())) {
				eidtPopularizeInfo(v);
			}
		}
	};

	/**
	 * Created on the first tap of the type field and reused for every later tap.
	 */
	private TypeSelectWindow typeSelectWin = null;

	/**
	 * 显示类型选择框
	 */
	private void showTypeSelectWin(View anchor) {
		if (typeSelectWin == null) {
			typeSelectWin = new TypeSelectWindow();
		}
		typeSelectWin.show(anchor);
	}

	@Override
	protected void onResume() {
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
		// Dismissing the wait dialog before the activity is destroyed avoids leaking its window.
		waitDialog.dismiss();
		MyApplication.getInstance().onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Both registered views route here: the type field opens the picker, and the next button
		// submits with itself as the source view.
		switch (v.getId()) {
			case R.id.et_type:
				MobclickAgent.onEvent(MyApplication.getInstance(), "event551");
				showTypeSelectWin(v);
				break;
			case R.id.btn_next:
				MobclickAgent.onEvent(MyApplication.getInstance(), "event552");
				eidtPopularizeInfo(v);
				break;
			default:
				break;
		}
	}

	/**
	 * 角色选择窗口
	 */
	private class TypeSelectWindow extends PopupWindow {

		/**
		 * The inner panel that slides in and out; the outer content view fills the screen around
		 * it.
		 */
		private ViewGroup winContent;
		private Animation winShowAni = null;
		private Animation winHideAni = null;

		/**
		 * 创建一个推广员角色选择框
		 */
		TypeSelectWindow() {
			View contentView = View.inflate(PopularizeInfoActivity.this, R.layout.others_popularize_window_type, null);
			winContent = (ViewGroup) contentView.findViewById(R.id.content);
			// Consuming touches on the panel keeps them from reaching the outer view, whose
			// listener would close the window.
			winContent.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// A touch outside the panel starts the hide animation, and any exception from that is
			// swallowed. Returning false leaves the touch unconsumed.
			contentView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						TypeSelectWindow.this.dismiss();
					} catch (Exception e) {
					}
					return false;
				}
			});

			// Tapping a Button child copies its label into the type field and closes the window;
			// other children get no listener.
			OnClickListener onItemClickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v instanceof Button) {
						typeTv.setText(((Button) v).getText());
						TypeSelectWindow.this.dismiss();
					}
				}
			};
			for (int i = 0; i < winContent.getChildCount(); i++) {
				View v = winContent.getChildAt(i);
				if (v instanceof Button) {
					v.setOnClickListener(onItemClickListener);
				}
			}

			winShowAni = AnimationUtils.loadAnimation(PopularizeInfoActivity.this, R.anim.bottom_up);
			winHideAni = AnimationUtils.loadAnimation(PopularizeInfoActivity.this, R.anim.bottom_down);
			// The window is really closed only when the hide animation ends, through PopupWindow's
			// own dismiss.
			winHideAni.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					TypeSelectWindow.super.dismiss();
				}
			});

			this.setContentView(contentView);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			// Full-screen and focusable; the background drawable is set because PopupWindow on
			// older platform versions handles outside touches and the back key only when it has
			// one.
			this.setOutsideTouchable(true);
			this.setFocusable(true);
			this.setBackgroundDrawable(new BitmapDrawable());
		}

		/**
		 * Every close path, including item taps and outside touches, only starts the hide
		 * animation, and the animation's end listener closes the window.
		 */
		@Override
		public void dismiss() {
			winContent.startAnimation(winHideAni);
		}

		/**
		 * Hides the keyboard tied to the anchor's window first, then shows the window at the
		 * bottom and plays the slide-up animation on the panel.
		 */
		public void show(View v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			showAtLocation(v, Gravity.BOTTOM, 0, 0);
			winContent.startAnimation(winShowAni);
		}
	}
}
