/*
 * Takes a recharge amount, validates it, asks AccountService to create a charge order, and then
 * starts the payment flow for the returned order id. A forced wait dialog stays up from order
 * creation until the payment finishes or the order fails. On a successful payment the screen sets
 * result code 1 and finishes, which the wallet screen uses to show its confirmation and reload the
 * balance.
 */
package com.valvalio.tcm.user.other.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.service.AccountService;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.umeng.analytics.MobclickAgent;

/**
 * 钱包充值界面
 */
public class OthersWalletRechargeActivity extends BaseActivity {
    private EditText chargeAmountText;
    private Button payBtn;
    /**
     * 监听点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.payBtn:
                    final String sChargeAmount = chargeAmountText.getText() + "";
                    // Checks run in order (empty, unparseable, more than two decimals), and each
                    // failure shows a toast and leaves the switch without sending anything.
                    if (TextUtils.isEmpty(sChargeAmount)) {
                        SuperToast superToast = new SuperToast(getApplicationContext());
                        superToast.setContentText("请输入充值金额");
                        superToast.show();
                        break;
                    }
                    final double chargeAmount;
                    try {
                        chargeAmount = Double.parseDouble(sChargeAmount);
                    } catch (NumberFormatException e) {
                        SuperToast superToast = new SuperToast(getApplicationContext());
                        superToast.setContentText("充值金额不正确");
                        superToast.show();
                        break;
                    }
                    // The decimal check works on the typed text: "10.125" splits into "10" and
                    // "125", and three digits are rejected, while "10.5" and "10" pass.
                    String[] numberStrs = sChargeAmount.split("\\.");
                    if (numberStrs.length >= 2 && numberStrs[1].length() > 2) {
                        SuperToast superToast = new SuperToast(getApplicationContext());
                        superToast.setContentText("请输入最多2位小数的金额");
                        superToast.show();
                        break;
                    }
                    // A new dialog is created per tap and captured by both callbacks, each of
                    // which dismisses it on its own path.
                    final Dialog waitDialog = DialogUtil.createForceWaitDialog(OthersWalletRechargeActivity.this);
                    waitDialog.show();
                    //创建充值订单
                    AccountService.createChargeOrder(chargeAmount, new OnResponseListener() {
                        @Override
                        public void onResponse(ResponseObject responseObject) {
                            if (responseObject.isSuccess()) {
                                //充值
                                String orderId = responseObject.getData().getString("orderId");
                                // The parsed double, not the text, is sent as the amount, and the
                                // order id comes from the server's reply.
                                PaymentActivity.startPayment(OthersWalletRechargeActivity.this,
                                        chargeAmount, orderId,
                                        2, new PaymentActivity.OnPaymentFinishListener() {
                                            @Override
                                            public void onPaymentFinish(boolean success, String msg) {
                                                waitDialog.dismiss();
                                                SuperToast superToast = new SuperToast(getApplicationContext());
                                                superToast.setContentText(msg);
                                                superToast.show();
                                                if (success) {
                                                    // Result code 1 with no data is the signal the
                                                    // calling wallet screen checks for. On failure this
                                                    // screen stays open so the user can try again.
                                                    setResult(1, null);
                                                    finish();
                                                }
                                            }
                                        });
                            } else {
                                waitDialog.dismiss();
                                SuperToast superToast = new SuperToast(getApplicationContext());
                                superToast.setContentText(responseObject.getMessage());
                                superToast.show();
                            }
                        }
                    });

                    // Logged as soon as the order request is sent, before any reply, so the event
                    // counts attempts rather than completed payments.
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event338");
                    break;
                default:
                    break;
            }

        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.others_wallet_recharge);
        chargeAmountText = (EditText) findViewById(R.id.charge_amount);
        payBtn = (Button) findViewById(R.id.payBtn);
        payBtn.setOnClickListener(onClickListener);
        super.onCreate(savedInstanceState);
    }

    /**
     * Only delegates to the superclass.
     */
    public void finish() {
        super.finish();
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
        super.onDestroy();
    }
}
