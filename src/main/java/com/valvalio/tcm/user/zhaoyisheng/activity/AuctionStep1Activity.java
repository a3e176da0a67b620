/*
 * Collects the patient's complaint, name, sex and age plus an amount added on top of the starting
 * price, creates a deposit order for the auction and hands the deposit to PaymentActivity.
 * onCreate reads the auction id, type, doctor id and starting price from the intent, derives the
 * deposit, prefills patient fields from the cached user and keeps a running total as the added
 * amount is edited. onClick checks the inputs in turn, shows a blocking wait dialog while
 * AuctionService creates the order, then starts payment with the returned order id. Once the
 * payment outcome is acknowledged, the activity sets result code 1 and finishes.
 */
package com.valvalio.tcm.user.zhaoyisheng.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.hffw.common.BaseActivity;
import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.tcm.entity.meta.TcmRegUser;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.activity.PaymentActivity;
import com.valvalio.tcm.user.common.cache.UserCache;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.valvalio.tcm.user.zhaoyisheng.service.AuctionService;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class AuctionStep1Activity extends BaseActivity implements View.OnClickListener {
    
    private EditText addPriceView;
    private TextView totalPriceView;
    private EditText patientDesc;
    private EditText patientName;
    private RadioGroup patientSex;
    private EditText patientAge;
    private TcmRegUser me;

    private Button submitButton;

    private String doctorId;

    private String auctionId;

    private String auctionType;

    private Dialog waitDialog;

    /**
     * -1 marks a starting price missing from the intent; onClick refuses to submit while it stays
     * negative.
     */
    private double basePrice = -1;

    /**
     * Deposit in whole units, one tenth of the starting price rounded up (200 gives 20), or -1
     * when no price arrived. This amount, not the bid, is what goes to payment.
     */
    private int deposit = -1;

    private TextView basePriceView;

    private TextView depositView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().onActivityCreate(this);
        
        // Created before any request so that onClick can show it before sending the order and the
        // response callback can dismiss it.
        waitDialog = DialogUtil.createForceWaitDialog(this);

        // 获取参数
        Intent fromIntent = getIntent();
        doctorId = fromIntent.getStringExtra("doctorId");
        auctionId = fromIntent.getStringExtra("auctionId");
        auctionType = fromIntent.getStringExtra("auctionType");
        String sbasePrice = fromIntent.getStringExtra("basePrice");
        
        if (sbasePrice != null) {
            basePrice = Double.parseDouble(sbasePrice);
            deposit = (int) Math.ceil(basePrice * 0.1);
        }
        
        setContentView(R.layout.zhaoyisheng_auction_step_1);

        patientDesc = (EditText) findViewById(R.id.description);
        patientName = (EditText) findViewById(R.id.patientName);
        patientSex = (RadioGroup) findViewById(R.id.sexRadioGroup);
        patientAge = (EditText) findViewById(R.id.age);
        
        basePriceView = (TextView)findViewById(R.id.base_price);
        addPriceView = (EditText)findViewById(R.id.add_price);
        totalPriceView = (TextView)findViewById(R.id.total_price);
        depositView = (TextView)findViewById(R.id.deposit);
        submitButton = (Button)findViewById(R.id.submitButton);
        
        // The price label shows the starting price string exactly as it arrived, while the deposit
        // label and submit button show the computed deposit.
        basePriceView.setText("￥" + sbasePrice);
        depositView.setText("￥" + deposit);
        
        submitButton.setText("￥" + deposit + "，去支付");
        
        //预先填写
        me = UserCache.getMe();
        // Prefill runs only when a user is cached; age is the difference between the current and
        // the birth calendar year.
        if (me != null) {
            patientName.setText(me.getName());
            Date birthday = me.getBirthday();
            if (birthday != null) {
                patientAge.setText((new Date().getYear() - birthday.getYear()) + "");
            }
            
            // Sex "0" selects female and any other value, including null, selects male; onClick
            // maps back the same way, female to 0 and anything else to 1.
            if ("0".equals(me.getSex())) {
                patientSex.check(R.id.female);
            } else {
                patientSex.check(R.id.male);
            }
        }
        
        submitButton.setOnClickListener(this);
        
        //输入框联动
        addPriceView.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            // Recomputes the total on every edit. Text that does not parse, including an empty
            // field, counts as an added amount of 0, so base 200 with "50" shows ￥250.0 and with
            // "" shows ￥200.0.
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

        // super.onCreate runs last, after the application hook, the content view and the listeners
        // are all in place.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submitButton:
            
            // Checks run in a fixed order, and the first failure toasts and stops: starting price,
            // deposit, complaint, name, then the bid. Age is not checked and is sent as typed.
            if (basePrice < 0) {
                SuperToast superToast = new SuperToast(MyApplication.getInstance());
                superToast.setContentText("起拍价不正确");
                superToast.show();
                return;
            }
            
            if (deposit < 0) {
                SuperToast superToast = new SuperToast(MyApplication.getInstance());
                superToast.setContentText("保证金金额不正确");
                superToast.show();
                return;
            }
            
            String desc = patientDesc.getText().toString();
            String name = patientName.getText().toString();
            String age = patientAge.getText().toString();
            int sex = patientSex.getCheckedRadioButtonId() == R.id.female ? 0 : 1;

            if (TextUtils.isEmpty(desc)) {
                SuperToast superToast = new SuperToast(MyApplication.getInstance());
                superToast.setContentText("主诉不能为空");
                superToast.show();
                return;
            }

            if (TextUtils.isEmpty(name)) {
                SuperToast superToast = new SuperToast(MyApplication.getInstance());
                superToast.setContentText("姓名不能为空");
                superToast.show();
                return;
            }

            // Parsed the same way as in the text watcher, so empty or unparsable input counts as
            // 0.
            String sAddPrice = addPriceView.getText().toString();
            double addPrice = 0;
            try {
                addPrice = Double.parseDouble(sAddPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            final double quotedPrice = basePrice + addPrice;
            
            // Since quotedPrice is basePrice plus the added amount, this refuses any added amount
            // that is zero, negative or unparsable; base 200 with added 0 quotes 200 and is
            // refused.
            if (quotedPrice <= basePrice) {
                SuperToast superToast = new SuperToast(MyApplication.getInstance());
                superToast.setContentText("出价必须高于底价");
                superToast.show();
                return;
            }
            
            // The wait dialog stays up until the response arrives, whether it succeeds or not.
            waitDialog.show();

            AuctionService.createBailOrder(auctionId, auctionType, desc, name, sex, age, quotedPrice, new OnResponseListener() {
                @Override
                public void onResponse(ResponseObject responseObject) {
                	 
                	waitDialog.dismiss();

                    if (responseObject.isSuccess()) {
                        // The returned order id goes to payment together with the deposit, so the
                        // bid itself is not charged here.
                        String orderId = responseObject.getData().getString("orderId");
                        // Whatever the payment outcome, its message is toasted and a confirm
                        // dialog explains it; acknowledging either dialog sets result 1 and
                        // finishes, which AuctionOrderActivity takes as its cue to close as well.
                        PaymentActivity.startPayment(AuctionStep1Activity.this, deposit, orderId, 0, new PaymentActivity.OnPaymentFinishListener() {

                            @Override
                            public void onPaymentFinish(boolean isSuccess, String msg) {
                            	
                            	SuperToast superToast = new SuperToast(MyApplication.getInstance());
                				superToast.setContentText(msg);
                				superToast.show();
                                
                                if (isSuccess) {
                                	
                                	DialogUtil.confirmDialog(AuctionStep1Activity.this, "提示", "您已经支付完保证金，并出价成功！您可到首页“我的诊疗”中查看该竞拍记录或继续出价", 
                                			new DialogInterface.OnClickListener() {
                								@Override
                								public void onClick(DialogInterface dialog,
                										int which) {
                									setResult(1);
                                					finish();
                								}
                							});
                                    
                                } else {
                                	DialogUtil.confirmDialog(AuctionStep1Activity.this, "提示", "保证金未支付成功！您可以稍后重新支付", 
                                			new DialogInterface.OnClickListener() {
                								@Override
                								public void onClick(DialogInterface dialog,
                										int which) {
                									setResult(1);
                                					finish();
                								}
                							});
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
            // Logged as soon as the request is sent, before its outcome is known.
            MobclickAgent.onEvent(MyApplication.getInstance(), "参与竞拍，支付竞拍金额");
            break;
        default:
            break;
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
        super.onDestroy();
    }

}
