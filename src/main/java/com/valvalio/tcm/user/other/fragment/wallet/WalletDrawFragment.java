/*
 * Lets the user request a transfer from the account balance to a bank card. On creation it loads
 * the balance from AccountService. The card can be typed in or picked from past cards through
 * CardHistorySelectDialog, and the bank can be picked through BankSelectDialog. submitDraw checks
 * the fields and compares the amount with the last loaded balance, then sends a TcmAcctDrawApply
 * through WalletService.drawApply while a wait dialog is shown. A picked past card is held in
 * selectedHda, which hides the typed field and supplies the card number; on success the form is
 * reset, the balance is reloaded and the optional DrawListener is told.
 */
package com.valvalio.tcm.user.other.fragment.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.AmountUtil;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmAcctDrawApply;
import com.valvalio.tcm.entity.meta.TcmStaticCode;
import com.valvalio.tcm.entity.vo.HisDrawAcct;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.service.AccountService;
import com.valvalio.tcm.user.other.service.WalletService;
import com.valvalio.tcm.user.other.view.BankSelectDialog;
import com.valvalio.tcm.user.other.view.CardHistorySelectDialog;
import com.umeng.analytics.MobclickAgent;

public class WalletDrawFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private EditText cardNoView;

    private Button selectCardBtn;

    private EditText bankNameView;

    private EditText nameView;

    private EditText drawAmountView;

    private Button submitBtn;

    private BankSelectDialog bsd;

    private CardHistorySelectDialog chsd;

    private Button selectBankBtn;

    private TextView accountBalanceView;// 账户余额

    /**
     * Last balance from the server: it is 0 until the first successful response and unchanged
     * after a failed one, so before a successful load every positive amount is rejected.
     */
    private double accountBalance = 0;

    private EditText passwordView;

    private DrawListener drawListener;

    private TextView cardNoTip;

    private View selectedCardNoContainer;

    private TextView selectedCardNo;

    private View deleteView;

    /**
     * Past card chosen in the history dialog; while it is set, the typed card field is hidden and
     * the chosen card's number is sent at submit.
     */
    private HisDrawAcct selectedHda;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.others_wallet_fragment_drawmoney, null);

        initView();

        initData();

        return rootView;
    }

    private void initView() {
        cardNoView = (EditText) rootView.findViewById(R.id.card_no);
        selectCardBtn = (Button) rootView.findViewById(R.id.btn_select_card);
        bankNameView = (EditText) rootView.findViewById(R.id.bank);
        nameView = (EditText) rootView.findViewById(R.id.name);
        selectBankBtn = (Button) rootView.findViewById(R.id.btn_select_bank);
        accountBalanceView = (TextView) rootView.findViewById(R.id.account_balance);
        drawAmountView = (EditText) rootView.findViewById(R.id.draw_amount);
        passwordView = (EditText) rootView.findViewById(R.id.password);
        submitBtn = (Button) rootView.findViewById(R.id.submitBtn);
        cardNoTip = (TextView) rootView.findViewById(R.id.card_no_tip);
        selectedCardNoContainer = rootView.findViewById(R.id.selected_card_no_container);
        selectedCardNo = (TextView) rootView.findViewById(R.id.selected_card_no);
        deleteView = rootView.findViewById(R.id.delete_view);

        // Shows the typed number grouped in fours in a hint below the field, and hides the hint
        // when the field is empty.
        cardNoView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for setText calls, so clearing the field in reset or on a history
                // pick hides the hint.
                if (TextUtils.isEmpty(s)) {
                    cardNoTip.setVisibility(View.GONE);
                } else {
                    cardNoTip.setVisibility(View.VISIBLE);
                    cardNoTip.setText(getHumanCardNo("" + s));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        selectCardBtn.setOnClickListener(this);
        selectBankBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    private void initData() {
        loadBalance();
    }

    /**
     * Fetches the balance asynchronously. On success it stores the value and shows it in red
     * through Html.fromHtml, formatted by AmountUtil.human. On failure it shows a red error in the
     * label and toasts the server message. It is called at creation and again after each
     * successful submit.
     */
    private void loadBalance() {
        // 账户余额
        AccountService.getAccountBalance(new OnResponseListener() {

            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isSuccess()) {
                    // Reads the amount key of the response data as a double.
                    accountBalance = responseObject.getData().getDoubleValue("amount");
                    accountBalanceView.setText(Html.fromHtml("可转出余额：<font color='red'>"
                            + AmountUtil.human(accountBalance)
                            + "</font>元"));
                } else {
                    accountBalanceView
                            .setText(Html.fromHtml("<font color='red'>查询余额失败</font>"));
                    ToastUtil.shortToast(MyApplication.getInstance(),
                            responseObject.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submitBtn:
            submitDraw();
            // The analytics event is logged on every submit click, including clicks that
            // validation rejects.
            MobclickAgent.onEvent(MyApplication.getInstance(), "event810");
            break;
        // Drops the chosen past card and shows the typed field again; the bank and name filled in
        // from that card stay in place.
        case R.id.delete_view:
            selectedHda = null;
            selectedCardNoContainer.setVisibility(View.GONE);
            selectedCardNo.setText("");
            cardNoView.setVisibility(View.VISIBLE);
            break;
        case R.id.btn_select_card:
            // The dialog and its listener are built on the first click and reused after that.
            if (chsd == null) {
                chsd = new CardHistorySelectDialog(getActivity());
                chsd.setOnSelectListener(new CardHistorySelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(HisDrawAcct hda) {
                        if (hda != null) {
                            selectedHda = hda;
                            
                            // Clears the typed number so that only the chosen card is used, and
                            // copies that card's bank and holder name into their fields.
                            cardNoView.setText("");
                            bankNameView.setText(hda.getBankName());
                            nameView.setText(hda.getCardUser());
                            // Only the last four characters are shown: an id of 1234567890123456
                            // shows as **** **** 3456, and an id of four characters or fewer is
                            // shown whole after the mask.
                            if(hda.getCardId().length()>4){
                                selectedCardNo.setText("**** **** "+hda.getCardId().substring(hda.getCardId().length()-4));
                            }else{
                                selectedCardNo.setText("**** **** "+hda.getCardId());
                            }
                           
                            selectedCardNoContainer.setVisibility(View.VISIBLE);
                            cardNoView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            chsd.show();
            MobclickAgent.onEvent(MyApplication.getInstance(), "event808");
            break;
        case R.id.btn_select_bank:
            // The bank dialog is also built only once; a pick sets only the bank name field.
            if (bsd == null) {
                bsd = new BankSelectDialog(getActivity());
                bsd.setOnSelectListener(new BankSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(TcmStaticCode bank) {
                        if (bank != null) {
                            bankNameView.setText(bank.getValueMeans());
                        }
                    }
                });
            }
            bsd.show();
            MobclickAgent.onEvent(MyApplication.getInstance(), "event809");
            break;
        }
    }

    /**
     * Reads every field as a string and validates in this order: a card (typed or chosen), holder
     * name, bank, amount present, amount parsed above 0, and amount not above the balance. The
     * first failure toasts and returns without sending a request.
     */
    private void submitDraw() {
        String cardNo = "" + cardNoView.getText();
        String name = "" + nameView.getText();
        String bankName = "" + bankNameView.getText();
        String sDrawAmount = "" + drawAmountView.getText();
        String password = "" + passwordView.getText();

        // check
        if (TextUtils.isEmpty(cardNo) && selectedHda == null) {
            ToastUtil.shortToast(MyApplication.getInstance(), "请填写卡号");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.shortToast(MyApplication.getInstance(), "请填写帐户名");
            return;
        }

        if (TextUtils.isEmpty(bankName)) {
            ToastUtil.shortToast(MyApplication.getInstance(), "请填写开户行");
            return;
        }
        if (TextUtils.isEmpty(sDrawAmount)) {
            ToastUtil.shortToast(MyApplication.getInstance(), "请填写转出金额");
            return;
        }
        // A chosen past card takes precedence over whatever is in the typed field.
        if(selectedHda!=null){
            cardNo = selectedHda.getCardId();
        }
        // 判断转出金额是否大于零
        double drawAmount = -1;
        // drawAmount starts at -1, so text that does not parse is rejected by the same <= 0 check
        // as zero; for example, "12a" leaves -1.
        try {
            drawAmount = Double.parseDouble(sDrawAmount);
        } catch (NumberFormatException e) {
        }
        if (drawAmount <= 0) {
            ToastUtil.shortToast(MyApplication.getInstance(), "请填写大于0的转出金额");
            return;
        }

        // 判断转出金额是否小于账户余额
        if (drawAmount > this.accountBalance) {
            // The comparison uses the balance from the last load: with a balance of 100.5, an
            // amount of 100.51 is rejected and 100.5 passes.
            ToastUtil.shortToast(MyApplication.getInstance(), "转出金额不能大于您的余额");
            return;
        }

        final TcmAcctDrawApply acctDrawApply = new TcmAcctDrawApply();
        acctDrawApply.setAmount(drawAmount);
        acctDrawApply.setBankName(bankName);
        acctDrawApply.setCardUser(name);
        acctDrawApply.setPasswd(password);
        acctDrawApply.setCardId(cardNo);

        // The wait dialog covers the screen until the response arrives and is dismissed first in
        // the callback on both success and failure.
        final Dialog mask = DialogUtil.createWaitDialog(getActivity());
        mask.show();

        WalletService.drawApply(acctDrawApply, new OnResponseListener() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                mask.dismiss();
                if (responseObject.isSuccess()) {
                    // reset also reloads the balance, so the next submit is checked against the
                    // server's new value.
                    reset();
                    DialogUtil.confirmDialog(getActivity(),
                            "提现申请成功",
                            "正常情况下您的提现金额将在3到10个工作日内到账。", null);

                    if (drawListener != null) {
                        // The listener receives the same request object that was sent, including
                        // the amount and password.
                        drawListener.onApply(acctDrawApply);
                    }
                } else {
                    ToastUtil.shortToast(MyApplication.getInstance(),
                            responseObject.getMessage());
                }
            }
        });
    }

    /**
     * Clears every input, drops any chosen past card, shows the typed card field again and fetches
     * the balance.
     */
    private void reset() {
        nameView.setText("");
        cardNoView.setText("");
        nameView.setText("");
        drawAmountView.setText("");
        passwordView.setText("");
        bankNameView.setText("");
        selectedHda = null;
        selectedCardNoContainer.setVisibility(View.GONE);
        selectedCardNo.setText("");
        cardNoView.setVisibility(View.VISIBLE);

        loadBalance();
    }

    /**
     * Groups a card number into blocks of four separated by spaces. splitCount is the number of
     * blocks after the first, computed as (length-1)/4 so that a length that is an exact multiple
     * of four adds no empty block. For example, "1234567890" has length 10, so splitCount is 2:
     * characters 0-3 and 4-7 are taken, then 8-9 with the end clamped to the length, giving "1234
     * 5678 90". Eight characters give "1234 5678", and four or fewer return the input unchanged.
     */
    private String getHumanCardNo(String cardNo) {
        int splitCount = (cardNo.length() - 1) / 4;

        if (splitCount > 0) {
            String humanCardNo = cardNo.substring(0, 4);

            for (int i = 1; i <= splitCount; i++) {
                int startSplitPos = i * 4;
                int endSplitPos = (i + 1) * 4 < cardNo.length() ? ((i + 1) * 4) : cardNo.length();
                humanCardNo = humanCardNo + " " + cardNo.substring(startSplitPos, endSplitPos);
            }

            return humanCardNo;
        } else {
            return cardNo;
        }
    }

    public DrawListener getDrawListener() {
        return drawListener;
    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    /**
     * Implemented by the host to learn when a transfer request has been accepted.
     */
    public interface DrawListener {
        void onApply(TcmAcctDrawApply acctDrawApply);
    }
}
