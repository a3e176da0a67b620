/*
 * Confirmation dialog with a message and Cancel and Confirm buttons laid out by common_dialog.
 * Every constructor calls init, which inflates the layout and makes Cancel dismiss the dialog.
 * Callers set the message text and the confirm action through the getters. Two constructors apply
 * the translucent no-title style; the third uses any theme it is given.
 */
package com.valvalio.tcm.user.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvalio.tcm.user.R;

public class CommonDialog extends Dialog {
    private TextView contentView;
    private Button cancleBtn;
    private Button confirmBtn;

    public CommonDialog(Context context) {
        super(context,R.style.Dialog_Translucent_NoTitle);
        init();

    }

    /**
     * Cancelable and the cancel listener are set before init inflates the layout.
     */
    public CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,R.style.Dialog_Translucent_NoTitle);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        init();
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        setContentView(R.layout.common_dialog);
        contentView = (TextView) findViewById(R.id.content);
        cancleBtn = (Button) findViewById(R.id.btn_cancel);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        cancleBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    /**
     * Callers fill in the message through this view.
     */
    public TextView getContentView() {
        return contentView;
    }

    public Button getCancleBtn() {
        return cancleBtn;
    }

    /**
     * No click listener is set on this button, so the caller must attach the confirm action.
     */
    public Button getConfirmBtn() {
        return confirmBtn;
    }
}
