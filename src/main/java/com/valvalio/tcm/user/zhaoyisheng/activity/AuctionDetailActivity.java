/*
 * Shows one bid entry in an auction and lets the user act on it. Three requests run in parallel:
 * chart data, auction info and the bid log, keyed by the intent's ids. initViewByAuctionLog is
 * called from both the info response and the log response, so the base price can use whichever
 * data has arrived. The bid's status picks the panels shown and what the single submit button
 * does: pay the deposit, place a bid, pay the balance, or cancel for a refund. Each success
 * updates the local log, re-renders the screen and sets a result code that finish() returns.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.activity.ImageGalleryActivity;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmAuctionLog;
import com.valvalio.tcm.entity.meta.TcmOrder;
import com.valvalio.tcm.entity.vo.AuctionInfo;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.activity.PaymentActivity.OnPaymentFinishListener;
import com.valvalio.tcm.user.common.service.AccountService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.entity.AuctionDetail;
import com.valvalio.tcm.user.zhaoyisheng.service.AuctionService;
import com.valvalio.tcm.user.zhaoyisheng.service.DocService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The screen's state lives in fields shared by the network callbacks, the text watcher and the
 * click listeners. All of them run on the activity, so a re-render after an action reads the same
 * auctionLog and price fields.
 */
public class AuctionDetailActivity extends BaseActivity {

	/**
	 * Filled by initChart, bar chart first, then line chart. The tag on each image view is passed
	 * to the gallery as the starting page.
	 */
	private List<String> chartsUrls = new ArrayList<String>();

	private AuctionInfo auctionInfo;
	private TcmAuctionLog auctionLog;

	private EditText addPriceView;
	private TextView totalPriceView;
	private TextView quotePrice;
	private TextView payedDeposit;
	private View operContainer;
	private TextView depositView;
	private TextView myQuotePriceView;
	private TextView finalPriceView;
	private View priceLayout;
	private View depositContainer;
	private View finalPaymentContainer;
	private View refundContainer;
	private TextView basePriceView;
	private TextView refundNoteView;
	private TextView refundView;

	private Dialog forceWaitDialog;
	private DialogUtil.WaitDialog waitDialog;

	/**
	 * A value of -1 means "not known yet". The submit handler refuses to bid while basePrice is
	 * below zero, and refuses to cancel while refund is below zero.
	 */
	private double basePrice = -1d;
	private double deposit = -1d;
	private double refund = -1d;

	/**
	 * Read once from the launching intent. auctionLogId is used both to fetch the bid log and to
	 * look up or create the payment orders.
	 */
	private String auctionId;
	private String auctionType;
	private String auctionLogId;

	private EditText patientDesc;
	private EditText patientName;
	private RadioGroup patientSex;
	private EditText patientAge;

	private AuctionDetail auctionDetail;

	/**
	 * Stays 0 unless an action succeeds, then becomes 8706. finish() passes it to setResult so the
	 * caller can tell whether anything changed.
	 */
	private int resultCode = 0;

	private Button submitButton;
	private Topbar topbar;

	private ImageView step1Image;
	private TextView step1Text;
	private ImageView step2Image;
	private TextView step2Text;
	private ImageView step3Image;
	private TextView step3Text;
	private ImageView step4Image;
	private TextView step4Text;

	/**
	 * Views are bound before any request is sent, because the callbacks write into them. Each of
	 * the three requests calls waitDialog.multiShow() and hides it in its own callback.
	 */
	@Override
	public void onCreate(Bundle saveInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		forceWaitDialog = DialogUtil.createForceWaitDialog(this);
		waitDialog = DialogUtil.createWaitDialog(this);
		super.onCreate(saveInstanceState);
		setContentView(R.layout.zhaoyisheng_auction_detail);

		Intent fromIntent = getIntent();
		auctionId = fromIntent.getStringExtra("auctionId");
		auctionType = fromIntent.getStringExtra("auctionType");
		auctionLogId = fromIntent.getStringExtra("auctionLogId");

		/** 控件绑定 */
		topbar = (Topbar) findViewById(R.id.topbar);
		patientDesc = (EditText) findViewById(R.id.description);
		patientName = (EditText) findViewById(R.id.patientName);
		patientSex = (RadioGroup) findViewById(R.id.sexRadioGroup);
		patientAge = (EditText) findViewById(R.id.age);

		basePriceView = (TextView) findViewById(R.id.base_price);
		addPriceView = (EditText) findViewById(R.id.add_price);
		totalPriceView = (TextView) findViewById(R.id.total_price);

		operContainer = findViewById(R.id.oper_container);
		priceLayout = findViewById(R.id.priceLayout);
		depositContainer = findViewById(R.id.deposit_container);
		finalPaymentContainer = findViewById(R.id.final_payment_container);

		quotePrice = (TextView) findViewById(R.id.quote_price);
		payedDeposit = (TextView) findViewById(R.id.payed_deposit);
		finalPriceView = (TextView) findViewById(R.id.final_price);
		myQuotePriceView = (TextView) findViewById(R.id.my_quote_price);
		depositView = (TextView) findViewById(R.id.deposit);
		refundContainer = findViewById(R.id.refund_container);
		refundNoteView = (TextView) findViewById(R.id.refund_note);
		refundView = (TextView) findViewById(R.id.refund);

		submitButton = (Button) findViewById(R.id.submitButton);

		step1Image = (ImageView) findViewById(R.id.step1);
		step1Text = (TextView) findViewById(R.id.stepText1);
		step2Image = (ImageView) findViewById(R.id.step2);
		step2Text = (TextView) findViewById(R.id.stepText2);
		step3Image = (ImageView) findViewById(R.id.step3);
		step3Text = (TextView) findViewById(R.id.stepText3);
		step4Image = (ImageView) findViewById(R.id.step4);
		step4Text = (TextView) findViewById(R.id.stepText4);

		// 请求拍卖信息
		waitDialog.multiShow();
		// On failure, each of the three callbacks only shows the server's message in a toast and
		// leaves that part of the screen as laid out.
		DocService.getAunctionDetail(auctionId, auctionType, new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {
				waitDialog.hide();
				if (responseObject.isSuccess()) {
					auctionDetail = responseObject.getData(AuctionDetail.class);
					// The chart data is rendered on its own and does not touch the price fields or
					// the bid log.
					initChart(auctionDetail);
				} else {
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});

		// 获取拍卖会信息
		waitDialog.multiShow();
		AuctionService.getAuctionInfo(auctionId, auctionType, new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {
				waitDialog.hide();
				if (responseObject.isSuccess()) {
					auctionInfo = responseObject.getData(AuctionInfo.class);
					// auctionLog may still be null at this point; initViewByAuctionLog then
					// returns without doing anything. If the log came back first, this second call
					// lets status 2 pick up the start price.
					initView(auctionInfo);
					initViewByAuctionLog(auctionLog);
				} else {
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});

		// 获取拍卖竞拍信息
		waitDialog.multiShow();
		AuctionService.getAuctionLog(auctionLogId, new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {
				waitDialog.hide();
				if (responseObject.isSuccess()) {
					auctionLog = responseObject.getData(TcmAuctionLog.class);
					// If the auction info is not back yet, status 2 may leave basePrice at -1
					// here. It is filled in when the info response calls this method again.
					initViewByAuctionLog(auctionLog);
				} else {
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
			}
		});

		Button chartButton = (Button) findViewById(R.id.chartButton);
		// Both toggles keep the chart layout visible. The chart button hides the line image and
		// highlights its own label; the line button does the reverse. Each click also logs its own
		// analytics event.
		chartButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((RelativeLayout) findViewById(R.id.chartRelativeLayout)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.lineImageView)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.chartButtonText)).setBackgroundResource(R.drawable.red_btn96x38);
				((TextView) findViewById(R.id.lineButtonText)).setBackgroundResource(R.drawable.gray_btn96x38);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event350");
			}
		});

		Button lineButton = (Button) findViewById(R.id.lineButton);
		lineButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((RelativeLayout) findViewById(R.id.chartRelativeLayout)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.lineImageView)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.chartButtonText)).setBackgroundResource(R.drawable.gray_btn96x38);
				((TextView) findViewById(R.id.lineButtonText)).setBackgroundResource(R.drawable.red_btn96x38);
				MobclickAgent.onEvent(MyApplication.getInstance(), "event351");
			}
		});

		// Keeps the total in step with the added amount. Text that cannot be parsed, including an
		// empty field, counts as 0. For example, base 200 with "50" typed shows ￥250.0, and an
		// empty field shows ￥200.0.
		addPriceView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String sAddPrice = addPriceView.getText().toString();
				double addPrice = 0;
				try {
					addPrice = Double.parseDouble(sAddPrice);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				totalPriceView.setText("￥" + (basePrice + addPrice));
			}
		});
	}

	/**
	 * Fills the auction summary. A null auction leaves every field as laid out.
	 */
	private void initView(AuctionInfo auction) {
		if (auction != null) {
			TextView timeText = (TextView) findViewById(R.id.timeText);
			// Shows the formatted auction date, a space, then "start-end".
			timeText.setText(new StringBuilder(String.valueOf(HttpUtil.formatDate(auction.getAuctionDate()))).append(" ").append(auction.getStartTime()).append("-")
					.append(auction.getEndTime()).toString());

			// 诊室名称
			TextView siteNameText = (TextView) findViewById(R.id.siteNameText);
			siteNameText.setText(auction.getSiteName());

			// 可预约数量
			TextView availCountText = (TextView) findViewById(R.id.availCountText);
			// A null count hides the whole row (the text's parent view), not just the number.
			if (auction.getAvailCount() == null) {
				((View) availCountText.getParent()).setVisibility(View.GONE);
			} else {
				availCountText.setText(auction.getAvailCount() + "个");
			}

			// 底价
			TextView startPriceText = (TextView) findViewById(R.id.startPriceText);
			startPriceText.setText(auction.getStartPrice() + "元");

			// 保证金：底价的10%
			if (auction.getStartPrice() != null) {
				try {
					int deposit = (int) Math.ceil(auction.getStartPrice() * 0.1);
					TextView depositText = (TextView) findViewById(R.id.depositText);
					depositText.setText(new StringBuilder().append(deposit).append("元").toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Renders everything that depends on the bid log. It runs after each network response and
	 * after each local status change, so each case sets the visibility of every panel it needs.
	 * Steps are marked green cumulatively up to the current status.
	 */
	private void initViewByAuctionLog(TcmAuctionLog auctionLog) {
		if (auctionLog != null) {
			patientDesc.setText(auctionLog.getDiseaseDiscription());
			patientName.setText(auctionLog.getPatientName());
			patientAge.setText(auctionLog.getPatientBirthday());
			// "0" selects female. Any other value, including null, selects male.
			if ("0".equals(auctionLog.getPatientGender())) {
				patientSex.check(R.id.female);
			} else {
				patientSex.check(R.id.male);
			}
			deposit = auctionLog.getBail();
			myQuotePriceView.setText(auctionLog.getQuotedPrice() != null ? auctionLog.getQuotedPrice() + "元" : "0元");

			// Statuses 3, 4, 7, 8 and 9 only set the title and hide the action panel. The submit
			// handler has no case for them, so its button does nothing.
			switch (auctionLog.getStatus()) {
			case 1:// 未支付保证金
				topbar.setTitle("竞拍-未支付保证金");
				step1Image.setImageResource(R.drawable.aut_step1_end);
				step1Text.setTextColor(getResources().getColor(R.color.green));
				depositView.setText("￥" + deposit);
				operContainer.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.GONE);
				finalPaymentContainer.setVisibility(View.GONE);
				refundContainer.setVisibility(View.GONE);
				depositContainer.setVisibility(View.VISIBLE);
				submitButton.setText("￥" + deposit + "，去支付");
				break;
			case 2:// 已支付保证金，可出价
				topbar.setTitle("竞拍详情");
				step1Image.setImageResource(R.drawable.aut_step1_end);
				step1Text.setTextColor(getResources().getColor(R.color.green));
				step2Image.setImageResource(R.drawable.aut_setp2_end);
				step2Text.setTextColor(getResources().getColor(R.color.green));
				// The user's own last quote becomes the new base, so each further bid must go
				// above it.
				if (auctionLog.getQuotedPrice() != null) {
					basePrice = auctionLog.getQuotedPrice();
				} else if (auctionInfo != null && auctionInfo.getStartPrice() != null) {
					// With no quote yet, the start price comes from auctionInfo. Until it arrives
					// the base stays unknown, and the auction-info response renders this again.
					basePrice = auctionInfo.getStartPrice();
				}
				basePriceView.setText("￥" + basePrice);
				operContainer.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.VISIBLE);
				finalPaymentContainer.setVisibility(View.GONE);
				depositContainer.setVisibility(View.GONE);
				refundContainer.setVisibility(View.GONE);
				submitButton.setText("出价");
				break;
			case 3:// 等待出标
				topbar.setTitle("竞拍-等待出标");
				step1Image.setImageResource(R.drawable.aut_step1_end);
				step1Text.setTextColor(getResources().getColor(R.color.green));
				step2Image.setImageResource(R.drawable.aut_setp2_end);
				step2Text.setTextColor(getResources().getColor(R.color.green));
				operContainer.setVisibility(View.GONE);
				break;
			case 4:// 未中拍
				topbar.setTitle("竞拍-未中拍");
				operContainer.setVisibility(View.GONE);
				break;
			case 5:// 中标未付款
				topbar.setTitle("竞拍-中拍未付款");
				step1Image.setImageResource(R.drawable.aut_step1_end);
				step1Text.setTextColor(getResources().getColor(R.color.green));
				step2Image.setImageResource(R.drawable.aut_setp2_end);
				step2Text.setTextColor(getResources().getColor(R.color.green));
				step3Image.setImageResource(R.drawable.aut_setp3_begin);
				step3Text.setTextColor(getResources().getColor(R.color.green));
				quotePrice.setText("￥" + auctionLog.getQuotedPrice());
				payedDeposit.setText("￥" + auctionLog.getBail());
				// The balance due is the quote minus the bail already paid. For example, a quote
				// of 300 with a bail of 30 shows ￥270.0. The balance order later uses the same
				// subtraction.
				double finalPrice = auctionLog.getQuotedPrice() - auctionLog.getBail();
				finalPriceView.setText("￥" + finalPrice);
				operContainer.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.GONE);
				depositContainer.setVisibility(View.GONE);
				finalPaymentContainer.setVisibility(View.VISIBLE);
				refundContainer.setVisibility(View.GONE);
				submitButton.setText("￥" + finalPrice + "，去支付");
				break;
			case 6:// 竞拍成功
				topbar.setTitle("竞拍-竞拍成功");
				step1Image.setImageResource(R.drawable.aut_step1_end);
				step1Text.setTextColor(getResources().getColor(R.color.green));
				step2Image.setImageResource(R.drawable.aut_setp2_end);
				step2Text.setTextColor(getResources().getColor(R.color.green));
				step3Image.setImageResource(R.drawable.aut_setp3_end);
				step3Text.setTextColor(getResources().getColor(R.color.green));

				// The refund tier depends on how far away the auction time is. If now plus one day
				// is already past it, the auction is within 24 hours and 50% is refunded.
				// Otherwise, if now plus three days is past it, 70% is refunded. Otherwise 90% is
				// refunded.
				Calendar now = Calendar.getInstance();
				Calendar auctionDate = Calendar.getInstance();
				auctionDate.setTime(auctionLog.getAuctionTime());
				// Setting refund to 0 or more here is what lets the cancel action pass its
				// below-zero check. The percentage is taken from the auction price, not from the
				// quote.
				refund = 0d;
				now.add(Calendar.DATE, 1);
				if (now.after(auctionDate)) {
					refundNoteView.setText("24小时以内可退全额的50%");
					refund = auctionLog.getAuctionPrice() * 0.5;
				} else {
					now = Calendar.getInstance();
					now.add(Calendar.DATE, 3);
					if (now.after(auctionDate)) {
						refundNoteView.setText("3天以内可退全额的70%");
						// For example, with an auction price of 200 and the auction two days away:
						// now plus one day is not past it, but now plus three days is, so the
						// refund is 140.0.
						refund = auctionLog.getAuctionPrice() * 0.7;
					} else {
						refundNoteView.setText("提前3天取消可退全额的90%");
						refund = auctionLog.getAuctionPrice() * 0.9;
					}
				}
				refundView.setText("￥" + refund);
				operContainer.setVisibility(View.VISIBLE);
				refundContainer.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.GONE);
				depositContainer.setVisibility(View.GONE);
				finalPaymentContainer.setVisibility(View.GONE);
				submitButton.setText("取消竞拍，退款￥" + refund);
				break;
			case 7:// 已取消
				topbar.setTitle("竞拍-已取消");
				operContainer.setVisibility(View.GONE);
				break;
			case 8:// 已退款
				topbar.setTitle("竞拍-已退款");
				operContainer.setVisibility(View.GONE);
				break;
			case 9:// 取消拍卖
				topbar.setTitle("竞拍-已退款");
				operContainer.setVisibility(View.GONE);
				break;
			}

			// The same listener instance is re-attached on every render. It reads the status at
			// click time, not the status when it was attached.
			submitButton.setOnClickListener(submitListener);
		}
	}

	/**
	 * Acts on the status stored in auctionLog at the moment of the click. After each success it
	 * updates that status locally and re-renders, rather than reloading from the server.
	 */
	private OnClickListener submitListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			double quotedPrice;
			switch (auctionLog.getStatus()) {
			case 1:// 未支付保证金
				// The deposit order is looked up with business type "4" when auctionType is "1",
				// and "5" for any other type.
				String busiType = "1".equals(auctionType) ? "4" : "5";
				// The button stays disabled until the response arrives, so a second tap cannot
				// send the same request while the first is pending. The bid, balance and cancel
				// cases follow the same pattern.
				submitButton.setEnabled(false);
				waitDialog.show();
				AccountService.getOrderIdByBusiId(auctionLogId, busiType, new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						waitDialog.hide();
						submitButton.setEnabled(true);
						if (responseObject.isSuccess()) {
							TcmOrder order = responseObject.getData(TcmOrder.class);
							PaymentActivity.startPayment(AuctionDetailActivity.this, order.getOrderAmount(), order.getOrderId() + "", 0, new OnPaymentFinishListener() {

								@Override
								public void onPaymentFinish(boolean success, String msg) {
									SuperToast superToast = new SuperToast(MyApplication.getInstance());
									superToast.setContentText(msg);
									superToast.show();
									if (success) {
										// A paid deposit moves the bid to status 2 locally, which
										// shows the bidding panel.
										resultCode = 8706;
										auctionLog.setStatus(2);
										initViewByAuctionLog(auctionLog);
									}
								}
							});
						} else {
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
				MobclickAgent.onEvent(MyApplication.getInstance(), "event352");
				break;
			case 2:// 已支付保证金，可出价
				// A base price still at -1 means neither the quote nor the start price has been
				// loaded, so no bid can be formed.
				if (basePrice < 0) {
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText("底价不正确");
					superToast.show();
					return;
				}
				String sAddPrice = addPriceView.getText().toString();
				double addPrice = 0;
				try {
					addPrice = Double.parseDouble(sAddPrice);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Since the quote is base plus added, the check rejects any added amount of zero
				// or less. An empty or unparsable field becomes 0, so it is refused as well.
				quotedPrice = basePrice + addPrice;
				if (quotedPrice <= basePrice) {
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText("出价必须高于底价");
					superToast.show();
					return;
				}
				submitButton.setEnabled(false);
				waitDialog.show();
				AuctionService.quotedPrice(auctionId, auctionType, quotedPrice, new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						waitDialog.hide();
						submitButton.setEnabled(true);
						if (responseObject.isSuccess()) {
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText("出价成功");
							superToast.show();
							resultCode = 8706;
							// Storing the new quote makes it the base on the re-render. Clearing
							// the field afterwards fires the text watcher, so the total resets to
							// that new base.
							auctionLog.setQuotedPrice(quotedPrice);
							initViewByAuctionLog(auctionLog);
							addPriceView.setText("");
						} else {
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
				MobclickAgent.onEvent(MyApplication.getInstance(), "event353");
				break;
			case 5:// 中标未付款
				submitButton.setEnabled(false);
				waitDialog.show();
				AuctionService.createBalanceOrder(auctionLogId, new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						waitDialog.hide();
						submitButton.setEnabled(true);
						if (responseObject.isSuccess()) {
							String orderId = responseObject.getData().getString("orderId");
							// The balance amount is computed here as quote minus bail, matching
							// the figure shown for status 5. The order id comes from the
							// create-order response.
							PaymentActivity.startPayment(AuctionDetailActivity.this, auctionLog.getQuotedPrice() - auctionLog.getBail(), orderId, 0,
									new OnPaymentFinishListener() {

										@Override
										public void onPaymentFinish(boolean success, String msg) {
											SuperToast superToast = new SuperToast(MyApplication.getInstance());
											superToast.setContentText(msg);
											superToast.show();
											if (success) {
												resultCode = 8706;
												// A paid balance moves the bid to status 6, whose
												// re-render computes the refund tier shown on the
												// cancel button.
												auctionLog.setStatus(6);
												initViewByAuctionLog(auctionLog);
											}
										}
									});
						} else {
							SuperToast superToast = new SuperToast(MyApplication.getInstance());
							superToast.setContentText(responseObject.getMessage());
							superToast.show();
						}
					}
				});
				MobclickAgent.onEvent(MyApplication.getInstance(), "event354");
				break;
			case 6:// 竞拍成功
				// refund is below zero only if the status-6 render never ran, because that render
				// always sets it to 0 or more.
				if (refund < 0) {
					SuperToast superToast = new SuperToast(MyApplication.getInstance());
					superToast.setContentText("退款金额不正确");
					superToast.show();
					return;
				}
				submitButton.setEnabled(false);
				waitDialog.show();
				AuctionService.cancelAuction(AuctionDetailActivity.this, auctionLog, new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						waitDialog.hide();
						submitButton.setEnabled(true);
						// A null response only re-enables the button and shows nothing.
						if (responseObject != null) {
							if (responseObject.isSuccess()) {
								DialogUtil.confirmDialog(AuctionDetailActivity.this, "提示", "取消竞拍成功，款项已退回您的" + getString(R.string.app_name) + "帐户", null);
								resultCode = 8706;
								// Status 9 re-renders with the refunded title and the action panel
								// hidden.
								auctionLog.setStatus(9);
								initViewByAuctionLog(auctionLog);
							} else {
								SuperToast superToast = new SuperToast(MyApplication.getInstance());
								superToast.setContentText(responseObject.getMessage());
								superToast.show();
							}
						}
					}
				});
				MobclickAgent.onEvent(MyApplication.getInstance(), "event355");
				break;
			}
		}
	};

	@Override
	public void finish() {
		// The result is set just before finishing, so every way of leaving the screen reports
		// whether any action succeeded.
		setResult(resultCode);
		super.finish();
	}

	/**
	 * Opens the gallery over all chart URLs, starting at the tapped image's tag. It does nothing
	 * while no chart URL has been added.
	 */
	private OnClickListener OnChartClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (chartsUrls.isEmpty())
				return;
			int defaltPage = (Integer) v.getTag();
			ImageGalleryActivity.viewImages(AuctionDetailActivity.this, chartsUrls, defaltPage);
		}
	};

	/**
	 * An empty or null max price means there are no bids to chart. The chart sections are then
	 * hidden, the count shows "0人", and no URLs are added. Otherwise each chart that has a file
	 * name is loaded, added to chartsUrls and made tappable.
	 */
	public void initChart(AuctionDetail auctionDetail) {

		ImageView lineImageView = (ImageView) findViewById(R.id.lineImageView);
		RelativeLayout chartLayout = (RelativeLayout) findViewById(R.id.chartRelativeLayout);

		if (auctionDetail.getMaxPrice() == null || auctionDetail.getMaxPrice().length() == 0) {
			RelativeLayout relativeLayout01 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
			relativeLayout01.setVisibility(View.GONE);
			chartLayout.setVisibility(View.GONE);
			lineImageView.setVisibility(View.GONE);

			TextView countText = (TextView) findViewById(R.id.countText);
			countText.setText("0人");
			return;
		}

		TextView countText = (TextView) findViewById(R.id.countText);
		countText.setText(new StringBuilder().append(auctionDetail.getCount()).append("人").toString());
		chartLayout.setVisibility(View.VISIBLE);

		ImageView chartImageView = (ImageView) findViewById(R.id.chartImageView);

		if (auctionDetail.getBarChart() != null) {
			// Chart URL is Constants.BASE_URL + "/auction/" + the file name from the response.
			String imgUrl = new StringBuilder(Constants.BASE_URL).append("/auction/").append(auctionDetail.getBarChart()).toString();
			chartsUrls.add(imgUrl);
			MyApplication.imageLoader.display(chartImageView, imgUrl);
			chartImageView.setTag(0);
			chartImageView.setOnClickListener(OnChartClickListener);
		}
		if (auctionDetail.getLineChart() != null) {
			// The line chart gets tag 1 and the bar chart gets tag 0, matching the order in which
			// they are appended when both are present.
			String imgUrl = new StringBuilder(Constants.BASE_URL).append("/auction/").append(auctionDetail.getLineChart()).toString();
			chartsUrls.add(imgUrl);
			MyApplication.imageLoader.display(lineImageView, imgUrl);
			lineImageView.setTag(1);
			lineImageView.setOnClickListener(OnChartClickListener);
		}

		TextView chartCountText = (TextView) findViewById(R.id.chartCountText);
		chartCountText.setText(auctionDetail.getCount());

		TextView chartMaxPriceText = (TextView) findViewById(R.id.chartMaxPriceText);
		chartMaxPriceText.setText(auctionDetail.getMaxPrice());

	}

	@Override
	protected void onResume() {
		// Every lifecycle step is reported to the application object before the framework's own
		// handling runs.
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
		// The wait dialog is dismissed here so it is not left attached to a destroyed activity.
		waitDialog.dismiss();
		super.onDestroy();
	}
}
