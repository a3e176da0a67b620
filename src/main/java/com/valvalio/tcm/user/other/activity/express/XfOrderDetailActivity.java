/*
 * Shows one prescription delivery order and lets the user cancel, pay, reapply or confirm receipt,
 * depending on its status. The order passed in the intent under "order" is drawn at once by
 * inflateViewByOrder. loadDetail then fetches the server copy, replaces the field and draws again,
 * adding prices, price images and flow entries. inflateViewByOrder first hides every
 * status-dependent view through hideAllStatusReferView and then shows the ones the current status
 * needs, so it can be rerun after any local status change. Each action's callback updates the
 * status locally, sets needRefreshParent and redraws; finish returns that flag as the result code.
 */
package com.valvalio.tcm.user.other.activity.express;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.AmountUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.hffw.utils.UnitUtil;
import com.valvalio.tcm.entity.meta.TcmHospital;
import com.valvalio.tcm.entity.meta.TcmOrderPrescription;
import com.valvalio.tcm.entity.meta.TcmOrderPrescriptionFlow;
import com.valvalio.tcm.entity.meta.TcmOrderPrescriptionPrice;
import com.valvalio.tcm.entity.meta.TcmOrderPrescriptionPricePic;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.LocationActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity.OnPaymentFinishListener;
import com.valvalio.tcm.user.common.widget.ImagesViewDialog;
import com.valvalio.tcm.user.common.widget.StepView;
import com.valvalio.tcm.user.other.service.ExpressService;
import com.valvalio.tcm.user.other.view.XfSongYaoOrderDetailView;
import com.valvalio.tcm.user.zhaoyisheng.service.ZhaoyishengService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class XfOrderDetailActivity extends Activity implements OnClickListener{

	/**
	 * Result code handed back in finish: 0 means nothing changed, 1 means a cancel, receipt
	 * confirmation, payment or reapply happened. It is never reset to 0 once set.
	 */
	int needRefreshParent = 0;

	private Topbar topbar;
	/**
	 * Starts as the intent's copy and is replaced by the server copy in loadDetail. Every click
	 * handler reads the current value, so actions always use the latest loaded order.
	 */
	private TcmOrderPrescription order;
	private TextView orderIdView;
	private TextView statusView;
	private View statusViewContainer;
	private StepView stepView;
	private XfSongYaoOrderDetailView orderDetailView;
	private ViewGroup statusDetailContainer;
	private ViewGroup btnsContainer;
	private Button reapplyBtn;
	private Button payBtn;
	private Button finishBtn;
	private View payTip;
	private TextView hospitalInfoTitleView;
	private TextView hospitalInfoNameView;
	private TextView hospitalInfoAddressView;
	private TextView hospitalInfoContactView;
	private ViewGroup priceImagesContainer;

	private View expressInfoContainer;
	private TextView expressInfoView;
	private TextView expressInfoTimeView;

	private ScrollView contentScrollView;

	private View statusCheckFailContainer;
	private TextView failReasonView;

	private View statusCheckSuccessContainer;
	private TextView priceInfoView;
	private View hospitalInfoContainer;

	/**
	 * Stays null until getHospitalDetail answers successfully. The address click checks it so taps
	 * before that do nothing.
	 */
	private TcmHospital hospitalObject;
	/**
	 * Full-size image URLs in the same order as the thumbnails, so a thumbnail's integer tag
	 * indexes straight into this list.
	 */
	private List<String> priceImageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);

		// onCreate assumes the caller always supplies this extra. A missing order would fail at
		// the first getOrderId call below.
		order = (TcmOrderPrescription) getIntent().getSerializableExtra("order");

		setContentView(R.layout.others_xufangsongyao_order_detail_activity);
		topbar = (Topbar) findViewById(R.id.topbar);
		statusView = (TextView) findViewById(R.id.status);
		orderIdView = (TextView) findViewById(R.id.order_id);
		statusViewContainer = findViewById(R.id.status_container);
		stepView = (StepView) findViewById(R.id.step_view);
		orderDetailView = (XfSongYaoOrderDetailView) findViewById(R.id.order_detail);
		statusDetailContainer = (ViewGroup) findViewById(R.id.status_detail_container);
		contentScrollView = (ScrollView) findViewById(R.id.content_scroll_view);

		statusCheckFailContainer = findViewById(R.id.status_check_fail_container);
		failReasonView = (TextView) findViewById(R.id.fail_reason);

		statusCheckSuccessContainer = findViewById(R.id.status_check_success_container);
		priceInfoView = (TextView) findViewById(R.id.price_info);
		priceImagesContainer = (ViewGroup) findViewById(R.id.price_images_container);

		// 服务机构
		hospitalInfoContainer = findViewById(R.id.hospital_info_container);
		hospitalInfoTitleView = (TextView) findViewById(R.id.hospital_info_title);
		hospitalInfoNameView = (TextView) findViewById(R.id.hospital_info_name);
		hospitalInfoAddressView = (TextView) findViewById(R.id.hospital_info_address);
		hospitalInfoContactView = (TextView) findViewById(R.id.hospital_info_contact);
		hospitalInfoAddressView.setOnClickListener(this);

		// 物流
		expressInfoContainer = findViewById(R.id.express_info_container);
		expressInfoView = (TextView) findViewById(R.id.express_info);
		expressInfoTimeView = (TextView) findViewById(R.id.express_info_time);

		// 按钮
		btnsContainer = (ViewGroup) findViewById(R.id.btns_container);
		reapplyBtn = (Button) findViewById(R.id.btn_reapply);
		payBtn = (Button) findViewById(R.id.btn_pay);
		finishBtn = (Button) findViewById(R.id.btn_finish);
		payTip = findViewById(R.id.pay_tip);
		reapplyBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		finishBtn.setOnClickListener(this);

		// Cancel is offered only in statuses 1, 2, 3, 4 and 5, because every other case clears the
		// right button text. On success the status becomes 0 locally, so the redraw shows the
		// cancelled layout without reloading.
		topbar.setRightBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.confirmDialog(XfOrderDetailActivity.this, "提示", "确定要取消该订单吗？", "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ExpressService.cancelOrder(order.getOrderId() + "", new OnResponseListener() {
							@Override
							public void onResponse(ResponseObject responseObject) {
								if (responseObject.isSuccess()) {
									ToastUtil.shortToast(getApplicationContext(), "取消订单成功");
									order.setStatus(0);
									needRefreshParent = 1;
									inflateViewByOrder(order);
								} else {
									ToastUtil.shortToast(getApplicationContext(), responseObject.getMessage());
								}
							}
						});
					}
				}, "关闭", null);
				// Logged when the confirm dialog opens, whether or not the user then confirms.
				MobclickAgent.onEvent(MyApplication.getInstance(),"event818");
			}
		});

		// Draws from the intent copy first, so the screen is filled before the network detail
		// arrives. loadDetail then draws again with the fuller data.
		inflateViewByOrder(order);
		loadDetail(order.getOrderId() + "");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Each call resets the screen before choosing a layout. It resets the light default
	 * background, the right button text and every child of the detail and button containers, then
	 * turns on only what the status needs. Because of this reset it can be called again after any
	 * status change. It also starts a new hospital request on every call.
	 */
	private void inflateViewByOrder(TcmOrderPrescription order) {
		orderDetailView.setOrder(order);
		String statusText = "状态： ";
		statusViewContainer.setBackgroundColor(Color.parseColor("#FFF9DF"));
		orderIdView.setText("订单号：" + order.getOrderId());
		hideAllStatusReferView();
		hospitalInfoContainer.setVisibility(View.VISIBLE);
		loadHospitalInfo();
		hospitalInfoTitleView.setText("医院信息");
		hospitalInfoNameView.setText(order.getHospitalName());
		// Status codes as labelled below: 10 done, 8 waiting for receipt or pickup, 7 decocting, 6
		// paid, 5 waiting for payment, 3 and 4 review failed, 1 and 2 waiting for pricing, 0
		// cancelled. Any other value keeps the bare "状态： " label and everything hidden.
		switch (order.getStatus()) {
		case 10: // 已完成
			statusText += "已完成";
			stepView.setCurrentStep(4, false);
			topbar.setRightBtnText(null);
			statusDetailContainer.setVisibility(View.VISIBLE);
			// 快递
			if (order.getExpressType() == 1) {
				expressInfoContainer.setVisibility(View.VISIBLE);
			}
			statusCheckSuccessContainer.setVisibility(View.VISIBLE);
			break;
		case 8: // 待收货 或 待取货
			stepView.setCurrentStep(3, true);
			topbar.setRightBtnText(null);
			statusDetailContainer.setVisibility(View.VISIBLE);
			// 如果是快递
			if (order.getExpressType() == 1) {
				statusText += "待收货";
				expressInfoContainer.setVisibility(View.VISIBLE);
				hospitalInfoTitleView.setText("医院信息");
			}
			// 如果是自提
			else {
				statusText += "待自取";
				hospitalInfoTitleView.setText("药品已备好，请您联系以下医院自取");
			}
			statusCheckSuccessContainer.setVisibility(View.VISIBLE);
			// 底部确认收货
			btnsContainer.setVisibility(View.VISIBLE);
			finishBtn.setVisibility(View.VISIBLE);
			break;
		// Unlike its neighbours, this case leaves the detail container hidden, so no prices or
		// tracking show while decocting.
		case 7: // 代煎中
			statusText += "代煎中";
			topbar.setRightBtnText(null);
			stepView.setCurrentStep(3, false);
			break;
		case 6: // 已付款
			statusText += "已付款";
			stepView.setCurrentStep(2, true);
			topbar.setRightBtnText(null);
			statusDetailContainer.setVisibility(View.VISIBLE);
			// 通过
			statusCheckSuccessContainer.setVisibility(View.VISIBLE);
			hospitalInfoTitleView.setText("您的药品正在准备当中...");
			break;
		case 5: // 待付款
			statusText += "待付款";
			stepView.setCurrentStep(1, true);
			statusDetailContainer.setVisibility(View.VISIBLE);
			// 通过
			statusCheckSuccessContainer.setVisibility(View.VISIBLE);
			topbar.setRightBtnText("取消订单");
			// 底部去支付
			btnsContainer.setVisibility(View.VISIBLE);
			payBtn.setVisibility(View.VISIBLE);
			// Status 5 needs a non-null price, because doubleValue is called on it while the
			// button label is built.
			payBtn.setText(Html.fromHtml("金额总计：<strong>"+AmountUtil.human(order.getPrice().doubleValue())+"元</strong>，去支付"));
			payTip.setVisibility(View.VISIBLE);
			break;
		case 4: // 审核未通过
		case 3: // 审核未通过
			statusText += "审核未通过";
			stepView.setCurrentStep(0, false);

			// 失败
			statusViewContainer.setBackgroundColor(Color.parseColor("#FEE1D3"));
			statusDetailContainer.setVisibility(View.VISIBLE);
			// 失败
			statusCheckFailContainer.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(order.getStatusDesc())) {
				failReasonView.setText(Html.fromHtml("未通过原因：<font color=\"#FF6A79\">" + order.getStatusDesc() + "</font>"));
			} else {
				failReasonView.setText("该订单未通过审核，如有问题请您请联系客服");
			}
			topbar.setRightBtnText("取消订单");
			// 底部重新申请
			btnsContainer.setVisibility(View.VISIBLE);
			reapplyBtn.setVisibility(View.VISIBLE);
			// 只有状态3隐藏医院信息
			if (order.getStatus() == 3) {
				hospitalInfoContainer.setVisibility(View.GONE);
			}
			break;
		case 2: // 待划价
		case 1: // 待划价
			statusText += "等待划价";
			stepView.setCurrentStep(0, true);
			topbar.setRightBtnText("取消订单");
			// Status 2 shows the detail container and the hospital block. Status 1 shows neither.
			if (order.getStatus() == 2) {
				statusDetailContainer.setVisibility(View.VISIBLE);
			} else {
				// 需要隐藏下面物流和价格和医院信息
				hospitalInfoContainer.setVisibility(View.GONE);
			}
			break;
		case 0: // 已取消
			statusText += "已取消";
			stepView.setCurrentStep(-1, false);
			topbar.setRightBtnText(null);
			// 需要隐藏下面物流和价格和医院信息
			hospitalInfoContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		statusView.setText(statusText);
	}

	/**
	 * Hides the containers and every direct child one by one, because the status cases show single
	 * children. Without this, a child shown for an earlier status would stay visible after a
	 * redraw.
	 */
	private void hideAllStatusReferView() {
		topbar.setRightBtnText(null);
		statusDetailContainer.setVisibility(View.GONE);
		for (int i = 0;i < statusDetailContainer.getChildCount();i++) {
			statusDetailContainer.getChildAt(i).setVisibility(View.GONE);
		}
		btnsContainer.setVisibility(View.GONE);
		for (int i = 0;i < btnsContainer.getChildCount();i++) {
			btnsContainer.getChildAt(i).setVisibility(View.GONE);
		}
		payTip.setVisibility(View.GONE);
	}

	/**
	 * Only a successful response with a non-null body changes anything. It replaces order and
	 * redraws, then fills prices, price images and flow text that the intent copy may lack.
	 * Failures only show the server message, and the intent copy stays on screen.
	 */
	private void loadDetail(String orderId) {
		ExpressService.getOrderDetail(orderId, new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					TcmOrderPrescription detail = responseObject.getData(TcmOrderPrescription.class);

					if (detail != null) {
						order = detail;
						inflateViewByOrder(order);
						// 价格信息
						List<TcmOrderPrescriptionPrice> prices = order.getPrices();
						if (prices != null && !prices.isEmpty()) {
							// Entries are joined with a break tag only between them. For example,
							// two fees give "A：<font…>x元</font><br/>B：<font…>y元</font>", with no
							// leading break. An empty or null list leaves the previous text in
							// place.
							String pricesText = "";
							for (TcmOrderPrescriptionPrice p : prices) {
								if (!TextUtils.isEmpty(pricesText)) {
									pricesText += "<br/>";
								}
								pricesText += p.getFeeName() + "：" + "<font color=\"#FF6A79\">" + AmountUtil.human(p.getFee().doubleValue()) + "元</font>";
							}
							priceInfoView.setText(Html.fromHtml(pricesText));
						}
						// 价格图片
						generatePriceImageViews(order.getPricePics());

						// 物流信息
						List<TcmOrderPrescriptionFlow> flows = order.getFlows();
						if (flows != null && !flows.isEmpty()) {
							// A flow whose type equals the current status supplies the contact
							// number. The first flow of type 8 supplies the courier text and time
							// and ends the loop, so later flows are never checked for a status
							// match.
							for (TcmOrderPrescriptionFlow flow : flows) {
								if (flow.getFlowType() == order.getStatus()) {
									hospitalInfoContactView.setText(flow.getServiceCall());
								}
								if (flow.getFlowType() == 8) {
									expressInfoView.setText(flow.getDescription());
									expressInfoTimeView.setText(HttpUtil.formatDate(flow.getCreateTime()));
									break;
								}
							}
						}
					}
				} else {
					ToastUtil.shortToast(getApplicationContext(), responseObject.getMessage());
				}
			}
		});
	}

	/**
	 * Shared by all thumbnails. The tag set in generatePriceImageViews picks the image the dialog
	 * opens on. For example, tapping the third thumbnail (tag 2) opens the list at index 2.
	 */
	private OnClickListener onImagesClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			new ImagesViewDialog(XfOrderDetailActivity.this, priceImageUrls, index).show();
		}
	};
	/**
	 * Rebuilds the thumbnail row from scratch and leaves it hidden when there are no pictures, so
	 * reloading never stacks duplicate images. Each thumbnail is an 80dp square with 4dp side
	 * margins and shares one LayoutParams. The thumbnail loads the pic's content path, while the
	 * dialog list gets its origin path, both under BASE_URL.
	 */
	private void generatePriceImageViews(List<TcmOrderPrescriptionPricePic> pricePics) {
		priceImagesContainer.removeAllViews();
		priceImagesContainer.setVisibility(View.GONE);
		if (order != null && pricePics != null && !pricePics.isEmpty()) {
			priceImagesContainer.setVisibility(View.VISIBLE);
			int imageSize = UnitUtil.dip2px(80);
			int imageMargin = UnitUtil.dip2px(4);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize,imageSize);
			lp.setMargins(imageMargin, 0, imageMargin, 0);
			int i = 0;
			priceImageUrls = new ArrayList<String>();
			for (TcmOrderPrescriptionPricePic pic : pricePics) {
				priceImageUrls.add(Constants.BASE_URL + "/" + pic.getOrigin());
				ImageView iv = new ImageView(this);
				iv.setScaleType(ScaleType.CENTER_CROP);
				iv.setTag(i++);
				iv.setOnClickListener(onImagesClickListener);
				priceImagesContainer.addView(iv,lp);
				MyApplication.imageLoader.display(iv, Constants.BASE_URL + "/" + pic.getContent());
			}
		}
	}

	// 服务机构详情
	private void loadHospitalInfo() {
		// The server contact from the flows wins, because the hospital telephone only fills the
		// contact view when it is still empty. This works whichever of the two responses arrives
		// first.
		ZhaoyishengService.getHospitalDetail(order.getHospitalId()+"",new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject responseObject) {
				if(responseObject.isSuccess()){
					hospitalObject = responseObject.getData(TcmHospital.class);
					hospitalInfoAddressView.setText(Html.fromHtml("<u>" + hospitalObject.getAddress() + "</u>"));
					if (TextUtils.isEmpty(hospitalInfoContactView.getText())) {
						hospitalInfoContactView.setText(hospitalObject.getTelephone());
					}
				} else {
					ToastUtil.shortToast(getApplicationContext(), "查询服务机构信息出错");
				}
			}
		});
	}

	private Handler handler = new Handler();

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
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		// Request 1001 is the reapply screen started below. Its result 1 marks the parent for
		// refresh and closes this screen, since the reapplied order replaces the one shown here.
		if (requestCode == 1001 && resultCode == 1) {
			needRefreshParent = 1;
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确认收货
		case R.id.btn_finish:
			// On confirm, a wait dialog covers the request. The dialog is dismissed before the
			// result is checked, so it closes on success and on failure. On success the status
			// becomes 10 locally and the view redraws as completed.
			DialogUtil.confirmDialog(this, "提示", "请确认您确实收到了该订单的药品", "收到了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					final DialogUtil.WaitDialog finishWaitDialog = DialogUtil.createWaitDialog(XfOrderDetailActivity.this);
					finishWaitDialog.show();

					ExpressService.finishOrder(order.getOrderId() + "",new OnResponseListener() {
						@Override
						public void onResponse(ResponseObject responseObject) {
							finishWaitDialog.dismiss();
							if (responseObject.isSuccess()) {
								ToastUtil.shortToast(getApplicationContext(), "确认收货成功");
								order.setStatus(10);
								needRefreshParent = 1;
								inflateViewByOrder(order);
							} else {
								ToastUtil.shortToast(getApplicationContext(), responseObject.getMessage());
							}
						}
					});
				}
			}, "没有收到", null);
			MobclickAgent.onEvent(MyApplication.getInstance(),"event819");
			break;
		// 地址
		case R.id.hospital_info_address:
			// Coordinates that are null or 0 on either axis block navigation. That branch breaks
			// before the analytics call, so the event is logged only when navigation starts or the
			// hospital has not loaded yet.
			if(hospitalObject!=null){
				if(hospitalObject.getAxisx() == null||hospitalObject.getAxisx() == 0
						||hospitalObject.getAxisy() ==null||hospitalObject.getAxisy() ==0){
					ToastUtil.shortToast(getApplicationContext(), "该地址没有设置地理坐标");
					break;
				}else{
					LocationActivity.startNavigation(this, hospitalObject.getAxisx(), hospitalObject.getAxisy(), hospitalObject.getName());
				}
			}
			MobclickAgent.onEvent(MyApplication.getInstance(),"event825");
			break;
			// 重新申请下单
		case R.id.btn_reapply:
			Intent creatOrderIntent = new Intent(this,XfExpressCreatOrderActivity.class);
			// The create screen receives the current order and the isReapply flag, and is started
			// for result so onActivityResult can react to code 1.
			creatOrderIntent.putExtra("order", order);
			creatOrderIntent.putExtra("isReapply", true);
			startActivityForResult(creatOrderIntent,1001);
			MobclickAgent.onEvent(MyApplication.getInstance(),"event821");
			break;
			// 去支付
		case R.id.btn_pay:
			// The button is disabled and a forced wait dialog is shown so a second tap cannot
			// create another pay order while this request runs. The button is enabled again after
			// any response.
			payBtn.setEnabled(false);
			// 强制阻塞的加载层
			final DialogUtil.WaitDialog waitDialog = DialogUtil.createForceWaitDialog(this);
			waitDialog.show();

			ExpressService.createPayOrder(order.getOrderId() + "", new OnResponseListener() {
				@Override
				public void onResponse(ResponseObject responseObject) {
					waitDialog.dismiss();
					if (responseObject.isSuccess()) {
						// A null payOrderId counts as a payment failure, even when the response
						// itself reports success.
						final String payOrderId = responseObject.getData().getString("payOrderId");
						if (payOrderId != null) {
							PaymentActivity.startPayment(XfOrderDetailActivity.this,order.getPrice(), payOrderId, 0,new OnPaymentFinishListener() {
								@Override
								public void onPaymentFinish(boolean success, String msg) {
									ToastUtil.shortToast(getApplicationContext(),msg);
									if (success) {
										// A successful payment moves the order to status 6 locally
										// without reloading, so the pay button disappears at once.
										order.setStatus(6);
										needRefreshParent = 1;
										inflateViewByOrder(order);
									}
								}
							});
						} else {
							ToastUtil.shortToast(getApplicationContext(),"支付失败");
						}
					} else {
						ToastUtil.shortToast(getApplicationContext(),responseObject.getMessage());
					}
					payBtn.setEnabled(true);
				}
			});
			MobclickAgent.onEvent(MyApplication.getInstance(),"event820");
			break;
		}
	}

	@Override
	public void finish() {
		// Always sets the result before finishing, including back navigation that ends up here.
		// The caller therefore gets 1 only after an action changed the order.
		setResult(needRefreshParent);
		super.finish();
	}
}
