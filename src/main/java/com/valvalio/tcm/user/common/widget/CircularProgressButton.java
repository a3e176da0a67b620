/*
 * Draws a Button whose label and an overlaid arc follow an integer progress value. setProgress
 * changes the label and calls invalidate, and onDraw paints the arc on top of the normal button
 * drawing. The three texts and the arc colour are read once in the constructor, and setIdleText
 * can replace the idle label later. In indeterminate mode, onDraw schedules its own next frame for
 * as long as progress stays between 1 and 99.
 */
package com.valvalio.tcm.user.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

import com.valvalio.tcm.user.R;

/**
 * Button with a progress state: setProgress(0) idle (shows the idle text), 1..99 in progress
 * (text hidden, a spinning arc in indeterminate mode, else an arc of the progress), 100 complete
 * (cpb_textComplete), -1 error (cpb_textError). Texts come from R.styleable.CircularProgressButton
 * (cpb_textIdle defaults to the button's own text).
 */
public class CircularProgressButton extends Button {
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CharSequence idleText;
	private CharSequence completeText;
	private CharSequence errorText;
	private boolean indeterminate;
	private int progress;

	public CircularProgressButton(Context context) {
		this(context, null);
	}

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressButton);
		idleText = a.getText(R.styleable.CircularProgressButton_cpb_textIdle);
		completeText = a.getText(R.styleable.CircularProgressButton_cpb_textComplete);
		errorText = a.getText(R.styleable.CircularProgressButton_cpb_textError);
		int color = a.getColor(R.styleable.CircularProgressButton_cpb_colorIndicator, Color.WHITE);
		// The TypedArray is recycled only after all four values have been read, because it may not
		// be used after recycle.
		a.recycle();
		// Without cpb_textIdle, the text that super's constructor took from the ordinary text
		// attribute becomes the idle text, so going back to 0 restores it.
		if (idleText == null) {
			idleText = getText();
		}
		setText(idleText);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(color);
		// The stroke width is 3 dp converted to pixels, for example 9 px at density 3.
		arcPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
	}

	public void setIndeterminateProgressMode(boolean indeterminate) {
		this.indeterminate = indeterminate;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// The order of the checks matters. 0 is tested first, then any value of 100 or more counts
		// as complete and any negative value as error, which leaves only 1..99 to clear the text.
		// A missing complete or error text falls back to the idle text.
		if (progress == 0) {
			setText(idleText);
		} else if (progress >= 100) {
			setText(completeText != null ? completeText : idleText);
		} else if (progress < 0) {
			setText(errorText != null ? errorText : idleText);
		} else {
			setText(null);
		}
		invalidate();
	}

	/** The text shown while idle; shown at once when idle. */
	public void setIdleText(String text) {
		idleText = text;
		if (progress == 0) {
			setText(text);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progress > 0 && progress < 100) {
			// The radius is a third of the shorter side. On a 300x90 button r is 30, which gives a
			// 60 px circle centred at (150, 45).
			float r = Math.min(getWidth(), getHeight()) / 3f;
			float cx = getWidth() / 2f, cy = getHeight() / 2f;
			RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
			if (indeterminate) {
				// The start angle moves one degree every 3 ms of uptime, one full turn per 1080
				// ms, while the sweep stays fixed at 270 degrees.
				canvas.drawArc(oval, (SystemClock.uptimeMillis() / 3) % 360, 270, false, arcPaint);
				// Requests the next frame so the spin continues; the spin stops once progress
				// leaves 1..99, because this branch is then no longer reached.
				postInvalidateOnAnimation();
			} else {
				// The sweep starts at the top (-90) and grows clockwise, so progress 25 gives 90
				// degrees.
				canvas.drawArc(oval, -90, 360 * progress / 100f, false, arcPaint);
			}
		}
	}
}
