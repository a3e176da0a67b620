/*
 * Dialog that loads the given URL into a WebView and asks the user to accept or decline it.
 * Tapping btn_ok or btn_cancel reports true or false to the OnDecideListener when one was given,
 * then dismisses. Closing the dialog any other way, such as with Back, reports nothing to the
 * listener.
 */
package com.valvalio.tcm.user.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valvalio.tcm.user.R;

public class ProtocolDialog extends Dialog {
    private OnDecideListener onDecideListener;
    /**
     * Passed as-is to WebView.loadUrl in onCreate.
     */
    private String htmlFile;

    public interface OnDecideListener {
        void onDecide(boolean isAgree);
    }

    /**
     * One listener for both buttons, which tells them apart by view id; any other id does nothing.
     */
    private View.OnClickListener onBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    if (onDecideListener != null) {
                        onDecideListener.onDecide(true);
                    }
                    dismiss();
                    break;
                case R.id.btn_cancel:
                    if (onDecideListener != null) {
                        onDecideListener.onDecide(false);
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public ProtocolDialog(Context context, String htmlFile, OnDecideListener onDecideListener) {
        super(context, R.style.Dialog_Translucent_NoTitle);
        this.onDecideListener = onDecideListener;
        this.htmlFile = htmlFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.common_dialog_protocol);

        // The page is loaded when the dialog is first created, not in the constructor.
        WebView contentView = (WebView) findViewById(R.id.content);
        contentView.loadUrl(htmlFile);

        View btnCancel = findViewById(R.id.btn_cancel);
        View btnOk = findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(onBtnClickListener);
        btnOk.setOnClickListener(onBtnClickListener);
        super.onCreate(savedInstanceState);
    }
}
