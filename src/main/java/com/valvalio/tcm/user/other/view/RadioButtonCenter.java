package com.valvalio.tcm.user.other.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.valvalio.tcm.user.R;

/**
 * A RadioButton used as an icon tab: its button drawable is drawn in the centre of the view
 * instead of at the left. The drawable comes from the app attribute buttonDrawable, or else from
 * android:button.
 */
public class RadioButtonCenter extends RadioButton {
	private Drawable buttonDrawable;

	public RadioButtonCenter(Context context) {
		this(context, null);
	}

	public RadioButtonCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton);
		buttonDrawable = a.getDrawable(R.styleable.CompoundButton_buttonDrawable);
		a.recycle();
		if (buttonDrawable == null) {
			buttonDrawable = getButtonDrawable();
		}
		// The platform would draw the button at the left; it is drawn centred in onDraw instead.
		setButtonDrawable(null);
		if (buttonDrawable != null) {
			buttonDrawable.setCallback(this);
			buttonDrawable.setState(getDrawableState());
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (buttonDrawable != null && buttonDrawable.setState(getDrawableState())) {
			invalidate();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == buttonDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (buttonDrawable != null) {
			int w = buttonDrawable.getIntrinsicWidth();
			int h = buttonDrawable.getIntrinsicHeight();
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			buttonDrawable.setBounds(left, top, left + w, top + h);
			buttonDrawable.draw(canvas);
		}
	}
}
