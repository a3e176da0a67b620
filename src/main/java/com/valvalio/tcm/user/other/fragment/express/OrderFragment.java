/*
 * Collects a recipient name, address, contact and optional note for a delivery order, and checks
 * that the first three are non-empty. It then posts the order through ExpressService.createOrder
 * while a wait dialog is shown. On success it clears the form, shows a confirmation dialog and
 * passes the submitted order to the registered ExpressOrderListener; on failure it toasts the
 * server message. The history button only forwards to the listener, and setInfoByHistory lets the
 * host fill the form from a past order.
 */
package com.valvalio.tcm.user.other.fragment.express;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.DialogUtil;
import com.valvalio.hffw.utils.ToastUtil;
import com.valvalio.tcm.entity.meta.TcmExpressOrder;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.other.service.ExpressService;
import com.umeng.analytics.MobclickAgent;

public class OrderFragment extends Fragment implements View.OnClickListener {

    private EditText nameView;

    private EditText addressView;

    private EditText contactView;

    private EditText extraView;

    private Button submitBtn;

    private Button historyInfo;

    /**
     * Optional host callback set through setExpressOrderListener; when it is null, submit and
     * history clicks still run but notify no one.
     */
    private ExpressOrderListener expressOrderListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View rootView = inflater.inflate(R.layout.others_express_order_fragment, null);
        nameView = (EditText) rootView.findViewById(R.id.name);
        addressView = (EditText) rootView.findViewById(R.id.address);
        contactView = (EditText) rootView.findViewById(R.id.contact);
        extraView = (EditText) rootView.findViewById(R.id.extra);
        submitBtn = (Button) rootView.findViewById(R.id.submitBtn);
        historyInfo = (Button) rootView.findViewById(R.id.historyInfo);

        // Both buttons share this fragment as their click handler; onClick dispatches on the view
        // id.
        submitBtn.setOnClickListener(this);
        historyInfo.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.historyInfo:
            if (expressOrderListener != null) {
                expressOrderListener.onHistoryInfo();
            }
            // The analytics event is recorded after the listener call, whether or not a listener
            // is set.
            MobclickAgent.onEvent(MyApplication.getInstance(), "event812");
            break;
        case R.id.submitBtn:
            // Prefixing with an empty string turns each Editable into a String; the text is not
            // trimmed, so a field holding only spaces passes the emptiness checks.
            String name = "" + nameView.getText();
            String address = "" + addressView.getText();
            String contact = "" + contactView.getText();
            String extra = "" + extraView.getText();

            // check
            if (TextUtils.isEmpty(name)) {
                ToastUtil.shortToast(MyApplication.getInstance(), "请您填写姓名");
                break;
            }
            if (TextUtils.isEmpty(address)) {
                ToastUtil.shortToast(MyApplication.getInstance(), "请您填写地址");
                break;
            }

            if (TextUtils.isEmpty(contact)) {
                ToastUtil.shortToast(MyApplication.getInstance(), "请您填写联系方式");
                break;
            }

            // The contact text is stored as the order's mobile value and the note as its reserve
            // value.
            final TcmExpressOrder teo = new TcmExpressOrder();
            teo.setName(name);
            teo.setAddress(address);
            teo.setMobile(contact);
            teo.setReserve(extra);

            // The wait dialog stays up until the response arrives and is dismissed first in the
            // callback, on both success and failure.
            final Dialog waitDialog = DialogUtil.createWaitDialog(getActivity());
            waitDialog.show();
            ExpressService.createOrder(teo, new OnResponseListener() {
                @Override
                public void onResponse(ResponseObject responseObject) {
                    waitDialog.dismiss();
                    if (responseObject.isSuccess()) {
                        // The form is cleared only after success, so after a failure the user can
                        // retry with the same input.
                        reset();
                        DialogUtil.confirmDialog(getActivity(),
                                "恭喜您下单成功",
                                "我们的客服人员会尽快联系您并为您送药。", null);
                        if (expressOrderListener != null) {
                            // teo is final so that this anonymous callback can hand the listener
                            // the same object that was sent.
                            expressOrderListener.onCreateOrder(teo);
                        }
                    } else {
                        ToastUtil.shortToast(MyApplication.getInstance(),
                                responseObject.getMessage());
                    }
                }
            });
            // Logged as soon as the request is sent, before any response, so it fires for failed
            // orders too.
            MobclickAgent.onEvent(MyApplication.getInstance(), "event813");
            break;
        }
    }

    private void reset() {
        nameView.setText("");
        addressView.setText("");
        contactView.setText("");
        extraView.setText("");
    }

    /**
     * Copies a past order's fields into the form; a null order leaves the form unchanged. The
     * views are assigned in onCreateView, so this must not be called before that.
     */
    public void setInfoByHistory(TcmExpressOrder teo) {
        if (teo != null) {
            nameView.setText(teo.getName());
            addressView.setText(teo.getAddress());
            contactView.setText(teo.getMobile());
            extraView.setText(teo.getReserve());
        }
    }

    public ExpressOrderListener getExpressOrderListener() {
        return expressOrderListener;
    }

    public void setExpressOrderListener(ExpressOrderListener expressOrderListener) {
        this.expressOrderListener = expressOrderListener;
    }

    /**
     * Implemented by the host to open the order history and to react to a created order.
     */
    public static interface ExpressOrderListener {
        void onHistoryInfo();

        void onCreateOrder(TcmExpressOrder teo);
    }
}
