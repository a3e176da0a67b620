/*
 * Takes payment for one order and splits the amount between a selected hongbao coupon, the account
 * balance and one other method: a bound card (umpay_kuaijie) or a new card (umpay_new_card). A
 * caller starts it through startPayment, which puts amount, order id and method in the intent and
 * stores the finish listener in a static field; finish later reports resultSuccess and resultMsg
 * to that listener and clears it. onCreate starts asynchronous loads of balance, bound cards and
 * coupons according to method, and each change of checkbox, coupon or card reruns
 * notifyPaymentChanged, which recomputes rebateAmount, accountAmount and otherAmount. The confirm
 * button then runs balancePay or switchPaymentMethod based on otherAmount, and new-card payments
 * come back through onActivityResult.
 */
package com.valvalio.tcm.user.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.AmountUtil;
import com.valvalio.hffw.utils.CountDowner;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmAcctCoupon;
import com.valvalio.tcm.entity.vo.CardBinding;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.adapter.PaymentMethodAdapter;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.entity.PaymentMethod;
import com.valvalio.tcm.user.common.service.AccountService;
import com.valvalio.tcm.user.common.service.AuthService;
import com.valvalio.tcm.user.common.view.HongbaoTableLayout;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.other.activity.OthersWalletRechargeActivity;
import com.valvalio.tcm.user.other.service.RedPaperService;
import com.umeng.analytics.MobclickAgent;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity {

	/**
	 * Intent keys written by startPayment and read back in onCreate; both sides must use the same
	 * constants.
	 */
	private static final String EXTRA_ORDER_ID = "order_id";
	private static final String EXTRA_AMOUNT = "amount";
	private static final String EXTRA_METHOD = "method";
	/**
	 * Request codes that onActivityResult uses to tell the card SDK screen apart from the recharge
	 * screen.
	 */
	private static final int REQUEST_CODE_UMPAY = 1001;
	private static final int REQUEST_CODE_CHARGE = 2001;

	private Topbar topbar;
	private ViewGroup accountContainer;
	private TextView step1Balance;
	private CheckBox balanceCheckbox;
	private TextView usedBalanceView;
	private View tipUnenough;
	private ViewGroup bankCardsContainer;
	private TextView step1BankAmount;
	private ListView bankCardListView;
	private View validateContainer;
	private View vcodeContainer;
	private EditText step1Password;
	private View confirmBtn;
	private TextView totalAmount;

	private View hongbaoContainer;
	private HongbaoTableLayout hongbaoTable;

	/**
	 * Reported by finish; the defaults are what the listener gets when the screen closes without a
	 * payment outcome, for example on back.
	 */
	private boolean resultSuccess = false;
	private String resultMsg = "支付已取消";
	private Dialog waitDialog;

	private String orderId;
	/**
	 * After notifyPaymentChanged, rebateAmount + accountAmount + otherAmount equals amount.
	 * Example: amount 100, coupon 30, balance 50 gives rebate 30, account 50 and other 20.
	 */
	private double amount;
    private double accountBalance = 0;
	private double accountAmount = 0;
	private double rebateAmount = 0;
	private double otherAmount = 0;
	private int method;
	/**
	 * When true, balance and the other method exclude each other, and the balance option is hidden
	 * when it cannot cover the amount left after the coupon.
	 */
	private boolean isSingleMode = false;

	/**
	 * Set from the verification-code response; kuaijiePay refuses to confirm while it is null, and
	 * it is sent back on each later code request.
	 */
	private String kuaijieTradeNo = null;
	private EditText step2ValidateCode;
	private Button getVCodeBtn;

	/**
	 * Static so startPayment can hand it to the instance Android creates; cleared in finish and in
	 * onDestroy.
	 */
	private static OnPaymentFinishListener onPaymentFinishListener;

	/**
	 * Starts with the single new-card entry; loadBindCards inserts bound cards at index 0, so the
	 * new-card option stays last.
	 */
	private List<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();
	private PaymentMethodAdapter otherPaymentMethodsAdapter;

	public PaymentActivity() {
		PaymentMethod paymentMethod_2 = new PaymentMethod();
		paymentMethod_2.setMethodId("umpay_new_card");
		paymentMethod_2.setMethodName("新银行卡支付");
		paymentMethods.add(paymentMethod_2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().onActivityCreate(this);
		super.onCreate(savedInstanceState);
		// Created before any early finish, because onDestroy dismisses it with no null check.
		waitDialog = DialogUtil.createForceWaitDialog(this);

		setContentView(R.layout.common_activity_payment);

		topbar = (Topbar) findViewById(R.id.topbar);

		// Each early exit sets resultMsg before finish, so the listener learns why no payment
		// happened.
		if (!AuthService.checkLoginStatusAndJump(this)) {
			resultMsg = "您还未登录";
			resultSuccess = false;
			finish();
			return;
		}

		Intent fromIntent = getIntent();
		orderId = fromIntent.getStringExtra(EXTRA_ORDER_ID);
		amount = fromIntent.getDoubleExtra(EXTRA_AMOUNT, 0);
		method = fromIntent.getIntExtra(EXTRA_METHOD, 0);
		
		// A missing amount extra reads as 0 and also ends here.
		if(amount<=0){
			resultMsg = "支付金额必须大于0";
            resultSuccess = false;
            finish();
            return;
		}
		
		if (orderId == null) {
			resultMsg = "订单号不能为空";
			resultSuccess = false;
			finish();
			return;
		}

		accountContainer = (ViewGroup) findViewById(R.id.account_container);
		step1Balance = (TextView) findViewById(R.id.step1_balance);
		balanceCheckbox = (CheckBox) findViewById(R.id.checkbox_balance);
		usedBalanceView = (TextView) findViewById(R.id.used_balance);
		tipUnenough = findViewById(R.id.tip_unenough);
		bankCardsContainer = (ViewGroup) findViewById(R.id.bank_card_container);
		step1BankAmount = (TextView) findViewById(R.id.step1_bank_amount);
		bankCardListView = (ListView) findViewById(R.id.step1_band_cards_list);
		validateContainer = findViewById(R.id.validate_container);
		vcodeContainer = findViewById(R.id.vcode_container);
		step1Password = (EditText) findViewById(R.id.step1_password);
		confirmBtn = findViewById(R.id.btn_confirm);
		totalAmount = (TextView) findViewById(R.id.total_amount);
		hongbaoContainer = findViewById(R.id.hongbao_container);
		hongbaoTable = (HongbaoTableLayout) findViewById(R.id.hongbao_table);

		step2ValidateCode = (EditText) findViewById(R.id.step2_validate_code);
		getVCodeBtn = (Button) findViewById(R.id.btn_get_vcode);

		// Shows the raw double text, so 100 appears as "100.0".
		totalAmount.setText(amount + "");

		balanceCheckbox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Runs before the single-mode clearCheck, so the card listener that
						// follows sees the balance already applied.
						notifyPaymentChanged();

						if (isChecked && isSingleMode) {
							otherPaymentMethodsAdapter.clearCheck();
						}
					}
				});

		hongbaoTable
				.setOnSelectChangeListener(new HongbaoTableLayout.OnSelectChangeListener() {

					@Override
					public void onSelectChange(TcmAcctCoupon selectedHongbao) {
						notifyPaymentChanged();
					}
				});

		otherPaymentMethodsAdapter = new PaymentMethodAdapter(this,
				paymentMethods);
		otherPaymentMethodsAdapter
				.setOnCheckedListener(new PaymentMethodAdapter.OnCheckedListener() {

					@Override
					public void onCheckChange(int checkedIndex,
							PaymentMethod checkedPaymentMethod) {
						// Recomputes first so the otherAmount tested below is current for the
						// newly checked card.
						notifyPaymentChanged();

						if (checkedPaymentMethod == null) {
							vcodeContainer.setVisibility(View.GONE);
						} else {
							if (isSingleMode) {
								balanceCheckbox.setChecked(false);
							}
							// The code field only matters for a bound card that still has
							// something to pay; when balance and coupon cover everything
							// otherAmount is 0 and it stays hidden.
							if ("umpay_kuaijie".equals(checkedPaymentMethod
									.getMethodId()) && otherAmount > 0) {
								vcodeContainer.setVisibility(View.VISIBLE);
							} else {
								vcodeContainer.setVisibility(View.GONE);
							}
						}
					}
				});
		bankCardListView.setAdapter(otherPaymentMethodsAdapter);

		// Method 0 loads everything, 1 hides the card list, 2 hides balance, coupons and password
		// and charges the whole amount to a card; any other value loads nothing.
		switch (method) {
		case 0:
			loadBalance();
			loadBindCards();
            loadHongbaos(orderId);
			break;
		case 1:
			bankCardsContainer.setVisibility(View.GONE);
            loadBalance();
            loadHongbaos(orderId);
			break;
		case 2:
			accountContainer.setVisibility(View.GONE);
			hongbaoContainer.setVisibility(View.GONE);
			validateContainer.setVisibility(View.GONE);
			// Balance and coupons are never loaded in this mode, so the card gets the full amount
			// directly.
			otherAmount = amount;
			step1BankAmount.setText(otherAmount + "");
			loadBindCards();
			break;
		default:
			break;
		}

		confirmBtn.setOnClickListener(onClickListener);
		getVCodeBtn.setOnClickListener(onClickListener);
		confirmBtn.setOnClickListener(onClickListener);
		findViewById(R.id.btn_charge).setOnClickListener(onClickListener);
	}

	private void loadBalance() {
		// The progress indicator replaces the balance text until the response arrives and is
		// hidden on success and failure alike.
		DialogUtil.replaceWithProgress(step1Balance);
		AccountService.getAccountBalance(new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					accountBalance = responseObject.getData().getDoubleValue(
							"amount");
					step1Balance.setText(accountBalance + "");
					if (accountBalance > 0) {
						// setChecked fires the checkbox listener only when the state changes, so
						// the explicit recompute below is still needed when it was already
						// checked, as after a recharge reload.
						balanceCheckbox.setChecked(true);
					}
					notifyPaymentChanged();
				} else {
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
				DialogUtil.hideProgress(step1Balance);
			}
		});
	}

	private void loadBindCards() {
		DialogUtil.replaceWithProgress(bankCardListView);
		AccountService.getBindingCards(new OnResponseListener() {

			@Override
			public void onResponse(ResponseObject responseObject) {
				if (responseObject.isSuccess()) {
					// Each bound card becomes a umpay_kuaijie entry carrying its CardBinding as
					// the extra, which the code request and kuaijiePay later cast back.
					List<CardBinding> cardBingdings = responseObject.getArrayData(CardBinding.class);
					if (cardBingdings != null) {
						List<PaymentMethod> cardBindingMethods = new ArrayList<PaymentMethod>();
						for (CardBinding cb : cardBingdings) {
							PaymentMethod pm = new PaymentMethod();
							pm.setMethodId("umpay_kuaijie");
							pm.setMethodName("快捷支付");
							pm.setMethodExtra(cb);
							cardBindingMethods.add(pm);
						}
						// Inserted ahead of the new-card entry, then the adapter is told to
						// redraw.
						paymentMethods.addAll(0, cardBindingMethods);
						otherPaymentMethodsAdapter.notifyDataSetChanged();
					}
				} else {
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText(responseObject.getMessage());
					superToast.show();
				}
				DialogUtil.hideProgress(bankCardListView);
			}
		});
	}

    private void loadHongbaos(String orderId) {
        RedPaperService.getCouponsForOrder(orderId, new OnResponseListener() {

            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isSuccess()) {
                    List<TcmAcctCoupon> hongbaos = responseObject.getArrayData(TcmAcctCoupon.class);
                    // With no usable coupons the section is left as the layout defines it and no
                    // coupon takes part in the split.
                    if(hongbaos==null||hongbaos.isEmpty()){
                        return;
                    }
                    hongbaoContainer.setVisibility(View.VISIBLE);
                    hongbaoTable.setHongbaos(hongbaos);
                } else {
                    ToastUtil.shortToast(PaymentActivity.this, responseObject.getMessage());

                }
            }
        });
    }

	/**
	 * Derives the three parts in order: coupon first, then balance against what remains, then the
	 * rest goes to the other method. Example: amount 100, coupon 120, balance 40 gives rebate 100,
	 * remainder 0, accountAmount 0 and otherAmount 0.
	 */
	private void notifyPaymentChanged() {
		// 余额够支付不够支付
		if (hongbaoTable.getSelectedHongbao() != null) {
			rebateAmount = hongbaoTable.getSelectedHongbao().getAmount();
		} else {
			rebateAmount = 0;
		}
		
		// Caps the coupon at the order amount so the remainder never goes negative.
		if(rebateAmount>amount){
			rebateAmount=amount;
		}

		// AmountUtil.subduction is used for every subtraction here instead of the plain minus
		// operator.
		double veryAmount = AmountUtil.subduction(amount, rebateAmount);

		// The balance option is offered whenever the balance is nonzero, and in single mode only
		// if it covers the remainder after the coupon.
		if (accountBalance != 0
				&& !(accountBalance < veryAmount && isSingleMode)) {
			tipUnenough.setVisibility(View.GONE);
			balanceCheckbox.setVisibility(View.VISIBLE);
			step1Balance.setTextColor(getResources().getColor(R.color.red));
		} else {
			// If this unchecks the box, the checkbox listener runs this method again; that nested
			// run takes the unchecked path and the outer run then repeats the same result.
			balanceCheckbox.setChecked(false);
			step1Balance.setTextColor(getResources().getColor(R.color.font_disable_tip));
			tipUnenough.setVisibility(View.VISIBLE);
			balanceCheckbox.setVisibility(View.GONE);
		}

		if (balanceCheckbox.isChecked()) {
			// Uses the smaller of remainder and balance. Example: remainder 70, balance 50 gives
			// 50; remainder 30 gives 30.
			accountAmount = veryAmount > accountBalance ? accountBalance
					: veryAmount;
			if (accountAmount > 0) {
				// The password field is only shown when some balance is actually spent.
				validateContainer.setVisibility(View.VISIBLE);
			} else {
				validateContainer.setVisibility(View.GONE);
			}
			usedBalanceView.setText(Html.fromHtml("使用<font color='red'>"
					+ accountAmount + "</font>元"));
			usedBalanceView.setVisibility(View.VISIBLE);
		} else {
			accountAmount = 0;
			validateContainer.setVisibility(View.GONE);
			usedBalanceView.setVisibility(View.GONE);
			usedBalanceView.setText("");
		}

		// Whatever the balance does not cover is left for the card; 70 minus 50 gives otherAmount
		// 20.
		veryAmount =  AmountUtil.subduction(veryAmount, accountAmount);

		otherAmount = veryAmount;
		step1BankAmount.setText(otherAmount + "");
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_charge:
				Intent chargeIntent = new Intent(PaymentActivity.this,
						OthersWalletRechargeActivity.class);
				startActivityForResult(chargeIntent, REQUEST_CODE_CHARGE);
				break;
			case R.id.btn_confirm:
                // Disabled at once so a second tap cannot send a second request; the validation
                // branches and the payment callbacks enable it again.
                confirmBtn.setEnabled(false);
				// Nothing to pay with: no balance, no card and no coupon chosen.
				if (!balanceCheckbox.isChecked()
						&& otherPaymentMethodsAdapter
								.getCheckedPaymentMethod() == null&&hongbaoTable.getSelectedHongbao()==null) {
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText("请选择支付方式");
					superToast.show();
                    confirmBtn.setEnabled(true);
				} else if (otherAmount > 0
						&& otherPaymentMethodsAdapter
								.getCheckedPaymentMethod() == null) {
					SuperToast superToast = new SuperToast(mContext);
					superToast.setContentText("您的帐户余额不足，请选择其他方式支付不足部分");
					superToast.show();
                    confirmBtn.setEnabled(true);
				} else {
					// A remainder goes through the chosen card method, which also carries
					// accountAmount and rebateAmount; with no remainder balance and coupon settle
					// the order alone.
					if (otherAmount > 0) {
						PaymentMethod pm = otherPaymentMethodsAdapter
								.getCheckedPaymentMethod();
						switchPaymentMethod(pm);
					} else {
						balancePay();
					}
				}
				// Logged on every confirm tap, whatever the validation outcome.
				MobclickAgent.onEvent(MyApplication.getInstance(), "event249");
				break;
			case R.id.btn_get_vcode:
				final PaymentMethod pm = otherPaymentMethodsAdapter
						.getCheckedPaymentMethod();
				// Only bound-card entries carry a CardBinding, so a tap with the new-card entry or
				// nothing checked only logs the event.
				if (pm != null && pm.getMethodExtra() != null) {
					getVCodeBtn.setEnabled(false);
					DialogUtil.replaceWithProgress(getVCodeBtn);
					CardBinding cb = (CardBinding) pm.getMethodExtra();
					// Sends the password, order, previous trade number (null on the first
					// request), card id and the current split; the returned tradeNo is what
					// kuaijiePay confirms later.
					AccountService.sendCheckCodeUmpay(
							step1Password.getText() + "", orderId,
							kuaijieTradeNo, cb.getId() + "", accountAmount,
							otherAmount, rebateAmount, hongbaoTable.getSelectedHongbao(), new OnResponseListener() {

								@Override
								public void onResponse(
										ResponseObject responseObject) {
									DialogUtil.hideProgress(getVCodeBtn);
									if (responseObject.isSuccess()) {
										kuaijieTradeNo = responseObject
												.getData().getString("tradeNo");
										SuperToast superToast = new SuperToast(
												mContext);
										superToast.setContentText("验证码已经发送到您的手机，请稍候");
										superToast.show();
										// The countdown re-enables the button when it reaches
										// zero; a failed request re-enables it at once instead.
										vCodeCountDowner.start();
									} else {
										getVCodeBtn.setEnabled(true);
										SuperToast superToast = new SuperToast(
												mContext);
										superToast.setContentText(responseObject
												.getMessage());
										superToast.show();
									}
								}
							});
				}
				MobclickAgent.onEvent(MyApplication.getInstance(), "event248");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Dispatches on the method id; an id matching none of these branches does nothing.
	 */
	private void switchPaymentMethod(PaymentMethod pm) {
		if ("umpay_kuaijie".equals(pm.getMethodId())) {
			kuaijiePay();
		} else if ("umpay_new_card".equals(pm.getMethodId())) {
			newCardPay();
		} else if ("zhifubao".equals(pm.getMethodId())) {
			zhifubaoPay();
		} else if ("weixin".equals(pm.getMethodId())) {
			weixinPay();
		}
	}

	/**
	 * 余额支付
	 */
	private void balancePay() {
		waitDialog.show();
		// Same server call as newCardPay, but here otherAmount is 0, so a success settles the
		// order and closes the screen.
		AccountService.payOrderByUmpay(step1Password.getText() + "", orderId,
				accountAmount, otherAmount, rebateAmount, hongbaoTable.getSelectedHongbao(), new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						waitDialog.hide();
						if (responseObject.isSuccess()) {
							resultSuccess = true;
							resultMsg = "支付成功";
							finish();
						} else {
							SuperToast superToast = new SuperToast(mContext);
							superToast.setContentText(responseObject
									.getMessage());
							superToast.show();
						}
                        // Re-enabled after both success and failure so the user can retry after an
                        // error.
                        confirmBtn.setEnabled(true);
					}
				});
	}

	/**
	 * 快捷支付
	 */
	private void kuaijiePay() {
		// A bound-card payment needs the trade number from a prior code request.
		if (kuaijieTradeNo == null) {
			// 请获取验证码
			ToastUtil
					.shortToast(getApplicationContext(), "请先获取验证码");
            confirmBtn.setEnabled(true);
		} else {
			// Reads the card checked at confirm time and pairs its id with the entered code and
			// the stored trade number.
			CardBinding confirmCb = (CardBinding) otherPaymentMethodsAdapter
					.getCheckedPaymentMethod().getMethodExtra();
			waitDialog.show();
			AccountService.agreementPayConfirmUmpay(kuaijieTradeNo, confirmCb
					.getId()
					+ "", step2ValidateCode.getText() + "", rebateAmount, hongbaoTable.getSelectedHongbao(),
					new OnResponseListener() {

						@Override
						public void onResponse(ResponseObject responseObject) {
							waitDialog.hide();
							if (responseObject.isSuccess()) {
								resultSuccess = true;
								resultMsg = "支付成功";
								finish();
							} else {
								SuperToast superToast = new SuperToast(mContext);
								superToast.setContentText(responseObject
										.getMessage());
								superToast.show();
							}
                            confirmBtn.setEnabled(true);
						}
					});
		}
	}

	/**
	 * 新银行卡支付
	 */
	private void newCardPay() {
		waitDialog.show();
		// A success only opens a trade here; its tradeNo goes to the card SDK screen, whose result
		// arrives in onActivityResult.
		AccountService.payOrderByUmpay(step1Password.getText() + "", orderId,
				accountAmount, otherAmount, rebateAmount, hongbaoTable.getSelectedHongbao(), new OnResponseListener() {

					@Override
					public void onResponse(ResponseObject responseObject) {
						waitDialog.hide();
						if (responseObject.isSuccess()) {
							String tradeNo = responseObject.getData().getString(
									"tradeNo");
							gotoUmpay(tradeNo);
						} else {
							SuperToast superToast = new SuperToast(mContext);
							superToast.setContentText(responseObject
									.getMessage());
							superToast.show();
						}
                        // Re-enabled as soon as the server answers, before the SDK screen reports
                        // anything.
                        confirmBtn.setEnabled(true);
					}
				});
	}

	/**
	 * 支付宝支付
	 */
	private void zhifubaoPay() {
		// Only shows a toast and re-enables confirm; no payment is attempted.
		ToastUtil.shortToast(getApplicationContext(), "暂不支持");
        confirmBtn.setEnabled(true);
	}

	/**
	 * 微信支付
	 */
	private void weixinPay() {
		ToastUtil.shortToast(getApplicationContext(), "暂不支持");
        confirmBtn.setEnabled(true);
	}

	/**
	 * 调用支付装置
	 * 
	 * @param activity
	 * @param amount
	 * @param orderId
	 * @param method
	 * @param onPaymentFinishListener
	 */
	public static void startPayment(Activity activity, double amount,
			String orderId, int method,
			OnPaymentFinishListener onPaymentFinishListener) {
		// Extras use the keys onCreate reads; the listener is stored before startActivity so the
		// new instance can report to it, and a later call replaces it.
		Intent i = new Intent(activity, PaymentActivity.class);
		i.putExtra(EXTRA_AMOUNT, amount);
		i.putExtra(EXTRA_ORDER_ID, orderId);
		i.putExtra(EXTRA_METHOD, method);
		PaymentActivity.onPaymentFinishListener = onPaymentFinishListener;
		activity.startActivity(i);
	}

	private void gotoUmpay(String tradeNo) {
		// A null trade number does nothing and leaves the screen open.
		if (tradeNo != null) {
			String uid = UserCache.getMe().getUserId();
			UmpPayInfoBean umpPayInfoBean = new UmpPayInfoBean();
			UmpayQuickPay.requestPayWithBind(this, tradeNo, uid, null,
					null, umpPayInfoBean, REQUEST_CODE_UMPAY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out
				.println("requestCode=" + requestCode + ",resultCode=" + resultCode);
		// Reloads the balance when the recharge screen returns result code 1, which ends in
		// notifyPaymentChanged and a new split.
		if (requestCode == REQUEST_CODE_CHARGE && resultCode == 1) {
			loadBalance();
		} else if (requestCode == REQUEST_CODE_UMPAY) {
            if (data != null) {
                confirmBtn.setEnabled(true);

                // Success only when the SDK result code equals "0000"; the SDK message becomes the
                // text the listener receives.
                resultSuccess = "0000".equals(data
                        .getStringExtra("umpResultCode"));
                resultMsg = data
                        .getStringExtra("umpResultMessage");
                SuperToast superToast = new SuperToast(mContext);
                superToast.setContentText(data
                        .getStringExtra("umpResultMessage"));
                superToast.show();
                // On success the screen closes; on failure or with no result data the order is
                // unfrozen through unfreezeOrder and the user stays here to try again.
                if (resultSuccess) {
                    finish();
                } else {
                    // 取消订单
                    AccountService.unfreezeOrder(orderId, null);
                }
            } else {
                // 取消订单
                AccountService.unfreezeOrder(orderId, null);
            }

		}
	}

	/**
	 * Called at most once per startPayment, from finish, with the values held in resultSuccess and
	 * resultMsg.
	 */
	public interface OnPaymentFinishListener {

		/**
		 * 支付回调
		 * 
		 * @param isSuccess
		 *            : 是否支付成功
		 * @param message
		 *            : 成功失败原因
		 */
		public void onPaymentFinish(boolean isSuccess, String message);
	}

	@Override
	public void finish() {
		// super.finish runs first, then the listener gets the result, then the wait dialog is
		// dismissed inside a try so a dismiss error cannot escape finish.
		super.finish();
		if (onPaymentFinishListener != null) {
			// Cleared before the call: a listener that finishes activities reaches this finish again.
			OnPaymentFinishListener listener = onPaymentFinishListener;
			onPaymentFinishListener = null;
			listener.onPaymentFinish(resultSuccess, resultMsg);
		}
		try {
			waitDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().onActivityDestroy(this);
		waitDialog.dismiss();
		// Clears the static listener so it is not kept past this screen even when finish was not
		// called; a screen recreated for a configuration change still reports to it.
		if (!isChangingConfigurations()) {
			onPaymentFinishListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Constructed with 60 and 1000; each tick shows the count on the code button and at zero
	 * restores its label and enables it.
	 */
	private CountDowner vCodeCountDowner = new CountDowner(60, 1000,
			new CountDowner.OnCountDownChangedListener() {

				@Override
				public void onCountDownChanged(int count) {

					if (count > 0) {
						getVCodeBtn.setText(count + "");
					} else {
						try {
							getVCodeBtn.setText("获取验证码");
							getVCodeBtn.setEnabled(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});

	@Override
	protected void onResume() {
		// Reports each lifecycle step to MyApplication before the framework call; onPause does the
		// same.
		MyApplication.getInstance().onActivityResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MyApplication.getInstance().onActivityPause(this);
		super.onPause();
	}
}
