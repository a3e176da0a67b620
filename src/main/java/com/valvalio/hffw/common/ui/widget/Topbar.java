/*
 * Builds a title bar of fixed height in code. The constructor creates the return, left, title and
 * right text views and the right image button, then reads the XML attributes to set their texts
 * and visibility. The return and left buttons share one click handler, which calls returnListener
 * when it is set. Setters change the texts, visibility and listeners of these same child views
 * after construction.
 */
package com.valvalio.hffw.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.tcm.user.R;

/**
 * 标题栏：返回按钮、左侧文字按钮、标题、右侧文字按钮与右侧图片按钮，子视图在代码中创建。
 * XML attributes (R.styleable.Topbar): title, return_button_visibility (false/gone hides), right_button_text,
 * right_button_drawable_left, left_button_text, right_button_image, in_fragment (hides return).
 * Without a return listener the return and left buttons finish the hosting Activity.
 */
public class Topbar extends RelativeLayout {
	private final TextView returnBtn;
	private final TextView leftBtn;
	private final TextView titleView;
	private final TextView rightBtn;
	private final ImageButton rightImgBtn;
	/**
	 * Read at click time, so a listener set after construction still takes effect for both
	 * buttons.
	 */
	private OnClickListener returnListener;

	public Topbar(Context context) {
		this(context, null);
	}

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A background set in XML is kept, and only a bar without one gets the default colour.
		if (getBackground() == null) {
			setBackgroundColor(0xFF2E9B4F);
		}
		OnClickListener back = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (returnListener != null) {
					returnListener.onClick(v);
				} else if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		};
		// Starts visible with its fixed label, and the attributes below may hide it.
		returnBtn = addText(R.id._topbar_btn_return, "\u2039 返回", ALIGN_PARENT_LEFT);
		returnBtn.setOnClickListener(back);
		// Null text makes addText start it GONE, so it appears only when left_button_text is
		// given.
		leftBtn = addText(R.id._topbar_btn_left, null, ALIGN_PARENT_LEFT);
		leftBtn.setOnClickListener(back);
		titleView = addText(R.id._topbar_title, null, CENTER_IN_PARENT);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// Longer titles end in an ellipsis at three fifths of the screen width; on a 1080 px wide
		// screen that is 648 px.
		titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
		rightBtn = addText(R.id._topbar_btn_right, null, ALIGN_PARENT_RIGHT);
		rightImgBtn = new ImageButton(context);
		rightImgBtn.setId(R.id._topbar_image_btn_right);
		rightImgBtn.setBackgroundColor(Color.TRANSPARENT);
		rightImgBtn.setPadding(dp(12), 0, dp(12), 0);
		// Stays hidden until right_button_image supplies an image.
		rightImgBtn.setVisibility(GONE);
		// Match-parent height makes the image button span the full bar as its touch area.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(rightImgBtn, lp);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
		titleView.setText(a.getText(R.styleable.Topbar_title));
		boolean inFragment = a.getBoolean(R.styleable.Topbar_in_fragment, false);
		String rv = a.getString(R.styleable.Topbar_return_button_visibility);
		// Any other value, or none, leaves the return button shown unless in_fragment is true;
		// "true" or "visible" shows it.
		boolean hideReturn = "false".equals(rv) || "gone".equals(rv) || "invisible".equals(rv);
		setReturnBtnVisibility(!inFragment && !hideReturn);
		CharSequence leftText = a.getText(R.styleable.Topbar_left_button_text);
		if (!TextUtils.isEmpty(leftText)) {
			leftBtn.setText(leftText);
			leftBtn.setVisibility(VISIBLE);
			// A left text replaces the return button even when the attributes asked to show it.
			returnBtn.setVisibility(GONE);
		}
		// Null or empty text leaves the right button hidden.
		setRightBtnText(a.getText(R.styleable.Topbar_right_button_text));
		Drawable d = a.getDrawable(R.styleable.Topbar_right_button_drawable_left);
		if (d != null) {
			rightBtn.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
			rightBtn.setCompoundDrawablePadding(dp(4));
			// A drawable alone makes the right button visible, even without text.
			rightBtn.setVisibility(VISIBLE);
		}
		Drawable img = a.getDrawable(R.styleable.Topbar_right_button_image);
		if (img != null) {
			rightImgBtn.setImageDrawable(img);
			rightImgBtn.setVisibility(VISIBLE);
		}
		// Called after the last read, and the TypedArray must not be used after this.
		a.recycle();
	}

	/**
	 * Height is always 48 dp exactly; at density 2.0 that is 96 px.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bar is its own height, whatever its parent offers.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY));
	}

	private TextView addText(int id, CharSequence text, int rule) {
		TextView tv = new TextView(getContext());
		tv.setId(id);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(dp(12), 0, dp(12), 0);
		// The title stays visible even with null text, while the side buttons show only when given
		// text.
		if (rule != CENTER_IN_PARENT) {
			tv.setVisibility(text == null ? GONE : VISIBLE);
		}
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(rule);
		addView(tv, lp);
		return tv;
	}

	private int dp(float v) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5 before the cast
		// gives 5.
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public CharSequence getTitle() {
		return titleView.getText();
	}

	public View getTitleView() {
		return titleView;
	}

	/** Replaces the default action (finish the Activity) of the return and left buttons. */
	public void setReturnBtnClickListener(OnClickListener l) {
		returnListener = l;
	}

	public void setReturnBtnVisibility(boolean visible) {
		// GONE rather than INVISIBLE, so the return button takes no space; the left text button is
		// not affected.
		returnBtn.setVisibility(visible ? VISIBLE : GONE);
	}

	/** Shows the right text button with the text; null or empty hides it. */
	public void setRightBtnText(CharSequence text) {
		rightBtn.setText(text);
		// Null and empty text are treated alike here, as in the constructor.
		rightBtn.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	public void setRightBtnText(int resId) {
		// Resolves the string resource, then follows the same rule of hiding on empty text.
		setRightBtnText(getResources().getText(resId));
	}

	public CharSequence getRightBtnText() {
		return rightBtn.getText();
	}

	public View getRightBtn() {
		return rightBtn;
	}

	public void setRightBtnClickListener(OnClickListener l) {
		// Without a listener set here, the right text button has no action.
		rightBtn.setOnClickListener(l);
	}

	public View getRightImgBtn() {
		return rightImgBtn;
	}

	public void setRightImgClickListener(OnClickListener l) {
		// Without a listener set here, the image button has no action.
		rightImgBtn.setOnClickListener(l);
	}
}
