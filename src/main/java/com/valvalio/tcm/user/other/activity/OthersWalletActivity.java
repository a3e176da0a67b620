/*
 * Shows the wallet balance and links to transactions, recharge, withdrawal, red packets and bank
 * cards. onCreate wires the listeners and starts loadBalance, which shows a wait dialog and posts
 * to the account endpoint. On a successful reply it stores the amount in a field and updates the
 * wallet image and label. Recharge is started for a result, and when that screen returns result
 * code 1, a confirmation dialog reloads the balance once its button is pressed. Withdrawal
 * receives the last loaded amount as a string extra.
 */
package com.valvalio.tcm.user.other.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AuthService;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import net.tsz.afinal.http.AjaxParams;

/**
 * 钱包界面
 * 主要是展示余额钱包和账户资金流水
 */
public class OthersWalletActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise a return from the recharge screen.
     */
    public static final int REQUEST_CODE_CHARGE = 2001;
    /**
     * Created once in onCreate and reused by every balance load; it is hidden on each response and
     * dismissed in onDestroy.
     */
    private Dialog waitDialog;
    private View.OnClickListener onCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    //返回
                    finish();
                    break;
                case R.id.amountText:
                    //账户流水
                    Intent showPaymentDetailIntent = new Intent(OthersWalletActivity.this, OthersWalletPaymentDetailActivity.class);
                    startActivity(showPaymentDetailIntent);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event337");
                    break;
                case R.id.recharge:
                    //充值
                    if (AuthService.checkLoginStatusAndJump(OthersWalletActivity.this)) {
                    //用户没有登录不能够进行充值操作
                        Intent rechargeIntent = new Intent(OthersWalletActivity.this, OthersWalletRechargeActivity.class);
                        startActivityForResult(rechargeIntent, REQUEST_CODE_CHARGE);
                        MobclickAgent.onEvent(MyApplication.getInstance(), "event335");
                    }
                    break;
                case R.id.drawMoney:
                    //提现
                    Intent drawMoneyIntent = new Intent(OthersWalletActivity.this, OthersDrawMoneyActivity.class);
                    //传递值过去
                    drawMoneyIntent.putExtra("availMoney", "" + String.valueOf(amount));
                    startActivity(drawMoneyIntent);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event336");
                    break;
                case R.id.myRedPaper:
                    //我的红包
                    Intent myRedPaperIntent = new Intent(OthersWalletActivity.this, MyRedPaperActivity.class);
                    startActivity(myRedPaperIntent);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event807");
                    break;
                case R.id.myBankCrds:
                    // 管理银行卡
                   Intent manageBankCardsintent = new Intent(OthersWalletActivity.this, ManageBankCardsActivity.class);
                    startActivity(manageBankCardsintent);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "event826");
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * 当前钱包余额
     */
    private BigDecimal amount;

    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        setContentView(R.layout.others_wallet);
        waitDialog = DialogUtil.createWaitDialog(this);
        RelativeLayout rechargeLayout = (RelativeLayout) findViewById(R.id.recharge);
        rechargeLayout.setOnClickListener(onCLickListener);
        findViewById(R.id.drawMoney).setOnClickListener(onCLickListener);
        // Loading starts before the back button and the remaining rows get their listeners; the
        // response arrives later through the callback.
        loadBalance();
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(onCLickListener);
        findViewById(R.id.amountText).setOnClickListener(onCLickListener);
        //我的银行卡
        findViewById(R.id.myBankCrds).setOnClickListener(onCLickListener);
        // 我的红包
        findViewById(R.id.myRedPaper).setOnClickListener(onCLickListener);
        super.onCreate(savedInstanceState);
    }

    /**
     * 加载当前用户对应的钱包金额
     */
    private void loadBalance() {
        waitDialog.show();
        // Posts with no parameters. The callback below both clears the wait dialog and fills the
        // views.
        MyApplication.httpUtil.post(Constants.BASE_URL + "/system/account/queryAccountDeposit.md", new AjaxParams(), new OnResponseListener() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                // The dialog is hidden before success is checked, so a failed response also clears
                // it but leaves the old image and text unchanged.
                waitDialog.hide();
                if (responseObject.isSuccess()) {
                    // setScale(2) without a rounding mode needs the server value to have at most
                    // two decimals, otherwise it throws ArithmeticException. For example, 12.5
                    // becomes 12.50.
                    amount = responseObject.getData().getBigDecimal("amount").setScale(2);
                    ImageView imgView = (ImageView) findViewById(R.id.walletImg);
                    // Any nonzero balance, including a negative one, selects the non-empty image;
                    // only 0 selects the empty one.
                    int imgId = (amount.doubleValue() != 0) ? R.drawable.amount_not_empty : R.drawable.amount_empty;
                    imgView.setImageResource(imgId);
                    TextView amountText = (TextView) findViewById(R.id.amountValue);
                    amountText.setText("￥ " + String.valueOf(amount));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is what the recharge screen sets after a successful payment; any other
        // code skips the dialog.
        if (requestCode == REQUEST_CODE_CHARGE && resultCode == 1) {
            DialogUtil.confirmDialog(this,
                    "支付成功",
                    "注意：金额到账可能需要一定时间，如果长时间未到账，请联系客服",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reloading inside the button handler refreshes the amount after the
                            // user acknowledges the delayed-arrival notice.
                            loadBalance();
                        }
                    });
        }
        super.onActivityResult(requestCode, resultCode, data);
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
        // Dismisses the shared wait dialog so it is not left attached to the destroyed window.
        waitDialog.dismiss();
        super.onDestroy();
    }
}
