/*
 * Clickable text span that forwards taps and paint styling to a ReviewActivity listener.
 */
package com.valvalio.tcm.user.my.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valvalio.tcm.user.my.activity.asking.ReviewActivity;

public class ClickSpan extends ClickableSpan {
	private ReviewActivity.OnTextViewClickListener mClickListener;

	public ClickSpan(ReviewActivity.OnTextViewClickListener mClickListener) {
		super();
		this.mClickListener = mClickListener;
	}

	@Override
	public void onClick(View widget) {
		mClickListener.clickTextView();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The listener styles first; ClickableSpan then applies link colour and underline,
		// overriding those settings.
		mClickListener.setStyle(ds);
		super.updateDrawState(ds);
	}
}
