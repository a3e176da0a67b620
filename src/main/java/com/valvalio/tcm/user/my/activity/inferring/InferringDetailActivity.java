/*
 * Displays one booking passed in as the intent extra "data". From this screen the user can cancel
 * it, set a reminder, edit the disease description, open the doctor's page, navigate to the
 * hospital or show a check-in QR code. onCreate binds the views, then initView fills them and
 * hides the remind and cancel links depending on the booking date. onClick dispatches on the
 * clicked view's id, and every network action shows the shared loading dialog until its callback
 * returns. The fetched hospital and the built QR dialog are cached in fields for later clicks, and
 * onDestroy dismisses the dialogs.
 */
package com.valvalio.tcm.user.my.activity.inferring;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.AmountUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.RoundImage;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmHospital;
import com.valvalio.tcm.entity.vo.UserBookInfo;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.LocationActivity;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.widget.LinkSpan;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.my.service.MyService;
import com.valvalio.tcm.user.my.view.CancelInferringPopu;
import com.valvalio.tcm.user.zhaoyisheng.activity.RegActivity;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class InferringDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read once in onCreate and dereferenced right away, so the starting intent must carry a
	 * non-null UserBookInfo under "data".
	 */
	private UserBookInfo userBookInfo;

	// 标题栏
	private Topbar topbar;

	private TextView status;

	private ImageView userHead;
	private TextView userName;
	private TextView userDepartment;
	private TextView professionalTitle;
	/**
	 * Declared but never bound here.
	 */
	private Button moreBtn;
	private TextView briefingTv;
	private TextView changeTv;
	private TextView cancelTv;
	private TextView adeptTv;
	private EditText themeEditText;
	private TextView remindTv;

	private TextView date;
	private TextView time;
	private TextView type;
	private TextView price;
	private TextView location;

	// 简介
	private boolean isMore = false;
	// 变更
	private boolean isChange = false;
	private View doctorInfoRelativeLayout;
	// 加载数据遮罩层
	private Dialog loadingMask;
	private CancelInferringPopu cancelInferringPopu;
	/**
	 * Stays null until the first location click fetches it; later clicks navigate without a new
	 * request.
	 */
	private TcmHospital hospitalObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_inferringdetail_fragment);
		topbar = (Topbar) findViewById(R.id.topbar);
		// The top bar's right button opens the booking QR code dialog.
		topbar.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQrDialog();
			}
		});

		doctorInfoRelativeLayout = findViewById(R.id.userInfoRelativeLayout);
		doctorInfoRelativeLayout.setOnClickListener(this);
		// 加载预约医生的详细信息
		userBookInfo = (UserBookInfo) getIntent().getSerializableExtra("data");
		loadingMask = DialogUtil.createWaitDialog(this);

		userHead = (ImageView) findViewById(R.id.userHead);
		// A local round placeholder shows first; initView then asks the image loader for the
		// doctor's own head picture.
		Bitmap b = RoundImage.readBitMap(this, R.drawable.userhead);
		userHead.setImageBitmap(b);

		userName = (TextView) findViewById(R.id.userName);
		userName.setText(userBookInfo.getDoctorName());

		userDepartment = (TextView) findViewById(R.id.userDepartment);
		// A null hospital or department becomes an empty string, so a null hospital with
		// department 内科 shows as " 内科".
		userDepartment.setText(((userBookInfo.getHospitalName() == null) ? "" : userBookInfo.getHospitalName()) + " "
				+ ((userBookInfo.getDepartmentName() == null) ? "" : userBookInfo.getDepartmentName()));

		professionalTitle = (TextView) findViewById(R.id.professionalTitle);
		professionalTitle.setText(userBookInfo.getTitle());

		changeTv = (TextView) findViewById(R.id.change);
		changeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changeTv.setOnClickListener(this);

		cancelTv = (TextView) findViewById(R.id.cancel);
		cancelTv.setOnClickListener(this);
		cancelTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		adeptTv = (TextView) findViewById(R.id.adept);

		themeEditText = (EditText) findViewById(R.id.themeEditText);
		// The description starts read-only; the change link toggles editing on and off.
		themeEditText.setFocusable(false);
		themeEditText.setFocusableInTouchMode(false);

		remindTv = (TextView) findViewById(R.id.remind);
		remindTv.setOnClickListener(this);

		status = (TextView) findViewById(R.id.inferringStatus);

		date = (TextView) findViewById(R.id.inferringDate);
		time = (TextView) findViewById(R.id.inferringTime);
		type = (TextView) findViewById(R.id.inferringType);
		price = (TextView) findViewById(R.id.inferringPrice);
		location = (TextView) findViewById(R.id.inferringLocation);

		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		MyApplication.imageLoader.display(userHead, AuthService.getUserHeadUrl(userBookInfo.getDoctorId()));
		status.setText(MyService.getBookStatusText(userBookInfo.getStatus()));

		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
		date.setText("约诊日期：" + sim.format(userBookInfo.getBookDate()));
		// Odd segments are morning and even segments afternoon, so segment 3 shows 上午 and 4 shows
		// 下午. Java's % keeps the sign, so a negative odd segment gives -1 and shows 下午.
		time.setText("约诊时间：" + ((userBookInfo.getDateSegment() % 2 == 1) ? "上午" : "下午"));
		// A book type other than "1", "2" or "3" leaves the layout's text unchanged.
		if (userBookInfo.getBookType().equals("1")) {
			type.setText("约诊类型：普通挂号");
		} else if (userBookInfo.getBookType().equals("2")) {
			type.setText("约诊类型：加号竞拍");
		} else if (userBookInfo.getBookType().equals("3")) {
			type.setText("约诊类型：时段竞拍");
		}

		String priceText = "    挂号费：" + userBookInfo.getPrice().toString() + "元";
		// The paid mark is added only for a positive paid amount; null or 0 shows the plain fee.
		if (userBookInfo.getPaid() != null && userBookInfo.getPaid() > 0) {
			// 已支付
			priceText += "(已付)";
		}

		price.setText(priceText);

		// The address becomes a whole-text link and gets a click listener only when it is
		// non-empty. Without an address, the inferringLocation case in onClick is never reached.
		if (!TextUtils.isEmpty(userBookInfo.getBookAddress())) {
			LinkSpan ls = new LinkSpan();
			SpannableString ss = new SpannableString(userBookInfo.getBookAddress());
			ss.setSpan(ls, 0, userBookInfo.getBookAddress().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			location.setText(ss);
			location.setOnClickListener(this);
		}

		themeEditText.setText(userBookInfo.getDiseaseDescription());

		Calendar now = Calendar.getInstance();
		// Compares year, month and day of the booking date with today through the Date getters, so
		// any time on the booking day counts.
		if (userBookInfo.getBookDate() != null && userBookInfo.getBookDate().getYear() == now.getTime().getYear()
				&& userBookInfo.getBookDate().getMonth() == now.getTime().getMonth()
				&& userBookInfo.getBookDate().getDate() == now.getTime().getDate()) {
			// 当天就诊的隐藏提醒按钮
			remindTv.setVisibility(View.GONE);
		}

		// cal becomes midnight at the start of the booking day, so cancel hides from then on. At
		// 08:00 on that day now is after cal and the link hides; on the evening before it stays.
		if (userBookInfo.getBookDate() != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(userBookInfo.getBookDate());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);

			if (now.after(cal)) {
				// 就诊当天及之后不允许取消
				cancelTv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			// A fresh popup is built on each click; the dismiss listener below reads its state.
			cancelInferringPopu = new CancelInferringPopu(this);
			// 刷新退款提示
			if ("2".equals(userBookInfo.getStatus())) {
				// 有支付～
				if (userBookInfo.getPaid() != null && userBookInfo.getPaid() > 0) {
					String refundDesc = "您已支付" + AmountUtil.human(userBookInfo.getPaid()) + "元，可全额退款，退款金额将在3到10个工作日内到账";
					// 预约退款提示
					if (userBookInfo.getPrepaid() != null && userBookInfo.getPrepaid() > 0) {
						// 与就诊时间临近
						Calendar now = Calendar.getInstance();
						// The cutoff is midnight at the start of the day before the booking. For a
						// booking on day D, a cancel at noon of D-1 gets the penalty text, while
						// one on D-2 keeps the full-refund text.
						Calendar cal = Calendar.getInstance();
						cal.setTime(userBookInfo.getBookDate());
						cal.add(Calendar.DATE, -1);
						cal.set(Calendar.HOUR_OF_DAY, 0);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.SECOND, 0);

						if (now.after(cal)) {
							// The strong tags take effect because the text passes through
							// Html.fromHtml below.
							refundDesc = "您已支付" + AmountUtil.human(userBookInfo.getPaid()) + "元，将<strong>扣除违约金"
									+ userBookInfo.getPrepaid() + "元</strong>，剩余款项将在3到10个工作日内到账";
						}
					}
					cancelInferringPopu.setRefundDesc(Html.fromHtml(refundDesc));
				}
			}
			int[] location = new int[2];
			cancelTv.getLocationOnScreen(location);
			// The popup is placed at the cancel link's on-screen coordinates.
			cancelInferringPopu.showAtLocation(cancelTv, Gravity.NO_GRAVITY, location[0], location[1]);
			cancelInferringPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// 确认取消时提交
					if (cancelInferringPopu.getOpFlag() == 1) {
						loadingMask.show();

						MyService.cancelBook(userBookInfo.getId().toString(), cancelInferringPopu.getCauseEditText()
								.getText().toString(), new OnResponseListener() {

									@Override
									public void onResponse(ResponseObject response) {
										loadingMask.dismiss();
										if (response.isSuccess()) {
											SuperToast superToast = new SuperToast(getApplicationContext());
											superToast.setContentText("取消成功");
											superToast.show();

											// Returns result code 1 to the starting activity, then
											// closes this screen.
											setResult(1);
											finish();
										} else {
											SuperToast superToast = new SuperToast(getApplicationContext());
											superToast.setContentText(response.getMessage());
											superToast.show();
										}
									}
								});
					}
				}
			});
			MobclickAgent.onEvent(MyApplication.getInstance(), "event282");
			break;
		case R.id.userInfoRelativeLayout:
			// Opens the doctor's page keyed by the booking's doctor id.
			Intent intent = new Intent(this, RegActivity.class);
			intent.putExtra("doctorId", userBookInfo.getDoctorId());
			startActivity(intent);
			MobclickAgent.onEvent(MyApplication.getInstance(), "event278");
			break;
		case R.id.remind:
			loadingMask.show();
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
			// Sends the booking id, the booking date as yyyy-MM-dd and the doctor id.
			MyService.setRemind(userBookInfo.getId().toString(), sim.format(userBookInfo.getBookDate()),
					userBookInfo.getDoctorId(), new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject response) {
							loadingMask.dismiss();
							if (response.isSuccess()) {
								SuperToast sp = new SuperToast(getApplicationContext());
								sp.setTitleText("设置成功");
								sp.setContentText("您会在出诊前一天收到消息提示");
								sp.setIcon(R.drawable.icon_light_warn, SuperToast.IconPosition.LEFT);
								sp.show();
							} else {
								SuperToast sp = new SuperToast(getApplicationContext());
								sp.setContentText(response.getMessage());
								sp.show();
							}
						}
					});
			MobclickAgent.onEvent(MyApplication.getInstance(), "event281");
			break;
		case R.id.inferringLocation:
			// 获取医院信息
			if (userBookInfo != null) {
				// The first click fetches the hospital and navigates from the callback; later
				// clicks use the cached object directly.
				if (hospitalObject == null) {
					loadingMask.show();
					ZhaoyishengService.getHospitalDetail(userBookInfo.getHospitalId(), new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject response) {
							loadingMask.hide();
							if (response.isSuccess()) {
								// Cached here so the next location click skips the request.
								hospitalObject = response.getData(TcmHospital.class);
								gotoLocation();
							} else {
								ToastUtil.shortToast(getApplicationContext(), "查询地址信息出错");
							}
						}
					});
				} else {
					// 导航
					gotoLocation();
				}
			}
			break;
		case R.id.change:
			// On the second click the edited text is sent and the screen goes back to read-only at
			// once, without waiting for the response. A failed update therefore still leaves the
			// edited text in a non-editable field.
			if (isChange) {
				loadingMask.show();
				MyService.editDiseaseDescription(userBookInfo.getId().toString(), themeEditText.getText().toString(),
						new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject response) {
								loadingMask.dismiss();
								if (response.isSuccess()) {
									SuperToast superToast = new SuperToast(getApplicationContext());
									superToast.setContentText("变更成功");
									superToast.show();
								} else {
									SuperToast superToast = new SuperToast(getApplicationContext());
									superToast.setContentText(response.getMessage());
									superToast.show();
								}
							}
						});
				// 已变更
				isChange = false;
				// setCompoundDrawables draws nothing without bounds, so the icon is given its
				// minimum size first.
				Drawable drawable = getResources().getDrawable(R.drawable.change);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

				changeTv.setText("变更主述");
				changeTv.setCompoundDrawables(drawable, null, null, null);

				// 不可编辑状态
				themeEditText.setFocusable(false);
				themeEditText.setFocusableInTouchMode(false);
			} else {
				isChange = true;
				changeTv.setText("完成");
				changeTv.setCompoundDrawables(null, null, null, null);

				themeEditText.setFocusable(true);
				themeEditText.setFocusableInTouchMode(true);
				themeEditText.requestFocus();
				// Puts the cursor after the existing text so typing appends.
				themeEditText.setSelection(themeEditText.getText().toString().length());
				InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// 2 is the value of InputMethodManager.SHOW_FORCED.
				inputManager.showSoftInput(themeEditText, 2);
			}
			// Logged on both the start-edit and the submit click.
			MobclickAgent.onEvent(MyApplication.getInstance(), "event280");
			break;
		default:
			break;
		}
	}

	private void gotoLocation() {
		if (hospitalObject != null) {
			// A null or zero coordinate on either axis counts as unset, so navigation stops with a
			// toast.
			if (hospitalObject.getAxisx() == null || hospitalObject.getAxisx() == 0 || hospitalObject.getAxisy() == null
					|| hospitalObject.getAxisy() == 0) {
				ToastUtil.shortToast(getApplicationContext(), "该地址没有设置地理坐标");
				return;
			}
			LocationActivity.startNavigation(this, hospitalObject.getAxisx(), hospitalObject.getAxisy(),
					hospitalObject.getName());
		}
	}

	// 二维码
	private Dialog qrCodeDialog;

	// 显示二维码在界面
	private void showQrDialog() {
		if (qrCodeDialog == null) {
			qrCodeDialog = new Dialog(this, R.style.Dialog_Translucent_NoTitle);
			qrCodeDialog.setContentView(R.layout.my_inferringdetail_qr);

			ImageView imageView = (ImageView) qrCodeDialog.findViewById(R.id.qr_code_content);
			TextView authCodeView = (TextView) qrCodeDialog.findViewById(R.id.auth_code);
			// The visible code is the booking id directly followed by the QR code value, with no
			// separator.
			authCodeView.setText(userBookInfo.getId() + userBookInfo.getQrCode());

			// The payload is id_doctorId_date_segment_qrCode, joined with underscores and then
			// Base64-encoded. With DEFAULT flags the encoder also appends line breaks, which
			// Uri.encode in getQR escapes along with padding.
			String str = userBookInfo.getId() +
					"_" + userBookInfo.getDoctorId() +
					"_" + HttpUtil.formatDate(userBookInfo.getBookDate()) +
					"_" + userBookInfo.getDateSegment() +
					"_" + userBookInfo.getQrCode();
			str = Base64.encodeToString(str.getBytes(), android.util.Base64.DEFAULT);
			// 绘制二维码
			Bitmap qRImage = getQR(str, 200);
			if (qRImage != null) {
				try {
					if (imageView != null) {
						imageView.setImageBitmap(qRImage);
					}
				} catch (Exception e) {
					StringBuffer sb = new StringBuffer(e.getStackTrace() + "\n");
					StackTraceElement[] stackTrace = e.getStackTrace();
					for (StackTraceElement element : stackTrace) {
						sb.append(element).append("\n");
					}
					System.out.println(sb.toString());
				}
			}
			Topbar dialogTopbar = (Topbar) qrCodeDialog.findViewById(R.id.topbar);
			dialogTopbar.setReturnBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the dialog so later clicks can show the same instance without
					// rebuilding it.
					qrCodeDialog.hide();
				}
			});
			qrCodeDialog.show();
		} else {
			qrCodeDialog.show();
		}

	}

	/**
	 * 绘制二维码
	 * 
	 * @param bookId  要编码的内容
	 * @param maxSize  大小
	 * @return 二维码图片，失败时为 null
	 */
	private Bitmap getQR(String bookId, int maxSize) {
		// Each matrix cell becomes one pixel, black when set and white otherwise, with i as x and
		// j as y. Any exception is logged and yields null.
		try {
			BitMatrix encode = new MultiFormatWriter().encode(Uri.encode(bookId, "ISO-8859-1"),
					BarcodeFormat.QR_CODE, maxSize, maxSize);
			Bitmap bmp = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);
			for (int i = 0; i < maxSize; i++) {
				for (int j = 0; j < maxSize; j++) {
					bmp.setPixel(i, j, encode.get(i, j) ? Color.BLACK : Color.WHITE);
				}
			}
			return bmp;
		} catch (Exception e) {
			StringBuffer sb = new StringBuffer(e.getMessage() + "");
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (StackTraceElement element : stackTrace) {
				sb.append(element).append("\n");
			}
			System.out.println(sb.toString());
			return null;
		}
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
		MyApplication.getInstance().onActivityDestroy(this);
		// Both dialogs are dismissed before super.onDestroy so no dialog window stays attached to
		// the finished activity.
		loadingMask.dismiss();
		if (qrCodeDialog != null) {
			qrCodeDialog.dismiss();
		}
		super.onDestroy();
	}
}
