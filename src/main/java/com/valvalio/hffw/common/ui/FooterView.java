/*
 * Builds a centred loading indicator in code: an inner horizontal row holding a progress spinner
 * and the R.string.loading text, placed at wrap size in the centre of this LinearLayout.
 */
package com.valvalio.hffw.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvalio.tcm.user.R;

public class FooterView extends LinearLayout {

    private ProgressBar progressBar;

    public FooterView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        progressBar = new ProgressBar(context);
        // 15 px of right padding separates the spinner from the text.
        progressBar.setPadding(0, 0, 15, 0);
        layout.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setText(R.string.loading);
        // The text fills the row's height, and vertical centring lines it up with the spinner.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(textView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);

        addView(layout,
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
    }
}
